/*
 * Shows recommended goods from getRecommendGoodsList in a RecyclerView inside a
 * SmartRefreshLayout, ten per page. onCreateView finds the views, installs the refresh and
 * load-more listeners, builds the list and adapter, and requests the first page. Every response
 * goes through one callback, which reads whether the layout is loading more, refreshing or
 * neither. It then appends to the list, replaces it or replaces it, in that order. mCurrentPager
 * is the state that the listeners and the callback share.
 */
package com.prinetra.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinetra.R;
import com.prinetra.adapter.FriendsCirCleAdapter;
import com.prinetra.entity.RecommendListBean;
import com.prinetra.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FriendsCircleFragment extends MyBaseFragment {
    /**
     * Page index starts at 1. Refresh resets it to 1, and load-more increments it before
     * requesting and steps it back when that page fails.
     */
    private int mCurrentPager=1;
    /**
     * Rows asked for per request.
     */
    private int pagerSize=10;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Created once in initRv and never reassigned. It is only cleared or appended to, each time
     * followed by notifyDataSetChanged.
     */
    private ArrayList<RecommendListBean.DataBean.DatalistBean> mDatas;
    private FriendsCirCleAdapter mFriendsCirCleAdapter;
    private AppActionImpl mAppAction;

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_friends,container,false);

        mSmartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smartrefresh);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);

        mAppAction=new AppActionImpl(getContext());

        initRefresh();
        initRv();
        // initRv has already run at this point, so the callback can fill mDatas and notify the
        // adapter.
        getDataFromServer();

        return mView;
    }

    @Override
    protected void lazyLoad() {}

    private void getDataFromServer() {
        mAppAction.getRecommendGoodsList(mCurrentPager, pagerSize, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                RecommendListBean recommendListBean = new Gson().fromJson(response.toString(), RecommendListBean.class);
                if (recommendListBean != null) {
                    if (recommendListBean.getData() != null) {
                        List<RecommendListBean.DataBean.DatalistBean> data = recommendListBean.getData().getDatalist();
                        // The layout's state tells which action sent this request. Load-more
                        // appends. Refresh replaces. The first request from onCreateView has
                        // neither state set, so it also replaces.
                        if (mSmartRefreshLayout.isLoading()) {
                            if (data != null) {
                                mDatas.addAll(data);
                                mFriendsCirCleAdapter.notifyDataSetChanged();
                                // An empty page marks the end of the list, so load-more stays off
                                // until a refresh clears the flag. A null list is not treated as
                                // the end.
                                if (data.size() == 0) {
                                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            mSmartRefreshLayout.finishLoadMore();
                        } else if (mSmartRefreshLayout.isRefreshing()) {
                            // The refresh animation is ended as a success before the old rows are
                            // dropped and the new page put in their place.
                            mSmartRefreshLayout.finishRefresh(true);
                            mDatas.clear();
                            if (data != null) {
                                mDatas.addAll(data);
                            }
                            mFriendsCirCleAdapter.notifyDataSetChanged();
                        } else {
                            mDatas.clear();
                            if (data != null) {
                                mDatas.addAll(data);
                            }
                            mFriendsCirCleAdapter.notifyDataSetChanged();
                        }
                    } else if (mSmartRefreshLayout.isRefreshing()) {
                        // No data section: ended as a failure, as the error listener does.
                        mSmartRefreshLayout.finishRefresh(false);
                    } else if (mSmartRefreshLayout.isLoading()) {
                        // Steps the page back so the same page is retried. For example, a page 4
                        // with no data section sets mCurrentPager to 3, and the next load-more
                        // asks for 4 again.
                        mCurrentPager--;
                        mSmartRefreshLayout.finishLoadMore(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Ends whichever animation is running, with failure. The list is left unchanged,
                // and a failed page is asked for again by the next load-more.
                if (mSmartRefreshLayout.isRefreshing()) {
                    mSmartRefreshLayout.finishRefresh(false);
                } else if (mSmartRefreshLayout.isLoading()) {
                    mCurrentPager--;
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    private void initRv() {
        // Must exist before any response arrives, since every branch of the callback clears or
        // appends to it.
        mDatas=new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mFriendsCirCleAdapter = new FriendsCirCleAdapter(mDatas);

        mRecyclerView.setAdapter(mFriendsCirCleAdapter);
    }

    private void initRefresh() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts over from page 1, and its response replaces the whole list.
                mCurrentPager=1;
                // Clears the end-of-list flag that an empty page set, so load-more works again
                // after refreshing.
                mSmartRefreshLayout.setNoMoreData(false);
                getDataFromServer();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; the callback rolls it back if that page fails.
                mCurrentPager++;
                getDataFromServer();
            }
        });
    }
}
