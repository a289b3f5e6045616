/*
 * Runs in the classic BaseActivity order: initViews creates the AppActionImpl and sets the layout,
 * and loadData finds the views and asks for the coupon. A successful couponInfo fills the form and
 * remembers the coupon id. Saving checks title, value and count, sends the whole form with that id
 * and toasts the server's message. On success it reloads, so the form shows what the server
 * stored. Both requests go out under the merchant login name from UserConfig.
 */
package com.prinetra.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券设置, from MyCoupon_ManagerActivity: the merchant's coupon (title, validity, value, count,
 * on or off) is loaded with couponInfo and saved with couponSet, carrying the loaded id.
 */
public class Coupon_Srtting_activity extends BaseActivity implements View.OnClickListener {

    /**
     * This activity itself, used as the context of AppActionImpl and the toasts.
     */
    private Coupon_Srtting_activity instance;
    private UserConfig userConfig;
    private AppActionImpl app;
    private TextView back_btn, tx_title, tx_save;
    private EditText edit_title, edit_start, edit_end, edit_price, edit_total;
    private CheckBox cb_status;
    /**
     * Empty until couponInfo returns a coupon, so the first save creates one.
     */
    private String couponId = "";

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        userConfig = UserConfig.instance();
        app = new AppActionImpl(instance);
        setContentView(R.layout.coupon_srtting_activity);
    }

    @Override
    public void loadData() {
        // These lookups rely on the layout that initViews set, which the base class runs before
        // loadData.
        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_title = (TextView) findViewById(R.id.tx_title);
        tx_title.setText("优惠券设置");
        edit_title = (EditText) findViewById(R.id.edit_title);
        edit_start = (EditText) findViewById(R.id.edit_start);
        edit_end = (EditText) findViewById(R.id.edit_end);
        edit_price = (EditText) findViewById(R.id.edit_price);
        edit_total = (EditText) findViewById(R.id.edit_total);
        cb_status = (CheckBox) findViewById(R.id.cb_status);
        tx_save = (TextView) findViewById(R.id.tx_save);
        tx_save.setOnClickListener(this);
        // Asked for only after every field is found, since the response writes into them.
        getCouponInfo();
    }

    private void getCouponInfo() {
        app.couponInfo(userConfig.SJlogin_name, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only code SUCCESSCODE with a data object fills the form; any other reply
                    // leaves the fields and couponId as they were.
                    if (response.getInt("code") == ConstantCode.SUCCESSCODE && response.optJSONObject("data") != null) {
                        JSONObject data = response.getJSONObject("data");
                        // optString yields an empty string for a missing key, so an absent field
                        // empties its box.
                        couponId = data.optString("id");
                        edit_title.setText(data.optString("title"));
                        edit_start.setText(data.optString("starttime"));
                        edit_end.setText(data.optString("endtime"));
                        edit_price.setText(data.optString("price"));
                        edit_total.setText(data.optString("total"));
                        // Status 1 checks the box; any other or missing value unchecks it.
                        cb_status.setChecked(data.optInt("status") == 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed load is ignored, leaving the form as it was.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_save:
                // Title, value and count must be non-blank after trimming; start and end dates may
                // be empty.
                String title = edit_title.getText().toString().trim();
                String price = edit_price.getText().toString().trim();
                String total = edit_total.getText().toString().trim();
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(price) || TextUtils.isEmpty(total)) {
                    Toast.makeText(instance, "标题、面值和数量不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    saveCoupon(title, price, total);
                }
                break;
            default:
                break;
        }
    }

    private void saveCoupon(String title, String price, String total) {
        // The checkbox goes as 1 or 0, and couponId goes as stored, empty when no coupon was
        // loaded.
        app.couponSet(userConfig.SJlogin_name, title, edit_start.getText().toString().trim(),
                edit_end.getText().toString().trim(), price, total, cb_status.isChecked() ? 1 : 0, couponId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int code = response.getInt("code");
                            // The server's message is shown whatever the code; getString throws on
                            // a missing msg, which skips the reload.
                            Toast.makeText(instance, response.getString("msg"), Toast.LENGTH_SHORT).show();
                            if (code == ConstantCode.SUCCESSCODE) {
                                // Reloading takes couponId from the server's reply, so later saves
                                // carry the id the server returns.
                                getCouponInfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a failed request reaches here; replies with an error code are
                        // handled by the toast above.
                        Toast.makeText(instance, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
