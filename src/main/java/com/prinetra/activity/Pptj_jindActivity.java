/*
 * Shows a screen with an ad banner carousel above a tab strip of categories, where each tab shows
 * a fragment for one category. Setup runs in a chain: onCreate binds the views and builds the
 * banner, the ad request fills the banner, and only after the ad response is handled is the
 * category list requested and the pager built. The activity sends instructions to the category
 * fragments as broadcast intents. Each intent's action is the id of the category at
 * currentPosition. A plain broadcast is sent when the scroll view reaches its bottom, and one
 * carrying a sort code is sent when a sort label is tapped.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.R;
import com.prinetra.custom.CustomViewPager;
import com.prinetra.custom.MyScrollView;
import com.prinetra.custom.PagerSlidingTabStrip;
import com.prinetra.entity.ADListBean;
import com.prinetra.entity.ADNewBean;
import com.prinetra.entity.JinDMeuaBean;
import com.prinetra.entity.UserConfig;
import com.prinetra.fragment.JD_AllFragment;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.BannerImageLoader;
import com.prinetra.tools.SkipUtils;
import com.prinetra.tools.StringUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.WeakHandler;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Pptj_jindActivity extends FragmentActivity implements View.OnClickListener, OnBannerListener {

    /**
     * Filled in loadData and used by setTabsValue to turn dp and sp sizes into pixels, so it must
     * be set before the tabs are styled.
     */
    private DisplayMetrics dm;
    private Pptj_jindActivity instance;
    private MyScrollView scroll_view;
    /**
     * Banner entries in display order. OnBannerClick indexes it with the banner position, and
     * setAd builds the image list from it in the same order.
     */
    private List<ADNewBean> listAdbean = new ArrayList<>();
    private CustomViewPager FragviewPage;
    private PagerSlidingTabStrip get_record_tab;
    private ArrayList<String> mBannerUrls;
    private PageIndicatorView mBannerIndicator;
    private TextView tx_pople;
    private TextView tx_newest;
    private TextView tx_top;
    private TextView tx_price;
    private TextView tx_pople1;
    private TextView tx_newest1;
    private TextView tx_top1;
    private TextView tx_price1;
    private ImageView img_back;
    private UserConfig userConfig;
    private Banner mBanner;
    private String code_type;
    private TextView text_search;
    /**
     * Starts empty and is replaced by the category list from the server. Both broadcast methods
     * skip sending while it is null or empty, so nothing is sent before the categories arrive.
     */
    private List<JinDMeuaBean.DataBean> beanList = new ArrayList<>();
    private Gson gson;
    private AppActionImpl app;
    /**
     * Debounce flag for the bottom-of-scroll broadcast. It is true for 1500 ms after each send.
     */
    private boolean isLoad = false;
    /**
     * Holds all eight sort labels, the top row and the row ending in 1. setView walks it to reset
     * the colours of the labels that were not picked.
     */
    private List<TextView> tx_list = new ArrayList<>();

    /**
     * Runs the delayed reset of isLoad on the main thread.
     */
    private WeakHandler mHandler = new WeakHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.main_app_color));
        instance = this;
        userConfig = UserConfig.instance();
        app = new AppActionImpl(instance);
        gson = new Gson();
        setContentView(R.layout.pptj_jind);
        // Called after setContentView because every findViewById in loadData needs the inflated
        // layout.
        loadData();
    }

    /**
     * Binds the views, registers this activity as click listener for the back button, the search
     * text and the eight sort labels, then starts the banner and ad loading and installs the
     * scroll listener.
     */
    public void loadData() {
        dm = getResources().getDisplayMetrics();
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        scroll_view = (MyScrollView) findViewById(R.id.myScrollview);
        scroll_view.setV1(findViewById(R.id.head1));

        FragviewPage = (CustomViewPager) findViewById(R.id.viewPage);
        get_record_tab = (PagerSlidingTabStrip) findViewById(R.id.get_record_tab);
        tx_pople = (TextView) findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_list.add(tx_pople);
        tx_newest = (TextView) findViewById(R.id.tx_newest);
        tx_newest.setOnClickListener(this);
        tx_list.add(tx_newest);
        tx_top = (TextView) findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_list.add(tx_top);
        tx_price = (TextView) findViewById(R.id.tx_price);
        tx_price.setOnClickListener(this);
        tx_list.add(tx_price);
        tx_pople1 = (TextView) findViewById(R.id.tx_pople1);
        tx_pople1.setOnClickListener(this);
        tx_list.add(tx_pople1);
        tx_newest1 = (TextView) findViewById(R.id.tx_newest1);
        tx_newest1.setOnClickListener(this);
        tx_list.add(tx_newest1);
        tx_top1 = (TextView) findViewById(R.id.tx_top1);
        tx_top1.setOnClickListener(this);
        tx_list.add(tx_top1);
        tx_price1 = (TextView) findViewById(R.id.tx_price1);
        tx_price1.setOnClickListener(this);
        tx_list.add(tx_price1);
        text_search = (TextView) findViewById(R.id.text_search);
        text_search.setOnClickListener(this);
        mBanner = (Banner) findViewById(R.id.banner);
        mBannerIndicator = (PageIndicatorView) findViewById(R.id.bannerIndicator);
        // initBanner must run before getAdFromService, because setAd fills mBannerUrls, which is
        // created there.
        initBanner();
        getAdFromService();

        scroll_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (scroll_view.getScrollY() <= 0) {
                        }
                        // 判断是否滚动至底部
                        View view = scroll_view.getChildAt(0);
                        int height = view.getMeasuredHeight();
                        int scrollY = scroll_view.getScrollY();
                        int height2 = scroll_view.getHeight();
                        // The view counts as scrolled to the bottom when content height <= scroll
                        // offset + visible height. For example, content of 2000 px, a visible
                        // height of 800 and scrollY 1200 give 2000 <= 2000, so it is at the
                        // bottom.
                        if (height <= scrollY + height2) {
                            // Move events keep arriving while the view sits at the bottom, so the
                            // flag allows one broadcast per 1500 ms window.
                            if (!isLoad) {
                                isLoad = true;
                                sendBrocast();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isLoad = false;
                                    }
                                }, 1500);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // normally.
                return false;
            }
        });

    }

    private void initBanner() {
        mBannerUrls = new ArrayList<>();
        mBannerIndicator.setAnimationType(AnimationType.WORM);
        // Zero dots until ads arrive; setAd sets the real count.
        mBannerIndicator.setCount(0);
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator on the banner page that was picked, since the banner's
                // own indicator is turned off below.
                mBannerIndicator.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Banner taps go to OnBannerClick with the tapped position.
        mBanner.setOnBannerListener(this);
        //设置图片加载器
        mBanner.setImageLoader(new BannerImageLoader());
        //设置banner样式
        mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置轮播间隔时间
        mBanner.setDelayTime(5000);
        //设置是否自动轮播
        mBanner.isAutoPlay(true);
    }

    /**
     * Index into beanList of the selected tab. It starts at 0, the first tab.
     */
    private int currentPosition;

    /**
     * Asks the current category's fragment for more content. The intent carries no extras, which
     * sets it apart from sendCodeBrocast.
     */
    private void sendBrocast() {
        if (beanList != null && beanList.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(beanList.get(currentPosition).getId());
            sendBroadcast(intent);
        }

    }

    /**
     * 获取广告
     */
    private void getAdFromService() {
        HttpManager.getInstance().getAd(this, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ADListBean bean = new Gson().fromJson(data, ADListBean.class);
                // Only a success code fills the banner, but getJDMeua still runs afterwards
                // whatever the code is.
                if (bean.getCode() == ConstantCode.SUCCESSCODE) {
                    List<String> bannerImgs = bean.getData().getPic2();
                    List<ADListBean.DataBean.Pic2UrlBean> bannerLinks = bean.getData().getPic2_url();
                    // Images and links are paired by index, so the banner is filled only when both
                    // lists have the same length. Otherwise the banner stays empty.
                    if (bannerImgs.size() == bannerLinks.size()) {
                        listAdbean.clear();
                        for (int i = 0; i < bannerImgs.size(); i++) {
                            ADNewBean edb = new ADNewBean();
                            edb.setDownloadUrl(bannerLinks.get(i).getDownloadUrl());
                            edb.setBannerImg(bannerImgs.get(i));
                            edb.setLinkUrl(StringUtils.isNull(bannerLinks.get(i).getUrl()) ? "http://" : bannerLinks.get(i).getUrl());
                            edb.setPackageName(bannerLinks.get(i).getAppName());
                            edb.setSkipType(bannerLinks.get(i).getType());
                            listAdbean.add(edb);
                        }
                        if (listAdbean.size() > 0) {
                            setAd(listAdbean);
                        }
                    }
                }
                // The categories are requested from inside the ad callback, so the tabs only load
                // after a successful ad response.
                getJDMeua();
            }
        });
    }

    private void setAd(List<ADNewBean> listAdbean) {
        // Cleared first so that a repeated call replaces the banner images instead of adding to
        // them.
        mBannerUrls.clear();
        for (ADNewBean adb : listAdbean) {
            mBannerUrls.add(adb.getBannerImg());
        }
        mBannerIndicator.setCount(mBannerUrls.size());
        mBanner.setImages(mBannerUrls);
        mBanner.start();
    }


    private void getJDMeua() {
        // Passes userConfig.isJD through to the category request unchanged.
        HttpManager.getInstance().getJdOrPddCate(this, userConfig.isJD, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                JinDMeuaBean jindBean = gson.fromJson(data.toString(), JinDMeuaBean.class);
                if (jindBean != null) {
                    // The field is overwritten with the parsed list, which may be null; the
                    // following check guards against that before the pager is built.
                    beanList = jindBean.getData();
                    if (beanList != null && beanList.size() > 0) {
                        initView(beanList);
                    }
                }
            }
        });
    }

    private void initView(List<JinDMeuaBean.DataBean> beanList) {
        // The adapter keeps this same list, so tab titles, fragment ids and the broadcast actions
        // all read one shared list.
        GetRecordsPagerAdapter adapter = new GetRecordsPagerAdapter(getSupportFragmentManager(), beanList);
        FragviewPage.setAdapter(adapter);
        FragviewPage.setOffscreenPageLimit(0);
        get_record_tab.setViewPager(FragviewPage);
        get_record_tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPosition must follow the selected tab, because both broadcasts index
                // beanList with it.
                currentPosition = position;
                // Returns to the top so the new tab's content starts under the header.
                scroll_view.scrollTo(0, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setTabsValue();
    }

    /**
     * Styles the tab strip. Sizes are converted using the display metrics. At a density of 2, the
     * 1 dp underline becomes 2 px, the 2 dp indicator becomes 4 px, and 15 sp text becomes 30 px
     * when the scaled density is also 2.
     */
    private void setTabsValue() {
        get_record_tab.setShouldExpand(true);
        // A fully transparent colour, so no dividers show between tabs.
        get_record_tab.setDividerColor(Color.TRANSPARENT);
        // 设置Tab下边分割线的高度
        get_record_tab.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        get_record_tab.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab标题的默认文字大小
        get_record_tab.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 15, dm));
        get_record_tab.setTextColor(getResources().getColor(R.color.black));// 设置普通文字颜色
        get_record_tab.setSelectedTextColor(getResources().getColor(R.color.main_app_color));
        get_record_tab.setUnderlineColor(getResources().getColor(R.color.white));// 设置Tab下边分割线的颜色
        get_record_tab.setIndicatorColor(getResources().getColor(R.color.black));// 设置Tab Indicator的颜色
    }


    @Override
    public void onClick(View v) {
        // Each sort option has two labels with the same effect. Both are highlighted together, and
        // both send the same code.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_search:
                startActivity(new Intent(instance, JDSearchActivity.class));
                break;
            case R.id.tx_pople:
            case R.id.tx_pople1:
                setView(tx_pople, tx_pople1);
                // The code string goes to the current category's fragment as the "data" extra.
                code_type = "no";
                sendCodeBrocast(code_type);
                break;
            case R.id.tx_newest://二小时
            case R.id.tx_newest1:
                setView(tx_newest, tx_newest1);
                code_type = "twohour";
                sendCodeBrocast(code_type);
                break;
            case R.id.tx_top:
            case R.id.tx_top1:
                setView(tx_top, tx_top1);
                code_type = "today";
                sendCodeBrocast(code_type);
                break;
            case R.id.tx_price:
            case R.id.tx_price1:
                setView(tx_price, tx_price1);
                code_type = "popular";
                sendCodeBrocast(code_type);
                break;
        }
    }

    /**
     * Sends the same category-id action as sendBrocast, plus the sort code, then scrolls back to
     * the top. Nothing is sent before the categories have loaded.
     */
    private void sendCodeBrocast(String code) {
        if (beanList != null && beanList.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(beanList.get(currentPosition).getId());
            intent.putExtra("data", code);
            sendBroadcast(intent);
            scroll_view.scrollTo(0, 0);
        }
    }

    /**
     * Gives the chosen pair the app colour and turns every other label in tx_list black.
     */
    private void setView(TextView tx, TextView tx1) {
        if (tx_list != null && tx_list.size() != 0) {
            for (TextView tx_view : tx_list) {
                if (tx == tx_view || tx1 == tx_view) {
                    tx.setTextColor(getResources().getColor(R.color.main_app_color));
                    tx1.setTextColor(getResources().getColor(R.color.main_app_color));
                } else if (!(tx_view == tx || tx_view == tx1)) {
                    tx_view.setTextColor(Color.BLACK);
                }
            }
        }
    }

    @Override
    public void OnBannerClick(int position) {
        if (listAdbean != null) {
            // The position indexes listAdbean directly. The banner images were built from this
            // list in the same order, so both sides match.
            ADNewBean adNewBean = listAdbean.get(position);
            SkipUtils.goBannerLink(this,
                    adNewBean.getSkipType(),
                    adNewBean.getPackageName(),
                    adNewBean.getLinkUrl(),
                    adNewBean.getDownloadUrl());
        }

    }

    /**
     * Builds one JD_AllFragment per category and passes the category id in the "JDId" argument.
     * The page title is the category name, or an empty string when the entry is null.
     */
    public class GetRecordsPagerAdapter extends FragmentStatePagerAdapter {

        private List<JinDMeuaBean.DataBean> fragmentLists;

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentLists.get(position) != null ? fragmentLists
                    .get(position).getCate_name() : "";
        }

        public GetRecordsPagerAdapter(FragmentManager fm, List<JinDMeuaBean.DataBean> beanList) {
            super(fm);
            fragmentLists = beanList;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is created on every call. The state adapter may destroy pages and
            // rebuild them later from their arguments.
            Fragment myFragment = new JD_AllFragment();
            Bundle bundle = new Bundle();
            bundle.putString("JDId", fragmentLists.get(position).getId());
            myFragment.setArguments(bundle);
            return myFragment;
        }

        @Override
        public int getCount() {
            return fragmentLists.size();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //开始轮播
        if (mBanner != null) {
            // Auto-play runs only while the activity is visible. onStop pauses it again.
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }
}
