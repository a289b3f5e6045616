/*
 * Lets the user request a cash withdrawal. loadData binds the views and starts two requests. One
 * fetches the user's payout account and balance, which setViewData shows; the other fetches the
 * withdrawal settings, kept in isopen and lowest. The amount is chosen in a bottom dialog whose
 * picker starts at lowest. Posting checks, in turn, that withdrawals are open, that an account is
 * set and that an amount was entered. The submit button stays disabled while a post is pending,
 * and a successful post fetches the account data again to show the new balance.
 */
package com.prinetra.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prinetra.Http.ConstantCode;
import com.prinetra.R;
import com.prinetra.entity.SystemSetBean;
import com.prinetra.entity.UserDepositBean;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.PickerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//提现
public class WithDrawMoneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initViews and used by loadData and by every request method, so initViews must run
     * before loadData.
     */
    private AppActionImpl app;
    private TextView back_btn, tx_type, tx_number, tx_money, tx_post;
    private EditText tx_withdraw_sel;
    /**
     * Last value chosen in the picker. It changes only through the picker's select callback, and
     * it is copied into the amount field only when it is not empty.
     */
    private String strNum = "";
    private WithDrawMoneyActivity instance;
    private Gson gson;
    /**
     * Account flag from the server. It is 0 until the account reply arrives, and 0 means no payout
     * account, which blocks posting.
     */
    private int isAccount;
    private Dialog dialog;
    private TextView tx_cancle, tx_ok;
    /**
     * Only "0" closes withdrawals, so posting is allowed while this stays empty: before the
     * settings reply arrives, or when the reply has no data.
     */
    private String isopen = "";
    /**
     * Lowest selectable amount, as a decimal string. showMyDialog parses it with Integer.valueOf,
     * so a server value that is not an integer throws there.
     */
    private String lowest = "1";

    @Override
    public void initViews(Bundle savedInstanceState) {
        instance = this;
        app = new AppActionImpl(instance);
        gson = new Gson();
        setContentView(R.layout.withdrawmoney);

    }

    @Override
    public void loadData() {
        back_btn = (TextView) findViewById(R.id.back_btn);
        tx_withdraw_sel = (EditText) findViewById(R.id.tx_withdraw_sel);
        tx_withdraw_sel.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        tx_type = (TextView) findViewById(R.id.tx_type);
        tx_number = (TextView) findViewById(R.id.tx_number);
        tx_money = (TextView) findViewById(R.id.tx_money);
        tx_post = (TextView) findViewById(R.id.tx_post);
        tx_post.setOnClickListener(this);
        getAccountInfo();
        getSettingData();
    }

    /**
     * getSettingData(获取设置提现金额限制数据)
     */
    private void getSettingData() {
        app.getDepositSetting(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    String msg = response.getString("msg");
                    if (code == ConstantCode.SUCCESSCODE) {
                        // The whole response is mapped to SystemSetBean. If it has no data object,
                        // isopen and lowest keep their previous values.
                        SystemSetBean systemBean = gson.fromJson(response.toString(), SystemSetBean.class);
                        SystemSetBean.SettingData data = systemBean.getData();
                        if (data != null) {
                            isopen = data.getIs_open();
                            lowest = data.getTx_set();
                        }
                    } else {
                        // Failed replies show the code and the message run together. For example,
                        // code 500 with msg "err" shows "500err".
                        Toast.makeText(instance, code + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(instance, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * getAccountInfo(获取账户信息)
     */
    private void getAccountInfo() {
        app.getUserDeposit(new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    String msg = response.getString("msg");
                    if (code == ConstantCode.SUCCESSCODE) {
                        UserDepositBean bean = gson.fromJson(response.toString(), UserDepositBean.class);
                        UserDepositBean.DepositData data = bean.getData();
                        if (data != null) {
                            setViewData(data);
                        }
                    } else {
                        Toast.makeText(instance, code + msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(instance, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * setViewData(设置显示数据)
     */
    protected void setViewData(UserDepositBean.DepositData data) {
        if (data != null) {
            String type = data.getA_type();
            // Account types "1" and "2" each get their own label, and any other value is shown as
            // a bank card.
            if (type.equals("1")) {
                tx_type.setText("支付宝");
            } else if (type.equals("2")) {
                tx_type.setText("微信");
            } else {
                tx_type.setText("银行卡");
            }
            tx_number.setText(data.getA_account());
            tx_money.setText("可用余额： " + data.getK_interest() + "元");
            // isAccount is updated only when account data arrives, so it keeps its previous value
            // after a failed or empty reply.
            isAccount = data.getAccount();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tx_withdraw_sel:
                hideSoftWorldInput(tx_withdraw_sel, true);
                showMyDialog();
                break;
            case R.id.tx_cancle:
                // tx_cancle and tx_ok exist only after showMyDialog has inflated the dialog, and
                // dialog refers to the one it built most recently.
                dialog.dismiss();
                break;
            case R.id.tx_ok:
                if (!TextUtils.isEmpty(strNum)) {
                    tx_withdraw_sel.setText(strNum);
                }
                dialog.dismiss();
                break;
            case R.id.tx_post:
                // The checks run in this order, so a closed system is reported even when no
                // account is set. The amount is trimmed before it is checked and before it is
                // sent.
                if (isopen.equals("0")) {
                    Toast.makeText(instance, "提现系统已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    if (isAccount == 0) {
                        Toast.makeText(instance, "未设置提现账户", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(tx_withdraw_sel.getText().toString().trim())) {
                            Toast.makeText(instance, "提现金额不能未空", Toast.LENGTH_SHORT).show();
                        } else {
                            // The button is disabled before the request starts, so a second tap
                            // cannot send a second withdrawal while the first is pending. Both
                            // callbacks of postMoney enable it again.
                            tx_post.setEnabled(false);
                            postMoney(tx_withdraw_sel.getText().toString().trim());
                        }
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * 上传提现
     *
     * @param money
     */
    private void postMoney(String money) {
        app.getApplyTx(money, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The button takes a new tap only once this request has its answer.
                tx_post.setEnabled(true);
                try {
                    int code = response.getInt("code");
                    String msg = response.getString("msg");
                    Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    if (code == ConstantCode.SUCCESSCODE) {
                        // A successful withdrawal reloads the account data so the shown balance
                        // updates. The server's message is shown whether or not the post
                        // succeeded.
                        getAccountInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the button is restored, and no message is shown.
                tx_post.setEnabled(true);
            }
        });
    }


    /**
     * 选择数字dialog
     */
    private void showMyDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.act_dialog_sel_num,
                null);
        // Each tap builds a new dialog and picker. show() is called before the window's content is
        // replaced with the inflated layout.
        dialog = new AlertDialog.Builder(instance).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(layout);
        tx_cancle = (TextView) layout.findViewById(R.id.tx_cancle);
        tx_ok = (TextView) layout.findViewById(R.id.tx_ok);
        tx_cancle.setOnClickListener(this);
        tx_ok.setOnClickListener(this);
        PickerView pickerView = (PickerView) layout.findViewById(R.id.picker);
        ArrayList<String> grade = new ArrayList<String>();
        // The picker lists lowest up to 9. For example, lowest "3" gives 3..9 (7 entries), and
        // lowest 9 or more gives lowest alone.
        int num=Integer.valueOf(lowest);
        for (int i = num; i < Math.max(10, num + 1); i++) {
            grade.add(i + "");
        }
        pickerView.setData(grade);
        pickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                strNum = text;
            }
        });
        // Selects index 1, the second entry (lowest + 1 with the list above); with lowest alone the
        // picker stays on it.
        pickerView.setSelected(1);
        Window dialogWindow = dialog.getWindow();
        // With bottom gravity, lp.y is an offset in pixels up from the bottom edge, here 40 px.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 40;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.DataSheetAnimation);

    }

}
