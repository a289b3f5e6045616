/*
 * Shows the about screen: a fixed title, the installed app version, and text fetched from the
 * server. Views are bound in initViews and filled in loadData, which also starts the aboutUs
 * request. That request's callback writes the returned text into about_text.
 */
package com.prinetra.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView back_btn;
    private TextView main_title;

    private TextView about_text, about_version;

    @Override
    public void initVariables() {
        super.initVariables();

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.about_us);

        back_btn = (TextView) getView(R.id.back_btn);
        main_title = (TextView) getView(R.id.main_title);
        about_text = (TextView) getView(R.id.about_text);
        about_version = (TextView) getView(R.id.about_version);

        back_btn.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        main_title.setText("关于我们");
        // Stays empty if the package lookup fails, so the label then shows only the version
        // prefix.
        String vString = "";

        try {
            // Reads versionName from this app's own package; flags 0 asks for no extra package
            // details.
            vString = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        about_version.setText("版本：V" + vString);

        getAboutInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;

        }
    }

    // 关于我们
    private void getAboutInfo() {

        HttpManager.getInstance().aboutUs(this, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // Expects a response shaped like {"data":{"content":"..."}}. A missing key
                    // throws JSONException, which is only printed, so about_text keeps its
                    // previous text.
                    JSONObject data = jsonObject.getJSONObject("data");
                    String content = data.getString("content");
                    about_text.setText(content);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
