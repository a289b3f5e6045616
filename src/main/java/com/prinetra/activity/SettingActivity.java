/*
 * Builds the settings screen, where every tapped row goes through one click handler to another
 * screen, an update dialog, the phone dialer, a cache wipe or a logout. loadData reads the
 * installed version name, shows it, and passes it to getUpdateInfo. That request's success
 * callback writes the update flag and URL onto the shared UserConfig singleton and reveals the
 * update hint. The update row later reads that same flag and URL to choose between the update
 * dialog and a "latest version" toast.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.entity.UserConfig;
import com.prinetra.tools.CacheUtil;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.TUtils;
import com.prinetra.ui.UpdateManager;
import com.youzan.androidsdk.YouzanSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * UserConfig singleton, set in initVariables. getUpdateInfo's callback writes isupdate and
     * update_url on it, and the update and hotline rows read from it.
     */
    private UserConfig config;

    private TextView back_btn, main_title, setting_version;
    private RelativeLayout setting_recommend, setting_retake, setting_help, setting_update,
            setting_about, setting_exit, setting_callset, setting_hotline,
            rel_quest_online;

    private TextView tv_setting_exit;
    private RelativeLayout rel_user_msg;
    private TextView setting_up_info;
    /**
     * Installed version name, or an empty string when the package lookup fails. It is sent with
     * the update request and handed to UpdateManager.
     */
    private String vString;
    private TextView tx_cache;
    private RelativeLayout setting_cath;

    @Override
    public void initVariables() {
        super.initVariables();
        config = UserConfig.instance();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.setting);
        back_btn = getView(R.id.back_btn);
        main_title = getView(R.id.main_title);
        setting_recommend = getView(R.id.setting_recommend);
        setting_retake = getView(R.id.setting_retake);
        setting_help = getView(R.id.setting_help);
        setting_update = getView(R.id.setting_update);
        setting_about = getView(R.id.setting_about);
        setting_exit = getView(R.id.setting_exit);
        setting_callset = getView(R.id.setting_callset);
        tv_setting_exit = getView(R.id.tv_setting_exit);
        setting_version = getView(R.id.setting_version);
        setting_up_info = getView(R.id.setting_up_info);
        setting_hotline = getView(R.id.setting_hotline);
        rel_quest_online = getView(R.id.rel_quest_online);
        rel_user_msg = getView(R.id.rel_user_msg);
        tx_cache = getView(R.id.tx_cache);
        setting_cath = getView(R.id.setting_cath);
        // One listener, this activity, serves every row, and onClick tells them apart by view id.
        // A new row needs both a registration here and a case in onClick.
        rel_user_msg.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        setting_recommend.setOnClickListener(this);
        setting_retake.setOnClickListener(this);
        setting_help.setOnClickListener(this);
        setting_update.setOnClickListener(this);
        tv_setting_exit.setOnClickListener(this);
        setting_about.setOnClickListener(this);
        setting_exit.setOnClickListener(this);
        setting_callset.setOnClickListener(this);
        setting_hotline.setOnClickListener(this);
        rel_quest_online.setOnClickListener(this);
        setting_cath.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        main_title.setText("设置");
        // Looks up this app's own package. NameNotFoundException falls back to an empty version,
        // so the label and the update request still run.
        try {
            vString = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            vString = "";
        }
        setting_version.setText(vString);
        // The update check is asynchronous: the flag and hint change only later, when a response
        // arrives and parses.
        getUpdateInfo(vString);
        getCache();
    }

    /**
     * Shows the size string from CacheUtil. Any exception is only printed, which leaves the cache
     * label unchanged.
     */
    private void getCache() {
        try {
            String totalCacheSize = CacheUtil.getTotalCacheSize(this);
            tx_cache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rel_quest_online: // 意见反馈
                startActivity(new Intent(SettingActivity.this, YiJianActivity.class));
                break;
            case R.id.rel_user_msg:
                startActivityForResult(new Intent(SettingActivity.this,
                        SelectIconActivity.class), 1);
                break;
            case R.id.setting_recommend:
                AppManager.getAppManager().startActivity(this,
                        RecommendActivity.class);
                break;
            case R.id.setting_retake: // 密码
                AppManager.getAppManager().startActivity(this,
                        ChangePasswordActivity.class);
                break;
            case R.id.setting_help:
                AppManager.getAppManager()
                        .startActivity(this, HelpActivity.class);
                break;
            case R.id.setting_update:
                // isupdate is tested first, so update_url is only read once a successful update
                // response has set the flag. Before that response arrives, or if it never parses,
                // the tap shows the "latest version" toast.
                if (config.isupdate && config.update_url.length() > 0) {
                    new UpdateManager(this, config.update_url, vString)
                            .checkUpdate(1, "检测到新版本立即更新吗？");
                } else {
                    TUtils.showShort(this, "已经是最新版本！");
                }
                break;
            case R.id.setting_about:
                AppManager.getAppManager()
                        .startActivity(this, AboutActivity.class);
                break;
            case R.id.tv_setting_exit:
            case R.id.setting_exit:
                // 退出
                UserConfig.instance().exit(this);
                // Logout order: the user config is cleared first, then the login screen is started
                // with NEW_TASK|CLEAR_TASK. This removes the existing task, including this screen,
                // so Back cannot return here. After that the Youzan SDK session is logged out and
                // isAppFirstStart is reset to true.
                Intent login_intent = new Intent(this, NewLoginActivity.class);
                login_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(login_intent);
                YouzanSDK.userLogout(this);
                SPUtils.put(this, "isAppFirstStart", true);
                break;
            case R.id.setting_callset:
                // 电话设置
                AppManager.getAppManager().startActivity(this,
                        CallSetActivity.class);
                break;
            case R.id.setting_hotline:
                // 客服热线
                String phone = config.hotline;
                if (!phone.equals("")) {
                    Intent inTent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + phone));
                    startActivity(inTent);
                } else
                    Toast.makeText(this, "暂无客服热线", Toast.LENGTH_LONG).show();
                break;
            case R.id.setting_cath: // 清理缓存
                // After clearing, the label is blanked rather than recomputed through getCache.
                CacheUtil.clearAllCache(this);
                Toast.makeText(this, "缓存已清理", Toast.LENGTH_SHORT).show();
                tx_cache.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Sends ver to the server and, on success, expects a body like {"data":{"path":...}}. That
     * case sets isupdate true, stores path as update_url and shows the hint. If "data" is missing,
     * nothing changes. If only "path" is missing, isupdate is already true, update_url keeps its
     * old value and the hint stays hidden. Only onSuccess is overridden here.
     */
    private void getUpdateInfo(String ver) {
        HttpManager.getInstance().updateApp(this, ver,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject data = new JSONObject(result)
                                    .getJSONObject("data");
                            config.isupdate = true;
                            config.update_url = data.getString("path");
                            setting_up_info.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
