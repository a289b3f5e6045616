/*
 * Shows a web page in a YouzanBrowser, with the url and the title read from the starting intent.
 * The page's file-choice requests are started for result with request code 200, and an OK result
 * is handed back to the browser under the same code. When the page raises an auth event, the app
 * logs in with the stored phone number. It then syncs the returned token into both the SDK and
 * this browser.
 */
package com.prinetra.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.entity.UserConfig;
import com.prinetra.entity.YouZanBean;
import com.prinetra.net.AppActionImpl;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdkx5.YouzanBrowser;

public class YouZanTestWebActivity extends AppCompatActivity {
    private YouzanBrowser mYouzanBrowser;
    private Context mContext;
    private TextView mTvTitle;
    private String mUrl;
    private String mTitle;
    private UserConfig mInstance;
    private AppActionImpl mAppAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_zan_test_web);
        mContext = this;
        mTvTitle = (TextView) findViewById(R.id.title);
        StatusBarCompat.setTranslucent(getWindow(), true);
        mUrl = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        mTvTitle.setText(mTitle);
        mInstance = UserConfig.instance();
        mAppAction = new AppActionImpl(this);
        mYouzanBrowser = (YouzanBrowser) findViewById(R.id.youzanview);
        // LOAD_NO_CACHE sends every page load to the network instead of using cached copies.
        mYouzanBrowser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mYouzanBrowser.loadUrl(mUrl);
        // 网页选择文件时打开选择器
        mYouzanBrowser.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int requestCode)
                    throws ActivityNotFoundException {
                // The fixed 200 is used in place of the requestCode passed in, and
                // onActivityResult hands the file back under the same 200.
                startActivityForResult(intent, 200);
            }
        });

        // 需要登录时用手机号获取有赞token并同步到浏览器
        mYouzanBrowser.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean needLogin) {
                // needLogin is not read, so every auth event starts a login with the phone number
                // held in UserConfig.
                HttpManager.getInstance().login(mContext, mInstance.phone, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A reply without data (a failed login) syncs nothing; the page stays signed out.
                        YouZanBean youZanBean = new Gson().fromJson(result, YouZanBean.class);
                        if (youZanBean.getData() == null) {
                            return;
                        }
                        // The access token and the cookie key and value from the reply are copied
                        // into one token object.
                        YouzanToken youzanToken = new YouzanToken();
                        youzanToken.setAccessToken(youZanBean.getData().getAccess_token());
                        youzanToken.setCookieKey(youZanBean.getData().getCookie_key());
                        youzanToken.setCookieValue(youZanBean.getData().getCookie_value());
                        // The token is synced into the SDK with the application context, and also
                        // into this browser instance.
                        YouzanSDK.sync(YouZanTestWebActivity.this.getApplicationContext(), youzanToken);
                        mYouzanBrowser.sync(youzanToken);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将选择的文件交给网页
        if (resultCode == Activity.RESULT_OK) {
            mYouzanBrowser.receiveFile(200, data);
        }
    }
}
