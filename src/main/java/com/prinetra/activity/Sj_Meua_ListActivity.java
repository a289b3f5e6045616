/*
 * Lists the nearby merchants of one category page by page. initViews uses sjCode, so it relies on
 * initVariables having run first. loadData requests the current page from nearTrader with the
 * stored location and region, "hot" and sjCode, then hands any rows to the adapter. LoadListView
 * calls onLoad when more is wanted, which advances the page and calls loadData again. Every reply,
 * success or error, ends with loadComplete so the list can ask again. A tapped row opens
 * SJ_DatilInfo_Activity with that merchant's id.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.adapter.SJ_ListAdapeter;
import com.prinetra.entity.AllNearSjBean;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;
import com.prinetra.ui.LoadListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nearby merchants of one category of the menu, "SJ_CODE" (its nav name), page by page; a row
 * opens the merchant's details.
 */
public class Sj_Meua_ListActivity extends BaseActivity implements View.OnClickListener, LoadListView.ILoadListener {

    private String sjCode;
    private UserConfig userConfig;
    private AppActionImpl app;
    private TextView back_btn, tx_title;
    private LoadListView sj_list;
    private SJ_ListAdapeter adapter;
    /**
     * 1-based number of the page the next request fetches; it only ever grows.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    public void initVariables() {
        sjCode = getIntent().getStringExtra("SJ_CODE");
        userConfig = UserConfig.instance();
        app = new AppActionImpl(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.sj_meua_list_activity);
        back_btn = getView(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_title = getView(R.id.tx_title);
        // The title shows the code exactly as passed in the extra.
        tx_title.setText(sjCode);
        sj_list = getView(R.id.sj_list);
        adapter = new SJ_ListAdapeter(this);
        sj_list.setAdapter(adapter);
        sj_list.setInterface(this);
        sj_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as the adapter index.
                AllNearSjBean.DataBean bean = (AllNearSjBean.DataBean) adapter.getItem(position);
                startActivity(new Intent(Sj_Meua_ListActivity.this, SJ_DatilInfo_Activity.class)
                        .putExtra("SjId", bean.getId()));
            }
        });
    }

    @Override
    public void loadData() {
        app.nearTrader(page, pageSize, userConfig.lnt, userConfig.lat, userConfig.sheng, userConfig.shi,
                userConfig.xian, "hot", sjCode, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int code = response.getInt("code");
                            String msg = response.getString("msg");
                            if (code == ConstantCode.SUCCESSCODE) {
                                List<AllNearSjBean.DataBean> data = new Gson().fromJson(response.toString(),
                                        AllNearSjBean.class).getData();
                                // A null or empty page adds nothing, but page has already
                                // advanced, so the next onLoad asks for the page after it.
                                if (data != null && data.size() > 0) {
                                    adapter.addList(data);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(Sj_Meua_ListActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after success, a failing code and a JSON error alike, so the list
                        // is released in each case.
                        sj_list.loadComplete();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sj_list.loadComplete();
                        Toast.makeText(Sj_Meua_ListActivity.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onLoad() {
        // Incremented before the request and never rolled back, so a page whose request fails is
        // skipped; for example, if page 2 fails, the next scroll asks for page 3.
        page++;
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }
}
