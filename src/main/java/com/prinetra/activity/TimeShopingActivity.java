/*
 * Shows a limited-time offers screen: three top cards filled from one server request, and a
 * ViewPager of three TimeShopFragment pages switched by three tabs. The reply is parsed with Gson
 * into mCommodyList. The response handler and the card click listeners share that field: the
 * handler fills each card's cover, sales count and prices, and the listeners open
 * CommodyDitalActivity with the entry's ID. A tab click only moves the pager, and the tab
 * highlight is updated from onPageSelected. The screen opens on the middle page.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prinetra.R;
import com.prinetra.entity.CommodyList2;
import com.prinetra.fragment.TimeShopFragment;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.glide.GlideDoMain;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 限时优惠商品
 */
public class TimeShopingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tab n selects pager position n-1; the highlight follows whichever page is selected.
     */
    private TextView mTvTab1;
    private TextView mTvTab2;
    private TextView mTvTab3;

    /**
     * Cover, sales and price views for cards 1 to 3; card n shows datalist entry n-1.
     */
    private ImageView mImgCover1;
    private ImageView mImgCover2;
    private ImageView mImgCover3;

    private TextView mTvSellNum1;
    private TextView mTvSellNum2;
    private TextView mTvSellNum3;

    private TextView mTvTaobaoPrice1;
    private TextView mTvTaobaoPrice2;
    private TextView mTvTaobaoPrice3;

    private TextView mTvJuanPrice1;
    private TextView mTvJuanPrice2;
    private TextView mTvJuanPrice3;

    private AppActionImpl mAppAction;

    private ArrayList<Fragment> mFragments;

    private ViewPager mViewPager;

    /**
     * Stays null until the response arrives; the card listeners read it at click time.
     */
    private CommodyList2 mCommodyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_shoping);

        mViewPager = findViewById(R.id.vp);
        mTvTab1 = findViewById(R.id.tv_tab1);
        mTvTab2 = findViewById(R.id.tv_tab2);
        mTvTab3 = findViewById(R.id.tv_tab3);

        mTvTab1.setOnClickListener(this);
        mTvTab2.setOnClickListener(this);
        mTvTab3.setOnClickListener(this);

        // Card n opens datalist entry n-1. Until the response arrives mCommodyList is null and the
        // click does nothing, as it does when the reply has no data or no such entry.
        findViewById(R.id.card1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommodyList != null && mCommodyList.getData() != null && mCommodyList.getData().getDatalist().size() > 0){
                    // The entry's ID goes to the detail screen as the "goodIds" extra.
                    startActivity(new Intent(TimeShopingActivity.this, CommodyDitalActivity.class)
                        .putExtra("goodIds", mCommodyList.getData().getDatalist().get(0).getID()));
                }
            }
        });

        findViewById(R.id.card2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommodyList != null && mCommodyList.getData() != null && mCommodyList.getData().getDatalist().size() > 1){
                    startActivity(new Intent(TimeShopingActivity.this, CommodyDitalActivity.class)
                        .putExtra("goodIds", mCommodyList.getData().getDatalist().get(1).getID()));
                }
            }
        });
        findViewById(R.id.card3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommodyList != null && mCommodyList.getData() != null && mCommodyList.getData().getDatalist().size() > 2){
                    startActivity(new Intent(TimeShopingActivity.this, CommodyDitalActivity.class)
                        .putExtra("goodIds", mCommodyList.getData().getDatalist().get(2).getID()));
                }
            }
        });


        mImgCover1 = findViewById(R.id.img_cover1);
        mImgCover2 = findViewById(R.id.img_cover2);
        mImgCover3 = findViewById(R.id.img_cover3);

        mTvSellNum1 = findViewById(R.id.tv_sell_number1);
        mTvSellNum2 = findViewById(R.id.tv_sell_number2);
        mTvSellNum3 = findViewById(R.id.tv_sell_number3);

        mTvTaobaoPrice1 = findViewById(R.id.tv_sell_price1);
        mTvTaobaoPrice2 = findViewById(R.id.tv_sell_price2);
        mTvTaobaoPrice3 = findViewById(R.id.tv_sell_price3);

        mTvJuanPrice1 = findViewById(R.id.tv_juan_price1);
        mTvJuanPrice2 = findViewById(R.id.tv_juan_price2);
        mTvJuanPrice3 = findViewById(R.id.tv_juan_price3);



        findViewById(R.id.fl_back_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // A limit of 3 with only three pages keeps every fragment attached while the user switches
        // pages.
        mViewPager.setOffscreenPageLimit(3);
        mFragments = new ArrayList<>();
        // The fragments get arguments 1 to 3 while their pager positions are 0 to 2.
        for (int i = 1; i < 4; i++) {
            mFragments.add(TimeShopFragment.getInstance(i));
        }
        // The adapter reads mFragments, so the list has to be filled before this line.
        mViewPager.setAdapter(new TimeShopingActivity.MyAdpater(getSupportFragmentManager()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All three tabs are reset to grey first, so only the selected one keeps the app
                // colour.
                mTvTab1.setBackgroundColor(Color.parseColor("#343434"));
                mTvTab2.setBackgroundColor(Color.parseColor("#343434"));
                mTvTab3.setBackgroundColor(Color.parseColor("#343434"));

                switch (position){
                    case 0:
                        mTvTab1.setBackgroundColor(getResources().getColor(R.color.main_app_color));
                        break;
                    case 1:
                        mTvTab2.setBackgroundColor(getResources().getColor(R.color.main_app_color));
                        break;
                    case 2:
                        mTvTab3.setBackgroundColor(getResources().getColor(R.color.main_app_color));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Position 1 is the fragment built with argument 2, under the second tab.
        mViewPager.setCurrentItem(1);

        // Sent after every view is bound, so the response handler has views to fill.
        getDateFromServer();
    }

    private void getDateFromServer() {
        mAppAction = new AppActionImpl(this);
        mAppAction.getSecKillTopGoods(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Each response replaces the earlier list, so the card clicks use the latest data.
                mCommodyList = new Gson().fromJson(jsonObject.toString(), CommodyList2.class);
                // Each card is filled separately; a missing or null entry leaves that card with its
                // layout defaults.
                if (mCommodyList != null && mCommodyList.getData() != null) {
                    if (mCommodyList.getData().getDatalist().size() > 0 && mCommodyList.getData().getDatalist().get(0) != null){
                        CommodyList2.DataBean.DatalistBean datalistBean = mCommodyList.getData().getDatalist().get(0);
                        GlideDoMain.getInstance().loadImage(TimeShopingActivity.this,datalistBean.getPic(),mImgCover1);
                        // Labels are built by string joining; for example a price of 9.9 becomes
                        // "券后价¥9.9".
                        mTvSellNum1.setText(datalistBean.getSales_num()+"件爆卖");
                        mTvJuanPrice1.setText("券后价¥"+datalistBean.getPrice());
                        mTvTaobaoPrice1.setText("天猫价¥"+datalistBean.getOrg_Price());


                    }
                    if (mCommodyList.getData().getDatalist().size() > 1 && mCommodyList.getData().getDatalist().get(1) != null){
                        CommodyList2.DataBean.DatalistBean datalistBean = mCommodyList.getData().getDatalist().get(1);
                        GlideDoMain.getInstance().loadImage(TimeShopingActivity.this,datalistBean.getPic(),mImgCover2);
                        mTvSellNum2.setText(datalistBean.getSales_num()+"件爆卖");
                        mTvJuanPrice2.setText("券后价¥"+datalistBean.getPrice());
                        mTvTaobaoPrice2.setText("天猫价¥"+datalistBean.getOrg_Price());
                    }
                    if (mCommodyList.getData().getDatalist().size() > 2 && mCommodyList.getData().getDatalist().get(2) != null){
                        CommodyList2.DataBean.DatalistBean datalistBean = mCommodyList.getData().getDatalist().get(2);
                        GlideDoMain.getInstance().loadImage(TimeShopingActivity.this,datalistBean.getPic(),mImgCover3);
                        mTvSellNum3.setText(datalistBean.getSales_num()+"件爆卖");
                        mTvJuanPrice3.setText("券后价¥"+datalistBean.getPrice());
                        mTvTaobaoPrice3.setText("天猫价¥"+datalistBean.getOrg_Price());
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Only the pager moves here; the tab colours change through onPageSelected.
        switch (view.getId()) {
            case R.id.tv_tab1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab2:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_tab3:
                mViewPager.setCurrentItem(2);
                break;

        }
    }

    /**
     * Serves the pre-built fragments from mFragments instead of creating new ones, so getCount is
     * 3.
     */
    class MyAdpater extends FragmentPagerAdapter {
        public MyAdpater(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
