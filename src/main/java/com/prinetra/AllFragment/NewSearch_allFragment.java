/*
 * Shows search results in a two-column grid, fed by a "search_all" broadcast that carries the
 * search code. While the fragment is resumed a receiver is registered; each broadcast clears the
 * grid, resets paging and asks HttpManager for the goods, and only the reply to the newest search
 * is kept as a JSON object keyed "0", "1", "2" and so on. setAdapter then turns up to 16 of those
 * keys per call into AllGoodsBean items, first when the reply arrives and again on each load-more
 * pull. Tapping an item logs an event and opens the detail screen with that bean.
 */
package com.prinetra.AllFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.prinetra.Alladapter.RecySearchAllAdapter;
import com.prinetra.Base.BaseFragment;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.Utils.DividerItemDecoration;
import com.prinetra.activity.AllCommodyDitalActivity;
import com.prinetra.entity.AllGoodsBean;
import com.prinetra.tools.TxBuryingPointTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSearch_allFragment extends BaseFragment {

    @BindView(R.id.lin_all_sear)
    LinearLayout linAllSear;
    @BindView(R.id.lin_all_data)
    LinearLayout linAllData;
    @BindView(R.id.recy_search_all_show)
    RecyclerView recySearchAllShow;
    @BindView(R.id.refresh_search_all)
    SmartRefreshLayout refreshSearchAll;

    /**
     * True while the receiver is registered; it stops a second registration in onResume and is
     * reset on unregister so the next onResume registers again.
     */
    private boolean mReceiverTag = false;

    private Breocast breocast;


    /**
     * The "data" object of the latest accepted reply, whose keys are the item positions as
     * strings; load-more reads further pages from it without a new request.
     */
    private JSONObject alldata;

    private Gson gson;

    /**
     * First key of the next page; it moves by 16 per setAdapter call whether or not the page was
     * full.
     */
    private int indexEnd = 0;
    /**
     * Counts the searches sent; only the reply to the latest is shown.
     */
    private int searches = 0;
    /**
     * Holds only the page being read; emptied at the end of setAdapter so the next page starts
     * fresh.
     */
    private List<AllGoodsBean> beamList = new ArrayList<>();

    /**
     * Every item shown so far for the current search; the adapter is built on this list, so
     * changes show only after notifyDataSetChanged.
     */
    private List<AllGoodsBean> beamAllList = new ArrayList<>();
    private RecySearchAllAdapter searchAllAdapter;

    private Handler handler;
    private List<JSONObject> jsonList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_search_all;
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void initCircle() {
        gson = new Gson();
        handler = new Handler();
        initRecyData();
        initLodeMoreData();

    }

    private void initLodeMoreData() {
        // Pull-to-refresh is off; only load-more is used, and it pages through data already
        // fetched.
        refreshSearchAll.setEnableRefresh(false);
        refreshSearchAll.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Skips a pull that arrives while a page is still being read.
                if (!isLoading) {
                    isLoading = true;
                    setAdapter();
                }
            }
        });
    }

    private void initRecyData() {
        searchAllAdapter = new RecySearchAllAdapter(R.layout.commodylistitem, beamAllList);
        recySearchAllShow.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recySearchAllShow.addItemDecoration(new DividerItemDecoration(getContext()));
        recySearchAllShow.setAdapter(searchAllAdapter);
        searchAllAdapter.notifyDataSetChanged();
        searchAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The position indexes beamAllList, the list the adapter was given, and any
                    // failure here or in starting the screen shows a toast.
                    AllGoodsBean bean = beamAllList.get(position);
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_product",bean.getId() + "_" + bean.getD_title());
                    startActivity(new Intent(getActivity(), AllCommodyDitalActivity.class).putExtra("bean", bean));
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "跳转异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration follows the resumed state, so broadcasts sent while the fragment is paused
        // are not received.
        if (!mReceiverTag) {//只在未注册时注册广播
            mReceiverTag = true;//标记为已注册
            IntentFilter intentFilter = new IntentFilter();//创建IntentFilter对象
            intentFilter.addAction("search_all");
            breocast = new Breocast();//创建广播接收器对象
            //注册BroadcastReceiver
            getActivity().registerReceiver(breocast, intentFilter);//注册BroadcastReceiver
        }
    }

    /**
     * 取消注册
     */
    private void onUnBindReceiver() {
        // Unregisters only what was registered; the tag is cleared before the call, so an
        // IllegalArgumentException from an unregistered receiver still leaves it false.
        if (mReceiverTag) {
            if (breocast != null) {
                try {
                    mReceiverTag = false;//标记为未注册
                    getActivity().unregisterReceiver(breocast);//注销BroadcastReceiver
                } catch (IllegalArgumentException e) {

                }
            }
        }
    }

    /**
     * Reacts only to "search_all"; the search code comes from the "strCode" extra.
     */
    public class Breocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("search_all")) {
                String code = intent.getStringExtra("strCode");
                // A new search drops earlier results from the grid at once, restarts at key "0" and
                // clears "no more data" before the request is sent.
                beamAllList.clear();
                searchAllAdapter.notifyDataSetChanged();
                indexEnd = 0;
                refreshSearchAll.setNoMoreData(false);
                searches++;
                initData(code);
                linAllSear.setVisibility(View.GONE);
                linAllData.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData(String code) {
        // Captures the search number at send time so the callback can tell whether a newer search
        // has started since.
        final int search = searches;
        HttpManager.getInstance().getAllGoods(getContext(), code, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A late reply to an earlier search would show its goods and move indexEnd on.
                if (search != searches) {
                    return;
                }
                try {
                    // A missing "data" key throws and is only logged, so the grid stays empty and
                    // alldata keeps its old value.
                    alldata = jsonObject.getJSONObject("data");
                    setAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean isLoading;


    /**
     * Reads keys from indexEnd to indexEnd + 15; the first missing key throws and ends the loop.
     * With 20 items, the first call shows "0" to "15", the second "16" to "19" and stops at "20",
     * and the third finds "32" missing, reads nothing and reports no more data.
     */
    private void setAdapter() {
        isLoading = true;
        try {
            for (int i = indexEnd; i < indexEnd + 16; i++) {
                JSONObject jsObject = alldata.getJSONObject(i + "");
                AllGoodsBean bean = gson.fromJson(jsObject.toString(), AllGoodsBean.class);
                if (bean != null) {
                    beamList.add(bean);
                    jsonList.add(jsObject);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty page means the keys have run out, so load-more is told there is nothing more.
        if (beamList.isEmpty()) {
            refreshFinshData(2);
        } else {
            beamAllList.addAll(beamList);
            searchAllAdapter.notifyDataSetChanged();
            refreshFinshData(0);
        }

        // Clearing and advancing happen at once, so the next page or a new word starts fresh.
        beamList.clear();
        indexEnd += 16;
        isLoading = false;
    }

    /*完成刷新或加载
     * 0代表成功
     * 1代表失败
     * 2代表没有更多数据*/

    private void refreshFinshData(int type) {
        // Each case ends only the animation that is running: 0 ends it as a success, 1 as a
        // failure, 2 as no more data.
        switch (type) {
            case 0:
                if (refreshSearchAll.isRefreshing()) {
                    refreshSearchAll.finishRefresh();
                } else if (refreshSearchAll.isLoading()) {
                    refreshSearchAll.finishLoadMore();
                }
                break;
            case 1:
                if (refreshSearchAll.isRefreshing()) {
                    refreshSearchAll.finishRefresh(false);
                } else if (refreshSearchAll.isLoading()) {
                    refreshSearchAll.finishLoadMore(false);
                }
                break;
            case 2:
                // After the first page no load-more is running, so an empty first reply changes
                // nothing here.
                if (refreshSearchAll.isLoading()) {
                    refreshSearchAll.finishLoadMoreWithNoMoreData();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume.
        onUnBindReceiver();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        // Empties the page buffer and the shown items when the fragment is destroyed.
        if (beamList != null) {
            beamList.clear();
        }
        if (beamAllList != null) {
            beamAllList.clear();
        }
    }

}
