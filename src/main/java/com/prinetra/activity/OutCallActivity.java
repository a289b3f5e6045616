/*
 * Shows who is being called, asks the server to place the call, then reports the result.
 * initVariables reads the name and number and creates the request object, and initViews finds the
 * text views. loadData needs both to have run first: it fills the labels and sends OutGoingCall,
 * whose callbacks only rewrite the status line.
 */
package com.prinetra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prinetra.R;
import com.prinetra.net.AppAction;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.NetWorkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回拨: opened by CallManager.DialBack with "name" and "phone". It asks the backend to call the
 * user back and connect the number (OutGoingCall), and shows the server's answer.
 */
public class OutCallActivity extends BaseActivity implements View.OnClickListener {

    private String name;
    private String phone;
    private AppAction app;
    private TextView tx_call_name, tx_call_phone, tx_call_status, tx_hang_up;

    @Override
    public void initVariables() {
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        app = new AppActionImpl(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.out_call_activity);
        tx_call_name = getView(R.id.tx_call_name);
        tx_call_phone = getView(R.id.tx_call_phone);
        tx_call_status = getView(R.id.tx_call_status);
        tx_hang_up = getView(R.id.tx_hang_up);
        tx_hang_up.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        tx_call_name.setText(name);
        tx_call_phone.setText(phone);
        tx_call_status.setText("正在呼叫...");
        app.OutGoingCall(phone, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The server's msg is shown whatever its code; a reply without msg falls back
                    // to the generic failure text.
                    tx_call_status.setText(response.getString("msg"));
                } catch (JSONException e) {
                    tx_call_status.setText("请求失败，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is put down to the network only when the device reports no
                // network available.
                if (NetWorkUtils.isNetWorkAvailable(OutCallActivity.this)) {
                    tx_call_status.setText("请求失败，请稍后再试");
                } else {
                    tx_call_status.setText("请求失败，请检查网络");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Hanging up only closes this screen; it sends no request.
        if (v.getId() == R.id.tx_hang_up) {
            finish();
        }
    }
}
