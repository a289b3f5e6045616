/*
 * Shows search results in a grid. A broadcast with action "search_all" carries a search code, the
 * matching goods are fetched once over HTTP, and they are then fed into the grid sixteen at a
 * time. The response's "data" object is kept in alldata and read by numeric key from indexEnd. The
 * first page appears when the response arrives, and later pages appear when the user drags upward
 * at the bottom of the grid. The touch, scroll and scroll-state callbacks share isup,
 * lastVisibleItem and totalItemCount to make that decision, while isLoading holds off another page
 * until a delayed task advances indexEnd. The receiver is registered in onResume and unregistered
 * in onPause.
 */
package com.prinetra.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.activity.AllCommodyDitalActivity;
import com.prinetra.adapter.AllGoodsAdapter;
import com.prinetra.entity.AllGoodsBean;
import com.prinetra.tools.TxBuryingPointTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Search_allFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener {

    private LinearLayout lin_all_sear,lin_all_data;

    private GridView all_commody_grid;
    private AllGoodsAdapter adapter;
    private Gson gson;
    private Handler handler;
    /**
     * Key of the first entry of the next page in alldata; it is reset to 0 for each new search and
     * advanced by 16 after each page.
     */
    private int indexEnd = 0;
    /**
     * True while a page is being added and until the delayed reset in setAdapter runs, so scroll
     * events cannot add the same page twice.
     */
    private boolean isLoading;
    /**
     * beamList holds only the page being added, while beamAllList holds every shown bean in grid
     * order.
     */
    private List<AllGoodsBean> beamList = new ArrayList<>();
    private List<AllGoodsBean> beamAllList = new ArrayList<>();
    private List<JSONObject> jsonList = new ArrayList<>();
    /**
     * The "data" object of the latest response, whose entries are keyed "0", "1" and so on, in
     * display order.
     */
    private JSONObject alldata;
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * Set by onTouch and read by onScrollStateChanged to allow loading only on an upward drag.
     */
    private boolean isup;
    private float x1, y1;
    private Breocast breocast;
    /**
     * Tracks whether breocast is registered, so it is neither registered twice nor unregistered
     * twice.
     */
    private boolean mReceiverTag = false;

    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = null;
        mView = inflater.inflate(R.layout.search_all, null);
        gson = new Gson();
        handler = new Handler();
        return mView;
    }

    @Override
    public void loadData(View view) {

        lin_all_sear = (LinearLayout) view.findViewById(R.id.lin_all_sear);
        lin_all_data = (LinearLayout) view.findViewById(R.id.lin_all_data);
        all_commody_grid = (GridView) view.findViewById(R.id.all_commody_grid);
        adapter = new AllGoodsAdapter(getActivity());
        all_commody_grid.setAdapter(adapter);
        all_commody_grid.setOnScrollListener(this);
        all_commody_grid.setOnTouchListener(this);
        all_commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The clicked position indexes beamAllList directly, because each page is
                    // appended to it in the same order as to the adapter.
                    AllGoodsBean bean = beamAllList.get(position);

                    // 埋点统计
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_product", bean.getId()+"_"+bean.getD_title());

                    Intent mIntent = new Intent(getActivity(), AllCommodyDitalActivity.class);
                    mIntent.putExtra("bean", bean);
                    startActivity(mIntent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "跳转异常", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run many times, so the flag limits registration to once per resume and
        // pause cycle.
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("search_all");
                breocast = new Breocast();

            getActivity().registerReceiver(breocast, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onUnBindReceiver();
    }

    private void onUnBindReceiver() {
        if (mReceiverTag && breocast != null) {
            try {
                // The flag is cleared before unregistering, so even if that call throws, the next
                // onResume registers a fresh receiver.
                mReceiverTag = false;
                getActivity().unregisterReceiver(breocast);
            } catch (IllegalArgumentException e) {
                //ignore
            }
        }
    }


    public class Breocast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("search_all")) {

                if (adapter != null) {
                    adapter.clear();
                }

                String code = intent.getStringExtra("strCode");
                // Clearing beamAllList and resetting indexEnd along with the adapter keeps click
                // positions and page keys in step with the new search.
                beamAllList.clear();
                indexEnd = 0;
                initData(code);
                lin_all_sear.setVisibility(View.GONE);
                lin_all_data.setVisibility(View.VISIBLE);

            }

        }

    }


    private void initData(String code) {

        // The whole result arrives in one response, and paging afterwards is done locally from
        // alldata.
        HttpManager.getInstance().getAllGoods(getContext(), code,new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    alldata = jsonObject.getJSONObject("data");
                    setAdapter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 加载下一页（16条）数据到Adapter
    private void setAdapter() {
        // Set here as well, because the first page is requested by initData without going through
        // onScrollStateChanged.
        isLoading = true;
        try {
            // Keys are read in order from indexEnd, so with indexEnd at 16 the keys are "16" to
            // "31". A missing key throws JSONException and ends the loop, and any beans read
            // before it are still added.
            for (int i = indexEnd; i < indexEnd + 16; i++) {
                JSONObject jsObject = alldata.getJSONObject("" + i);
                AllGoodsBean bean = gson.fromJson(jsObject.toString(), AllGoodsBean.class);
                if (bean != null) {
                    beamList.add(bean);
                    jsonList.add(jsObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        beamAllList.addAll(beamList);
        adapter.addList(beamList);
        adapter.notifyDataSetChanged();
        // For one second isLoading stays true and indexEnd keeps its old value, so no second page
        // can be appended in that time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                beamList.clear();
                indexEnd += 16;
                isLoading = false;
            }
        }, 1000);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last visible position equals the item count only when the bottom of the grid is on
        // screen, and a new touch scroll there is required to load more.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (isup && !isLoading) {
                isLoading = true;
                setAdapter();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, with first item 8 and 8 items visible, this gives 16, which matches a total
        // of 16 when the grid is scrolled to its end.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 当屏幕检测到第一次按下
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) { // 当触屏离开屏幕
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x2 = event.getX();
            float y2 = event.getY();

            // Screen y grows downward, so a difference above 30 means the finger has moved more
            // than 30 pixels up since the press.
            if (y1 - y2 > 30) {
                isup = true;
            } else {
                isup = false;
            }
        }
        // Returning false leaves the touch to the grid, so scrolling and item clicks still work.
        return false;
    }
}
