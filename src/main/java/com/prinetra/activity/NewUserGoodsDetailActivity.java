/*
 * Loads one goods item for an activity and renders it as a scrolling detail page. The goods and
 * activity ids come from the intent. Views, the video list, the pager and the web area must all
 * exist before the server request, because its callback fills mFragments, mVideoList and the
 * WebView in place. The server's activity_status chooses the countdown text, the bottom-button
 * label and isCanGo, which decides whether the bottom button opens the goods' third-party page
 * through SkipUtils.goYouzan. Scrolling fades in the top bar and stops inline video playback, and
 * pausing or leaving releases all players.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;
import cn.jzvd.Jzvd;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.adapter.VideoListAdapter;
import com.prinetra.entity.NewUserGoodsDetailBean;
import com.prinetra.entity.VideoListItemBean;
import com.prinetra.fragment.GoodsPhotoFragment;
import com.prinetra.fragment.GoodsVideoFragment;
import com.prinetra.tools.DateUtil;
import com.prinetra.tools.DensityUtil;
import com.prinetra.tools.SkipUtils;
import com.prinetra.tools.SpannableStringUtils;
import com.prinetra.tools.StringUtils;
import com.youzan.androidsdkx5.YouzanPreloader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewUserGoodsDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ViewPager mImgVideoVp;
    private ArrayList<Fragment> mFragments;
    private MyPagerAdapter mMyPagerAdapter;
    /**
     * 200 dp converted to pixels once, at class load; this is the scroll distance over which the
     * top bar fades from transparent to opaque.
     */
    private static final float HEIGHT = DensityUtil.dip2px(200);
    private ScrollView mScrollView;
    private FrameLayout mFlTopContent;
    private TextView mTvTitle;
    private CountdownView mCountdownView;
    private TextView mTvPrice;
    private TextView mTvMarketPrice;
    private TextView mTvJuanPrice;
    private String mGoodsId;
    private TextView mTvEndHint;
    private String mActivityId;
    private NewUserGoodsDetailBean mNewUserGoodsDetailBean;
    private TextView mTvGoodsName;
    private LinearLayout mLlWebContent;
    private TextView mTvPagerIndex;
    private View mVideoLine;
    private RecyclerView mRvVideoList;
    private ArrayList<VideoListItemBean> mVideoList;
    private VideoListAdapter mVideoListAdapter;
    private TextView mTvBottomHint;
    private WebView mWebView;
    /**
     * Starts true and is cleared in the status switch when the activity has ended without the
     * coupon conditions or has not started; onClick checks it before opening the goods page.
     */
    private boolean isCanGo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_goods_detail);
        //设置状态栏为透明
        StatusBarCompat.setTranslucent(getWindow(), true);
        // Order matters: initView binds the views every later step uses, and the three init calls
        // before getDateFromServer create the lists, adapters and WebView its callback writes
        // into.
        initIntent();
        initView();
        initVideoListRv();
        initListener();
        initVp();
        initWeb();
        getDateFromServer();
    }

    private void initVideoListRv() {
        mVideoList = new ArrayList<>();
        // Nested scrolling is off so the list scrolls with the outer ScrollView instead of on its
        // own.
        mRvVideoList.setNestedScrollingEnabled(false);
        mRvVideoList.setLayoutManager(new LinearLayoutManager(this));
        mVideoListAdapter = new VideoListAdapter(mVideoList);
        mRvVideoList.setAdapter(mVideoListAdapter);
    }

    private void initWeb() {
        // The web view is attached inside mLlWebContent with MATCH_PARENT (-1) on both axes and
        // starts on an empty URL; the real page or HTML is loaded later by the server callback.
        AgentWeb mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLlWebContent, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go("");
        mWebView = mAgentWeb.getWebCreator().getWebView();
        //设置适应屏幕
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        // Wide viewport plus overview mode scale a page to the screen width, and the zoom calls
        // keep pinch zoom without on-screen buttons.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http sub-resources; the setting exists only from API 21,
            // hence the version check.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);


    }

    private void initVp() {
        mFragments = new ArrayList<>();
        // Keeps up to three pages on each side alive, so swiping back to a nearby video or photo
        // fragment does not rebuild it.
        mImgVideoVp.setOffscreenPageLimit(3);
        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter reads mFragments live, so it shows no pages until the server callback fills
        // the list and calls notifyDataSetChanged.
        mImgVideoVp.setAdapter(mMyPagerAdapter);
        mImgVideoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is zero-based, so position 0 of 4 pages shows "1/4".
                mTvPagerIndex.setText((position + 1) + "/" + mFragments.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIntent() {
        mGoodsId = getIntent().getStringExtra("goodsId");
        mActivityId = getIntent().getStringExtra("activityId");
    }

    private void getDateFromServer() {
        // The callback parses the whole JSON with Gson, then builds the pager, video list, web
        // content, prices and status views in that order.
        HttpManager.getInstance().getNGoodsInfoByGid(this, mGoodsId, mActivityId, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                mNewUserGoodsDetailBean = new Gson().fromJson(jsonObject.toString(), NewUserGoodsDetailBean.class);
                //商品详情页地址
                YouzanPreloader.preloadHtml(NewUserGoodsDetailActivity.this, mNewUserGoodsDetailBean.getData().getGoods().getThird_url());
                if (mNewUserGoodsDetailBean.getCode() == ConstantCode.SUCCESSCODE) {
                    List<NewUserGoodsDetailBean.DataBean.TopGoodsFilesBean> topGoodsFiles = mNewUserGoodsDetailBean.getData().getTopGoodsFiles();
                    for (NewUserGoodsDetailBean.DataBean.TopGoodsFilesBean topGoodsFilesBean : topGoodsFiles) {
                        // File type 1 becomes a video fragment (cover picture plus URL) and type 3
                        // a photo fragment; other types are skipped and get no page.
                        if (topGoodsFilesBean.getFile_type() == 1) {
                            mFragments.add(GoodsVideoFragment.getInstance(topGoodsFilesBean.getFile_pic(), topGoodsFilesBean.getFile_url()));
                        } else if (topGoodsFilesBean.getFile_type() == 3) {
                            mFragments.add(GoodsPhotoFragment.getInstance(topGoodsFilesBean.getFile_url()));
                        }
                    }
                    // The page listener updates the label only when the selection changes, so the
                    // first label is set here; for example, two videos and one photo give "1/3".
                    mTvPagerIndex.setText("1/" + mFragments.size());

                    List<NewUserGoodsDetailBean.DataBean.UnderGoodsFilesBean> underGoodsFiles = mNewUserGoodsDetailBean.getData().getUnderGoodsFiles();
                    for (NewUserGoodsDetailBean.DataBean.UnderGoodsFilesBean underGoodsFilesBean : underGoodsFiles) {
                        // Type 1 goes into the short-video list, type 2 is inline HTML and type 3
                        // a URL for the web view; a later type 2 or 3 entry replaces what an
                        // earlier one loaded.
                        if (underGoodsFilesBean.getFile_type() == 1) {
                            mVideoList.add(new VideoListItemBean(underGoodsFilesBean.getFile_pic(), underGoodsFilesBean.getFile_url(), underGoodsFilesBean.getFile_name()));
                        } else if (underGoodsFilesBean.getFile_type() == 2) {
                            mWebView.loadData(underGoodsFilesBean.getFile_text(), "text/html; charset=UTF-8", null);
                        } else if (underGoodsFilesBean.getFile_type() == 3) {
                            mWebView.loadUrl(underGoodsFilesBean.getFile_url());

                        }
                    }
                    // With no short videos the divider above the list is hidden.
                    if (mVideoList.size() == 0) {
                        mVideoLine.setVisibility(View.GONE);
                    }

                    // Both adapters are notified only after all entries are added, so each list
                    // redraws once with its full contents.
                    mVideoListAdapter.notifyDataSetChanged();
                    mMyPagerAdapter.notifyDataSetChanged();

                    NewUserGoodsDetailBean.DataBean.GoodsBean goods = mNewUserGoodsDetailBean.getData().getGoods();
                    // Market price, final price and coupon amount are each built as one styled
                    // string with a currency prefix, using the project's span builder.
                    mTvMarketPrice.setText(SpannableStringUtils.getBuilder("¥").append(goods.getOrg_Price()).setProportion(2.0f).append("/京东价").create());
                    mTvPrice.setText(SpannableStringUtils.getBuilder("¥").append(goods.getPrice()).setProportion(2.0f).append("/到手价").create());
                    mTvJuanPrice.setText(SpannableStringUtils.getBuilder("¥").setProportion(0.5f).append(goods.getQuan_price()).create());
                    mTvGoodsName.setText(goods.getTitle());
                    switch (mNewUserGoodsDetailBean.getData().getActivity_status()) {
                        case 0:
                            // Remaining time is measured against the server's timestamp
                            // (servicedt), not the device clock. The limit 3*24*60*60*1000 =
                            // 259,200,000 ms fits in an int. A gap of 300,000,000 ms shows a day
                            // count from DateUtil.getBetweenDay. A gap of 100,000,000 ms shows the
                            // live countdown, which reads about 27 hours because initView folds
                            // days into hours.
                            long last = mNewUserGoodsDetailBean.getData().getEnddt() - mNewUserGoodsDetailBean.getData().getServicedt();
                            if (last > 3 * 24 * 60 * 60 * 1000) {
                                mCountdownView.setVisibility(View.GONE);
                                mTvEndHint.setText(SpannableStringUtils.getBuilder("距结束还有 ").append(DateUtil.getBetweenDay(mNewUserGoodsDetailBean.getData().getServicedt(), mNewUserGoodsDetailBean.getData().getEnddt()) + "天").create());
                            } else {
                                mTvEndHint.setText("距结束");
                                mCountdownView.setVisibility(View.VISIBLE);
                                mCountdownView.start(last);
                            }
                            // isCanGo stays true for a running activity; only the bottom label
                            // depends on whether sales_num is above zero.
                            if (goods.getSales_num() > 0) {
                                mTvBottomHint.setText("补贴购买");
                            } else {
                                mTvBottomHint.setText("立即预定");
                            }
                            break;
                        case 1:
                            // For an ended activity the button stays usable only when both
                            // getIsGetCoupon() and getIsCouponTimeOut() return 1; every other
                            // combination grays it out and clears isCanGo.
                            if (goods.getIsGetCoupon() == 1) {
                                if (goods.getIsCouponTimeOut() == 1) {
                                    if (goods.getSales_num() > 0) {
                                        mTvEndHint.setText("已结束");
                                        mTvBottomHint.setText("补贴购买");
                                    } else {
                                        mTvEndHint.setText("已结束");
                                        mTvBottomHint.setText("立即预定");
                                    }
                                } else {
                                    isCanGo = false;
                                    mTvEndHint.setText("已结束");
                                    mTvBottomHint.setText("已结束");
                                    mTvBottomHint.setBackgroundColor(Color.GRAY);

                                }
                            } else {
                                isCanGo = false;
                                mTvEndHint.setText("已结束");
                                mTvBottomHint.setText("已结束");
                                mTvBottomHint.setBackgroundColor(Color.GRAY);

                            }
                            break;
                        case 2:
                            // Same three-day rule as case 0, but counting to the start time; a
                            // not-yet-started activity always clears isCanGo, so the button never
                            // opens the goods page.
                            long last2 = (mNewUserGoodsDetailBean.getData().getStartdt() - mNewUserGoodsDetailBean.getData().getServicedt());
                            if (last2 > 3 * 24 * 60 * 60 * 1000) {
                                mCountdownView.setVisibility(View.GONE);
                                mTvEndHint.setText(SpannableStringUtils.getBuilder("距开始还有 ").append(DateUtil.getBetweenDay(mNewUserGoodsDetailBean.getData().getServicedt(), mNewUserGoodsDetailBean.getData().getStartdt()) + "天").create());
                            } else {
                                mCountdownView.setVisibility(View.VISIBLE);
                                mTvEndHint.setText("距开始");
                                mCountdownView.start(last2);
                            }
                            isCanGo = false;
                            mTvBottomHint.setText("敬请期待");
                            break;
                    }

                }
            }
        });
    }


    private void initView() {
        mImgVideoVp = findViewById(R.id.vp);
        mScrollView = findViewById(R.id.scrollview);
        mTvPrice = findViewById(R.id.tv_price);
        mFlTopContent = findViewById(R.id.fl_topbar_bg);
        mTvTitle = findViewById(R.id.tv_title);
        mTvMarketPrice = findViewById(R.id.tv_market_price);
        mTvJuanPrice = findViewById(R.id.tv_brand_subsidy);
        mTvEndHint = findViewById(R.id.tv_end_hint);
        mCountdownView = findViewById(R.id.cv_countdown);
        // Makes the countdown show hours past 24 instead of a separate day field, which matches
        // the under-three-days case.
        mCountdownView.setCoverDaysToHours(true);
        mTvGoodsName = findViewById(R.id.tv_goods_name);
        mLlWebContent = findViewById(R.id.ll_web_content);
        mTvPagerIndex = findViewById(R.id.tv_pager_index);
        mTvBottomHint = findViewById(R.id.tv_bottom_hint);
        mVideoLine = findViewById(R.id.video_line);//视频分割线
        mRvVideoList = findViewById(R.id.rv_video_list);//短视频列表


    }


    private void initListener() {
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the top bar
        // does not fade and scrolling does not stop videos.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY <= HEIGHT) {
                        // Alpha grows linearly with scroll; with HEIGHT at 600 px, scrollY 300
                        // gives 0.5. Past HEIGHT it is pinned to 1.
                        float percent = (float) scrollY / HEIGHT;
                        mFlTopContent.setAlpha(percent);
                        mTvTitle.setAlpha(percent);

                    } else {
                        mFlTopContent.setAlpha(1f);
                        mTvTitle.setAlpha(1f);
                    }

                    // 滚过网页区域时，停止非全屏且正在播放的视频
                    if (scrollY > mLlWebContent.getTop()) {
                        // Only an inline player that is actually playing is released; a fullscreen
                        // player keeps running even after the page scrolls past the web area.
                        if (Jzvd.CURRENT_JZVD != null &&
                                Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN &&
                                Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PLAYING) {
                            Jzvd.releaseAllVideos();
                        }
                    }

                }
            });
        }

        findViewById(R.id.fl_back_content).setOnClickListener(this);
        findViewById(R.id.tv_go_jd).setOnClickListener(this);
        findViewById(R.id.tv_bottom_hint).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back_content:
                finish();
                break;
            case R.id.tv_go_jd:
                goJinD();
                break;
            case R.id.tv_bottom_hint:
                // Ignored until the server data has arrived, and also when the activity status
                // disabled the button.
                if (mNewUserGoodsDetailBean != null && isCanGo) {
                    SkipUtils.goYouzan(this, mNewUserGoodsDetailBean.getData().getGoods().getThird_url());
                }
                break;
        }
    }

    private void goJinD() {
        // Nothing happens before the server data has loaded.
        if (mNewUserGoodsDetailBean == null) {
            return;
        }
        if (StringUtils.isNull(mNewUserGoodsDetailBean.getData().getGoods().getJd_goods_id())) {
            ToastUtils.show("暂未配置");
        } else {
            try {
                String sourceValue = "0_productDetail_97";
                String sourceType = "PCUBE_CHANNEL";
                // Builds an app deep link whose params are a percent-encoded JSON object carrying
                // the goods' SKU id and fixed source fields.
                String url = "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%22" + sourceValue + "%22,%22des%22:%22productDetail%22,%22skuId%22:%22" +
                        mNewUserGoodsDetailBean.getData().getGoods().getJd_goods_id() + "%22,%22category%22:%22jump%22,%22sourceType%22:%22" + sourceType + "%22%7D";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                // If no installed app handles the scheme, startActivity throws, and the catch
                // falls back to the mobile web product page in AgentWebActivity.
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(NewUserGoodsDetailActivity.this, R.string.open_jdlink_onWeb, Toast.LENGTH_SHORT).show();
                String url = "https://item.m.jd.com/product/" + mNewUserGoodsDetailBean.getData().getGoods().getJd_goods_id() + ".html";
                startActivity(new Intent(NewUserGoodsDetailActivity.this, AgentWebActivity.class)
                        .putExtra("url",url)
                        .putExtra("title","京东商品详情"));

            }
        }
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when a player consumed the press, for example by leaving
        // fullscreen; then the screen stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player so video does not keep playing once the screen is no
        // longer in front.
        Jzvd.releaseAllVideos();
    }

    /**
     * Serves pages straight from mFragments, so the page count is whatever the server callback
     * added, zero before the response arrives.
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
}
