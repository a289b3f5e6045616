/*
 * Shows a portrait dialog-style screen for a user-status record passed in the "bean" extra. The
 * screen displays three slogans and a countdown. initIntent must read the record before initView
 * uses it to fill the views. The close button finishes with a fade transition. The receive button
 * forwards the record's start and end stamps to NewProductListActivity and then closes this
 * screen.
 */
package com.prinetra.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.githang.statusbar.StatusBarCompat;
import com.prinetra.R;
import com.prinetra.entity.UserStatusInfo;

public class NewUserDialogActivity extends Activity implements View.OnClickListener {

    private ImageView mImgClose;
    private ImageView mImgGoList;
    private CountdownView mCountdownView;
    /**
     * Set only from the "bean" parcelable extra; initView and onClick dereference it without a
     * check, so the starting intent has to carry it.
     */
    private UserStatusInfo.DataBean mUserStatusInfo;
    private TextView mTvSlogan1;
    private TextView mTvSlogan2;
    private TextView mTvSlogan3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_dialog);
        //设置状态栏为透明
        StatusBarCompat.setTranslucent(getWindow(), true);
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must come before initView, which reads the slogans and times from mUserStatusInfo.
        initIntent();
        initView();
    }

    private void initView() {
        mCountdownView = findViewById(R.id.cv_countdown);
        mImgClose = findViewById(R.id.img_close);
        mImgGoList = findViewById(R.id.img_receive);
        mTvSlogan1 = findViewById(R.id.tv_slogan1);
        mTvSlogan2 = findViewById(R.id.tv_slogan2);
        mTvSlogan3 = findViewById(R.id.tv_slogan3);
        // The font is read from the assets folder, and only the second and third slogans use it,
        // so the first keeps the layout's typeface.
        Typeface fromAsset = Typeface.createFromAsset(getAssets(), "fonts/FZYanSJW_Cu.ttf");
        mTvSlogan2.setTypeface(fromAsset);
        mTvSlogan3.setTypeface(fromAsset);
        mTvSlogan1.setText(mUserStatusInfo.getSlogan1());
        mTvSlogan2.setText(mUserStatusInfo.getSlogan2());
        mTvSlogan3.setText(mUserStatusInfo.getSlogan3());
        mImgClose.setOnClickListener(this);
        mImgGoList.setOnClickListener(this);
        mCountdownView.setMechanicalWatch();
        // Counts down the whole span between the start and end stamps, not the time left from now;
        // for example, start 1,000,000 and end 4,600,000 give a 3,600,000 ms (one hour) countdown.
        mCountdownView.start(mUserStatusInfo.getEnddt() - mUserStatusInfo.getStartdt());

    }

    private void initIntent() {
        Intent intent = getIntent();
        mUserStatusInfo = intent.getParcelableExtra("bean");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the fade pair replaces the default closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.img_receive:
                Intent intent = new Intent(this, NewProductListActivity.class);
                // The list screen gets the same start and end stamps plus status 0; finish
                // afterwards drops this dialog from the back stack.
                intent.putExtra("starttime", mUserStatusInfo.getStartdt());
                intent.putExtra("endtime", mUserStatusInfo.getEnddt());
                intent.putExtra("status", 0);
                startActivity(intent);
                finish();
                break;
        }
    }
}
