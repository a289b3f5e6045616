/*
 * Lets the user load, edit and save a settlement account, then submit an amount to be settled to
 * it, all through AppActionImpl with Volley callbacks that run on the UI. initViews sets the
 * UserConfig singleton and AppActionImpl before loadData binds the views, and loadData relies on
 * both. loadData ends by asking getSettleInfo to pre-fill the form. Saving needs an account and a
 * name and sends getType with the fields. Submitting disables the submit button until a reply
 * comes. On success it refreshes the shared balances through SjDl_Activity.loadAccount and closes
 * once that refresh has replied.
 */
package com.prinetra.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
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
 * 申请结算, from Settle_money_activity: the settlement account (getSettleInfo / setSettleInfo) and a
 * settlement of an amount to it (submitSettle). After a settlement the balances of UserConfig are
 * read again, so Settle_money_activity shows them on return.
 */
public class Settle_Cash_activity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept so the anonymous listeners can pass this activity to Toast as the context.
     */
    private Settle_Cash_activity instance;
    private UserConfig userConfig;
    private AppActionImpl app;
    private TextView back_btn, tx_title, tx_can_use, tx_save, tx_submit;
    private RadioGroup rg_type;
    private EditText edit_account, edit_realname, edit_bank, edit_bill;

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        userConfig = UserConfig.instance();
        app = new AppActionImpl(instance);
        setContentView(R.layout.settle_cash_activity);
    }

    @Override
    public void loadData() {
        back_btn = (TextView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        tx_title = (TextView) findViewById(R.id.tx_title);
        tx_title.setText("申请结算");
        tx_can_use = (TextView) findViewById(R.id.tx_can_use);
        // Read once when the screen loads, from whatever loadAccount last stored; it is not
        // updated while this screen stays open.
        tx_can_use.setText("可结算: " + userConfig.effective + "元");
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        edit_account = (EditText) findViewById(R.id.edit_account);
        edit_realname = (EditText) findViewById(R.id.edit_realname);
        edit_bank = (EditText) findViewById(R.id.edit_bank);
        edit_bill = (EditText) findViewById(R.id.edit_bill);
        tx_save = (TextView) findViewById(R.id.tx_save);
        tx_save.setOnClickListener(this);
        tx_submit = (TextView) findViewById(R.id.tx_submit);
        tx_submit.setOnClickListener(this);
        // Called only after every field is bound, because its reply writes into rg_type and the
        // edit boxes.
        getSettleInfo();
    }

    /**
     * The account type as the server keeps it: 1 Alipay, 2 WeChat, 3 bank card.
     */
    private String getType() {
        // Any id other than the two listed maps to "1", including -1 when nothing is checked, so
        // an untouched group is sent as type 1.
        switch (rg_type.getCheckedRadioButtonId()) {
            case R.id.rb_weixin:
                return "2";
            case R.id.rb_bank:
                return "3";
            default:
                return "1";
        }
    }

    private void getSettleInfo() {
        app.getSettleInfo(userConfig.SJlogin_name, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // optJSONObject returns null both when "data" is missing and when it is not an
                    // object, so the getJSONObject below cannot throw for those cases, and the
                    // form keeps its blank state.
                    if (response.getInt("code") == ConstantCode.SUCCESSCODE && response.optJSONObject("data") != null) {
                        JSONObject data = response.getJSONObject("data");
                        String type = data.optString("type");
                        // Mirrors getType: "2" checks rb_weixin, "3" checks rb_bank, and anything
                        // else, including an empty or missing type, checks rb_zfb.
                        rg_type.check("2".equals(type) ? R.id.rb_weixin : "3".equals(type) ? R.id.rb_bank : R.id.rb_zfb);
                        // optString gives "" for an absent key, so a missing field leaves its box
                        // empty rather than throwing.
                        edit_account.setText(data.optString("account"));
                        edit_realname.setText(data.optString("realname"));
                        edit_bank.setText(data.optString("bank"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A failed lookup is silent and leaves the form as the user sees it.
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
                String account = edit_account.getText().toString().trim();
                String realname = edit_realname.getText().toString().trim();
                // Only the account and the name are required; the bank may be empty. trim() makes
                // a box of spaces count as empty.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(realname)) {
                    Toast.makeText(instance, "账号和姓名不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    saveSettleInfo(account, realname, edit_bank.getText().toString().trim());
                }
                break;
            case R.id.tx_submit:
                String bill = edit_bill.getText().toString().trim();
                // Only checks that the account box holds text, not that it has been saved; the
                // amount goes on as text with no numeric check here.
                if (TextUtils.isEmpty(edit_account.getText().toString().trim())) {
                    Toast.makeText(instance, "未设置结算账户", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(bill)) {
                    Toast.makeText(instance, "结算金额不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled before sending so a second tap cannot submit a second settlement;
                    // every reply path re-enables it except success, which closes the screen.
                    tx_submit.setEnabled(false);
                    submitSettle(bill);
                }
                break;
            default:
                break;
        }
    }

    private void saveSettleInfo(String account, String realname, String bank) {
        // The type comes from the radio group as it stands when Save is tapped.
        app.setSettleInfo(userConfig.SJlogin_name, getType(), account, realname, bank, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The server's msg is shown for success and failure alike; if "msg" is absent
                    // the JSONException is caught and nothing is shown.
                    Toast.makeText(instance, response.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(instance, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void submitSettle(String bill) {
        // getType reads the current radio selection, which may differ from the type last saved.
        app.submitSettle(userConfig.SJlogin_name, getType(), bill, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    // If "msg" is missing, the throw skips the success branch even when code
                    // matched, and control falls through to re-enable the button.
                    Toast.makeText(instance, response.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (code == ConstantCode.SUCCESSCODE) {
                        // finish runs after loadAccount's reply whether the refresh worked or not,
                        // since loadAccount runs the Runnable on both of its paths.
                        SjDl_Activity.loadAccount(app, new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                        // Returns so the button stays disabled while the screen is closing.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached on a non-success code or a JSON error, so the user can try again.
                tx_submit.setEnabled(true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tx_submit.setEnabled(true);
                Toast.makeText(instance, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
