/*
 * Builds a scrolling home screen from several independent server requests: an ad banner, eight
 * fixed shortcut tiles, paged category grids, three horizontal product strips, countdown panels
 * for two timed promotions, and a sortable, paged main product grid. loadData binds the views and
 * fires every request. It runs once per fragment instance, from lazyLoad, when the view is
 * prepared and the page is visible; pull-to-refresh repeats most of the requests. The shared
 * fields page and order drive the main grid. A sort tap resets page to 1, load-more increments it,
 * and initGridview replaces or appends items depending on whether page is 1. The banner first
 * shows ads cached in ACache and is then redrawn from the network, which also rewrites that cache
 * entry. A sticky EventBus status decides which promotion and sign-in entries are visible.
 */
package com.prinetra.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;
import com.prinetra.AllActivity.NewCommodyMoreListActivity;
import com.prinetra.App;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseCallback;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.activity.AgentWebActivity;
import com.prinetra.activity.CommodyDitalActivity;
import com.prinetra.activity.CommodyMoreListActivity;
import com.prinetra.activity.DDQ_Goods_Activity;
import com.prinetra.activity.MeuaGoods_Activity;
import com.prinetra.activity.MyZYCommodyListActivity;
import com.prinetra.activity.NewProductListActivity;
import com.prinetra.activity.Pptj_jindActivity;
import com.prinetra.activity.SearchActivity;
import com.prinetra.activity.TimeShopingActivity;
import com.prinetra.activity.WebActivity;
import com.prinetra.activity.WeekEndCarzyGoActivity;
import com.prinetra.adapter.AutoPollAdapter;
import com.prinetra.adapter.DisCountListAdapter;
import com.prinetra.adapter.FoundTypeAdapter;
import com.prinetra.adapter.GridAdapter;
import com.prinetra.adapter.ViewPage_Meua_Adapter;
import com.prinetra.custom.MyGridview;
import com.prinetra.custom.MyScrollView2;
import com.prinetra.custom.ViewpagerView;
import com.prinetra.entity.ADListBean;
import com.prinetra.entity.ADNewBean;
import com.prinetra.entity.CircleTypeBean;
import com.prinetra.entity.CommodyList;
import com.prinetra.entity.CommodyList2;
import com.prinetra.entity.CommodyListTj;
import com.prinetra.entity.HomeDataBean;
import com.prinetra.entity.RefreshNewsTimeBus;
import com.prinetra.entity.TBbean;
import com.prinetra.entity.UserConfig;
import com.prinetra.entity.UserStatusInfo;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.ACache;
import com.prinetra.tools.AddressChangeUtils;
import com.prinetra.tools.BannerImageLoader;
import com.prinetra.tools.DateUtil;
import com.prinetra.tools.DensityUtil;
import com.prinetra.tools.NetWorkUtils;
import com.prinetra.tools.SPUtils;
import com.prinetra.tools.SkipUtils;
import com.prinetra.tools.SpannableStringUtils;
import com.prinetra.tools.StringUtils;
import com.prinetra.tools.TxBuryingPointTools;
import com.prinetra.tools.glide.GlideDoMain;
import com.prinetra.ui.AlwaysMarqueeTextView;
import com.prinetra.ui.AutoPollRecyclerView;
import com.prinetra.ui.SignInPopWindow;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.WeakHandler;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the click listener for most tap targets, the banner's click listener and
 * a list scroll listener, so onClick, OnBannerClick and the scroll callbacks all read and write
 * the same fields.
 */
public class FoundFragment extends MyBaseFragment implements OnClickListener,
        OnScrollListener, OnBannerListener {
    /**
     * Inflated once and kept across onCreateView calls, so every field bound in loadData stays
     * valid for later view recreations of this instance.
     */
    private View view;
    private AppActionImpl app;
    private Gson gson;
    private MyGridview gridview;
    private GridView gridview_meua;
    private ViewpagerView viewpagemeua;
    private GridAdapter adapter;
    /**
     * 1-based page number shared by the main grid request and by the two category strips that pass
     * page, so every reset or increment affects all three requests.
     */
    private int page = 1;
    /**
     * Number of items asked for in each main-grid request; with 14, page 3 covers items 28 to 41
     * in the server's ordering.
     */
    private int page_size = 14;
    private Banner mBanner;
    private PageIndicatorView mBannerIndicator;//轮播指示器

    /**
     * Banner entries in display order; OnBannerClick indexes this list by banner position, so it
     * must stay in the same order as mBannerUrls, which setAd builds from it.
     */
    private List<ADNewBean> listAdbean = new ArrayList<ADNewBean>();
    private ArrayList<String> mBannerUrls;
    /**
     * The UserConfig singleton, written to rather than only read: the isJD flag is set before
     * Pptj_jindActivity opens, and hotline is filled from the ad response.
     */
    private UserConfig userConfig;

    private MyScrollView2 scroll_view;
    private AlwaysMarqueeTextView main_title;
    private LinearLayout lin_pptj_jd, lin_pptj_tb, lin_pptj_tm, lin_pptj_xsg, lin_pptj_pdd;
    private TextView tx_pople, tx_newest, tx_price, tx_top, tx_pople1, tx_newest1, tx_price1, tx_top1;
    private ImageView img_price, img_price_up, img_offer_up, img_offer_down;
    private ImageView img1_price, img2_price_up, img1_offer_up, img1_offer_down;
    private RelativeLayout rel_price_sel, rel_offer, rel_price_sel1, rel_offer1, rel_host1, rel_host2, rel_host3, rel_host4;
    private CommodyListTj commodyListTj;
    private TextView text_search;
    private Dialog dialog;
    private LayoutInflater inflater;
    /**
     * Set once a cached ad list has been parsed; it makes getAdFromNet delay its banner update by
     * 1200 ms and is cleared when that update runs.
     */
    private boolean isCache;
    private boolean isPrepared;
    /**
     * Guards loadData so it runs at most once per fragment instance, even when onCreateView and
     * lazyLoad both see the page ready.
     */
    private boolean mHasLoadedOnce;
    private LinearLayout ll_tag, lin_jd_pdd;
    /**
     * Categories from getDataFromService; passed to several activities as a parcelable list and
     * split into pages of ten by setMeuaData.
     */
    private ArrayList<TBbean> listTb = new ArrayList<>();
    /**
     * Runs the delayed banner update in getAdFromNet.
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Sort key sent with every main-grid request; empty means the server default, otherwise one of
     * popular, sales, price1, price2, offer or offer2, as set in onClick.
     */
    private String order = "";
    /**
     * Chooses the price order for the next tap on the price header: true sends price1, false sends
     * price2, and each tap flips it after sending.
     */
    private boolean isCheap = true;
    /**
     * Same toggle for the offer header: true sends offer, false sends offer2.
     */
    private boolean isOffer = true;

    private ImageView[] tags;

    /**
     * Each branch either opens an activity with extras or changes the main grid's sort. Sort
     * branches set page to 1 before requesting so initGridview replaces the list instead of
     * appending. The two header copies (tx_pople and tx_pople1, and so on) share one case, so both
     * bars always show the same state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_search:
                TxBuryingPointTools.getInstance().onKeyEvent("home_search");
                startActivity(new Intent(getActivity(), SearchActivity.class).putParcelableArrayListExtra("listTb", listTb).putExtra("commodyTj", commodyListTj));
                break;
            case R.id.rel_host1:
                startActivity(new Intent(getActivity(), MyZYCommodyListActivity.class).putExtra("flagCode", 1));
                break;
            case R.id.rel_host2:
                startActivity(new Intent(getActivity(), MyZYCommodyListActivity.class).putExtra("flagCode", 2));
                break;
            case R.id.rel_host3:
                startActivity(new Intent(getActivity(), MyZYCommodyListActivity.class).putExtra("flagCode", 3));
                break;
            case R.id.rel_host4:
                // The rel_host4 tile and the fl_sign_content banner both send the sign-in request.
                getSignInState();
                break;
            case R.id.lin_pptj_jd:
                // The same activity opens for this tile and the next; only the isJD flag written
                // to the UserConfig singleton differs.
                userConfig.isJD = true;
                startActivity(new Intent(getActivity(), Pptj_jindActivity.class));
                break;
            case R.id.lin_pptj_pdd:
                userConfig.isJD = false;
                startActivity(new Intent(getActivity(), Pptj_jindActivity.class));
                break;
            case R.id.lin_pptj_tb:
                startActivity(new Intent(getActivity(), CommodyMoreListActivity.class).putExtra("str", "tb").putExtra("PPTJ", true).putExtra("commodyTj", commodyListTj).putParcelableArrayListExtra("listTb", listTb));
                break;
            case R.id.lin_pptj_tm:
                startActivity(new Intent(getActivity(), CommodyMoreListActivity.class).putExtra("str", "tm").putExtra("PPTJ", true).putExtra("commodyTj", commodyListTj).putParcelableArrayListExtra("listTb", listTb));
                break;
            case R.id.lin_pptj_xsg:
                startActivity(new Intent(getActivity(), DDQ_Goods_Activity.class));
                break;
            case R.id.dialog_ok_one:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tx_pople:
            case R.id.tx_pople1:
                TxBuryingPointTools.getInstance().onKeyEvent("home_popularity");
                // type_sel 0 tells setView that neither arrow column is selected, so both pairs of
                // arrows are reset.
                type_sel = 0;
                setView(tx_pople, tx_pople1);
                page = 1;
                order = "popular";
                isLoad = true;
                getDataFromService2(order);
                break;
            case R.id.tx_top:
            case R.id.tx_top1://銷量
                TxBuryingPointTools.getInstance().onKeyEvent("home_sale");
                type_sel = 0;
                order = "sales";
                page = 1;
                setView(tx_top, tx_top1);
                isLoad = true;
                getDataFromService2(order);
                break;
            case R.id.rel_price_sel:
            case R.id.rel_price_sel1:
                type_sel = 1;
                page = 1;
                // setView runs before isCheap flips, so the arrows show the order being sent now.
                // On the first tap isCheap is true: the arrows become j_1/j_2_1, price1 is
                // requested, and isCheap becomes false, so the second tap sends price2.
                setView(tx_price, tx_price1);
                isLoad = true;
                if (isCheap) {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_price_up");
                    order = "price1";
                    getDataFromService2(order);
                    isCheap = isCheap ? false : true;
                } else {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_price_down");
                    order = "price2";
                    getDataFromService2(order);
                    isCheap = isCheap ? false : true;
                }
                break;
            case R.id.rel_offer:
            case R.id.rel_offer1:
                type_sel = 2;
                page = 1;
                // The offer column's label is tx_newest/tx_newest1, so those are the texts
                // highlighted here.
                setView(tx_newest, tx_newest1);
                isLoad = true;
                if (isOffer) {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_deductions_up");
                    order = "offer";
                    getDataFromService2(order);
                    // The flip comes after the request, so this tap used the old value; taps
                    // alternate offer, offer2, offer and so on.
                    isOffer = isOffer ? false : true;
                } else {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_deductions_down");
                    order = "offer2";
                    getDataFromService2(order);
                    isOffer = isOffer ? false : true;
                }
                break;
            case R.id.ll_woman_look_more:
                TxBuryingPointTools.getInstance().onKeyEvent("home_women_more");
                startActivity(new Intent(getActivity(), MeuaGoods_Activity.class).putExtra("page", 1).putParcelableArrayListExtra("listTb", listTb).putExtra("commodyTj", commodyListTj));
                break;
            case R.id.ll_digital_look_more:
                TxBuryingPointTools.getInstance().onKeyEvent("home_digital_more");
                startActivity(new Intent(getActivity(), MeuaGoods_Activity.class).putExtra("page", 5).putParcelableArrayListExtra("listTb", listTb).putExtra("commodyTj", commodyListTj));
                break;
            case R.id.ll_home_look_more:
                TxBuryingPointTools.getInstance().onKeyEvent("home_house_more");
                startActivity(new Intent(getActivity(), MeuaGoods_Activity.class).putExtra("page", 6).putParcelableArrayListExtra("listTb", listTb).putExtra("commodyTj", commodyListTj));
                break;
            case R.id.ll_time_rob:
                startActivity(new Intent(getActivity(), TimeShopingActivity.class));
                break;
            case R.id.img_new1:
                startActivity(new Intent(getActivity(), MeuaGoods_Activity.class).putExtra("page", 4).putParcelableArrayListExtra("listTb", listTb).putExtra("commodyTj", commodyListTj));
                break;
            case R.id.img_new2:
                startActivity(new Intent(getActivity(), MeuaGoods_Activity.class).putExtra("page", 9).putParcelableArrayListExtra("listTb", listTb).putExtra("commodyTj", commodyListTj));
                break;
            case R.id.img_new3:
                TxBuryingPointTools.getInstance().onKeyEvent("home_mom");
                startActivity(new Intent(getActivity(), MeuaGoods_Activity.class).putExtra("page", 7).putParcelableArrayListExtra("listTb", listTb).putExtra("commodyTj", commodyListTj));
                break;
            case R.id.fl_sign_content:
                getSignInState();
                break;
        }
    }

    /**
     * Asks the server to record a sign-in. A success code shows data.remark in the popup, any
     * other code shows the server's msg, and both use the ad image and link stored in App. Either
     * way the tile grid is then marked as signed. A JSONException is only printed, so no popup is
     * shown for a malformed reply.
     */
    private void getSignInState() {
        HttpManager.getInstance().jfSignIn(getContext(), new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("msg");
                    if (code == ConstantCode.SUCCESSCODE) {
                        String remark = "";
                        // data is optional; without it remark stays empty and the popup shows an
                        // empty message.
                        if (jsonObject.has("data"))
                            remark = jsonObject.getJSONObject("data").getString("remark");
                        mSignInPopWindow.setData(remark, App.imgAdUrl, App.imgAdlink);
                        mSignInPopWindow.showAtLocation(mRlAllContent, Gravity.CENTER, 0, 0, 0.4f);
                    } else {
                        mSignInPopWindow.setData(msg, App.imgAdUrl, App.imgAdlink);
                        mSignInPopWindow.showAtLocation(mRlAllContent, Gravity.CENTER, 0, 0, 0.4f);
                    }
                    // 已签到，更新签到状态
                    mFoundTypeAdapter.setSigned();
                    // setSigned only changes the adapter's state; the grid redraws after this
                    // notify.
                    mFoundTypeAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Visits every text in tx_list. The two texts passed in are colored with the app color, and
     * their arrow pair is drawn from type_sel and the current isCheap or isOffer. Every other text
     * turns black, and the arrows of the column not selected are reset. Example with type_sel 1
     * and isCheap true: tx_price and tx_price1 are colored, the price arrows become j_1/j_2_1, the
     * other six texts turn black and the offer arrows go back to j_1/j_2.
     */
    private void setView(TextView tx, TextView tx1) {
        // tx_list is empty until loadData has bound the headers, so a call before that does
        // nothing.
        if (tx_list == null || tx_list.size() == 0) return;
        for (TextView tx_view : tx_list) {
            if (tx == tx_view || tx1 == tx_view) {
                tx.setTextColor(getResources().getColor(R.color.main_app_color));
                tx1.setTextColor(getResources().getColor(R.color.main_app_color));
                if (type_sel == 1 && isCheap) {
                    img_price.setImageResource(R.drawable.j_1);
                    img_price_up.setImageResource(R.drawable.j_2_1);
                    img1_price.setImageResource(R.drawable.j_1);
                    img2_price_up.setImageResource(R.drawable.j_2_1);
                } else if (type_sel == 1 && !isCheap) {
                    img_price.setImageResource(R.drawable.j_1_1);
                    img_price_up.setImageResource(R.drawable.j_2);
                    img1_price.setImageResource(R.drawable.j_1_1);
                    img2_price_up.setImageResource(R.drawable.j_2);
                } else if (type_sel == 2 && isOffer) {
                    img_offer_up.setImageResource(R.drawable.j_1);
                    img_offer_down.setImageResource(R.drawable.j_2_1);
                    img1_offer_up.setImageResource(R.drawable.j_1);
                    img1_offer_down.setImageResource(R.drawable.j_2_1);
                } else if (type_sel == 2 && !isOffer) {
                    img_offer_up.setImageResource(R.drawable.j_1_1);
                    img_offer_down.setImageResource(R.drawable.j_2);
                    img1_offer_up.setImageResource(R.drawable.j_1_1);
                    img1_offer_down.setImageResource(R.drawable.j_2);
                }
            } else {
                if (tx_view != tx && tx_view != tx1) {
                    tx_view.setTextColor(Color.BLACK);
                    if (type_sel == 1) {
                        img_offer_up.setImageResource(R.drawable.j_1);
                        img_offer_down.setImageResource(R.drawable.j_2);
                        img1_offer_up.setImageResource(R.drawable.j_1);
                        img1_offer_down.setImageResource(R.drawable.j_2);
                    } else if (type_sel == 2) {
                        img_price.setImageResource(R.drawable.j_1);
                        img_price_up.setImageResource(R.drawable.j_2);
                        img1_price.setImageResource(R.drawable.j_1);
                        img2_price_up.setImageResource(R.drawable.j_2);
                    } else {
                        img_price.setImageResource(R.drawable.j_1);
                        img_price_up.setImageResource(R.drawable.j_2);
                        img1_price.setImageResource(R.drawable.j_1);
                        img2_price_up.setImageResource(R.drawable.j_2);
                        img_offer_up.setImageResource(R.drawable.j_1);
                        img_offer_down.setImageResource(R.drawable.j_2);
                        img1_offer_up.setImageResource(R.drawable.j_1);
                        img1_offer_down.setImageResource(R.drawable.j_2);
                    }
                }
            }
        }
    }


    /**
     * onScroll writes these two and onScrollStateChanged reads them.
     */
    private int lastVisibleItem;
    private int totalItems;
    /**
     * Cancelled and dropped in onDestroy if set.
     */
    private Timer scrollTimer;
    /**
     * Posted by lazyLoad and removed by onInvisible; both check it for null first.
     */
    private Runnable viewpagerRunnable;
    /**
     * All eight sort-header texts, four columns in each of two header copies, filled in loadData;
     * setView and setBackView loop over it.
     */
    private List<TextView> tx_list = new ArrayList<>();
    /**
     * Mirror of the main grid's items in display order, used to turn a tapped position into a
     * product; cleared on a page-1 reload and extended by each response.
     */
    private List<CommodyList.Data> datalist = new ArrayList<>();
    /**
     * Holds the last page slice built by setMeuaData.
     */
    private List<TBbean> sublist = new ArrayList<>();
    private boolean isLoading = false;
    private boolean isLoad;
    /**
     * Selected sort column for setView: 0 for popularity or sales, 1 for price, 2 for offer.
     */
    private int type_sel = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        userConfig = UserConfig.instance();
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_found, container, false);
            isPrepared = true;
            lazyLoad();
        }
        // Registered once per view lifetime and unregistered in onDestroyView; registering twice
        // makes EventBus throw. Only once the views are bound, as a sticky status is handed over at
        // once: here, or in lazyLoad when the first load waits for the page to be shown.
        if (mHasLoadedOnce && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The kept view may still be attached to the container of an earlier view; Android refuses
        // to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * True while the page runnable counts as scheduled; onInvisible sets it false so lazyLoad
     * reposts the runnable once when the page is shown again.
     */
    private boolean goRun = true;

    /**
     * Fades the top bar in as the page scrolls through the first 200 dp. Example with 200 dp = 600
     * px: at y = 300 alpha is 0.5, the background is half opaque and the search box stays at 0.8;
     * at y = 540 both are 0.9. Above 600 px the background is fully opaque and the search box
     * keeps the last alpha it was given.
     */
    private void initAppBar() {
        float mScrollYDistance = DensityUtil.dip2px(200);

        scroll_view.setOnScrollListener(new MyScrollView2.OnScrollStateListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                if (y <= mScrollYDistance) {
                    float alpha = ((float) y / mScrollYDistance);
                    // The search box never drops below 0.8 opacity, so it stays readable over the
                    // banner at the top.
                    if (alpha > 0.8f)
                        text_search.setAlpha(alpha);
                    else
                        text_search.setAlpha(0.8f);

                    mFlTopBackGround.setAlpha(alpha);

                } else {
                    mFlTopBackGround.setAlpha(1.0f);
                }

            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (handler != null && viewpagerRunnable != null && !goRun) {
            goRun = true;
            handler.postDelayed(viewpagerRunnable, 6000);
        }
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        loadData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        goRun = false;
        if (handler != null && viewpagerRunnable != null) {
            handler.removeCallbacks(viewpagerRunnable);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBanner is null until loadData has run, so a start or stop before the first load does
        // nothing to the banner.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    private FrameLayout mFlSignContent, mFlBanner1Content, mFlBanner2Content;
    private FrameLayout mFlTopBackGround;
    private CountdownView mCountdownView1;


    /**
     * Binds the views, wires the listeners and then starts the requests. Order matters: the
     * RecyclerViews are found before their init methods, initBanner creates mBannerUrls before
     * readCacheBanner can call setAd, and gson is assigned before any request whose callback uses
     * it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void loadData() {
        // Kept in a field; getSignInState shows it over mRlAllContent.
        mSignInPopWindow = new SignInPopWindow(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, getActivity());

        mRlAllContent = (RelativeLayout) view.findViewById(R.id.rl_all_parent);
        mFlTopBackGround = (FrameLayout) view.findViewById(R.id.fl_topbar_bg);
        mCountdownView1 = (CountdownView) view.findViewById(R.id.cv_countdown2);
        mCountdownView1.setMechanicalWatch();// 设置成座钟样式
        mBanner = (Banner) view.findViewById(R.id.banner);
        mBannerIndicator = (PageIndicatorView) view.findViewById(R.id.bannerIndicator);
        mSmartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartrefresh);
        // The content stays in place while the refresh header is pulled down.
        mSmartRefresh.setEnableHeaderTranslationContent(false);
        // A refresh returns to page 1 with no sort order and clears the tab highlight, then
        // reloads every section. The header is closed by finishRefresh in getHomeDataFromServer's
        // success or error callback.
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                setBackView();
                page = 1;
                order = "";
                getDataFromService();
                getDataFromService2(order);
                getWomanDataFromServer();
                getManDataFromServer();
                getHomeDataFromServer();
                getAdFromNet();
            }
        });
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page moves forward before the request. Example: from page 3 this asks for page
                // 4, and a failed reply sets page back to 3.
                page++;
                getDataFromService2(order);
            }
        });
        mFlSignContent = (FrameLayout) view.findViewById(R.id.fl_sign_content);
        mFlBanner1Content = (FrameLayout) view.findViewById(R.id.fl_banner1_content);
        mFlBanner2Content = (FrameLayout) view.findViewById(R.id.fl_banner2_content);
        view.findViewById(R.id.img_new1).setOnClickListener(this);
        view.findViewById(R.id.img_new2).setOnClickListener(this);
        view.findViewById(R.id.img_new3).setOnClickListener(this);
        mFlSignContent.setOnClickListener(this);
        view.findViewById(R.id.ll_woman_look_more).setOnClickListener(this);
        view.findViewById(R.id.ll_digital_look_more).setOnClickListener(this);
        view.findViewById(R.id.ll_home_look_more).setOnClickListener(this);
        view.findViewById(R.id.ll_time_rob).setOnClickListener(this);
        mImgBanner1 = (ImageView) view.findViewById(R.id.img_banner1);
        mImgBanner1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeDataBean == null) {
                    ToastUtils.show("数据异常,请稍后重试。");
                } else {
                    Intent goNewsIntent = new Intent(getContext(), NewProductListActivity.class);
                    startActivity(goNewsIntent);
                }
            }
        });
        mImgBanner2 = (ImageView) view.findViewById(R.id.img_banner2);
        mImgBanner2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goWeekGoIntent = new Intent(getContext(), WeekEndCarzyGoActivity.class);
                startActivity(goWeekGoIntent);
            }
        });
        mTvWeekStatus = (TextView) view.findViewById(R.id.tv_week_status);
        mCountdownView2 = (CountdownView) view.findViewById(R.id.cv_countdown3);

        // The two promotion banners are local drawables played as animated GIFs through Glide.
        Glide.with(this)
                .load(R.drawable.local_banner1)
                .asGif()
                .into(mImgBanner1);


        Glide.with(this)
                .load(R.drawable.local_banner2)
                .asGif()
                .into(mImgBanner2);

        mCountdownView = (CountdownView) view.findViewById(R.id.cv_countdown);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mDigitalRv = (RecyclerView) view.findViewById(R.id.rv_digital);
        mWomanCloseRv = (RecyclerView) view.findViewById(R.id.rv_woman_close);
        mHomeRv = (RecyclerView) view.findViewById(R.id.rv_home);
        mRvHotRecommend = (AutoPollRecyclerView) view.findViewById(R.id.rv_hotrecommend);
        initRv();//类别
        initManCloseRv();//男装详情
        initWomanCloseRv();//女装详情
        initHomeRv();//居家详情
        initHotRv();
        initBanner();//顶部轮播图
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);

        // The grid does not take focus, so it does not take focus away from the views around it.
        gridview = (MyGridview) view.findViewById(R.id.gridview);
        gridview.setFocusable(false);
        text_search = (TextView) view.findViewById(R.id.text_search);

        viewpagemeua = (ViewpagerView) view.findViewById(R.id.viewpagemeua);

        rel_host1 = (RelativeLayout) view.findViewById(R.id.rel_host1);
        rel_host2 = (RelativeLayout) view.findViewById(R.id.rel_host2);
        rel_host3 = (RelativeLayout) view.findViewById(R.id.rel_host3);
        rel_host4 = (RelativeLayout) view.findViewById(R.id.rel_host4);
        rel_host1.setOnClickListener(this);
        rel_host2.setOnClickListener(this);
        rel_host3.setOnClickListener(this);
        rel_host4.setOnClickListener(this);

        lin_pptj_jd = (LinearLayout) view.findViewById(R.id.lin_pptj_jd);
        lin_pptj_tb = (LinearLayout) view.findViewById(R.id.lin_pptj_tb);
        lin_pptj_tm = (LinearLayout) view.findViewById(R.id.lin_pptj_tm);

        lin_pptj_xsg = (LinearLayout) view.findViewById(R.id.lin_pptj_xsg);
        lin_pptj_pdd = (LinearLayout) view.findViewById(R.id.lin_pptj_pdd);

        lin_pptj_jd.setOnClickListener(this);
        lin_pptj_tb.setOnClickListener(this);
        lin_pptj_tm.setOnClickListener(this);
        lin_pptj_xsg.setOnClickListener(this);
        lin_pptj_pdd.setOnClickListener(this);
        scroll_view = (MyScrollView2) view.findViewById(R.id.scroll_view);

        initAppBar();
        View v = view.findViewById(R.id.head1);
        scroll_view.setV1(v);

        main_title = (AlwaysMarqueeTextView) view.findViewById(R.id.main_title);
        main_title.setText("星乐会员京东、淘宝、天猫、拼多多购物可享优惠.");
        main_title.init(getActivity().getWindowManager());
        main_title.startScroll();

        // tx_pople and tx_top get the fragment as listener directly; tx_newest and tx_price get
        // none here, so their columns react through rel_offer and rel_price_sel.
        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_list.add(tx_pople);
        tx_newest = (TextView) view.findViewById(R.id.tx_newest);
        tx_list.add(tx_newest);
        tx_top = (TextView) view.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_list.add(tx_top);
        tx_price = (TextView) view.findViewById(R.id.tx_price);
        tx_list.add(tx_price);
        rel_price_sel = (RelativeLayout) view.findViewById(R.id.rel_price_sel);
        rel_price_sel.setOnClickListener(this);
        rel_offer = (RelativeLayout) view.findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);

        rel_offer1 = (RelativeLayout) view.findViewById(R.id.rel_offer1);
        rel_offer1.setOnClickListener(this);

        tx_pople1 = (TextView) view.findViewById(R.id.tx_pople1);
        tx_pople1.setOnClickListener(this);
        tx_list.add(tx_pople1);
        tx_newest1 = (TextView) view.findViewById(R.id.tx_newest1);
        tx_list.add(tx_newest1);
        tx_top1 = (TextView) view.findViewById(R.id.tx_top1);
        tx_top1.setOnClickListener(this);
        tx_list.add(tx_top1);
        tx_price1 = (TextView) view.findViewById(R.id.tx_price1);
        tx_list.add(tx_price1);

        rel_price_sel1 = (RelativeLayout) view.findViewById(R.id.rel_price_sel1);
        rel_price_sel1.setOnClickListener(this);

        img_price = (ImageView) view.findViewById(R.id.img_price);
        img_price_up = (ImageView) view.findViewById(R.id.img_price_up);

        img1_price = (ImageView) view.findViewById(R.id.img1_price);
        img2_price_up = (ImageView) view.findViewById(R.id.img2_price_up);

        img_offer_up = (ImageView) view.findViewById(R.id.img_offer_up);
        img_offer_down = (ImageView) view.findViewById(R.id.img_offer_down);

        img1_offer_up = (ImageView) view.findViewById(R.id.img1_offer_up);
        img1_offer_down = (ImageView) view.findViewById(R.id.img1_offer_down);

        lin_jd_pdd = (LinearLayout) view.findViewById(R.id.lin_jd_pdd);

        // Reading the cache before the network request lets the banner show stored images straight
        // away.
        readCacheBanner();
        app = new AppActionImpl(getActivity());
        gson = new Gson();
        // Each request below updates its own section on reply; none of them waits for another.
        getHomeDataFromNet();
        getAdFromNet();
        getDataFromService();
        getDataFromService2(order);
        getWomanDataFromServer();
        getManDataFromServer();
        getHomeDataFromServer();
        initListener();
    }

    private HomeDataBean mHomeDataBean;

    /**
     * Replaces mHomeDataBean, which the first banner's click checks for null. On a success code it
     * starts the new-user countdown and sets the weekend panel. All remaining times are computed
     * against the server's servicedt, not the device clock.
     */
    private void getHomeDataFromNet() {
        HttpManager.getInstance().getHomeData(getContext(), new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                mHomeDataBean = new Gson().fromJson(jsonObject.toString(), HomeDataBean.class);
                if (mHomeDataBean.getCode() == ConstantCode.SUCCESSCODE) {
                    HomeDataBean.DataBean.NewUserDataBean new_user_data = mHomeDataBean.getData().getXinUserData();
                    mCountdownView1.start(new_user_data.getEnddt() - mHomeDataBean.getData().getServicedt());//新人计时器

                    HomeDataBean.DataBean.WeekDataBean week_data = mHomeDataBean.getData().getWeek_data();//疯狂周末

                    // Status 0 shows time until the end, 1 shows that the event has ended, 2 shows
                    // time until the start; any other value leaves the panel as it was.
                    switch (week_data.getActivity_status()) {
                        case 0:
                            long leftEndDt = week_data.getEnddt() - mHomeDataBean.getData().getServicedt();
                            // Integer division by 86,400,000 ms per day after adding 1,000,000 ms.
                            // Example: 216,000,000 ms left (2.5 days) gives 217,000,000 /
                            // 86,400,000 = 2 days; 172,000,000 ms gives 2, because the added
                            // 1,000,000 ms reaches 2,000 ms beyond 172,800,000.
                            long days = (leftEndDt + 1000000) / (1000 * 60 * 60 * 24);
                            // With more than one day left only a day count is shown; with a day or
                            // less the countdown view runs instead.
                            if (leftEndDt > (1000 * 60 * 60 * 24)) {//超过一天只显示剩余天数

                                mTvWeekStatus.setVisibility(View.VISIBLE);
                                mTvWeekStatus.setText("疯狂让利不停 距结束还有" + days + "天");
                                mTvWeekStatus.setTextColor(Color.parseColor("#4223CF"));
                                mCountdownView2.setVisibility(View.GONE);
                            } else {
                                mTvWeekStatus.setVisibility(View.VISIBLE);
                                mTvWeekStatus.setText("疯狂让利不停 距结束");
                                mTvWeekStatus.setTextColor(Color.parseColor("#4223CF"));
                                mCountdownView2.setVisibility(View.VISIBLE);
                                // CountdownView counts down from this many milliseconds.
                                mCountdownView2.start(leftEndDt);//结束时间倒计时
                            }
                            break;
                        case 1:
                            mCountdownView2.setVisibility(View.GONE);
                            mTvWeekStatus.setText("疯狂让利不停 活动已结束 ");
                            mTvWeekStatus.setTextColor(Color.GRAY);


                            break;
                        case 2:
                            long leftStartDt = week_data.getStartdt() - mHomeDataBean.getData().getServicedt();
                            // More than a day before the start, the panel shows the start and end
                            // times formatted by DateUtil instead of a countdown.
                            if (leftStartDt > (1000 * 60 * 60 * 24)) {//超过一天只显示活动时间
                                mCountdownView2.setVisibility(View.GONE);
                                mTvWeekStatus.setText(SpannableStringUtils.getBuilder("疯狂让利日夜抢不停 时间")
                                        .setForegroundColor(Color.parseColor("#4223CF"))
                                        .append(DateUtil.getFormatTime3(week_data.getStartdt()))
                                        .append("-")
                                        .append(DateUtil.getFormatTime3(week_data.getEnddt()))
                                        .create());
                            } else {
                                mTvWeekStatus.setVisibility(View.VISIBLE);
                                mTvWeekStatus.setText("疯狂让利不停 距开始");
                                mTvWeekStatus.setTextColor(Color.parseColor("#4223CF"));
                                mCountdownView2.setVisibility(View.VISIBLE);
                                mCountdownView2.start(leftStartDt);//开始时间倒计时
                            }
                            break;
                    }

                }
            }

        });
    }

    private ArrayList<CommodyList2.DataBean.DatalistBean> mHotData;

    /**
     * Rebuilds the banner from the "AdCache" entry written by getAdFromNet. A parse failure shows
     * a toast and stops. A parsed entry sets isCache even when its code is not a success. The list
     * is rebuilt only when the image and link lists have the same length; otherwise listAdbean
     * keeps its current content.
     */
    public void readCacheBanner() {
        String str = ACache.get(getContext()).getAsString("AdCache");
        ADListBean beanAd = null;
        if (!StringUtils.isNull(str)) {
            try {
                beanAd = new Gson().fromJson(str, ADListBean.class);
            } catch (Exception e) {
                ToastUtils.show("缓存解析异常");
            }
            if (beanAd == null) return;
            isCache = true;
            if (beanAd.getCode() == ConstantCode.SUCCESSCODE) {
                List<String> bannerImgs = beanAd.getData().getPic4();
                List<ADListBean.DataBean.Pic4UrlBean> bannerLinks = beanAd.getData().getPic4_url();
                if (bannerImgs.size() == bannerLinks.size()) {
                    listAdbean.clear();
                    for (int i = 0; i < bannerImgs.size(); i++) {
                        ADNewBean bean = new ADNewBean();
                        bean.setDownloadUrl(bannerLinks.get(i).getDownloadUrl());
                        bean.setBannerImg(bannerImgs.get(i));
                        // An empty link is replaced by a bare scheme-only string, so each bean
                        // still carries a link value.
                        bean.setLinkUrl(StringUtils.isNull(bannerLinks.get(i).getUrl()) ? "http://" : bannerLinks.get(i).getUrl());
                        bean.setPackageName(bannerLinks.get(i).getAppName());
                        bean.setSkipType(bannerLinks.get(i).getType());
                        listAdbean.add(bean);
                    }
                    if (listAdbean.size() > 0)
                        setAd(listAdbean);
                }
            }
        }
    }

    /**
     * Sticky, so the latest posted status arrives as soon as this fragment registers, and on the
     * main thread because it changes view visibility. Each of the three flags shows its entry only
     * when it equals 1 and hides it for any other value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUnReadMsgEcho(UserStatusInfo userStatusInfo) {
        // 在UI线程中处理，并更新主页面上的UI
        UserStatusInfo.DataBean userStatusInfoData = userStatusInfo.getData();
        if (userStatusInfoData.getXinUserActivityStatus() == 1) {
            mFlBanner1Content.setVisibility(View.VISIBLE);
        } else {
            mFlBanner1Content.setVisibility(View.GONE);
        }
        if (userStatusInfoData.getWeekActivityStatus() == 1) {
            mFlBanner2Content.setVisibility(View.VISIBLE);
        } else {
            mFlBanner2Content.setVisibility(View.GONE);
        }
        if (userStatusInfoData.getIsSignedStatus() == 1) {
            mFlSignContent.setVisibility(View.VISIBLE);//签到入口图
        } else {
            mFlSignContent.setVisibility(View.GONE);//签到入口图
        }
    }

    /**
     * Reloads the home data so both countdowns restart from a fresh server time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshNewsTime(RefreshNewsTimeBus refreshNewsTimeBus) {
        //更新新人专享数据
        getHomeDataFromNet();

    }

    /**
     * Sends the installed versionName, or "1" if the package lookup fails, and stores the returned
     * data value under "isOnline". When that value is 1 it relabels the first four shortcut tiles.
     * This needs mDatas to hold at least four entries; initRv adds eight. The click positions in
     * initRv stay the same.
     */
    private void getCheckIsOnline() {
        String versionName = "1";
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HttpManager.getInstance().updateApp1(getContext(), versionName, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    SPUtils.put(getContext(), "isOnline", jsonObject.getInt("data"));
                    if (jsonObject.getInt("data") == 1) {
                        // 默认的更改为 男装,女装,家居,数码
                        mDatas.get(0).setName("男装");
                        mDatas.get(0).setImg(R.drawable.online1);

                        mDatas.get(1).setName("女装");
                        mDatas.get(1).setImg(R.drawable.online2);

                        mDatas.get(2).setName("家居");
                        mDatas.get(2).setImg(R.drawable.online3);

                        mDatas.get(3).setName("数码");
                        mDatas.get(3).setImg(R.drawable.online4);
                        mFoundTypeAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads category "7", ten items sorted by sales, into the home strip. It uses the shared page,
     * which onRefresh resets to 1 before calling it. The refresh header is closed as successful
     * only on a success code, and as failed on a transport error.
     */
    private void getHomeDataFromServer() {
        HttpManager.getInstance().getCateGoods(getContext(), "7", page, 10, "sales", 1, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                CommodyList commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                if (commodyList.getCode() == ConstantCode.SUCCESSCODE) {
                    mHomeData.clear();
                    mHomeData.addAll(commodyList.getList());
                    mHomeAdapter.notifyDataSetChanged();
                    mSmartRefresh.finishRefresh();
                }
            }

            @Override
            public void onError() {
                mSmartRefresh.finishRefresh(false);
            }
        });

    }

    /**
     * Horizontal strip; a tap logs the item's ID and title joined by "_" and opens the detail
     * screen with that ID.
     */
    private void initHomeRv() {
        mHomeData = new ArrayList<>();
        mHomeAdapter = new DisCountListAdapter(mHomeData);
        mHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TxBuryingPointTools.getInstance().onKeyEvent("home_product", mHomeData.get(position).getID() + "_" + mHomeData.get(position).getD_title());
                startActivity(new Intent(getActivity(), CommodyDitalActivity.class).putExtra("goodIds", mHomeData.get(position).getID()));
            }
        });
        mHomeRv.setAdapter(mHomeAdapter);
        mHomeRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private AutoPollRecyclerView mRvHotRecommend;
    private AutoPollAdapter mHotAdapter;
    private RecyclerView mHomeRv;
    private DisCountListAdapter mHomeAdapter;
    private ArrayList<CommodyList.Data> mHomeData;

    /**
     * Auto-scrolling strip filled by getDataFromService1. A tap opens the detail screen with the
     * tapped item's ID and commodyListTj.
     */
    private void initHotRv() {
        mHotData = new ArrayList<>();
        mHotAdapter = new AutoPollAdapter(getContext(), mHotData);
        mHotAdapter.setItemClickListener(new AutoPollAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TxBuryingPointTools.getInstance().onKeyEvent("home_product", mHomeData.get(position).getID() + "_" + mHomeData.get(position).getD_title());
                startActivity(new Intent(getActivity(), CommodyDitalActivity.class).putExtra("goodIds", mHotData.get(position).getID()).putExtra("list", commodyListTj));
            }
        });
        mRvHotRecommend.setAdapter(mHotAdapter);
        mRvHotRecommend.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private ArrayList<CommodyList.Data> mDigitalData;
    private DisCountListAdapter mDigitalAdapter;
    private RecyclerView mDigitalRv;

    /**
     * Sets up the strip bound to rv_digital, which getManDataFromServer fills from category "6".
     */
    private void initManCloseRv() {
        mDigitalData = new ArrayList<>();
        mDigitalAdapter = new DisCountListAdapter(mDigitalData);
        mDigitalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TxBuryingPointTools.getInstance().onKeyEvent("home_product", mDigitalData.get(position).getID() + "_" + mDigitalData.get(position).getD_title());
                startActivity(new Intent(getActivity(), CommodyDitalActivity.class).putExtra("goodIds", mDigitalData.get(position).getID()));
            }
        });
        mDigitalRv.setAdapter(mDigitalAdapter);
        mDigitalRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    private ArrayList<CommodyList.Data> mWomanCloseData;
    private DisCountListAdapter mWomanCloseAdapter;
    private RecyclerView mWomanCloseRv;

    /**
     * Sets up the strip bound to rv_woman_close, which getWomanDataFromServer fills from category
     * "2".
     */
    private void initWomanCloseRv() {
        mWomanCloseData = new ArrayList<>();
        mWomanCloseAdapter = new DisCountListAdapter(mWomanCloseData);
        mWomanCloseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TxBuryingPointTools.getInstance().onKeyEvent("home_product", mWomanCloseData.get(position).getID() + "_" + mWomanCloseData.get(position).getD_title());
                startActivity(new Intent(getActivity(), CommodyDitalActivity.class).putExtra("goodIds", mWomanCloseData.get(position).getID()));
            }
        });
        mWomanCloseRv.setAdapter(mWomanCloseAdapter);
        mWomanCloseRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }


    /**
     * Per-row view cache that GridMeuaAdapter stores in each row's tag.
     */
    public class Holder {
        public ImageView img;
        public TextView tx_title;
    }

    private ArrayList<CircleTypeBean> mDatas;
    private RecyclerView mRecyclerView;
    private FoundTypeAdapter mFoundTypeAdapter;


    /**
     * Eight fixed tiles in a four-column grid, so two rows. The click switch depends on the order
     * of the tiles, so any change to mDatas needs the same change to the switch. Positions 0 to 3
     * open in-app lists, and positions 4 to 7 open AgentWebActivity with a fixed url and title.
     */
    private void initRv() {
        mDatas = new ArrayList<CircleTypeBean>();
        mDatas.add(new CircleTypeBean("搜淘宝券", R.drawable.rec_taobao));
        mDatas.add(new CircleTypeBean("天猫券", R.drawable.rec_tianmao));
        mDatas.add(new CircleTypeBean("京东券", R.drawable.rec_jd));
        mDatas.add(new CircleTypeBean("拼多多券", R.drawable.rec_pdd));

        mDatas.add(new CircleTypeBean("网易严选券", R.drawable.rec_wangyi));
        mDatas.add(new CircleTypeBean("唯品会券", R.drawable.rec_wph));
        mDatas.add(new CircleTypeBean("苏宁易购券", R.drawable.rec_suning));
        mDatas.add(new CircleTypeBean("蘑菇街券", R.drawable.rec_mgj));


        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mFoundTypeAdapter = new FoundTypeAdapter(mDatas);
        mFoundTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                switch (position) {
                    case 0:
                        TxBuryingPointTools.getInstance().onKeyEvent("home_taobao");
                        // Tiles 0 and 1 open the same list activity and differ only in the "str"
                        // extra, tb or tm.
                        startActivity(new Intent(getActivity(), NewCommodyMoreListActivity.class).putExtra("str", "tb").putExtra("PPTJ", true).putExtra("commodyTj", commodyListTj).putParcelableArrayListExtra("listTb", listTb));
                        break;
                    case 1:
                        TxBuryingPointTools.getInstance().onKeyEvent("home_tianmao");
                        startActivity(new Intent(getActivity(), NewCommodyMoreListActivity.class).putExtra("str", "tm").putExtra("PPTJ", true).putExtra("commodyTj", commodyListTj).putParcelableArrayListExtra("listTb", listTb));
                        break;
                    case 2:
                        TxBuryingPointTools.getInstance().onKeyEvent("home_jd");
                        userConfig.isJD = true;
                        startActivity(new Intent(getActivity(), Pptj_jindActivity.class));
                        break;
                    case 3:
                        TxBuryingPointTools.getInstance().onKeyEvent("home_pinduoduo");
                        userConfig.isJD = false;
                        startActivity(new Intent(getActivity(), Pptj_jindActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getContext(), AgentWebActivity.class).putExtra("url", "https://you.163.com/saleCenter/index").putExtra("title", "网易严选"));
                        break;
                    case 5:
                        startActivity(new Intent(getContext(), AgentWebActivity.class).putExtra("url", "http://t.cn/Eij5Y7S").putExtra("title", "唯品会"));
                        break;
                    case 6:
                        startActivity(new Intent(getContext(), AgentWebActivity.class).putExtra("url", "http://t.cn/EijUH4X").putExtra("title", "苏宁易购"));
                        break;
                    case 7:
                        startActivity(new Intent(getContext(), AgentWebActivity.class).putExtra("url", "https://act.mogujie.com/cps/lqx?userid=YOUR_USER_ID&gid=0").putExtra("title", "蘑菇街"));
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mFoundTypeAdapter);
    }

    private TextView mTvWeekStatus;
    private ImageView mImgBanner1;

    private ImageView mImgBanner2;
    private SmartRefreshLayout mSmartRefresh;
    private RelativeLayout mRlAllContent;
    private CountdownView mCountdownView;
    private CountdownView mCountdownView2;
    private SignInPopWindow mSignInPopWindow;


    /**
     * The banner draws no indicator of its own; the separate PageIndicatorView follows
     * onPageSelected and starts with a count of 0 until setAd sets it. Slides change every 5000
     * ms. mBannerUrls is created here, and setAd relies on it.
     */
    private void initBanner() {/*广告运营商*/
        mBannerUrls = new ArrayList<>();
        mBannerIndicator.setAnimationType(AnimationType.WORM);
        mBannerIndicator.setCount(0);

        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mBannerIndicator.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBanner.setOnBannerListener(this);
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        mBanner.setDelayTime(5000);
        mBanner.isAutoPlay(true);
    }


    /**
     * Reuses a single AlertDialog. The inflated layout is set on the window after show(), which
     * replaces the dialog's default content. The ad image and the tx_about text both open
     * App.imgAdlink in WebActivity when it is not empty, then close the dialog; the delete icon
     * only closes it.
     */
    protected void showMyDialog(String str) {
        RelativeLayout lin = (RelativeLayout) (LayoutInflater.from(getActivity()).inflate(R.layout.myimagedialog, null));

        if (dialog == null) dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setContentView(lin);
        ImageView lin_bt = (ImageView) lin.findViewById(R.id.imageView);
        ImageView deleter = (ImageView) lin.findViewById(R.id.deleter);//删除
        TextView tx_sign_in = (TextView) lin.findViewById(R.id.tx_sign_in);
        tx_sign_in.setText(str);
        TextView tx_about = (TextView) lin.findViewById(R.id.tx_about);
        // RGB_565 decodes the ad image at two bytes per pixel, and fit() scales it to the image
        // view's size.
        Picasso.with(getActivity()).load(App.imgAdUrl).fit().config(Bitmap.Config.RGB_565).into(lin_bt);
        lin_bt.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!TextUtils.isEmpty(App.imgAdlink) && App.imgAdlink != "")
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", App.imgAdlink));
                if (dialog != null) dialog.dismiss();
            }
        });

        // 立即免费
        tx_about.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (!TextUtils.isEmpty(App.imgAdlink) && App.imgAdlink != "")
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("url", App.imgAdlink));
                if (dialog != null) dialog.dismiss();
            }
        });
        deleter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    /**
     * Stores the raw reply under "AdCache" before using it, so the next readCacheBanner sees the
     * latest ads. The banner list is rebuilt only when the image and link lists have the same
     * length. Example: three images and three links give three beans, while three images and two
     * links leave the banner as it was.
     */
    public void getAdFromNet() {
        HttpManager.getInstance().getAd(getContext(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ADListBean beanAd = new Gson().fromJson(s, ADListBean.class);
                ACache.get(getContext()).put("AdCache", s);
                List<String> bannerImgs = beanAd.getData().getPic4();
                List<ADListBean.DataBean.Pic4UrlBean> bannerLinks = beanAd.getData().getPic4_url();
                if (bannerImgs.size() == bannerLinks.size()) {
                    listAdbean.clear();
                    for (int i = 0; i < bannerImgs.size(); i++) {
                        ADNewBean bean = new ADNewBean();
                        bean.setBannerImg(bannerImgs.get(i));
                        bean.setDownloadUrl(bannerLinks.get(i).getDownloadUrl());
                        bean.setLinkUrl(StringUtils.isNull(bannerLinks.get(i).getUrl()) ? "http://" : bannerLinks.get(i).getUrl());
                        bean.setPackageName(bannerLinks.get(i).getAppName());
                        bean.setSkipType(bannerLinks.get(i).getType());
                        listAdbean.add(bean);
                    }
                    // When cached ads are already on screen, the new ones replace them after 1200
                    // ms instead of at once.
                    if (isCache) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listAdbean.size() > 0) {
                                    setAd(listAdbean);
                                    isCache = false;
                                }
                            }
                        }, 1200);
                    } else
                        setAd(listAdbean);
                }

                // The first pic3 image and link become the ad shown in the sign-in popup and in
                // showMyDialog; both lists must be non-null and non-empty.
                if (beanAd.getData().getPic3() != null && beanAd.getData().getPic3_url() != null && beanAd.getData().getPic3().size() > 0 && beanAd.getData().getPic3_url().size() > 0) {
                    // 签到条目的图片设定
                    App.imgAdUrl = beanAd.getData().getPic3().get(0);
                    App.imgAdlink = beanAd.getData().getPic3_url().get(0).getUrl();
                }
                if (beanAd.getData().getHotline() != null && beanAd.getData().getHotline().size() > 0) {
                    userConfig.hotline = beanAd.getData().getHotline().get(0);
                }
            }
        });
    }

    /**
     * setting the data of banner
     *
     * @param ad_list
     */
    protected void setAd(List<ADNewBean> ad_list) {
        // The list is cleared before refilling, so the banner shows exactly the ad_list entries,
        // with the indicator count set to match.
        mBannerUrls.clear();
        for (ADNewBean adBean : ad_list) {
            mBannerUrls.add(adBean.getBannerImg());
        }
        mBannerIndicator.setCount(mBannerUrls.size());
        mBanner.setImages(mBannerUrls);
        // start() applies the new image list to the banner.
        mBanner.start();
    }


    /**
     * Ten sales-ordered items of category "6" at the shared page; a failed request is ignored, so
     * the strip keeps its last items.
     */
    public void getManDataFromServer() {
        HttpManager.getInstance().getCateGoods(getContext(), "6", page, 10, "sales", 1, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                CommodyList commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                if (commodyList.getCode() == ConstantCode.SUCCESSCODE) {
                    mDigitalData.clear();
                    mDigitalData.addAll(commodyList.getList());
                    mDigitalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Always asks for page 1 of category "2", whatever the shared page is.
     */
    public void getWomanDataFromServer() {

        HttpManager.getInstance().getCateGoods(getContext(), "2", 1, 10, "sales", 1, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                CommodyList commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                if (commodyList.getCode() == ConstantCode.SUCCESSCODE) {
                    mWomanCloseData.clear();
                    mWomanCloseData.addAll(commodyList.getList());
                    mWomanCloseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * The parameter hides the field of the same name; callers pass the field. A success code goes
     * to initGridview, which replaces or appends by page. Code 4009 shows the no_data toast
     * through handler message 0. The load-more footer is finished only while it is loading, so
     * requests made for a sort change or a refresh leave it alone.
     */
    private void getDataFromService2(String order) {
        HttpManager.getInstance().getGoods(getContext(), page, page_size, "", order, 1, new ResponseWithErrorCallBack<JSONObject>() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                CommodyList commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                if (commodyList.getCode() == ConstantCode.SUCCESSCODE) {
                    initGridview(commodyList.getList());
                } else if (commodyList.getCode() == 4009) {
                    // handler is created as a field initialiser, so this message is handled on
                    // that handler's looper.
                    handler.sendEmptyMessage(0);
                }
                if (mSmartRefresh.isLoading()) {
                    mSmartRefresh.finishLoadMore();
                }
            }

            @Override
            public void onError() {
                if (mSmartRefresh.isLoading()) {
                    page--; // the failed page is asked for again by the next load-more
                    mSmartRefresh.finishLoadMore(false);
                }
            }
        });

    }

    /**
     * Fills the auto-scrolling strip through AppActionImpl; the reply must carry data and a
     * datalist, otherwise the strip is left unchanged. A transport error calls
     * AddressChangeUtils.onNetErrorChangeUrl.
     */
    private void getDataFromService1() {
        app.getSecKillGoodsList(1, 2, 1, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Gson gson = new Gson();
                CommodyList2 commodyList2 = gson.fromJson(jsonObject.toString(), CommodyList2.class);
                if (commodyList2 != null && commodyList2.getData() != null && commodyList2.getData().getDatalist() != null) {
                    mHotData.clear();
                    mHotData.addAll(commodyList2.getData().getDatalist());
                    mHotAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AddressChangeUtils.getInstance().onNetErrorChangeUrl();

            }
        });
    }

    /**
     * Parses the data array into TBbean entries with cate_name, cate_icon and id, replacing listTb
     * and rebuilding the category pages. An empty array leaves the old categories; a missing key
     * makes org.json throw, which is only printed.
     */
    private void getDataFromService() {
        HttpManager.getInstance().getCate(getContext(), new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONArray arr = jsonObject.getJSONArray("data");
                    if (arr != null && arr.length() > 0) {
                        listTb.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            TBbean data = new TBbean();
                            JSONObject object = arr.getJSONObject(i);
                            data.cate_name = object.getString("cate_name");
                            data.cate_icon = object.getString("cate_icon");
                            data.id = object.getString("id");
                            listTb.add(data);
                        }
                        setMeuaData();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Splits the categories into pages of ten. size is (n - 1) / 10, the index of the last page;
     * Math.floor changes nothing because the division is already integer. Page i holds items 10i
     * to 10i + 9. Examples: 7 or 10 items give size 0 and one page. 21 items give size 2: pages
     * 0-9, 10-19 and 20, and the adapter is set at i == 2 with all three views.
     */
    protected void setMeuaData() {
        // Java integer division truncates toward zero, so an empty list gives (0 - 1) / 10 = 0 and
        // a single empty page.
        int size = (int) Math.floor((listTb.size() - 1) / 10);//向下取整
        List<View> listView = new ArrayList<>();
        for (int i = 0; i <= size; i++) {
            if (size == 0) {
                sublist = listTb.subList(0, listTb.size());
            } else {
                // The slices are views into listTb, not copies, so a structural change to listTb
                // invalidates them until setMeuaData builds new ones.
                sublist = listTb.subList(i * 10, Math.min(i * 10 + 10, listTb.size()));
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.gridelist_meua, null);
            // Each page inflates its own grid, so this field ends up pointing at the last page's
            // grid.
            gridview_meua = (GridView) view.findViewById(R.id.gridview_meua);
            GridMeuaAdapter adapter = new GridMeuaAdapter(getActivity(), sublist);
            gridview_meua.setAdapter(adapter);

            listView.add(view);
            if (i == size) {
                // The pager adapter is built only once, after the last page has been added, and
                // gets every page view.
                ViewPage_Meua_Adapter adapter_meua = new ViewPage_Meua_Adapter(getActivity(), listView, i);
                viewpagemeua.setAdapter(adapter_meua);
            }
        }
    }

    /**
     * Serves one page slice of listTb to one page's grid.
     */
    public class GridMeuaAdapter extends BaseAdapter {
        private Context context;
        private List<TBbean> list;
        private TextView tx_title;

        public GridMeuaAdapter(Context con, List<TBbean> list) {
            this.context = con;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through the Holder stored in the view's tag. position is the index
         * within this page's slice; a tap opens the category at its index within listTb.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.meua_item_page, null);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.tx_title = (TextView) convertView.findViewById(R.id.tx_title);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            TBbean bean = list.get(position);
            // Category icons are loaded as circles through GlideDoMain.
            GlideDoMain.getInstance().loadCircleImage(getContext(), bean.cate_icon, holder.img);
            holder.tx_title.setText(bean.cate_name);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline, the tap only shows the net_error toast through handler message 2.
                    if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                        handler.sendEmptyMessage(2);
                    } else
                        startActivity(new Intent(getActivity(), MeuaGoods_Activity.class).putExtra("page", listTb.indexOf(bean)).putParcelableArrayListExtra("listTb", listTb).putExtra("commodyTj", commodyListTj));
                }
            });
            return convertView;
        }
    }

    @Override
    public void OnBannerClick(int position) {

        if (listAdbean != null) {
            ADNewBean bean = listAdbean.get(position);
            SkipUtils.goBannerLink(getActivity(), bean.getSkipType(), bean.getPackageName(),
                    bean.getLinkUrl(), bean.getDownloadUrl());
        }
    }

    /**
     * Page 1 replaces the grid's content, creating the adapter on first use, and later pages
     * append only non-empty results. datalist follows the same changes so a tapped position finds
     * its product. Example: page 1 brings 14 items (datalist 14), page 2 brings 14 more (28), and
     * a tap at position 20 reads datalist.get(20); a sort tap then clears it back to the new 14.
     */
    private void initGridview(List<CommodyList.Data> com) {
        if (page == 1) {
            if (adapter == null) {
                adapter = new GridAdapter(getActivity(), com);
                gridview.setAdapter(adapter);
            } else {
                datalist.clear();
                adapter.setData(com);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (com != null && com.size() > 0) {
                if (adapter != null) {
                    adapter.addData(com);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (com != null) datalist.addAll(com);
        // The listener is set again after each response; it always reads the current datalist.
        gridview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception while looking up or starting the detail screen is turned into a
                // short toast.
                try {
                    if (!NetWorkUtils.isNetWorkAvailable(getActivity())) {
                        handler.sendEmptyMessage(2);
                    } else {
                        TxBuryingPointTools.getInstance().onKeyEvent("home_product", datalist.get(position).getID() + "_" + datalist.get(position).getD_title());
                        startActivity(new Intent(getActivity(), CommodyDitalActivity.class).putExtra("goodIds", datalist.get(position).getID()).putExtra("list", commodyListTj));
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "跳转异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Only the search box is wired here; every other listener is set in loadData.
     */
    public void initListener() {
        text_search.setOnClickListener(this);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The bottom of the list is reached when one past the last visible index equals the item
        // count, as computed in onScroll.
        if (lastVisibleItem == totalItems && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            if (!isLoading) {
                Toast.makeText(getActivity(), "加载中", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first visible 10 and 5 visible gives 15, which equals a total of 15 at the end
        // of the list.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        totalItems = totalItemCount;
    }

    /**
     * Turns all eight header texts black; the arrow icons are left unchanged.
     */
    protected void setBackView() {
        for (TextView v : tx_list) {
            v.setTextColor(Color.BLACK);
        }
    }


    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onCreateView or lazyLoad, so the next
        // view creation can register again and receive the sticky status again.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Scheduled work is cleared before the fragment goes away: handler callbacks are removed
        // and the timer is cancelled.
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Message 0 shows the no_data
     * toast, message 2 the net_error toast, and any other value is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), R.string.no_data, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
}
