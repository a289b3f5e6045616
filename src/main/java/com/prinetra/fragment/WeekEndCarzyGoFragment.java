/*
 * Shows a weekend sale screen of four time-slot tabs above a ViewPager that holds one page per
 * slot. onCreateView reads the arguments, binds views, registers for a sticky UserStatusInfo event
 * and then requests the week data. When that data arrives, initVp builds the four pages and their
 * tab-highlight listener, and setPagerUI then fills each tab and may move to the slot flagged as
 * lit. The current tab index in mCurrentPager is shared by the page-change listener, which
 * recolours the tabs, and by initVp, which resets it to zero.
 */
package com.prinetra.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.entity.UserStatusInfo;
import com.prinetra.entity.WeekListBean;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.DateUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WeekEndCarzyGoFragment extends Fragment implements View.OnClickListener {

    private View mView;
    private TextView mTvTitle1;
    private TextView mTvTitle3;
    private TextView mTvTitle2;
    private TextView mTvTitle4;
    private TextView mTvTime1;
    private TextView mTvTime3;
    private TextView mTvTime2;
    private TextView mTvTime4;
    private ViewPager mVp;
    /**
     * Holds exactly the four pages built in initVp; it stays null until data arrives, so the
     * adapter must not be set before initVp fills it.
     */
    private ArrayList<Fragment> mFragments;
    /**
     * Index of the tab drawn as highlighted; onPageSelected reads it to know which tab to restore
     * before moving it.
     */
    private int mCurrentPager;
    private LinearLayout mLlItem1;
    private LinearLayout mLlItem2;
    private LinearLayout mLlItem3;
    private LinearLayout mLlItem4;
    private View mFlBackContent;
    /**
     * A value of 1 hides the back button and puts the pages in the child fragment manager; any
     * other value, including the default 0, shows the back button and uses the activity's manager.
     */
    private int mIsHomeEnter;
    private WeekListBean mWeekListBean;
    private TextView mTvActivityStatus;
    private AppActionImpl mAppAction;
    private LinearLayout mLlSuperMarket;
    private ImageView mImgTuijian;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_week_end_carzy_go, container, false);
        mAppAction = new AppActionImpl(getContext());
        // Must run before initListener, because initListener decides the back button's visibility
        // from mIsHomeEnter.
        initArg();
        initListener();
        initView();
        EventBus.getDefault().register(this); // after initView: a sticky status is handed over at once
        // The request is sent last, so every view the callback touches is already bound when it
        // returns.
        getDataFromServer();
        return mView;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUnReadMsgEcho(UserStatusInfo userStatusInfo) {
        // Value 0 shows the supermarket block and every other value hides it; because the
        // subscription is sticky, the last posted status is applied even if it was posted before
        // this fragment existed.
        if (userStatusInfo.getData().getWeekActivityStatus() == 0) {
            mLlSuperMarket.setVisibility(View.VISIBLE);
        } else {
            mLlSuperMarket.setVisibility(View.GONE);
        }
    }

    private void initArg() {
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments Bundle; a missing key falls back to 0.
        mIsHomeEnter = getArguments().getInt("isHomeEnter", 0);
    }

    private void getDataFromServer() {
        // Only the success path is handled here: on any other outcome the tabs, pages and status
        // text keep their layout defaults.
        HttpManager.getInstance().getWeekData(getContext(), new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                mWeekListBean = new Gson().fromJson(response.toString(), WeekListBean.class);
                // An empty activity list or a non-success code leaves the screen unfilled; a list
                // of one to three entries reaches initVp, which only shows the error toast.
                if (mWeekListBean.getCode() == ConstantCode.SUCCESSCODE && mWeekListBean.getData().getActivity_list().size() > 0) {
                    // initVp must come before setPagerUI, because setPagerUI may call
                    // setCurrentItem, which needs the adapter and the page listener to be in
                    // place.
                    initVp();
                    // With at least four entries only the first four fill the tabs; the rest are
                    // ignored, matching the four pages built in initVp.
                    if (mWeekListBean.getData().getActivity_list().size() >= 4) {
                        WeekListBean.DataBean.ActivityListBean bean1 = mWeekListBean.getData().getActivity_list().get(0);
                        setPagerUI(bean1, 0, mTvTime1, mTvTitle1);

                        WeekListBean.DataBean.ActivityListBean bean2 = mWeekListBean.getData().getActivity_list().get(1);
                        setPagerUI(bean2, 1, mTvTime2, mTvTitle2);

                        WeekListBean.DataBean.ActivityListBean bean3 = mWeekListBean.getData().getActivity_list().get(2);
                        setPagerUI(bean3, 2, mTvTime3, mTvTitle3);

                        WeekListBean.DataBean.ActivityListBean bean4 = mWeekListBean.getData().getActivity_list().get(3);
                        setPagerUI(bean4, 3, mTvTime4, mTvTitle4);
                    }
                    // Statuses 0 and 2 show the begin time in the highlight colour and 1 shows the
                    // ended text in grey; any other value leaves the status line as laid out.
                    switch (mWeekListBean.getData().getActivity_status()) {
                        case 0:
                            mTvActivityStatus.setText("疯狂让利日夜抢不停 时间" + mWeekListBean.getData().getNac_begin_time());
                            mTvActivityStatus.setTextColor(Color.parseColor("#4223CF"));
                            break;
                        case 1:
                            mTvActivityStatus.setText("疯狂让利日夜抢不停 活动已结束");
                            mTvActivityStatus.setTextColor(Color.parseColor("#999999"));
                            break;
                        case 2:
                            mTvActivityStatus.setText("疯狂让利日夜抢不停 时间" + mWeekListBean.getData().getNac_begin_time());
                            mTvActivityStatus.setTextColor(Color.parseColor("#4223CF"));
                            break;
                    }
                }
            }
        });


    }

    /**
     * Fills one tab with the slot's formatted start time and slogan, and selects that tab's page
     * when the slot is flagged as lit.
     */
    private void setPagerUI(WeekListBean.DataBean.ActivityListBean bean, int currentVpPos, TextView timeView, TextView titleView) {
        timeView.setText(DateUtil.getFormatTime(bean.getStartdt()));
        titleView.setText(bean.getActivity_slogan());
        // If several slots are lit, the last one wins, because the calls run from index 0 to 3;
        // with slots 1 and 3 lit, page 3 ends up selected.
        if (bean.getIs_light() == 1) {
            mVp.setCurrentItem(currentVpPos);
        }
    }

    private void initVp() {
        // Fewer than four entries builds no pages and sets no adapter, so the pager stays empty.
        if (mWeekListBean.getData().getActivity_list().size() < 4) {
            ToastUtils.show("数据异常");
        } else {
            mFragments = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                // Every page receives the same server time, so each page measures its countdown
                // against one shared clock reading.
                mFragments.add(WeekEndCarzyGoPagerFragment.getInstance(mWeekListBean.getData().getActivity_list().get(i), mWeekListBean.getData().getServicedt()));
            }
            // A limit of 4 is at least the page count, so all four pages stay created and keep
            // their running countdowns while the user swipes.
            mVp.setOffscreenPageLimit(4);
            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Reselecting the current page does nothing; otherwise the old tab is reset to
                    // the idle colours before the new one is highlighted.
                    if (mCurrentPager != position) {

                        // restore the previous tab's colours, then highlight the selected one
                        switch (mCurrentPager) {
                            case 0:
                                mLlItem1.setBackgroundColor(Color.parseColor("#6256FF"));
                                mTvTime1.setTextColor(Color.parseColor("#ACA7FF"));
                                mTvTitle1.setTextColor(Color.parseColor("#ACA7FF"));
                                break;
                            case 1:
                                mLlItem2.setBackgroundColor(Color.parseColor("#6256FF"));
                                mTvTime2.setTextColor(Color.parseColor("#ACA7FF"));
                                mTvTitle2.setTextColor(Color.parseColor("#ACA7FF"));
                                break;
                            case 2:
                                mLlItem3.setBackgroundColor(Color.parseColor("#6256FF"));
                                mTvTime3.setTextColor(Color.parseColor("#ACA7FF"));
                                mTvTitle3.setTextColor(Color.parseColor("#ACA7FF"));
                                break;
                            case 3:
                                mLlItem4.setBackgroundColor(Color.parseColor("#6256FF"));
                                mTvTime4.setTextColor(Color.parseColor("#ACA7FF"));
                                mTvTitle4.setTextColor(Color.parseColor("#ACA7FF"));
                                break;
                        }
                        switch (position) {
                            case 0:
                                mLlItem1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                mTvTime1.setTextColor(Color.parseColor("#6256FF"));
                                mTvTitle1.setTextColor(Color.parseColor("#6256FF"));
                                break;
                            case 1:
                                mLlItem2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                mTvTime2.setTextColor(Color.parseColor("#6256FF"));
                                mTvTitle2.setTextColor(Color.parseColor("#6256FF"));
                                break;
                            case 2:
                                mLlItem3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                mTvTime3.setTextColor(Color.parseColor("#6256FF"));
                                mTvTitle3.setTextColor(Color.parseColor("#6256FF"));
                                break;
                            case 3:
                                mLlItem4.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                mTvTime4.setTextColor(Color.parseColor("#6256FF"));
                                mTvTitle4.setTextColor(Color.parseColor("#6256FF"));
                                break;
                        }
                        // Updated only after both recolours, so the next selection restores the
                        // tab that is actually highlighted; for example, going from 0 to 2
                        // restores tab 1's colours, highlights tab 3's and stores 2.
                        mCurrentPager = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // With mIsHomeEnter equal to 1 the pages belong to this fragment's child manager;
            // otherwise they are placed in the host activity's manager.
            if (mIsHomeEnter == 1) {
                mVp.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
            } else {
                mVp.setAdapter(new MyPagerAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager()));
            }
            // Starting at page 0 matches mCurrentPager set just below, so the first highlight
            // change restores the right tab; setPagerUI may then move away from it.
            mVp.setCurrentItem(0);
            mCurrentPager = 0;
        }
    }

    private void initListener() {
        // The four tab containers are bound here, not in initView, because the click listeners
        // need them; onClick maps each one to the page with the same index.
        mLlItem1 = (LinearLayout) mView.findViewById(R.id.ll_item1);
        mLlItem2 = (LinearLayout) mView.findViewById(R.id.ll_item2);
        mLlItem3 = (LinearLayout) mView.findViewById(R.id.ll_item3);
        mLlItem4 = (LinearLayout) mView.findViewById(R.id.ll_item4);
        mLlItem1.setOnClickListener(this);
        mLlItem2.setOnClickListener(this);
        mLlItem3.setOnClickListener(this);
        mLlItem4.setOnClickListener(this);
        mFlBackContent = mView.findViewById(R.id.fl_back_content);
        mFlBackContent.setOnClickListener(this);
        if (mIsHomeEnter == 1) {
            mFlBackContent.setVisibility(View.GONE);
        } else {
            mFlBackContent.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mVp = (ViewPager) mView.findViewById(R.id.vp);
        mTvTime1 = (TextView) mView.findViewById(R.id.tv_item_time1);
        mTvTime2 = (TextView) mView.findViewById(R.id.tv_item_time2);
        mTvTime3 = (TextView) mView.findViewById(R.id.tv_item_time3);
        mTvTime4 = (TextView) mView.findViewById(R.id.tv_item_time4);
        mTvTitle1 = (TextView) mView.findViewById(R.id.tv_item_title1);
        mTvTitle2 = (TextView) mView.findViewById(R.id.tv_item_title2);
        mTvTitle3 = (TextView) mView.findViewById(R.id.tv_item_title3);
        mTvTitle4 = (TextView) mView.findViewById(R.id.tv_item_title4);
        mTvActivityStatus = (TextView) mView.findViewById(R.id.tv_activity_status);
        mLlSuperMarket = (LinearLayout) mView.findViewById(R.id.ll_super_market);

        mImgTuijian = (ImageView) mView.findViewById(R.id.img_tuijian);
        // The signature is the current time formatted by DateUtil, so Glide's cache key changes
        // whenever that formatted text changes and the image is fetched again, while the
        // placeholder shows during the load.
        Glide.with(this)
                .load("http://img.shop.example/commingsoon.png")
                .placeholder(R.drawable.starmarket_bg)
                .signature(new StringSignature(DateUtil.getFormatTime(System.currentTimeMillis())))
                .into(mImgTuijian);

    }


    @Override
    public void onClick(View v) {
        // A tab tap only changes the page; the highlight is then moved by onPageSelected, the same
        // path a swipe takes.
        switch (v.getId()) {
            case R.id.ll_item1:
                mVp.setCurrentItem(0);
                break;
            case R.id.ll_item2:
                mVp.setCurrentItem(1);
                break;
            case R.id.ll_item3:
                mVp.setCurrentItem(2);
                break;
            case R.id.ll_item4:
                mVp.setCurrentItem(3);
                break;
            case R.id.fl_back_content:
                // The back area is only visible when mIsHomeEnter is not 1, so it is reached only
                // in that mode.
                getActivity().finish();
                break;
        }
    }

    /**
     * Serves the pages straight from mFragments, so getCount is 0 only if an empty list was given
     * and it throws if the list is still null.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each new view registers once and a
        // recreated view does not receive events twice.
        EventBus.getDefault().unregister(this);
    }
}
