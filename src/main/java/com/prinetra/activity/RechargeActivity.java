/*
 * Lets a user top up an account with a phone number, card number and card PIN. recharge trims the
 * three fields and checks them, stopping at the first one that fails. Then potRecharge posts them
 * and, on success, closes the screen and posts a RefreshNewsTimeBus event. A header button opens
 * ChongzjActivity. A separate share path fetches share data with getCZShare and shows a two-button
 * dialog, whose buttons are handled by the same onClick.
 */
package com.prinetra.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.entity.RefreshNewsTimeBus;
import com.prinetra.entity.ShareData;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.IcallUtils;
import com.prinetra.ui.DialogManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值界面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private TextView back_btn;
    private TextView main_title;
    private TextView recharge_commit;
    private EditText recharge_num;
    private EditText recharge_pwd;
    private EditText recharge_phone;
    /**
     * phone, id and pwd hold the trimmed input taken in recharge, which potRecharge then sends.
     */
    private String pwd;
    private String phone;
    private Dialog dialog;
    /**
     * Created in showMyDialog. The dialog_ok and dialog_cancel cases in onClick dismiss it, so
     * those ids can only be clicked while it exists.
     */
    private Dialog dialog2;
    private Button dialog_ok;
    private String id;
    private TextView pay_money;
    private AppActionImpl app;
    /**
     * Share data parsed from a code-1 response. When it is set, the dialog's confirm button passes
     * it to showShare.
     */
    private ShareData data;
    private UserConfig config;
    private DialogManager dm;
    private int type = 0;

    @Override
    public void initVariables() {
        super.initVariables();
        config = UserConfig.instance();
        dm = new DialogManager(this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.recharge);
        back_btn = (TextView) getView(R.id.back_btn);
        main_title = (TextView) getView(R.id.main_title);
        recharge_commit = (TextView) getView(R.id.recharge_commit);
        back_btn.setOnClickListener(this);
        recharge_commit.setOnClickListener(this);

        recharge_num = (EditText) getView(R.id.recharge_num);
        recharge_pwd = (EditText) getView(R.id.recharge_pwd);
        recharge_phone = (EditText) getView(R.id.recharge_phone);

        pay_money = (TextView) getView(R.id.pay_money);
        // The header's pay_money view is reused as the link to the recharge records.
        pay_money.setVisibility(View.VISIBLE);
        pay_money.setText("充值记录");
        pay_money.setOnClickListener(this);
    }


    @Override
    public void loadData() {
        app = new AppActionImpl(this);
        main_title.setText("账号充值");

        // Relies on initVariables having set config and initViews having bound the fields before
        // this runs.
        recharge_phone.setText(config.phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_commit:
                recharge();
                break;
            case R.id.back_btn:
                IcallUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.dialog_ok:
                dialog2.dismiss();
                if (data != null) {
                    showShare(data);
                }
                break;
            case R.id.dialog_cancel:
                dialog2.dismiss();
                break;
            case R.id.pay_money:
                Intent intent = new Intent(this, ChongzjActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    public boolean isShare = false;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取充值分享详细
     */
    private void getDataFromService() {
        final Gson gson = new Gson();
        app.getCZShare(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    // A code of 1 means success, and any other code shows the server's msg. A
                    // missing key throws JSONException, which is only printed, so the user sees
                    // nothing.
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    if (code == 1) {
                        data = gson.fromJson(json.toString(), ShareData.class);
                        if (data != null) {
                            showMyDialog();
                        }
                    } else {
                        Toast.makeText(RechargeActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });


    }

    private void recharge() {
        // The keyboard is hidden before any toast so the message is not covered.
        IcallUtils.hideSoftInput(this);
        phone = recharge_phone.getText().toString().trim();
        id = recharge_num.getText().toString().trim();
        pwd = recharge_pwd.getText().toString().trim();
        // Checks run phone first, then card number, then PIN, and the first failure returns with
        // its own toast.
        if (!IcallUtils.isPhone(phone)) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both card fields need at least five characters after trimming. For example, "1234" is
        // rejected.
        if (id.length() < 5) {
            Toast.makeText(getApplicationContext(), "请输入正确的充值卡号", Toast.LENGTH_SHORT).show();
            return;
        }

        if (pwd.length() < 5) {
            Toast.makeText(getApplicationContext(), "请输入正确的充值卡密", Toast.LENGTH_SHORT).show();
            return;
        }

        potRecharge();
    }

    private void potRecharge() {
        HttpManager.getInstance().recharge(this, phone, id, pwd, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Closes the screen and then tells EventBus subscribers to refresh.
                finish();
                EventBus.getDefault().post(new RefreshNewsTimeBus());
            }
        });
    }


    //分享弹窗
    private void showMyDialog() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.act_dialog, null);
        dialog2 = new AlertDialog.Builder(RechargeActivity.this).create();
        dialog2.show();
        dialog2.setCanceledOnTouchOutside(true);
        // The custom layout is set on the window after show(), replacing the AlertDialog's default
        // content.
        dialog2.getWindow().setContentView(view);

        dialog_ok = (Button) view.findViewById(R.id.dialog_ok);
        dialog_ok.setText("去分享");
        dialog_ok.setOnClickListener(this);

        Button dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        Button dialog_ok_one = (Button) view.findViewById(R.id.dialog_ok_one);
        // The single-button variant in the layout is hidden, leaving the confirm and cancel pair.
        dialog_ok_one.setVisibility(View.GONE);

        TextView dialog_text_about = (TextView) view.findViewById(R.id.dialog_text_about);
        TextView dialog_text = (TextView) view.findViewById(R.id.dialog_text);
        dialog_text.setText(R.string.title);
        dialog_text_about.setText("请分享后再充值");
    }

    private void showShare(ShareData dd) {
    }

    /**
     * Returns true only when the running-process entry with this process's pid is named exactly
     * after the package, which is the app's default process.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
