/*
 * Shows saved search history and recommended categories, and then a paged grid of goods for a
 * keyword that arrives in the "search_zn" broadcast. Taps on history or recommended items only
 * hand the keyword to the host through FragmentInteraction, and recommended taps also save it to
 * history. The broadcast sets code and calls getDataSearch. The sort tabs store the sort key in
 * order and restart at page 1. onTouch, onScroll and onScrollStateChanged together call
 * getMoreDataSearch when the user drags upward at the end of the grid. dataListt mirrors the
 * adapter's rows so that item taps can find the product by position, and page, order and isLoading
 * are shared by the first-page and load-more requests.
 */
package com.prinetra.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.activity.CommodyDitalActivity;
import com.prinetra.adapter.Grid2Adapter;
import com.prinetra.adapter.GridAppSearchAdapter;
import com.prinetra.adapter.MySearchGridviewAdapter;
import com.prinetra.entity.CommodyList;
import com.prinetra.entity.CommodyListTj;
import com.prinetra.entity.TBbean;
import com.prinetra.tools.NetWorkUtils;
import com.prinetra.tools.TxBuryingPointTools;
import com.prinetra.tools.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @ Description: 搜索app界面
 */

public class Search_appFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener {
    private LinearLayout lin_all_app;
    private LinearLayout lin_all_data;
    private ImageView img_clean;
    private GridView gridview_app;
    private GridView gridview_all;
    private TextView tx_pople;
    private TextView tx_newest;
    private TextView tx_top;
    private TextView tx_price;
    private View view_1;
    private View view_2;
    private View view_3;
    private View view_4;
    private List<View> list;
    private List<TextView> tx_list;
    private RelativeLayout rel_offer;
    private RelativeLayout rel_price;
    private ImageView img1;
    private ImageView img2;
    private ImageView img1_offer;
    private ImageView img2_offer;
    private GridAppSearchAdapter adapter;
    private Gson gson;
    private MySearchGridviewAdapter mySearchGridviewAdapter;
    private GridView commody_grid;
    private String code;
    private ArrayList<TBbean> tBbeanList;
    private CommodyListTj commodyTj;
    //0  人气/销量  1  价格  2  优惠
    private int type_sel = 0;
    /**
     * When true, the next offer tap requests "offer"; when false it requests "offer2". It flips
     * after each offer request.
     */
    private boolean isOffer = true;
    /**
     * When true, the next price tap requests "price1"; when false it requests "price2". It flips
     * after each price request.
     */
    private boolean isCheap = true;
    /**
     * Sort key sent with every request; load-more reuses it so that appended pages keep the sort
     * of the first page.
     */
    private String order;
    /**
     * History is kept as one string under SEARCH_CODE_LIST, and every write through editor is
     * committed at once.
     */
    private SharedPreferences share;
    private SharedPreferences.Editor editor;
    /**
     * 1-based page number: each new search or sort sets it back to 1, and load-more moves it
     * forward one page at a time.
     */
    private int page = 1;
    private int page_size = 14;
    /**
     * Blocks a second load-more while one is in flight. onScrollStateChanged sets it, and the
     * responses clear it.
     */
    private boolean isLoading;
    /**
     * Filled by onScroll. lastVisibleItem is one past the last visible position, so it equals
     * totalItemCount only when the final row is on screen.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * History keywords, newest first, since new entries are inserted at index 0.
     */
    private List<String> myList = new ArrayList<>();
    /**
     * Last parsed response, overwritten by every request.
     */
    private CommodyList commodyList;
    /**
     * A message with what 1 shows the network error toast, and other values are ignored.
     * getMoreDataSearch also uses this handler to post its delayed reset of isLoading.
     */
    public Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    };

    @Override
    public void initVariables() {

    }

    @Override
    public View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_app, null);
        // Arguments must have been set by whoever created the fragment. listTb feeds the
        // recommended grid, and commodyTj is passed on to the detail screen.
        tBbeanList = getArguments().getParcelableArrayList("listTb");
        commodyTj = (CommodyListTj) getArguments().getSerializable("commodyTj");
        // Default sort until a tab or the broadcast chooses another.
        order = "popular";
        gson = new Gson();
        return view;
    }

    @SuppressLint("NewApi")
    @Override
    public void loadData(View view) {
        img_clean = (ImageView) view.findViewById(R.id.img_clean);
        img_clean.setOnClickListener(this);
        gridview_app = (GridView) view.findViewById(R.id.gridview_app);
        gridview_all = (GridView) view.findViewById(R.id.gridview_all);
        commody_grid = (GridView) view.findViewById(R.id.commody_grid);

        // onTouch records the drag direction on this grid, and the scroll callbacks detect its
        // end, which drives load-more.
        commody_grid.setOnScrollListener(this);
        commody_grid.setOnTouchListener(this);


        lin_all_app = (LinearLayout) view.findViewById(R.id.lin_all_app);
        lin_all_data = (LinearLayout) view.findViewById(R.id.lin_all_data);
        tx_pople = (TextView) view.findViewById(R.id.tx_pople);
        tx_pople.setOnClickListener(this);
        tx_newest = (TextView) view.findViewById(R.id.tx_newest);
        // Clicks on the offer and price tabs are taken by rel_offer and rel_price; tx_newest and
        // tx_price get no listener of their own.
        rel_offer = (RelativeLayout) view.findViewById(R.id.rel_offer);
        rel_offer.setOnClickListener(this);
        tx_top = (TextView) view.findViewById(R.id.tx_top);
        tx_top.setOnClickListener(this);
        tx_price = (TextView) view.findViewById(R.id.tx_price);
        rel_price = (RelativeLayout) view.findViewById(R.id.rel_price);
        rel_price.setOnClickListener(this);
        img1 = (ImageView) view.findViewById(R.id.img1);
        img2 = (ImageView) view.findViewById(R.id.img2);
        view_1 = view.findViewById(R.id.view_1);
        view_2 = view.findViewById(R.id.view_2);
        view_3 = view.findViewById(R.id.view_3);
        view_4 = view.findViewById(R.id.view_4);
        // Price arrows start with the same pair that setView gives a tab that is not selected.
        img1.setImageResource(R.drawable.j_1);
        img2.setImageResource(R.drawable.j_2);
        // setView walks these two lists by identity to colour one label and show one underline,
        // hiding the rest.
        tx_list = new ArrayList<>();
        tx_list.add(tx_pople);
        tx_list.add(tx_newest);
        tx_list.add(tx_top);
        tx_list.add(tx_price);
        list = new ArrayList<>();
        list.add(view_1);
        list.add(view_2);
        list.add(view_3);
        list.add(view_4);
        img1_offer = (ImageView) view.findViewById(R.id.img1_offer);
        img2_offer = (ImageView) view.findViewById(R.id.img2_offer);
        share = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = share.edit();


        // An empty or missing value means no history. If parsing throws, myList stays the empty
        // list it was initialised with.
        String strList = share.getString("SEARCH_CODE_LIST", "");
        if (!TextUtils.isEmpty(strList)) {
            try {
                myList = Util.String2SceneList(strList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the first 10 saved keywords are kept, as a subList view. The history grid and its
        // click handler are set up only when there is history at load time.
        if (myList.size() > 0) {
            if (myList.size() > 10) {
                myList = myList.subList(0, 10);
            }
            adapter = new GridAppSearchAdapter(getActivity(), myList);
            gridview_app.setAdapter(adapter);

            gridview_app.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // History taps pass the keyword to the host without reordering or saving
                    // anything; with no network only a toast appears.
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_history_search", myList.get(position));
                    String code = myList.get(position);
                    if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
                        if (listterner != null) {
                            listterner.process(code);
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
        if (tBbeanList != null && tBbeanList.size() > 0) {
            Grid2Adapter adapterTj = new Grid2Adapter(getActivity(), tBbeanList);
            gridview_all.setAdapter(adapterTj);

            gridview_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The category name becomes the keyword. If it is not yet in history, it is
                    // put at the front and the whole list is saved before the host is told. An
                    // encoding exception is swallowed, leaving the stored string unchanged while
                    // myList already holds the entry.
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_recommend_searched", tBbeanList.get(position).getCate_name());
                    String code = tBbeanList.get(position).getCate_name();
                    if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
                        if (!myList.contains(code)) {
                            myList.add(0, code);
                            try {
                                String strList = Util.SceneList2String(myList);
                                editor.putString("SEARCH_CODE_LIST", strList);
                                editor.commit();

                            } catch (Exception e) {

                            }
                        }
                        if (listterner != null) {
                            listterner.process(code);
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    /**
     * Stays true until a sort tab is tapped, and decides whether a result builds a new adapter or
     * refills the existing one.
     */
    private boolean isFrist = true;

    /**
     * Lets the host receive the keyword chosen from history or recommendations.
     */
    public interface FragmentInteraction {
        void process(String code);

    }

    private FragmentInteraction listterner;

    /**
     * History and recommended taps do nothing until a listener is set; a later call replaces the
     * earlier one.
     */
    public void setFragmentInteraction(FragmentInteraction lis) {
        this.listterner = lis;
    }

    @Override
    public void initListener() {

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Memory and stored history are cleared only when there is something to clear.
            // loadData reads the empty string written here back as no history.
            case R.id.img_clean:
                TxBuryingPointTools.getInstance().onKeyEvent("home_search_empty_history_search");
                if (myList.size() > 0) {
                    myList.clear();
                    editor.putString("SEARCH_CODE_LIST", "");
                    editor.commit();
                    // adapter is null when there was no history at load time.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

                break;
            // Popularity and sales sorts have no direction, so type_sel 0 makes setView reset both
            // arrow pairs.
            case R.id.tx_pople:
                TxBuryingPointTools.getInstance().onKeyEvent("home_search_popularity");
                // From here on, results refill the existing adapter instead of creating a new one.
                isFrist = false;
                type_sel = 0;
                setView(view_1, tx_pople);
                order = "popular";
                page = 1;
                getDataSearch(order);
                break;
            case R.id.tx_top:
                TxBuryingPointTools.getInstance().onKeyEvent("home_search_sale");
                isFrist = false;
                type_sel = 0;
                setView(view_3, tx_top);
                order = "sales";
                page = 1;
                getDataSearch(order);
                break;
            // Offer sort alternates direction: the first tap requests "offer", the next "offer2",
            // and so on. setView runs before isOffer flips, so the arrows drawn match the order
            // being requested.
            case R.id.rel_offer:
                isFrist = false;
                type_sel = 2;
                setView(view_2, tx_newest);
                page = 1;
                if (isOffer) {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_deductions_up");
                    order = "offer";
                    getDataSearch(order);
                    isOffer = isOffer ? false : true;
                } else {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_deductions_down");
                    order = "offer2";
                    getDataSearch(order);
                    isOffer = isOffer ? false : true;
                }

                break;
            // Price sort alternates in the same way, starting with "price1" and then "price2".
            case R.id.rel_price:
                isFrist = false;
                type_sel = 1;
                setView(view_4, tx_price);
                page = 1;
                if (isCheap) {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_price_up");
                    order = "price1";
                    getDataSearch(order);
                    isCheap = isCheap ? false : true;
                } else {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_price_down");
                    order = "price2";
                    getDataSearch(order);
                    isCheap = isCheap ? false : true;
                }
                break;

        }
    }

    /**
     * Shows only the underline v and colours only the label tx, then sets the arrow images from
     * type_sel and the current isCheap or isOffer. Example: on the first price tap, type_sel is 1
     * and isCheap is true, so img1 gets j_1 and img2 gets j_2_1, while the three other labels
     * reset the offer arrows to j_1 and j_2.
     */
    private void setView(View v, TextView tx) {
        // The lists exist only after loadData, so earlier calls return without touching any view.
        if (list == null || list.size() == 0 || tx_list == null || tx_list.size() == 0) {
            return;
        }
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
            if (tx == tx_view) {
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

                // For labels that are not selected, only the arrow pair of the other tab is reset;
                // with type_sel 0 both pairs are reset.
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

    /**
     * mReceiverTag keeps the search_zn receiver from being registered twice across resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!mReceiverTag){
            mReceiverTag = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("search_zn");
            broadReceiver = new BroadReceiver();
            getActivity().registerReceiver(broadReceiver,intentFilter);
        }

    }

    /**
     * Since the receiver is removed here, broadcasts sent while the fragment is paused are not
     * received.
     */
    @Override
    public void onPause() {
        super.onPause();
        onUnBindReceiver();
    }




    /**
     * Inner class, so it reaches the fragment's views and paging state directly.
     */
    public class BroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A non-empty strCode becomes the keyword for every later request, and an empty one is
            // ignored. The view switches to results, drops earlier rows and reloads from page 1
            // sorted by popularity, lit as the tx_pople tap lights it, so load-more keeps that sort.
            if (intent.getAction().equals("search_zn")) {
                code = intent.getStringExtra("strCode");
                if (!TextUtils.isEmpty(code)) {
                    lin_all_data.setVisibility(View.VISIBLE);
                    lin_all_app.setVisibility(View.GONE);
                    // Cleared here because getDataSearch clears dataListt itself only after a tab
                    // has been tapped.
                    dataListt.clear();
                    page = 1;
                    type_sel = 0;
                    setView(view_1, tx_pople);
                    order = "popular";
                    getDataSearch("popular");
                }

            }
        }
    }

    /**
     * A new instance is created on every registration.
     */
    private BroadReceiver broadReceiver;
    private boolean mReceiverTag = false;   //广播接受者标识
    /**
     * 解绑接收器
     */
    private void onUnBindReceiver() {

        // The flag is cleared before unregistering, and an IllegalArgumentException for a receiver
        // that is not registered is ignored, so repeated calls do nothing.
        if (mReceiverTag && broadReceiver != null){   //判断广播是否注册
            try {
                mReceiverTag = false;   //Tag值赋值false
                getActivity().unregisterReceiver(broadReceiver);   //注销广播
            } catch (IllegalArgumentException e) {
            }
        }
    }
    /**
     * Requests the current page for keyword code with sort type and shows the result as the whole
     * list. While isFrist is true, each success builds a new adapter. After that, the existing
     * adapter takes the new rows, dataListt is cleared and the grid scrolls to the top. Only a
     * success code changes anything; other codes and errors leave the grid as it was.
     */
    private void getDataSearch(String type) {
        HttpManager.getInstance().getGoods(getContext(), page, page_size, code, type, 0, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                if (commodyList.getCode() == ConstantCode.SUCCESSCODE) {
                    if (isFrist) {
                        setGridview(commodyList);
                    } else {
                        if (mySearchGridviewAdapter != null && commodyList != null) {
                            mySearchGridviewAdapter.setData(commodyList.getList());
                            mySearchGridviewAdapter.notifyDataSetChanged();
                        }
                        dataListt.clear();
                        // Posted so that focus and selection are applied after the grid has laid
                        // out the replaced data.
                        commody_grid.post(new Runnable() {
                            @Override
                            public void run() {
                                commody_grid.requestFocusFromTouch();
                                commody_grid.setSelection(0);
                            }
                        });
                    }

                    // dataListt now holds the same rows as the adapter, in the same order, which
                    // the item click handler relies on.
                    dataListt.addAll(commodyList.getList());
                    isLoading = false;
                }
            }
        });
    }

    private List<CommodyList.Data> dataListt = new ArrayList<>();
    /**
     * Installs a new adapter and a product click handler that looks up rows in dataListt by
     * position, not in the adapter.
     */
    private void setGridview(CommodyList commodyList) {
        mySearchGridviewAdapter = new MySearchGridviewAdapter(getActivity(), commodyList.getList());
        commody_grid.setAdapter(mySearchGridviewAdapter);
        commody_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With an empty dataListt the tap is ignored.
                if (dataListt.size() != 0) {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_product", dataListt.get(position).getID() + "_" + dataListt.get(position).getD_title());
                    // The detail screen receives the product ID and the commodyTj passed in as an
                    // argument.
                    startActivity(new Intent(getActivity(), CommodyDitalActivity.class).putExtra("goodIds", dataListt.get(position).getID()).putExtra("list", commodyTj));
                }
            }
        });
    }

    /**
     * Load-more runs when the last row is visible, a drag starts, and the drag moved upward.
     * Example: first 8, visible 6 and total 14 give lastVisibleItem 14, equal to totalItemCount,
     * so page goes from 1 to 2 and page 2 is requested with the current order.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_TOUCH_SCROLL && isup) {
            if (!isLoading) {
                isLoading = true;
                page += 1;
                getMoreDataSearch(order);
            }
        }
    }

    /**
     * Appends the next page to both the adapter and dataListt, keeping the two in step. Response
     * code 4009 shows the no-data toast and adds nothing.
     */
    private void getMoreDataSearch(String order) {
        HttpManager.getInstance().getGoods(getContext(), page, page_size, code, order, 0, new ResponseWithErrorCallBack<JSONObject>() {
            // The failed page is asked for again by the next drag at the bottom.
            @Override
            public void onError() {
                page -= 1;
                isLoading = false;
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                Gson gson = new Gson();
                commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                if (commodyList.getCode() == ConstantCode.SUCCESSCODE) {
                    mySearchGridviewAdapter.addData(commodyList.getList());
                    mySearchGridviewAdapter.notifyDataSetChanged();
                    dataListt.addAll(commodyList.getList());
                } else if (commodyList.getCode() == 4009) {
                    Toast.makeText(getActivity(), R.string.no_data, Toast.LENGTH_SHORT).show();
                }
                // isLoading is released 1500 ms later, whatever the code, so the same drag cannot
                // at once request another page.
                handle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                    }
                }, 1500);

            }
        });
    }

    /**
     * Only records positions; onScrollStateChanged makes every loading decision.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    /**
     * True while the current drag has moved more than 30 px upward from where the finger went
     * down.
     */
    private boolean isup;
    private float x1;
    private float y1;

    /**
     * Returns false so the grid still handles the touch and scrolls. Example: down at y 500 and a
     * move to y 460 give 40, which is over 30, so isup becomes true; a move back to y 480 gives 20
     * and resets it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {

        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float y2 = event.getY();
            if (y1 - y2 > 30) {
                isup = true;
            } else {
                isup = false;
            }
        }

        return false;
    }
}
