/*
 * Shows a two-column grid of goods fetched page by page through HttpManager.getGoodsWithType, with
 * pull-to-refresh and load-more on a SmartRefreshLayout. initViews reads the intent extras, builds
 * the views, and sends a first request only when the "PPTJ" extra is true, filtering by the "str"
 * extra. Four tabs (popular, sales, price, offer) reset to page 1, highlight themselves and
 * refetch with a new order string; price and offer alternate between two orders on repeated taps.
 * The shared state is page, order and mDatas. Tapping an item opens NewCommodyDitalActivity with
 * that item's ID, and the search box opens SearchActivity, passing on the lists received in the
 * intent.
 */
package com.prinetra.AllActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prinetra.Alladapter.RecyShowPageAdapter;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.Utils.DividerItemDecoration;
import com.prinetra.activity.BaseActivity;
import com.prinetra.activity.SearchActivity;
import com.prinetra.entity.CommodyList;
import com.prinetra.entity.CommodyListTj;
import com.prinetra.entity.TBbean;
import com.youth.banner.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewCommodyMoreListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBack;
    private TextView mTvSearch, tx_newest, tx_top, tx_price, tx_pople;
    private View view_1, view_2, view_3, view_4;
    /**
     * tBorTM is the type filter sent with every request; it is set from the "str" extra only when
     * pptj is true, otherwise it stays null.
     */
    private String tBorTM, extraStr;
    /**
     * pptj gates the first load and every tab-triggered request; the pull-to-refresh and load-more
     * gestures are not gated by it.
     */
    private boolean pptj;

    @Override
    public void setFinishOnTouchOutside(boolean finish) {
        super.setFinishOnTouchOutside(finish);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_page_show);
        // initIntent has to run before initView, which reads pptj and extraStr to decide on the
        // first request.
        initIntent();
        initView();
        mhandler.sendEmptyMessage(1);
    }

    @Override
    public void loadData() {

    }

    private void initIntent() {
        // tBbeanList and commodyTj are not used for display here; they are only forwarded to the
        // search and detail screens.
        tBbeanList = getIntent().getParcelableArrayListExtra("listTb");
        commodyTj = (CommodyListTj) getIntent().getSerializableExtra("commodyTj");
        extraStr = getIntent().getStringExtra("str");
        pptj = getIntent().getBooleanExtra("PPTJ", false);
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);

        mTvSearch = (TextView) findViewById(R.id.text_search);
        mTvSearch.setOnClickListener(this);

        tx_pople = (TextView) findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);

        tx_newest = (TextView) findViewById(R.id.tx_newest);

        rel_offer = (RelativeLayout) findViewById(R.id.rel_offer);

        tx_top = (TextView) findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);

        tx_price = (TextView) findViewById(R.id.tx_price);

        rel_price = (RelativeLayout) findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);

        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img1.setImageResource(R.drawable.j_1);
        img2.setImageResource(R.drawable.j_2);

        // tx_list is created here rather than at declaration, so setView must not run before
        // initView.
        tx_list = new ArrayList<>();


        img1_offer = (ImageView) findViewById(R.id.img1_offer);
        img2_offer = (ImageView) findViewById(R.id.img2_offer);
        img1_offer.setImageResource(R.drawable.j_1);
        img2_offer.setImageResource(R.drawable.j_2);
        // Texts and indicator bars are added in parallel order, but setView matches them by
        // identity, so each tab passes its own pair explicitly.
        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);

        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_3 = findViewById(R.id.view_3);
        view_4 = findViewById(R.id.view_4);

        list.add(view_1);
        list.add(view_2);
        list.add(view_3);
        list.add(view_4);

        rel_offer.setOnClickListener(this);
        // The adapter and refresh layout are set up before the first request below, because
        // getRefreshData's callback uses both.
        initShowRecycle();
        refreshShowData();

        // order must be non-null before any gesture fires, since the refresh listener passes it
        // straight to the request.
        order = "popular";
        if (pptj) {
            tBorTM = extraStr;
            getRefreshData(order, 0);
        }

    }

    /**
     * 刷新控件的方法
     * status == 0: 加载成功
     * status== 1：出错
     * status == 2： 加载完成
     */
    private void refreshFinshData(int status) {
        // Cases 0 and 1 finish whichever gesture is active, checking refresh before load-more.
        // Case 2 ends a refresh as done and a load-more with no more data.
        switch (status) {
            case 0:
                if (refresh_Page_Show.isRefreshing()) {
                    refresh_Page_Show.finishRefresh();
                } else if (refresh_Page_Show.isLoading()) {
                    refresh_Page_Show.finishLoadMore();
                }
                break;
            case 1:
                if (refresh_Page_Show.isRefreshing()) {
                    refresh_Page_Show.finishRefresh(false);
                } else if (refresh_Page_Show.isLoading()) {
                    refresh_Page_Show.finishLoadMore(false);
                }
                break;
            case 2:
                if (refresh_Page_Show.isRefreshing()) {
                    refresh_Page_Show.finishRefresh();
                } else if (refresh_Page_Show.isLoading()) {
                    refresh_Page_Show.finishLoadMoreWithNoMoreData();
                }
                break;
            default:
                break;
        }
    }


    private void refreshShowData() {
        refresh_Page_Show = (SmartRefreshLayout) findViewById(R.id.refresh_Page_Show);
        refresh_Page_Show.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request so the call carries the next page number;
                // with 14 per page, page 3 asks for items 29 to 42.
                page++;
                getRefreshData(order, 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Clearing the no-more-data flag re-enables load-more after an earlier empty page
                // switched it off.
                refresh_Page_Show.setNoMoreData(false);
                getRefreshData(order, 0);
            }
        });
    }

    private void initShowRecycle() {
        // The adapter is given the mDatas list itself, so the clear and addAll in getRefreshData
        // become visible once notifyDataSetChanged is called.
        recyShowPageAdapter = new RecyShowPageAdapter(R.layout.commodylistitem, mDatas);
        recyview_home_page = (RecyclerView) findViewById(R.id.recyview_home_page);
        recyview_home_page.setLayoutManager(new GridLayoutManager(this, 2));
        recyview_home_page.addItemDecoration(new DividerItemDecoration(this));
        recyview_home_page.setAdapter(recyShowPageAdapter);
        recyShowPageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mDatas is created at declaration, so this check always passes and position
                // indexes it directly.
                if (mDatas != null) {
                    startActivity(new Intent(NewCommodyMoreListActivity.this, NewCommodyDitalActivity.class)
                            .putExtra("goodIds", mDatas.get(position).getID())
                            .putExtra("list", commodyTj));
                }
            }
        });
    }

    /**
     * REFRESH 0 replaces the grid with the returned page, and REFRESH 1 appends it; after pages 1
     * and 2 of 14 items each, mDatas holds 28.
     */
    private void getRefreshData(String order, int REFRESH) {
        HttpManager.getInstance().getGoodsWithType(this, page, page_size, order, tBorTM, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Gson maps the whole JSON response onto CommodyList; the parsed object is kept in
                // a field but only its list is read here.
                commodyList = new Gson().fromJson(jsonObject.toString(), CommodyList.class);
                if (REFRESH == 0) {
                    mDatas.clear();
                }
                mDatas.addAll(commodyList.getList());
                // trimToSize only shrinks the list's spare capacity and does not change its
                // contents.
                mDatas.trimToSize();
                // An empty page marks the end of data for load-more; an empty first page empties the grid.
                if (commodyList.getList().size() == 0) {
                    recyShowPageAdapter.notifyDataSetChanged();
                    refreshFinshData(2);
                } else {
                    recyShowPageAdapter.notifyDataSetChanged();
                    refreshFinshData(0);
                }
            }

            @Override
            public void onError() {
                // A failed load-more's page is asked again by the next one.
                if (REFRESH == 1) {
                    page--;
                }
                refreshFinshData(1);
            }
        });
    }

    private RelativeLayout rel_price, rel_offer;
    private ImageView img1, img1_offer;
    private ImageView img2, img2_offer;
    private List<TextView> tx_list;
    private List<View> list = new ArrayList<>();
    private RecyclerView recyview_home_page;
    /**
     * page counts from 1 and is reset to 1 by every refresh and tab tap; page_size is fixed at 14.
     */
    private int page = 1;
    private int page_size = 14;
    private String order;
    /**
     * isCheap and isOffer choose the direction of the next price or offer request and flip after
     * each request, so repeated taps alternate.
     */
    private boolean isCheap = true, isOffer = true;
    private CommodyList commodyList;
    private CommodyListTj commodyTj;
    private ArrayList<TBbean> tBbeanList;

    /**
     * type_sel is 0 for popular and sales, 1 for price and 2 for offer; setView reads it to decide
     * which arrow icons to change.
     */
    private int type_sel = 0;
    private RecyShowPageAdapter recyShowPageAdapter;
    private ArrayList<CommodyList.Data> mDatas = new ArrayList<>();
    private SmartRefreshLayout refresh_Page_Show;
    WeakHandler mhandler = new WeakHandler();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_search:
                startActivity(new Intent(NewCommodyMoreListActivity.this, SearchActivity.class).
                        putParcelableArrayListExtra("listTb", tBbeanList).putExtra("commodyTj", commodyTj));
                break;
            case R.id.rel_price:
                // setView runs before isCheap flips, so the arrows drawn match the order this tap
                // requests: the first tap draws j_1 and j_2_1 and requests price1, the second
                // draws j_1_1 and j_2 and requests price2.
                type_sel = 1;
                setView(view_4, tx_price);
                page = 1;
                refresh_Page_Show.setNoMoreData(false);
                // The highlight, page and order change even when pptj is false; only the request
                // is skipped.
                if (pptj) {
                    if (isCheap) {
                        order = "price1";
                        getRefreshData(order, 0);
                        isCheap = !isCheap;
                    } else {
                        order = "price2";
                        getRefreshData(order, 0);
                        isCheap = !isCheap;
                    }
                }
                break;
            case R.id.rel_offer:
                type_sel = 2;
                // The offer tab highlights tx_newest and the second indicator bar, since tx_newest
                // has no click listener of its own.
                setView(view_2, tx_newest);
                page = 1;
                refresh_Page_Show.setNoMoreData(false);
                if (pptj) {
                    if (isOffer) {
                        order = "offer";
                        getRefreshData(order, 0);
                        isOffer = !isOffer;
                    } else {
                        order = "offer2";
                        getRefreshData(order, 0);
                        isOffer = !isOffer;
                    }
                }
                break;

            case R.id.tx_pople:
                // With type_sel 0, setView resets both arrow pairs to the neutral j_1 and j_2
                // icons.
                type_sel = 0;
                setView(view_1, tx_pople);
                order = "popular";
                page = 1;
                refresh_Page_Show.setNoMoreData(false);
                if (pptj) {
                    getRefreshData(order, 0);
                }
                break;
            case R.id.tx_top:
                type_sel = 0;
                setView(view_3, tx_top);
                order = "sales";
                page = 1;
                refresh_Page_Show.setNoMoreData(false);
                if (pptj) {
                    getRefreshData(order, 0);
                }
                break;
        }
    }


    /**
     * Shows only the indicator v, colours only tx with the app colour, and sets the arrow icons
     * according to type_sel and the current direction flags.
     */
    private void setView(View v, TextView tx) {
        // With either list missing or empty, nothing about the tabs changes.
        if (list == null || list.size() == 0 ||
                tx_list == null || tx_list.size() == 0) {
            return;
        }
        for (View view : list) {
            if (view == v) {
                v.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        for (TextView tx_gone : tx_list) {
            if (tx == tx_gone) {
                tx.setTextColor(getResources().getColor(R.color.main_app_color));
            } else {
                tx_gone.setTextColor(Color.BLACK);
            }
            // For the chosen tab the active pair is drawn from its direction flag; every other
            // tab's pass resets only the opposite pair, so later passes never overwrite the active
            // arrows.
            if (tx == tx_gone) {
                if (type_sel == 1) {
                    if (isCheap) {
                        img1.setImageResource(R.drawable.j_1);
                        img2.setImageResource(R.drawable.j_2_1);
                    } else {
                        img1.setImageResource(R.drawable.j_1_1);
                        img2.setImageResource(R.drawable.j_2);
                    }
                } else if (type_sel == 2) {
                    if (isOffer) {
                        img1_offer.setImageResource(R.drawable.j_1);
                        img2_offer.setImageResource(R.drawable.j_2_1);
                    } else {
                        img1_offer.setImageResource(R.drawable.j_1_1);
                        img2_offer.setImageResource(R.drawable.j_2);
                    }
                }
            } else {
                if (type_sel == 1) {
                    img1_offer.setImageResource(R.drawable.j_1);
                    img2_offer.setImageResource(R.drawable.j_2);
                } else if (type_sel == 2) {
                    img1.setImageResource(R.drawable.j_1);
                    img2.setImageResource(R.drawable.j_2);


                } else {

                    img1_offer.setImageResource(R.drawable.j_1);
                    img2_offer.setImageResource(R.drawable.j_2);
                    img1.setImageResource(R.drawable.j_1);
                    img2.setImageResource(R.drawable.j_2);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (!mDatas.isEmpty() && mDatas != null) {
            mDatas.clear();
        }
        // Both lists are cleared before the superclass teardown; tBbeanList can be null when the
        // intent had no "listTb" extra, hence the check.
        if (tBbeanList != null && !tBbeanList.isEmpty()) {
            tBbeanList.clear();
        }
        super.onDestroy();
    }
}
