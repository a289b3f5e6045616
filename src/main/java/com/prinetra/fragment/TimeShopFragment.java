/*
 * Shows a vertical list of flash-sale goods for a type number given to getInstance, with load-more
 * only (no pull-down refresh). onCreateView reads the type, sets up the refresh layout and list,
 * and requests page 1. Each load-more gesture advances mCurrentPager and calls getDataFromNet
 * again. The response appends to mDatas while the layout reports loading and replaces it
 * otherwise. Tapping an item opens the detail screen with the item's ID, except for type 3, which
 * only shows a toast.
 */
package com.prinetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinetra.R;
import com.prinetra.activity.CommodyDitalActivity;
import com.prinetra.adapter.TimeShopAdapter;
import com.prinetra.entity.CommodyList2;
import com.prinetra.net.AppActionImpl;

import java.util.ArrayList;

import org.json.JSONObject;

public class TimeShopFragment extends Fragment {

    private SmartRefreshLayout mSmartRefreshLayout;
    private int mCurrentPager = 1;
    private RecyclerView mRecyclerView;
    private ArrayList<CommodyList2.DataBean.DatalistBean> mDatas;
    private TimeShopAdapter mTimeShopAdapter;
    private int mType;
    private AppActionImpl mAppAction; //网络请求


    /**
     * Stores the type in the arguments, where initArg reads it back, so instances are expected to
     * be made through this factory.
     */
    public static TimeShopFragment getInstance(int type) {
        TimeShopFragment timeShopFragment = new TimeShopFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        timeShopFragment.setArguments(bundle);
        return timeShopFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_shop, container, false);
        mSmartRefreshLayout = view.findViewById(R.id.smartrefresh);
        mRecyclerView = view.findViewById(R.id.recyclerview);

        mAppAction = new AppActionImpl(getContext());

        initArg(); //获取传递过来的参数
        initRefresh();
        initRv();
        // Order matters: initArg sets mType before initRv hands it to the adapter, and initRv
        // creates mDatas before any response can write to it.
        getDataFromNet();

        return view;
    }

    private void getDataFromNet() {
        mAppAction.getSecKillGoodsList(0, mType, mCurrentPager, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                CommodyList2 commodyList2 = new Gson().fromJson(response.toString(), CommodyList2.class);
                // A load-more in progress marks this response as a next page to append; otherwise
                // it is the first load, and the list is replaced.
                if (mSmartRefreshLayout.isLoading()) {

                    if (commodyList2 != null) {
                        if (commodyList2.getData() != null && commodyList2.getData().getDatalist() != null) {
                            mDatas.addAll(commodyList2.getData().getDatalist());
                            mTimeShopAdapter.notifyDataSetChanged();
                            // An empty page means the list has ended, so the footer switches to
                            // its "no more data" state.
                            if (commodyList2.getData().getDatalist().size() == 0) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                    // Closes the load-more footer whether or not the page held any items.
                    mSmartRefreshLayout.finishLoadMore(true);
                } else {
                    mDatas.clear();
                    if (commodyList2 != null) {
                        if (commodyList2.getData() != null && commodyList2.getData().getDatalist() != null) {
                            mDatas.addAll(commodyList2.getData().getDatalist());
                        }
                    }
                    mTimeShopAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //失败，关闭刷新 or 加载框
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh(false);
                } else if (mSmartRefreshLayout.isLoading()) {
                    mCurrentPager--; // the failed page is asked for again by the next load-more
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void initArg() {
        Bundle bundle = getArguments();
        // getInt returns 0 when the "type" key is absent.
        mType = bundle.getInt("type");
    }

    private void initRv() {
        mDatas = new ArrayList<>();
        mTimeShopAdapter = new TimeShopAdapter(mDatas, mType);
        mTimeShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 3 items cannot be opened; they only show a toast message.
                if (mType == 3) {
                    //点击弹出toast，不可跳转
                    ToastUtils.show("敬请期待");
                } else {
                    // The position indexes mDatas, the same list the adapter was built with.
                    startActivity(new Intent(getContext(), CommodyDitalActivity.class)
                            .putExtra("goodIds", mDatas.get(position).getID()));

                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mTimeShopAdapter);
    }

    private void initRefresh() {
        //不需要下拉刷新，仅上拉加载
        mSmartRefreshLayout.setHeaderHeight(0);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishRefresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, so each gesture asks for the next page;
                // a failed request steps it back.
                mCurrentPager++;
                getDataFromNet();
            }
        });
    }
}
