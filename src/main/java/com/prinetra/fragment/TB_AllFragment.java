/*
 * Shows a paged grid of goods for the category id passed in the "TBId" argument, requested with an
 * order code that starts as "popular". Pull-to-refresh goes back to page 1 and replaces the list,
 * and load-more moves to the next page and appends to it. While the fragment is resumed, a
 * broadcast receiver can switch the order code and reload from page 1. Each response updates both
 * dataListt and the adapter, then sends mHandler a message code from 1 to 5, and the handler
 * closes the refresh or load-more indicator with success, failure or "no more data".
 */
package com.prinetra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.activity.CommodyDitalActivity;
import com.prinetra.adapter.MySearchGridviewAdapter;
import com.prinetra.custom.PullableGridView;
import com.prinetra.entity.CommodyList;
import com.prinetra.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TB_AllFragment extends BaseFragment {

    private PullableGridView gridview;
    private int page = 1;
    /**
     * Number of items asked for in each page request.
     */
    private int size = 14;
    /**
     * Order code sent with every request; a broadcast on this category's action replaces it.
     */
    private String JDCode = "popular";
    private String TBId;
    private CommodyList commodyList;
    private AppActionImpl app;
    private Gson gson;
    private MySearchGridviewAdapter adapter;
    /**
     * Kept in step with the adapter's contents, so a clicked grid position can index this list
     * directly.
     */
    private List<CommodyList.Data> dataListt = new ArrayList<>();
    private LoadDataBrocast loadBrocast;
    private LinearLayout ll_tag;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Chooses append (true) or replace (false) when a response arrives. It starts as true, so the
     * first load from loadData appends page 1 to the empty list and finishes with message 2
     * (load-more success).
     */
    private boolean isLoadMore = true;
    /**
     * Set in regieBrocast and cleared in onUnBindReceiver, so each onResume/onPause pair registers
     * the receiver at most once.
     */
    private boolean mReceiverTag = false;   //广播接受者标识

    @Override
    public void initVariables() {
    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = new AppActionImpl(getActivity());
        gson = new Gson();

        Bundle bundle = getArguments();
        if (bundle != null) {
            TBId = bundle.getString("TBId");
        }

        return inflater.inflate(R.layout.tb_all_frag, null);
    }

    @Override
    public void loadData(View v) {
        ll_tag = (LinearLayout) v.findViewById(R.id.ll_tag);

        gridview = (PullableGridView) v.findViewById(R.id.tb_gridview);
        adapter = new MySearchGridviewAdapter(getActivity());
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A position outside dataListt throws here, and the empty catch below swallows
                    // it, so such a click does nothing.
                    CommodyList.Data bean = dataListt.get(position);
                    if (bean != null) {
                        String goodsId = bean.getID();
                        if (!TextUtils.isEmpty(goodsId)) {
                            startActivity(new Intent(getActivity(), CommodyDitalActivity.class).putExtra("goodIds", goodsId));
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        mSmartRefreshLayout = v.findViewById(R.id.smartrefresh);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAccountList();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreAccountList();
            }
        });

        // Without a category id no request is made at all, and the grid stays empty.
        if (!TextUtils.isEmpty(TBId)) {
            getJinDMeuaGoods(JDCode);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        regieBrocast();//注册广播接收者
    }

    @Override
    public void onPause() {
        super.onPause();
        onUnBindReceiver();
    }

    /**
     * 注册广播接收者
     */
    private void regieBrocast() {
        if (!mReceiverTag) {   //在注册广播接受者的时候 判断是否已被注册,避免重复多次注册广播
            mReceiverTag = true;  //标识值 赋值为 true 表示广播已被注册
            IntentFilter inten = new IntentFilter();
            // The action is the category id itself, so each instance only reacts to broadcasts
            // sent for its own category.
            inten.addAction(TBId);
            loadBrocast = new LoadDataBrocast();
            getActivity().registerReceiver(loadBrocast, inten);

        }
    }

    /**
     * 注销广播接收者
     */
    private void onUnBindReceiver() {
        // loadBrocast is also checked because it is only created on the first registration.
        if (mReceiverTag && loadBrocast != null) {   //判断广播是否注册
            try {
                mReceiverTag = false;   //Tag值 赋值为false 表示广播已被注销
                getActivity().unregisterReceiver(loadBrocast); //注销广播
            } catch (IllegalArgumentException e) {
            }
        }
    }

    public class LoadDataBrocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String act = intent.getAction();
            if (!TextUtils.isEmpty(act)) {
                if (act.equals(TBId)) {
                    // The "data" extra becomes the new order code; the list is then reloaded from
                    // page 1 in replace mode.
                    String Code = intent.getStringExtra("data");
                    if (!TextUtils.isEmpty(TBId)) {
                        // The page and mode must be reset before the request, because the response
                        // handler reads isLoadMore to decide whether to replace the list.
                        page = 1;
                        isLoadMore = false;
                        JDCode = Code;
                        getJinDMeuaGoods(JDCode);
                    }
                }
            }
        }
    }

    /**
     * 刷新
     */
    public void loadAccountList() {
        page = 1;
        isLoadMore = false;
        // Clears the "no more data" state set by message 5, so load-more works again after a
        // refresh.
        mSmartRefreshLayout.setNoMoreData(false);
        //更新数据
        if (!TextUtils.isEmpty(TBId)) {
            getJinDMeuaGoods(JDCode);
        }

    }

    /**
     * 加载更多
     */
    public void loadMoreAccountList() {
        // The page advances before the request; onError steps it back if the request fails.
        page++;
        isLoadMore = true;
        //加载数据
        if (!TextUtils.isEmpty(TBId)) {
            getJinDMeuaGoods(JDCode);
        }

    }

    /**
     * 获取类目商品列表
     *
     * @param order
     */
    private void getJinDMeuaGoods(String order) {
        HttpManager.getInstance().getCateGoods(getContext(), TBId, page, size, order, 0, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The whole JSON response is mapped onto CommodyList, and its code decides
                // success.
                commodyList = gson.fromJson(response.toString(), CommodyList.class);
                // A non-success code during load-more is treated as the end of the data (message
                // 5); during a refresh it is reported as a failed refresh (message 3).
                if (commodyList.getCode() == ConstantCode.SUCCESSCODE) {
                    if (isLoadMore) {
                        dataListt.addAll(commodyList.getList());
                        adapter.addData(commodyList.getList());
                        adapter.notifyDataSetChanged();
                        mHandler.sendEmptyMessage(2);
                    } else {
                        // Replace path: the old items go from both lists, and the new page becomes
                        // the full contents of each.
                        dataListt.clear();
                        adapter.setData(commodyList.getList());
                        adapter.notifyDataSetChanged();
                        dataListt.addAll(commodyList.getList());
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    if (isLoadMore) {
                        mHandler.sendEmptyMessage(5);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }

                }
            }

            @Override
            public void onError() {
                if (isLoadMore) {
                    page--; // the failed page is asked for again by the next load-more
                    mHandler.sendEmptyMessage(4);
                } else {
                    mHandler.sendEmptyMessage(3);
                }
            }
        });

    }


    @Override
    public void initListener() {
    }

    /**
     * Message codes: 1 means refresh succeeded (scroll to the top), 2 load-more succeeded, 3
     * refresh failed, 4 load-more failed, 5 no more data. The handler has no Looper argument, so
     * it runs on the Looper of the thread that created the fragment.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        // Posted to the grid so the scroll to the first item runs after the grid
                        // has handled the new adapter data.
                        gridview.post(new Runnable() {
                            @Override
                            public void run() {
                                gridview.requestFocusFromTouch();
                                gridview.setSelection(0);
                            }
                        });
                        mSmartRefreshLayout.finishRefresh(true);
                        break;
                    case 2:
                        mSmartRefreshLayout.finishLoadMore(true);
                        break;
                    case 3:
                        mSmartRefreshLayout.finishRefresh(false);
                        break;
                    case 4:
                        mSmartRefreshLayout.finishLoadMore(false);
                        break;
                    case 5:
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ;
    };

    @Override
    public void onDestroy() {

        if (dataListt != null) {
            dataListt.clear();
        }

        if (mHandler != null) {
            // Drops any pending handler messages so none of them reaches the refresh layout after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        System.gc();
        super.onDestroy();
    }

}
