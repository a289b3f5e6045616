/*
 * Fetches one merchant's details and fills the screen with them. initVariables takes the merchant
 * id and the shared UserConfig, whose coordinates and province, city and county go with the
 * request. loadData sends getTrader; on success setData copies the parsed DataBean into the views,
 * while a non-success code shows the server's msg instead.
 */
package com.prinetra.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.entity.AllNearSjBean;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.glide.GlideDoMain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情: the merchant "SjId" from the merchant lists, fetched with getTrader at the user's place.
 */
public class SJ_DatilInfo_Activity extends BaseActivity implements View.OnClickListener {

    private String sjId;
    private UserConfig userConfig;
    private AppActionImpl app;
    private TextView back_btn, tx_title, tx_sj_hot, tx_sj_distance, tx_sj_time, tx_sj_desc, tx_sj_coupon;
    private ImageView img_sj_logo;

    @Override
    public void initVariables() {
        sjId = getIntent().getStringExtra("SjId");
        userConfig = UserConfig.instance();
        app = new AppActionImpl(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.sj_datilinfo_activity);
        back_btn = getView(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_title = getView(R.id.tx_title);
        img_sj_logo = getView(R.id.img_sj_logo);
        tx_sj_hot = getView(R.id.tx_sj_hot);
        tx_sj_distance = getView(R.id.tx_sj_distance);
        tx_sj_time = getView(R.id.tx_sj_time);
        tx_sj_desc = getView(R.id.tx_sj_desc);
        tx_sj_coupon = getView(R.id.tx_sj_coupon);
    }

    @Override
    public void loadData() {
        // The location is read when the request is made, so it is whatever UserConfig holds at
        // that moment.
        app.getTrader(sjId, userConfig.lnt, userConfig.lat, userConfig.sheng, userConfig.shi, userConfig.xian,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply missing code, msg or, on success, data throws JSONException,
                            // which is only logged and leaves the screen unfilled.
                            int code = response.getInt("code");
                            String msg = response.getString("msg");
                            if (code == ConstantCode.SUCCESSCODE) {
                                // Only the data object is parsed, into AllNearSjBean's
                                // per-merchant bean.
                                setData(new Gson().fromJson(response.getJSONObject("data").toString(),
                                        AllNearSjBean.DataBean.class));
                            } else {
                                Toast.makeText(SJ_DatilInfo_Activity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(SJ_DatilInfo_Activity.this, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setData(AllNearSjBean.DataBean bean) {
        tx_title.setText(bean.getNick_name());
        // With no logo, no image is loaded and the layout's own image stays.
        if (!TextUtils.isEmpty(bean.getLogo())) {
            GlideDoMain.getInstance().loadImage(this, bean.getLogo(), img_sj_logo);
        }
        // Hot, distance and opening time are shown as the server sends them, after a fixed label;
        // the description and coupon title are set without one.
        tx_sj_hot.setText("人气 " + bean.getHot());
        tx_sj_distance.setText("距离 " + bean.getDistance());
        tx_sj_time.setText("营业时间 " + bean.getOpeningTime());
        tx_sj_desc.setText(bean.getDescription());
        tx_sj_coupon.setText(bean.getCoupon_title());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }
}
