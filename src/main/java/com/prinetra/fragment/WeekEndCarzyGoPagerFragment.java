/*
 * Shows one sale slot's product with a status banner and countdown, built from a parcelled
 * activity entry and the server time passed in by getInstance. onCreateView reads these arguments,
 * binds views, then initCommonUI picks the display from the slot status: 0 running, 1 ended, 2
 * upcoming. A countdown that ends moves the slot forward: an upcoming slot is re-rendered as
 * running, and a running slot switches to the ended look. Tapping the bottom image opens the
 * detail screen for the slot's first product.
 */
package com.prinetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.prinetra.R;
import com.prinetra.activity.NewUserGoodsDetailActivity;
import com.prinetra.entity.WeekListBean;
import com.prinetra.tools.DateUtil;
import com.prinetra.tools.SpannableStringUtils;
import com.prinetra.tools.glide.GlideDoMain;

public class WeekEndCarzyGoPagerFragment extends Fragment implements View.OnClickListener {

    private View mView;
    private WeekListBean.DataBean.ActivityListBean mActivityBean;
    private CountdownView mCvView;
    /**
     * Reference time for the countdowns; it starts as the server time and is moved to the slot's
     * start when an upcoming countdown finishes.
     */
    private long mServicedt;
    private TextView mTvTopleft;
    private TextView mTvTopRight;
    private ImageView mImgBottomBg;
    private ImageView mImgOver;
    private TextView mTvGoodsName;
    private TextView mTvMarketPrice;
    private ImageView mImgCover;
    private TextView mTvPrice;
    private TextView mTvJuanprice;
    /**
     * Status the countdown-end listener checks to decide whether to go from upcoming to running or
     * from running to ended.
     */
    private int mCurrentStatus;

    /**
     * The entry and the server time travel in the arguments Bundle, so they are available again
     * when the fragment is recreated from saved state.
     */
    public static WeekEndCarzyGoPagerFragment getInstance(WeekListBean.DataBean.ActivityListBean bean, long servicedt) {
        WeekEndCarzyGoPagerFragment weekEndCarzyGoPagerFragment = new WeekEndCarzyGoPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        bundle.putLong("servicedt", servicedt);
        weekEndCarzyGoPagerFragment.setArguments(bundle);
        return weekEndCarzyGoPagerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_week_end_carzy_go_pager, container, false);
        initArg();
        initView();
        // initCommonUI needs the views bound by initView, and initListener uses the bottom image
        // it sets up.
        initCommonUI();
        initListener();
        return mView;
    }

    private void initListener() {
        mImgBottomBg.setOnClickListener(this);
    }

    private void initCommonUI() {
        if (mActivityBean != null) {
            // The goods list must hold at least one item, or this throws; onClick reads the same
            // first item.
            WeekListBean.DataBean.ActivityListBean.GoodsListBean goodsBean = mActivityBean.getGoods_list().get(0);
            mCurrentStatus = mActivityBean.getChild_activity_status();
            // Set before any start call. When the countdown to an upcoming slot's start finishes,
            // the slot shows as running; when a running slot's finishes, the page switches to the
            // ended display and mCurrentStatus becomes 1.
            mCvView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // When an upcoming slot's countdown finishes, the bean is marked running and
                    // the reference time moves to its start, so the re-run shows the full running
                    // time; a slot from 10:00 to 12:00 then counts down 2 hours.
                    if (mCurrentStatus == 2) {
                        mActivityBean.setChild_activity_status(0);
                        mServicedt = mActivityBean.getStartdt();
                        initCommonUI();
                        return;
                    }
                    mCurrentStatus = 1;
                    mTvTopleft.setText("活动已结束 下期更精彩");
                    mTvTopRight.setVisibility(View.GONE);
                    mCvView.setVisibility(View.GONE);
                    mImgOver.setVisibility(View.VISIBLE);
                }
            });
            switch (mCurrentStatus) {
                case 0:
                    mImgBottomBg.setImageResource(R.drawable.week_bottom_bg);
                    mImgOver.setVisibility(View.GONE);
                    mTvTopleft.setText("正在抢购，先抢先得哦");
                    // More than a day left (86400000 ms) shows whole days instead of the
                    // countdown; for example, 90000000 ms left shows the day text, while 3600000
                    // ms starts a one-hour countdown.
                    long betweenTime = mActivityBean.getEnddt() - mServicedt;
                    if (betweenTime > 86400000) {
                        mCvView.setVisibility(View.GONE);
                        mTvTopRight.setText(SpannableStringUtils.getBuilder("距结束还有")
                                .append(DateUtil.getBetweenDay(mServicedt, mActivityBean.getEnddt()) + "天")
                                .create());

                    } else {
                        mTvTopRight.setText("距结束");
                        mCvView.setVisibility(View.VISIBLE);
                        mCvView.start(betweenTime);
                    }
                    break;
                case 1:
                    mImgBottomBg.setImageResource(R.drawable.week_bottom_over_bg);
                    mTvTopleft.setText("活动已结束 下期更精彩");
                    mTvTopRight.setVisibility(View.GONE);
                    mCvView.setVisibility(View.GONE);
                    mImgOver.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mImgBottomBg.setImageResource(R.drawable.week_bottom_ready);
                    mTvTopleft.setText("即将开始，先抢先得哦");
                    mImgOver.setVisibility(View.GONE);
                    // Same rule as the running case, but measured to the start time, so that case
                    // 2 in onEnd hands over to the running display.
                    long betw = mActivityBean.getStartdt() - mServicedt;
                    if (betw > 86400000) {
                        //超过一天 显示天
                        mCvView.setVisibility(View.GONE);
                        mTvTopRight.setText(SpannableStringUtils.getBuilder("距开始还有")
                                .append(DateUtil.getBetweenDay(mServicedt, mActivityBean.getStartdt()) + "天").create());
                    } else {
                        mCvView.setVisibility(View.VISIBLE);
                        mTvTopRight.setText("距开始");
                        mCvView.start(betw);
                    }
                    break;
            }
            // Product fields fill in only when a first item exists; prices are shown with a
            // currency sign and their text as received.
            if (goodsBean != null) {
                mTvGoodsName.setText(goodsBean.getTitle());
                GlideDoMain.getInstance().loadImage(getContext(), goodsBean.getPic(), mImgCover);
                mTvMarketPrice.setText("¥" + goodsBean.getOrg_Price());
                mTvPrice.setText("¥" + goodsBean.getPrice());
                mTvJuanprice.setText("¥" + goodsBean.getQuan_price());
            }
        }
    }


    private void initView() {
        mTvTopleft = (TextView) mView.findViewById(R.id.tv_topleft);
        mTvTopRight = (TextView) mView.findViewById(R.id.tv_top_right);
        mCvView = (CountdownView) mView.findViewById(R.id.cv_countdown);
        mTvJuanprice = (TextView) mView.findViewById(R.id.tv_juanprice);

        mImgBottomBg = (ImageView) mView.findViewById(R.id.img_bottom_bg);
        mImgOver = (ImageView) mView.findViewById(R.id.img_isOver);

        mTvGoodsName = (TextView) mView.findViewById(R.id.tv_goods_name);
        mTvMarketPrice = (TextView) mView.findViewById(R.id.tv_market_price);
        mImgCover = (ImageView) mView.findViewById(R.id.img_cover);
        mTvPrice = (TextView) mView.findViewById(R.id.tv_price);
    }

    private void initArg() {
        // Requires the arguments set by getInstance; a fragment created without them fails here.
        mActivityBean = getArguments().getParcelable("bean");
        mServicedt = getArguments().getLong("servicedt");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_bottom_bg:
                // Without a bean the tap does nothing; with one, the goods and activity ids of the
                // first item go to the detail screen as extras.
                if (mActivityBean != null) {
                    Intent intent = new Intent(getContext(), NewUserGoodsDetailActivity.class);
                    intent.putExtra("goodsId", mActivityBean.getGoods_list().get(0).getId());
                    intent.putExtra("activityId", mActivityBean.getGoods_list().get(0).getActivityId());
                    startActivity(intent);
                }
                break;
        }
    }
}
