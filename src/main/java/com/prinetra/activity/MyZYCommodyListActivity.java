/*
 * Shows a paged grid of self-run goods for one category. initViews wires the grid and
 * pull-to-refresh: refresh resets page to 1 and load-more increments it, and both then call
 * loadData. loadData requests that page and merges the reply into dataList. page is the state that
 * both listeners and the callbacks share, and a failed load-more rolls it back so that the same
 * page is asked for next time.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.adapter.MySearchGridviewAdapter;
import com.prinetra.entity.CommodyList;
import com.prinetra.net.AppActionImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The self-run goods of the category "flagCode" (1 to 3, the home screen's three tiles), loaded
 * page by page; a tap opens the goods detail.
 */
public class MyZYCommodyListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Number of items asked for per request.
     */
    private static final int PAGE_SIZE = 14;

    private AppActionImpl app;
    private Gson gson = new Gson();
    private String flagCode;
    private int page = 1;
    private SmartRefreshLayout smartrefresh;
    private MySearchGridviewAdapter adapter;
    /**
     * The adapter's own list.
     */
    private List<CommodyList.Data> dataList = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_zy_commody_list);
        app = new AppActionImpl(this);
        // The category arrives as an int extra but the request takes it as a string; a missing
        // extra means 1.
        flagCode = String.valueOf(getIntent().getIntExtra("flagCode", 1));
        TextView tx_title = getView(R.id.tx_title);
        tx_title.setText(R.string.zy_title);
        findViewById(R.id.img_back).setOnClickListener(this);
        GridView zy_grid = getView(R.id.zy_grid);
        adapter = new MySearchGridviewAdapter(this, dataList);
        zy_grid.setAdapter(adapter);
        zy_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(MyZYCommodyListActivity.this, CommodyDitalActivity.class)
                        .putExtra("goodIds", dataList.get(position).getID()));
            }
        });
        smartrefresh = getView(R.id.smartrefresh);
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Clears the no-more-data state left by an earlier exhausted load-more, so loading
                // more works again after a refresh.
                smartrefresh.setNoMoreData(false);
                loadData();
            }
        });
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData();
            }
        });
    }

    /**
     * Requests page "page"; page 1 replaces the list, later pages are appended.
     */
    @Override
    public void loadData() {
        // Captured because page can change before the reply arrives; the reply is applied for the
        // page it asked for.
        final int requested = page;
        app.GetZYTBMenuList(requested, PAGE_SIZE, flagCode, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CommodyList commodyList = gson.fromJson(response.toString(), CommodyList.class);
                // A non-success code is treated like an empty page: on page 1 the grid ends up
                // empty, and on later pages nothing is added.
                List<CommodyList.Data> list = commodyList.getCode() == ConstantCode.SUCCESSCODE ? commodyList.getList() : null;
                if (requested == 1) {
                    dataList.clear();
                }
                if (list != null) {
                    dataList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // Only the gesture that is running is finished; the first load, started by neither
                // gesture, finishes nothing. A load-more that brings back nothing, for example
                // page 4 after three full pages of 14, marks the end so the footer stops offering
                // more.
                if (smartrefresh.isRefreshing()) {
                    smartrefresh.finishRefresh(true);
                } else if (smartrefresh.isLoading()) {
                    if (list == null || list.isEmpty()) {
                        smartrefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        smartrefresh.finishLoadMore(true);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the increment from onLoadMore so the next pull asks for the same page
                // again; for example a failed page 3 sets page back to 2. Page 1 is never lowered.
                if (requested > 1) {
                    page--;
                }
                if (smartrefresh.isRefreshing()) {
                    smartrefresh.finishRefresh(false);
                } else if (smartrefresh.isLoading()) {
                    smartrefresh.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
