/*
 * Shows a grid of goods that it loads page by page from one of three sources, picked once in
 * initView from intent extras. The sources are a top-goods list (when the "PPTJ" flag is set,
 * keyed by TB0rTM), a keyword search (when "str" is non-empty), or a category listing keyed by id.
 * Header taps set order and reload page 1, which replaces the contents of mDatas; dragging upward
 * at the grid's end fetches the next page and appends it. The shared fields page, order, isLoading
 * and isRefresh link the first-page loaders, the load-more loaders and the pull-refresh handlers.
 * Tapping an item opens CommodyDitalActivity with that item's ID.
 */
package com.prinetra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.prinetra.Alladapter.RecyShowPageAdapter;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.adapter.GAdapter;
import com.prinetra.adapter.MySearchGridviewAdapter;
import com.prinetra.entity.CommodyList;
import com.prinetra.entity.CommodyListTj;
import com.prinetra.entity.TBbean;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.AddressChangeUtils;
import com.prinetra.tools.NetWorkUtils;
import com.prinetra.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class CommodyMoreListActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Holds this activity for inner classes, which use it as the Context for toasts, Picasso and
     * inflation; it is set in initViews before any request is made.
     */
    private CommodyMoreListActivity instance;
    private ImageView mImgBack;
    private TextView mTvSearch;
    // 价格和优惠排序的箭头图标
    private ImageView img1, img2, img1_offer, img2_offer;
    private String id, name;// 获取商品数据所用到的参数ID和名字
    private GridView commody_grid;
    private CommodyList commodyList;
    /**
     * The four underline views, in the same order as tx_list (popular, newest, top, price), so
     * setView can show exactly one of them.
     */
    private List<View> list;
    private View view_1, view_2, view_3, view_4;// 点开的文字对应的下划线
    private TextView tx_pople, tx_newest, tx_top, tx_price;
    private List<TextView> tx_list;// 标题头的集合
    private RelativeLayout rel_offer, rel_price;// 优惠和价格的布局
    private PopupWindow popupWindow;
    /**
     * Used only by the two top-goods loaders; search and category requests go through HttpManager
     * instead.
     */
    private AppActionImpl app;
    private Gson gson;
    /**
     * Picasso tag that onScrollStateChanged pauses while the grid moves and resumes when it stops.
     */
    private Object tag;
    /**
     * Set by onTouch when the finger has moved more than 30 px upward from where it pressed; it is
     * one of the conditions for loading more.
     */
    private boolean isup;
    private MySearchGridviewAdapter adapter;
    private ArrayList<CommodyList.Data> mDatas;//推荐页面展示数据的集合
    /**
     * page is 1-based: the tab handlers and refresh set it to 1, a load-more raises it first, and
     * a failed load-more lowers it again. page_size asks for 14 items per request. lastVisibleItem
     * is one past the index of the last row on screen.
     */
    private int page = 1, page_size = 14, lastVisibleItem;
    /**
     * Item count from the last onScroll call; it equals lastVisibleItem when the final item is
     * visible.
     */
    int totalItemCount;
    /**
     * True while a load-more is in flight or a refresh has just fired; every loader callback sets
     * it back to false.
     */
    boolean isLoading;
    /**
     * Chooses the next price order. It flips after each tap, so taps send price1, price2, price1
     * and so on.
     */
    private boolean isCheap = true;//点击价格
    /**
     * Same toggle for offer and offer2 on the newest/discount tab.
     */
    private boolean isOffer = true;//点击优惠/最新
    /**
     * 0 for the popular and sales tabs, 1 for price, 2 for offer; setView reads it to decide which
     * arrow pair to update.
     */
    private int type_sel = 0;//获取点击的页面类别
    private String str = null;//str为搜索关键词
    private ArrayList<TBbean> tBbeanList;//大分类数据
    private boolean isSearch = false;//判断获取内容是搜索默认为false
    /**
     * The last sort key sent. Load-more and refresh reuse it, so later pages keep the same
     * ordering.
     */
    private String order;//接口参数
    private boolean pptj;//获取大家都买和本周热榜接口
    /**
     * Copied from str when pptj is true and sent to GetTopCommody as its source argument.
     */
    private String TB0rTM;//淘宝/天猫接口参数
    private SmartRefreshLayout refresh_Page_Show;//分类的滑动刷新
    private CommodyListTj commodyTj;
    private RecyShowPageAdapter recyShowPageAdapter;
    private RecyclerView recyview_home_page;
    //下拉刷新
    private SwipeRefreshLayout swipeRefre;
    /**
     * Guards both refresh handlers, so further pulls during the 3 second delay do not schedule
     * more reloads.
     */
    private boolean isRefresh=false;
    /**
     * Main-thread handler; what == 1 shows the network-error toast and any other value is ignored.
     * The category popup sends 1 when it finds no network.
     */
    public Handler handle=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Toast.makeText(instance,R.string.net_error,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Reads the id, name, listTb and commodyTj extras and creates app and gson before initView
     * runs, because initView may start the first request and its callbacks use them.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.morelist);
        instance = this;
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        tBbeanList = getIntent().getParcelableArrayListExtra("listTb");
        commodyTj = (CommodyListTj) getIntent().getSerializableExtra("commodyTj");
        app = new AppActionImpl(instance);
        tag = new Object();
        gson = new Gson();
        initView();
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
        // Both arrow pairs start in the neutral j_1/j_2 state; setView swaps in the highlighted
        // icons later.
        img1.setImageResource(R.drawable.j_1);
        img2.setImageResource(R.drawable.j_2);
        tx_list = new ArrayList<>();
        img1_offer = (ImageView) findViewById(R.id.img1_offer);
        img2_offer = (ImageView) findViewById(R.id.img2_offer);
        img1_offer.setImageResource(R.drawable.j_1);
        img2_offer.setImageResource(R.drawable.j_2);
        // The order here must match the order of the underline views added to list below.
        tx_list.add(tx_pople);//大家都买
        tx_list.add(tx_newest);//最新爆款
        tx_list.add(tx_top);//本周热榜
        tx_list.add(tx_price);//低价包邮
        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        view_3 = findViewById(R.id.view_3);
        view_4 = findViewById(R.id.view_4);

        list = new ArrayList<>();
        list.add(view_1);
        list.add(view_2);
        list.add(view_3);
        list.add(view_4);
        rel_offer.setOnClickListener(this);
        // initGridView creates mDatas and the grid adapter; this has to happen before the first
        // request below so the callbacks have a list to fill.
        initGridView();
        //上下拉刷新
        swipeRefre = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefre.setOnRefreshListener(this);
        // 顶部刷新的样式
        swipeRefre.setColorSchemeColors(getResources().getColor(R.color.gray_del),
                Color.GREEN, Color.BLUE);
        swipeRefre.setDistanceToTriggerSync(300);// 顶部刷新的样式的拖拽距离，高度

        str = getIntent().getStringExtra("str");//搜索内容用于关键词获取商品
        pptj = getIntent().getBooleanExtra("PPTJ", false);//大家都买和本周热榜两个接口
        // Every source starts with the popular order.
        order = "popular";
        // pptj takes precedence over the keyword. For example, PPTJ true with str "abc" loads top
        // goods with TB0rTM "abc" and leaves isSearch false.
        if (pptj){
            TB0rTM=str;
            getTB0rTMData(order);
        } else if (!TextUtils.isEmpty(str) && !"".equals(str) && str != null) {//判断str传的值
            // isSearch is set to true only here, and from then on every tab tap, load-more and
            // refresh goes to getDataSearch.
            isSearch = true;
            getDataSearch("popular");
        } else {
            getData(order);
        }
    }

    /**
     * Binds the SmartRefreshLayout. Only its refresh callback does anything: after 3 seconds it
     * stops the swipe spinner and reloads page 1 from the active source with the current order.
     * Load-more is left empty.
     */
    private void refreshShowData() {
        refresh_Page_Show = (SmartRefreshLayout) findViewById(R.id.refresh_Page_Show);
        refresh_Page_Show.setDrawingCacheBackgroundColor(getResources().getColor(R.color.gray_del));
        refresh_Page_Show.setCameraDistance(300);
        refresh_Page_Show.setOnRefreshListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(!isRefresh){
                    isRefresh=true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefre.setRefreshing(false);
                            isRefresh=false;
                            // Setting isLoading blocks scroll-driven load-more until the
                            // first-page callback clears it.
                            isLoading = true;
                            page = 1;
                            if (pptj){
                                getTB0rTMData(order);
                            } else if (isSearch) {//搜索
                                getDataSearch(order);
                            } else {//商品分类
                                getData(order);
                            }
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * Sets up a two-column RecyclerView with RecyShowPageAdapter. A tap on an item opens the
     * detail screen with the ID at that position in mDatas and passes commodyTj along.
     */
    private void initShowRecycle() {
        recyShowPageAdapter = new RecyShowPageAdapter(R.layout.commodylistitem, mDatas);
        //获取数据集合
        mDatas = new ArrayList<CommodyList.Data>();
        recyview_home_page = (RecyclerView) findViewById(R.id.recyview_home_page);
        // 创建一个两列的网格布局管理器
        recyview_home_page.setLayoutManager(new GridLayoutManager(this,2));
        // 设置适配器
        recyview_home_page.setAdapter(recyShowPageAdapter);
        recyShowPageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mDatas!=null){
                    startActivity(new Intent(CommodyMoreListActivity.this,CommodyDitalActivity.class)
                            .putExtra("goodIds",mDatas.get(position).getID()).putExtra("list",commodyTj));
                }
            }
        });
    }

    /**
     * Creates mDatas and gives the same list instance to MySearchGridviewAdapter. The loaders
     * change this list in place and then call notifyDataSetChanged, which is how new data reaches
     * the grid.
     */
    private void initGridView() {
        mDatas = new ArrayList<CommodyList.Data>();
        commody_grid = (GridView) findViewById(R.id.commody_grid);
        // The scroll listener records the positions and the touch listener records the drag
        // direction; onScrollStateChanged reads both to decide on load-more.
        commody_grid.setOnScrollListener(this);
        commody_grid.setOnTouchListener(this);
        adapter = new MySearchGridviewAdapter(this, mDatas);
        commody_grid.setAdapter(adapter);
        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mDatas directly because the adapter displays that list.
                if (mDatas!=null){
                    startActivity(new Intent(CommodyMoreListActivity.this,CommodyDitalActivity.class)
                            .putExtra("goodIds",mDatas.get(position).getID()).putExtra("list",commodyTj));
                }
            }
        });
    }

    /**
     * Loads one page of top goods for TB0rTM, normally page 1. Only code 1 is handled; any other
     * code leaves the list as it was.
     */
    private void getTB0rTMData(String order) {
        app.GetTopCommody(page,page_size, "",order,TB0rTM, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                isLoading = false;
                commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                switch (commodyList.getCode()) {
                    case 1:
                        // Clearing before addAll replaces the grid contents rather than appending,
                        // because this loads the first page for a new order or source.
                        mDatas.clear();
                        mDatas.addAll(commodyList.getList());
                        adapter.notifyDataSetChanged();
                        // The post runs after the layout pass started by notifyDataSetChanged.
                        // requestFocusFromTouch followed by setSelection(0) then brings the grid
                        // back to its first item.
                        commody_grid.post(new Runnable() {
                            @Override
                            public void run() {
                                commody_grid.requestFocusFromTouch();
                                commody_grid.setSelection(0);
                            }
                        });
                        break;
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //网络出错时切换通信地址
                AddressChangeUtils.getInstance().onNetErrorChangeUrl();
                // page is not changed here; it stays at whatever the caller set, usually 1.
                isLoading = false;
            }
        });
    }
    /**
     * Same flow as getTB0rTMData, but queries the keyword str through HttpManager.getGoods.
     */
    private void getDataSearch(String order) {
        HttpManager.getInstance().getGoods(this, page, page_size,str,order, 0, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                isLoading = false;
                commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                switch (commodyList.getCode()) {
                    case 1:
                        mDatas.clear();
                        mDatas.addAll(commodyList.getList());
                        adapter.notifyDataSetChanged();
                        commody_grid.post(new Runnable() {
                            @Override
                            public void run() {
                                commody_grid.requestFocusFromTouch();
                                commody_grid.setSelection(0);
                            }
                        });
                        break;
                }    }

            @Override
            public void onError() {
                isLoading = false;
            }
        });
    }

    /**
     * Same flow again, for the category id; id is passed through StringUtils.judgeString before
     * the request.
     */
    private void getData(String order) {
        HttpManager.getInstance().getCateGoods(this, StringUtils.judgeString(id), page, page_size,order, 0, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                isLoading = false;
                commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                switch (commodyList.getCode()) {
                    case 1:
                        mDatas.clear();
                        mDatas.addAll(commodyList.getList());
                        adapter.notifyDataSetChanged();
                        commody_grid.post(new Runnable() {
                            @Override
                            public void run() {
                                commody_grid.requestFocusFromTouch();
                                commody_grid.setSelection(0);
                            }
                        });
                        break;
                }
            }

            @Override
            public void onError() {
                isLoading = false;
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.main_title:
                showPopuwindow();
                break;
            // setView runs before the toggle, so it reads the isCheap value that matches the
            // request being sent. For example, with isCheap true it highlights j_2_1, sends
            // price1, and then sets isCheap to false.
            case R.id.rel_price://价格排序
                type_sel = 1;//类别
                setView(view_4, tx_price);
                page = 1;
                // The top-goods and other branches differ only in which loader they call.
                if (pptj){
                    if (isCheap) {
                        order = "price1";
                        getTB0rTMData(order);
                        isCheap = !isCheap;
                    } else {
                        order = "price2";
                        getTB0rTMData(order);
                        isCheap = !isCheap;
                    }
                }else {
                    if (isCheap) {
                        order = "price1";
                        if (isSearch) {
                            getDataSearch(order);
                        } else {
                            getData(order);
                        }
                        isCheap = !isCheap;
                    } else {
                        order = "price2";
                        if (isSearch) {
                            getDataSearch(order);
                        } else {
                            getData(order);
                        }
                        isCheap = !isCheap;
                    }
                }


                break;
            // Follows the same toggle pattern as price, with offer/offer2 and the view_2 underline
            // under tx_newest.
            case R.id.rel_offer://折扣和最新
                type_sel = 2;
                setView(view_2, tx_newest);
                page = 1;
                if (pptj){
                    if(isOffer){
                        order="offer";
                        getTB0rTMData(order);
                        isOffer = !isOffer;

                    }else {
                        order="offer2";
                        getTB0rTMData(order);
                        isOffer = !isOffer;

                    }
                }else {

                    if (isOffer) {
                        order = "offer";
                        if (isSearch) {
                            getDataSearch(order);
                        } else {
                            getData(order);
                        }
                        isOffer = !isOffer;
                    } else {
                        order = "offer2";
                        if (isSearch) {
                            getDataSearch(order);
                        } else {
                            getData(order);
                        }

                        isOffer = !isOffer;
                    }
                }

                break;
            case R.id.tx_pople://大家都买
                // Resetting type_sel to 0 makes setView return both arrow pairs to neutral.
                type_sel = 0;
                setView(view_1, tx_pople);
                order = "popular";
                //获取信息
                page = 1;
                if (pptj){
                    getTB0rTMData(order);
                }else {
                    if (isSearch) {
                        getDataSearch(order);
                    } else {
                        getData(order);
                    }
                }

                break;
            case R.id.tx_top://本周热榜
                type_sel = 0;
                setView(view_3, tx_top);
                // The sales order resets page to 1 and uses the same source routing as the popular
                // tab.
                order = "sales";
                //获取信息
                page = 1;
                if (pptj){
                    getTB0rTMData(order);
                }else {
                    if (isSearch) {
                        getDataSearch(order);
                    } else {
                        getData(order);
                    }
                }

                break;
            case R.id.text_search://搜索(搜索页面)带两个集合
                // Passes the category list and commodyTj on to the search screen.
                startActivity(new Intent(this, SearchActivity.class).putParcelableArrayListExtra("listTb", tBbeanList).putExtra("commodyTj",commodyTj));
                break;
            case R.id.tx_hidepopuwindow:
                // This listener is registered only inside showPopuwindow, so popupWindow exists
                // whenever this case runs.
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Underlines v and colours tx, greys the other tabs, then sets the arrows. The tapped tab's
     * pair reflects isCheap or isOffer, and the pair not in use goes back to neutral. Example:
     * tapping price with isCheap true sets img1 to j_1 and img2 to j_2_1, and resets the offer
     * pair to j_1/j_2.
     */
    private void setView(View v, TextView tx) {
        // Does nothing until initView has filled both lists.
        if (list != null && list.size() != 0 && tx_list != null && tx_list.size() != 0) {
            for (View view : list) {
                if (view == v) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
            for (TextView tx_view : tx_list) {
                if (tx == tx_view) {
                    tx.setTextColor(getResources().getColor(R.color.main_app_color));
                } else {
                    tx_view.setTextColor(Color.BLACK);
                }

                // This runs once per tab inside the loop, so the else branch repeats the same
                // reset for each tab that was not tapped; the result does not depend on the order
                // of tabs.
                if (tx == tx_view) {
                    if (type_sel == 1) {//点击的是低价包邮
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
    }

    /**
     * Builds the category popup from tBbeanList. Tapping a category while offline sends message 1
     * to handle. Tapping one while online switches id, loads that category's popular page and
     * dismisses the popup.
     */
    private void showPopuwindow() {
        //加载pop视图
        LinearLayout layout = (LinearLayout) LayoutInflater.from(instance).inflate(R.layout.meualist, null);
        GridView gridview_meua = (GridView) layout.findViewById(R.id.gridview_meua);
        GAdapter adapter = new GAdapter(this, tBbeanList);
        gridview_meua.setAdapter(adapter);
        gridview_meua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                if (!NetWorkUtils.isNetWorkAvailable(instance)){
                    handle.sendEmptyMessage(1);
                }else{
                    // Changing id also redirects the later load-more and refresh calls that use
                    // getData or getMoreData to the new category.
                    id = tBbeanList.get(position).id;
                    getData("popular");
                    popupWindow.dismiss();
                }
            }
        });
        TextView tx_hidepopuwindow = (TextView) layout.findViewById(R.id.tx_hidepopuwindow);
        tx_hidepopuwindow.setOnClickListener(this);
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        // Making the popup focusable and giving it a background drawable lets it take key events
        // and be dismissed by a touch outside it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // The condition needs all four: the last item is on screen, a touch drag is in progress,
        // the finger moved up, and nothing is loading. Example: with 14 items, first visible 10
        // and 4 visible, lastVisibleItem is 14, which equals totalItemCount.
        if ((totalItemCount == lastVisibleItem) && scrollState == SCROLL_STATE_TOUCH_SCROLL && isup && !isLoading) {
            // isLoading is set before the page number changes and before the request, so further
            // scroll events cannot queue a second request for the same page. Every success and
            // error callback clears it; an error also steps the page back, so it is asked again.
            isLoading = true;
            page++;
            if (pptj){
                getMoreTB0rTMData(order);
            }else {
                if (isSearch) {
                    getMoreDataSearch(order);
                } else {
                    getMoreData(order);
                }
            }

        }
        // Image loads for the tag pause during touch scrolls and flings and resume when the grid
        // is idle, which keeps scrolling from competing with image decoding.
        switch (scrollState) {
            case SCROLL_STATE_IDLE://用户没有触摸后目标视图显示中
                Picasso.with(instance).resumeTag(tag);
                break;

            case SCROLL_STATE_TOUCH_SCROLL://用户触摸后并且目标视图还在滚动中
            case SCROLL_STATE_FLING:
                Picasso.with(instance).pauseTag(tag);
                break;
        }
    }

    /**
     * Fetches the page that onScrollStateChanged has already advanced to. Code 1 appends the
     * items; code 4009 shows the no-data toast and leaves the list unchanged.
     */
    private void getMoreTB0rTMData(String order) {
        app.GetTopCommody(page,page_size, "",order,TB0rTM, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                isLoading = false;
                commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                switch (commodyList.getCode()) {
                    case 1:
                        // There is no clear here, so pages build up: after two successful loads,
                        // mDatas holds up to 28 items.
                        mDatas.addAll(commodyList.getList());
                        adapter.notifyDataSetChanged();
                        break;
                    case 4009:
                        Toast.makeText(instance, R.string.no_data, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //网络出错时切换通信地址
                AddressChangeUtils.getInstance().onNetErrorChangeUrl();
                isLoading = false;
                page--;
            }
        });
    }

    /**
     * Keyword version of load-more, using str and the current order; its success and error
     * handling matches getMoreTB0rTMData.
     */
    private void getMoreDataSearch(String order) {
        HttpManager.getInstance().getGoods(this, page, page_size,str,order, 0, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                isLoading = false;
                commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                switch (commodyList.getCode()) {
                    case 1:
                        mDatas.addAll(commodyList.getList());
                        adapter.notifyDataSetChanged();
                        break;
                    case 4009:
                        Toast.makeText(instance, R.string.no_data, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onError() {
                isLoading = false;
                page--;
            }
        });
    }

    private void getMoreData(String order) {
        // Here id is passed as it is, without going through StringUtils.judgeString.
        HttpManager.getInstance().getCateGoods(this, id, page, page_size,order, 0, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                isLoading = false;
                commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                switch (commodyList.getCode()) {
                    case 1:
                        mDatas.addAll(commodyList.getList());
                        adapter.notifyDataSetChanged();
                        break;
                    case 4009:
                        Toast.makeText(instance, R.string.no_data, Toast.LENGTH_SHORT).show();
                        break;
                }
            }

            @Override
            public void onError() {
                isLoading = false;
                page--;
            }
        });
    }

    /**
     * firstVisibleItem + visibleItemCount is one past the last visible index, so it equals
     * totalItemCount exactly when the final row shows.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * Coordinates recorded at ACTION_DOWN; onTouch compares later move events against y1.
     */
    private float x1, y1;

    /**
     * Screen y grows downward, so y1 - y2 > 30 means an upward drag. Example: pressing at 500 and
     * moving to 460 gives 40, so isup becomes true. Returning false lets the grid still scroll and
     * handle clicks.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //根据手指上滑的距离判断是否需要加载更多
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下，记录数值
            x1 = event.getX();
            y1 = event.getY();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            event.getX();
            float y2 = event.getY();
            if (y1 - y2 > 30) {
                isup = true;
            } else {
                isup = false;
            }
        }

        return false;
    }

    /**
     * Clears the category list and replaces the layout with an empty view, so the old view tree is
     * no longer held by the window. It then requests a garbage collection before the base
     * teardown.
     */
    @Override
    protected void onDestroy() {
        if (tBbeanList != null) {
            tBbeanList.clear();
        }
        setContentView(R.layout.empty_view);
        System.gc();
        super.onDestroy();
    }

    /**
     * Recycles the bitmap behind an ImageView's drawable. The drawable must be a BitmapDrawable
     * for the cast to succeed, and a recycled bitmap can no longer be drawn.
     */
    private void releaceImage(ImageView view) {
        if (view != null) {
            Drawable drawable = view.getDrawable();
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Callback for the SwipeRefreshLayout pull. After 3 seconds it stops the spinner and reloads
     * page 1 from the active source, keeping the current order.
     */
    @Override
    public void onRefresh() {
        if (!isRefresh){
            isRefresh=true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefre.setRefreshing(false);
                    isRefresh=false;
                    // Setting isLoading stops the scroll listener from starting a load-more until
                    // the first-page callback clears it.
                    isLoading = true;
                    page = 1;
                    if (pptj){
                        getTB0rTMData(order);
                    }else {
                        if (isSearch) {
                            getDataSearch(order);
                        } else {
                            getData(order);
                        }
                    }

                }
            }, 3000);
        }
    }
}
