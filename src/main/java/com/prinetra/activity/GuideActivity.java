/*
 * Shows a three-page swipeable image guide and then hands off to the login screen. Setup writes a
 * preference flag under "isWzxFirst", fills a ViewPager with drawable images, and attaches a
 * transformer that shrinks and fades pages as they move off center. A page listener shows the
 * start button on the final page. Tapping that button opens NewLoginActivity and closes this
 * screen.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.githang.statusbar.StatusBarCompat;
import com.prinetra.App;
import com.prinetra.R;
import com.prinetra.adapter.SplashPagerAdapter;
import com.prinetra.tools.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager mVpSplash;
    private Button mBtnGo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide2);
        StatusBarCompat.setTranslucent(getWindow(), true);
        initView();
        initVp();
    }

    private void initView() {
        mVpSplash = (ViewPager) findViewById(R.id.vp_splash);
        mBtnGo = (Button) findViewById(R.id.btn_splash_go);
        mBtnGo.setOnClickListener(this);
    }

    private void initVp() {
        // The flag is written as soon as the pages are built, not when the user finishes the
        // guide.
        SPUtils.put(App.context, "isWzxFirst", 1);
        final List<Integer> list = new ArrayList<>();
        list.add(R.drawable.guide1);
        list.add(R.drawable.guide2);
        list.add(R.drawable.guide3);
        mVpSplash.setAdapter(new SplashPagerAdapter(this, list));
        // A limit of 3 keeps all three pages alive, so none is rebuilt while swiping back and
        // forth.
        mVpSplash.setOffscreenPageLimit(3);
        mVpSplash.setPageTransformer(true, new MyPageTransform());
        mVpSplash.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The start button is only shown on the last page
                if (position == list.size() - 1) {
                    mBtnGo.setVisibility(View.VISIBLE);
                } else {
                    mBtnGo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class MyPageTransform implements ViewPager.PageTransformer {
        final float SCALE_MAX = 0.8f;
        final float ALPHA_MAX = 0.5f;

        @Override
        public void transformPage(View page, float position) {
            // The int cast truncates toward zero, so any position strictly between -2 and 2 is
            // transformed; at -1.5 the scale becomes 0.7 and the alpha 0.25.
            if ((int) position >= -1 && (int) position <= 1) {
                float scale = 0f;
                if (position < 0) {
                    // Scale falls linearly from 1 at the center to SCALE_MAX one page away:
                    // position -1 gives 0.2 * -1 + 1 = 0.8, and position 0.5 on the right gives
                    // 0.9.
                    scale = (1 - SCALE_MAX) * position + 1;
                } else {
                    scale = (SCALE_MAX - 1) * position + 1;
                }
                float alplha = 0f;
                if (position < 0) {
                    alplha = (1 - ALPHA_MAX) * position + 1;
                } else {
                    alplha = (ALPHA_MAX - 1) * position + 1;
                }
                // A left page pivots on its right edge and a right page on its left edge, so both
                // shrink toward the edge they share with the centered page.
                if (position < 0) {
                    ViewCompat.setPivotX(page, page.getWidth());
                    ViewCompat.setPivotY(page, page.getHeight() / 2);
                } else {
                    ViewCompat.setPivotX(page, 0f);
                    ViewCompat.setPivotY(page, page.getHeight() / 2);
                }
                ViewCompat.setScaleX(page, scale);
                ViewCompat.setScaleY(page, scale);
                ViewCompat.setAlpha(page, Math.abs(alplha));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // finish() removes the guide from the back stack, so Back from the login screen does not
        // return here.
        Intent intent = new Intent(this, NewLoginActivity.class);
        startActivity(intent);
        finish();
    }
}
