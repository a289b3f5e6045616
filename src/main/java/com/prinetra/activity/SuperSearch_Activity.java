/*
 * Lists the goods for a search code in a grid, loading them page by page from one server reply.
 * The reply's "data" object is kept, and its entries, keyed "0", "1" and so on, are parsed 16 at a
 * time into beans that are appended to the adapter. A new page is read only when the grid's end is
 * in view, a touch scroll starts and the last drag was upward. The scroll callbacks and the touch
 * listener share their state through fields. The isLoading flag keeps pages from overlapping, and
 * it is cleared only after a 1 s delay.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.adapter.AllGoodsAdapter;
import com.prinetra.custom.LoadingPopWindown;
import com.prinetra.entity.AllGoodsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperSearch_Activity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener {

    private ImageView back;
    private SuperSearch_Activity instance;
    private GridView all_commody_grid;
    private AllGoodsAdapter adapter;
    /**
     * Key of the first entry of the next page; it moves forward by 16 only in the delayed runnable
     * in setAdapter.
     */
    private int indexEnd = 0;//每次加载的索引
    private boolean isLoading;//是否正在加载
    /**
     * Set by onTouch when the finger has moved more than 30 px upward since ACTION_DOWN.
     */
    private boolean isup;
    private LoadingPopWindown mLoadingPopWindown;
    private float x1, y1;
    private List<AllGoodsBean> beamList = new ArrayList<>();//用于显示
    /**
     * Gets every page in the same order as the adapter, so a grid position indexes it directly.
     */
    private List<AllGoodsBean> beamAllList = new ArrayList<>();//用于点击跳转
    private List<JSONObject> jsonList = new ArrayList<>();//所有集合
    /**
     * The "data" object of the one reply; every later page is read from it without a new request.
     */
    private JSONObject alldata;
    private Gson gson;
    private Handler handler;
    private int lastVisibleItem, totalItemCount;
    private String code;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        gson = new Gson();
        handler = new Handler();
        mLoadingPopWindown = new LoadingPopWindown(this);
        // The code is used both as the title and as the request parameter; when it is empty no
        // request is made and the grid stays empty.
        code = getIntent().getStringExtra("code");
        setContentView(R.layout.super_act);
    }

    @Override
    public void loadData() {
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        TextView title = findViewById(R.id.title);
        title.setText(code);
        all_commody_grid = findViewById(R.id.all_commody_grid);
        adapter = new AllGoodsAdapter(instance);
        all_commody_grid.setAdapter(adapter);
        all_commody_grid.setOnScrollListener(this);
        all_commody_grid.setOnTouchListener(this);
        all_commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A position with no bean throws here, and the catch turns that into a toast.
                    AllGoodsBean bean = beamAllList.get(position);
                    startActivity(new Intent(instance, AllCommodyDitalActivity.class).putExtra("bean", bean));
                } catch (Exception e) {
                    Toast.makeText(instance, "跳转异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (!TextUtils.isEmpty(code)) {
            initData(code);
        }
    }

    private void initData(String code) {
        HttpManager.getInstance().getAllGoods(this, code, new ResponseCallback<JSONObject>() {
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

    @Override
    protected void onDestroy() {
        if (beamList != null) {
            beamList.clear();
        }
        if (beamAllList != null) {
            beamAllList.clear();
        }
        if (jsonList != null) {
            jsonList.clear();
        }
        setContentView(R.layout.empty_view);
        System.gc();
        super.onDestroy();
    }

    private void setAdapter() {
        // Set before parsing so a scroll event that arrives meanwhile cannot start a second page.
        isLoading = true;
        try {
            // With indexEnd = 16 this reads keys "16" to "31". A missing key throws, which ends
            // the loop, and the entries read before it are kept, so a short last page still shows.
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
        beamAllList.addAll(beamList);
        adapter.addList(beamList);
        adapter.notifyDataSetChanged();
        // Clearing the page and moving indexEnd wait 1000 ms, and isLoading stays true until then.
        // indexEnd moves by 16 even when the page came up short.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                beamList.clear();
                indexEnd = indexEnd + 16;
                isLoading = false;
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The end is in view when lastVisibleItem equals totalItemCount, for example first 8 + 8
        // visible = 16 of 16.
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (isup) {
                if (isLoading) {
                    return;
                } else {
                    isLoading = true;
                    setAdapter();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This is one past the last visible index, so it matches the item count only when the last
        // item is on screen.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x2, y2;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            x2 = event.getX();
            y2 = event.getY();
            // Y grows downward, so a press at y1 = 500 and a move to 460 gives 40 > 30, an upward
            // drag.
            if (y1 - y2 > 30) {
                isup = true;
            } else {
                isup = false;
            }

        }
        // Returning false leaves the event to the grid, so scrolling and item clicks still work.
        return false;
    }

}
