/*
 * Shows a product search page with two panels. The first lists saved search history (at most 10
 * keywords kept in shared preferences) and recommended categories; tapping one passes the keyword
 * to the listener, and a recommended keyword is also saved to history. A "search_zn" broadcast
 * carrying a keyword switches to the results panel and queries goods sorted by popularity. Sort
 * taps re-query from page 1 with a new order, and load-more appends further pages. The fields
 * page, order, code, isLoading and dataListt are shared by the sort taps, the receiver and both
 * request callbacks; the results adapter must already be built by setRecycleShow before any reply
 * arrives.
 */
package com.prinetra.AllFragment;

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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.prinetra.Alladapter.RecySearchAppAdapter;
import com.prinetra.Base.BaseFragment;
import com.prinetra.Http.ConstantCode;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.Utils.DividerItemDecoration;
import com.prinetra.activity.CommodyDitalActivity;
import com.prinetra.adapter.Grid2Adapter;
import com.prinetra.adapter.GridAppSearchAdapter;
import com.prinetra.entity.CommodyList;
import com.prinetra.entity.CommodyListTj;
import com.prinetra.entity.TBbean;
import com.prinetra.fragment.Search_appFragment;
import com.prinetra.tools.NetWorkUtils;
import com.prinetra.tools.TxBuryingPointTools;
import com.prinetra.tools.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewSearch_appFragment extends BaseFragment {
    @BindView(R.id.gridview_app)
    GridView gridviewApp;
    @BindView(R.id.img_clean)
    ImageView imgClean;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.view_2)
    View view2;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.view_4)
    View view4;
    @BindView(R.id.tx_pople)
    TextView txPople;
    @BindView(R.id.tx_newest)
    TextView txNewest;
    @BindView(R.id.tx_top)
    TextView txTop;
    @BindView(R.id.tx_price)
    TextView txPrice;
    @BindView(R.id.img1_offer)
    ImageView img1Offer;
    @BindView(R.id.img2_offer)
    ImageView img2Offer;
    @BindView(R.id.rel_offer)
    RelativeLayout relOffer;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.rel_price)
    RelativeLayout relPrice;
    @BindView(R.id.rel_good_offer)
    RelativeLayout relGoodOffer;
    @BindView(R.id.lin_all_app)
    LinearLayout linAllApp;
    @BindView(R.id.gridview_all)
    GridView gridviewAll;
    @BindView(R.id.lin_all_data)
    LinearLayout linAllData;
    @BindView(R.id.recy_search_app_show)
    RecyclerView recySearchAppShow;
    @BindView(R.id.refresh_search_app)
    SmartRefreshLayout refreshSearchApp;

    /**
     * Receives the keyword tapped in either grid; while it is null those taps only log the event
     * and, for recommendations, update history.
     */
    private Search_appFragment.FragmentInteraction listterner;
    private ArrayList<TBbean> tBbeanList;
    private CommodyListTj commodyTj;
    private RecySearchAppAdapter recySearchAppAdapter;
    private CommodyList commodyList;
    /**
     * code is the keyword last received by broadcast and is sent with every goods request; order
     * is the sort key that load-more reuses.
     */
    private String code, order;
    /**
     * 0 for popularity or sales, 1 for price, 2 for offer; setView reads it to choose which arrow
     * pair to light.
     */
    private int type_sel = 0;
    /**
     * isOffer and isCheap hold the direction of the next tap on their tab: true sends "offer" or
     * "price1", false sends "offer2" or "price2". isLoading blocks a second load-more while one
     * page request is pending.
     */
    private boolean isOffer = true, isCheap = true, isLoading;
    /**
     * page is the 1-based page of the last request, and each request asks for 14 items.
     */
    private int page = 1, page_size = 14;
    /**
     * The results adapter holds this same list object, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<CommodyList.Data> dataListt = new ArrayList<>();
    /**
     * Newest keyword first, because new keywords are inserted at index 0.
     */
    private List<String> myList = new ArrayList<>();
    /**
     * Underline views, filled by initViewType in the same order as the tabs in tx_list, so index i
     * of each list belongs to the same tab.
     */
    private List<View> list = new ArrayList<>();
    private List<TextView> tx_list = new ArrayList<>();

    /**
     * Message code 1 shows the network-error toast; other codes are ignored.
     */
    public Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private Gson gson;
    private SharedPreferences share;
    private SharedPreferences.Editor editor;
    private GridAppSearchAdapter adapter;
    private BroadReceiver broadReceiver;
    /**
     * True while broadReceiver is registered, so that onResume registers it once and
     * onUnBindReceiver unregisters it once.
     */
    private boolean mReceiverTag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_search_app;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // Recommended categories and the list passed on to the detail page both come from the
        // fragment arguments; popularity is the starting sort.
        tBbeanList = getArguments().getParcelableArrayList("listTb");
        commodyTj = (CommodyListTj) getArguments().getSerializable("commodyTj");
        order = "popular";
        gson = new Gson();
    }

    @Override
    protected void initCircle() {
        initViewType();
        share = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = share.edit();
        // History is stored as one string that Util converts to and from a list; on a parse
        // failure history stays empty.
        String strList = share.getString("SEARCH_CODE_LIST", "");
        if (!TextUtils.isEmpty(strList)) {
            try {
                myList = Util.String2SceneList(strList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (myList.size() > 0) {
            // Keeps the 10 newest keywords; for example, 12 saved entries show only the first 10.
            // The history grid is only set up when there is at least one keyword.
            if (myList.size() > 10) {
                myList = myList.subList(0, 10);
            }
            adapter = new GridAppSearchAdapter(getActivity(), myList);
            gridviewApp.setAdapter(adapter);
            gridviewApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A history tap forwards the keyword but does not reorder or re-save the
                    // history.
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
            gridviewAll.setAdapter(adapterTj);
            gridviewAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_recommend_searched", tBbeanList.get(position).getCate_name());
                    String code = tBbeanList.get(position).getCate_name();
                    if (NetWorkUtils.isNetWorkAvailable(getActivity())) {
                        // A keyword already in history is neither duplicated nor moved; a new one
                        // goes to the front and the whole list is saved again.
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
        // Binds the empty results list before load-more is enabled, so replies always find an
        // adapter to notify.
        setRecycleShow(dataListt);
        setLoadMoreData();
    }

    private void initViewType() {
        // Both price arrows start neutral, as the popularity tab is the default selection.
        img1.setImageResource(R.drawable.j_1);
        img2.setImageResource(R.drawable.j_2);
        tx_list.add(txPople);
        tx_list.add(txNewest);
        tx_list.add(txTop);
        tx_list.add(txPrice);
        list.add(view1);
        list.add(view2);
        list.add(view3);
        list.add(view4);
    }

    public interface FragmentInteraction {
        void process(String code);
    }

    public void setFragmentInteraction(Search_appFragment.FragmentInteraction listener) {
        this.listterner = listener;
    }

    @OnClick({R.id.img_clean, R.id.rel_offer, R.id.rel_price, R.id.tx_pople, R.id.tx_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The cleared value is an empty string, which initCircle reads as no history.
            case R.id.img_clean://清除历史搜索
                TxBuryingPointTools.getInstance().onKeyEvent("home_search_empty_history_search");
                if (myList.size() > 0) {
                    myList.clear();
                    editor.putString("SEARCH_CODE_LIST", "");
                    editor.commit();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            // The offer tab is shown through view2 and txNewest. setView runs before isOffer
            // flips, so the arrows show the direction being requested: with isOffer true, j_2_1 is
            // lit, "offer" is sent and the next tap will send "offer2".
            case R.id.rel_offer:
                type_sel = 2;
                setView(view2, txNewest);
                // page goes back to 1 before the request because getDataSearch replaces the list
                // with the first page.
                page = 1;
                if (isOffer) {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_deductions_up");
                    order = "offer";
                    getDataSearch(order);
                    isOffer = !isOffer;
                } else {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_deductions_down");
                    order = "offer2";
                    getDataSearch(order);
                    isOffer = !isOffer;
                }
                break;
            case R.id.rel_price:
                // Same toggle as the offer tab: with isCheap true, img2 shows j_2_1, "price1" is
                // sent, then isCheap becomes false.
                type_sel = 1;
                setView(view4, txPrice);
                page = 1;
                if (isCheap) {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_price_up");
                    order = "price1";
                    getDataSearch(order);
                    isCheap = !isCheap;
                } else {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_price_down");
                    order = "price2";
                    getDataSearch(order);
                    isCheap = !isCheap;
                }
                break;
            case R.id.tx_pople://受欢迎
                TxBuryingPointTools.getInstance().onKeyEvent("home_search_popularity");
                // type_sel 0 makes setView reset both arrow pairs to neutral.
                type_sel = 0;
                setView(view1, txPople);
                order = "popular";
                page = 1;
                getDataSearch(order);
                break;
            case R.id.tx_top://销量
                TxBuryingPointTools.getInstance().onKeyEvent("home_search_sale");
                type_sel = 0;
                setView(view3, txTop);
                order = "sales";
                page = 1;
                getDataSearch(order);
                break;
        }
    }

    /**
     * Shows only the underline v and colours only tab tx, then sets arrows in the same pass. The
     * selected tab lights the arrow pair for type_sel. Each other tab resets the pair not in use:
     * with type_sel 1 the offer arrows go neutral, with 2 the price arrows do, and with 0 both do.
     * Does nothing until initViewType has filled both lists.
     */
    private void setView(View v, TextView tx) {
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
                if (tx == tx_view) {
                    if (type_sel == 1) { //价格中的小
                        if (isCheap) {
                            img1.setImageResource(R.drawable.j_1);
                            img2.setImageResource(R.drawable.j_2_1);

                        } else {
                            img1.setImageResource(R.drawable.j_1_1);
                            img2.setImageResource(R.drawable.j_2);

                        }
                    } else if (type_sel == 2) { //优惠中的小
                        if (isOffer) {
                            img1Offer.setImageResource(R.drawable.j_1);
                            img2Offer.setImageResource(R.drawable.j_2_1);

                        } else {
                            img1Offer.setImageResource(R.drawable.j_1_1);
                            img2Offer.setImageResource(R.drawable.j_2);

                        }
                    }
                } else {
                    if (type_sel == 1) {
                        img1Offer.setImageResource(R.drawable.j_1);
                        img2Offer.setImageResource(R.drawable.j_2);

                    } else if (type_sel == 2) {
                        img1.setImageResource(R.drawable.j_1);
                        img2.setImageResource(R.drawable.j_2);
                    } else {
                        img1Offer.setImageResource(R.drawable.j_1);
                        img2Offer.setImageResource(R.drawable.j_2);
                        img1.setImageResource(R.drawable.j_1);
                        img2.setImageResource(R.drawable.j_2);
                    }

                }
            }
        }
    }

    /**
     * Turns a keyword broadcast into a fresh search, so the results panel is shown in place of the
     * history panel.
     */
    public class BroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("search_zn")) {
                code = intent.getStringExtra("strCode");
                // A broadcast with an empty or missing keyword changes nothing.
                if (!TextUtils.isEmpty(code)) {
                    linAllData.setVisibility(View.VISIBLE);
                    linAllApp.setVisibility(View.GONE);
                    dataListt.clear();
                    // The old results are cleared before the request, so they do not stay visible
                    // while the new search is pending.
                    recySearchAppAdapter.notifyDataSetChanged();
                    // A new keyword clears the results and starts from page 1 sorted by popularity, lit as
                    // the tx_pople tap lights it, and it is stored in code so that later sort taps and
                    // load-more requests search the same keyword.
                    page = 1;
                    type_sel = 0;
                    setView(view1, txPople);
                    order = "popular";
                    getDataSearch("popular");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered on the host activity, and only while this fragment is
        // resumed, because onPause unregisters it; a keyword sent while paused is not received.
        if (!mReceiverTag) {
            mReceiverTag = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("search_zn");
            broadReceiver = new BroadReceiver();
            getActivity().registerReceiver(broadReceiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onUnBindReceiver();
    }

    private void onUnBindReceiver() {
        if (mReceiverTag && broadReceiver != null) {   //判断BroadcastReceiver是否注册
            try {
                // The flag is cleared before unregistering, so a failed unregister still lets the
                // next onResume register again.
                mReceiverTag = false;
                getActivity().unregisterReceiver(broadReceiver);
            } catch (IllegalArgumentException e) {
                // receiver was not registered
            }
        }
    }

    private void getDataSearch(String type) {
        // Sends the current page, page size, keyword and sort type, and a reply replaces the whole
        // list. Callers set order themselves; this method uses only its argument.
        HttpManager.getInstance().getGoods(getContext(), page, page_size, code, type, 0, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A reply without code 1 changes neither the list nor the footer.
                commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);
                if (commodyList.getCode() == ConstantCode.SUCCESSCODE) {
                    dataListt.clear();
                    dataListt.addAll(commodyList.getList());
                    recySearchAppAdapter.notifyDataSetChanged();
                    // Load-more is allowed again, "no more data" cleared, once a fresh query has been
                    // applied. Replies with any other code leave isLoading as it was.
                    isLoading = false;
                    refreshSearchApp.setNoMoreData(false);
                }
            }

            @Override
            public void onError() {
                // On failure the previous results stay and only a pending spinner is closed.
                refreshFinshData(1);
            }
        });
    }

    private void getMoreDataSearch(String order) {
        // Requests the page that onLoadMore has just advanced to, with the same keyword and order,
        // and appends the reply.
        HttpManager.getInstance().getGoods(getContext(), page, page_size, code, order, 0, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Gson gson = new Gson();
                commodyList = gson.fromJson(jsonObject.toString(), CommodyList.class);

                if (commodyList.getCode() == ConstantCode.SUCCESSCODE) {
                    // An empty page or code 4009 ends paging with the no-more-data footer. Any
                    // other non-1 code only unblocks load-more below.
                    if (commodyList.getList().size() == 0) {
                        refreshFinshData(2);
                    } else {
                        dataListt.addAll(commodyList.getList());
                        recySearchAppAdapter.notifyDataSetChanged();
                        // Closes the load-more spinner normally so further pages can be asked for.
                        refreshFinshData(0);
                    }

                } else if (commodyList.getCode() == 4009) {
                    refreshFinshData(2);
                }

                // Load-more is blocked only while a page request is on its way, whatever the reply's code.
                isLoading = false;
            }

            @Override
            public void onError() {
                // The failed page is asked again by the next load-more.
                page = page - 1;
                isLoading = false;
                // Closes the spinner as failed.
                refreshFinshData(1);
            }
        });
    }

    private void setLoadMoreData() {
        // Pull-to-refresh is turned off, so the spinner checks in refreshFinshData only ever see
        // load-more.
        refreshSearchApp.setEnableRefresh(false);
        refreshSearchApp.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!isLoading) {
                    isLoading = true;
                    // The page is advanced before the request; for example, after page 1 a scroll
                    // asks for page 2, and if that fails onError sets page back to 1 so the next
                    // scroll asks for 2 again.
                    page = page + 1;
                    getMoreDataSearch(order);
                }
            }
        });
    }

    private void setRecycleShow(List<CommodyList.Data> dataListt) {

        // Two-column grid whose adapter shares the list passed in, so the fragment's changes to
        // dataListt appear after a notify.
        recySearchAppAdapter = new RecySearchAppAdapter(R.layout.commodylistitem, dataListt);
        recySearchAppShow.setLayoutManager(new GridLayoutManager(getContext(), 2));

        recySearchAppShow.addItemDecoration(new DividerItemDecoration(getContext()));
        recySearchAppShow.setAdapter(recySearchAppAdapter);
        recySearchAppAdapter.notifyDataSetChanged();
        recySearchAppAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps while the list is empty; otherwise logs the product and opens its
                // detail page with its ID and the commodyTj list.
                if (dataListt.size() != 0) {
                    TxBuryingPointTools.getInstance().onKeyEvent("home_search_product", dataListt.get(position).getID() + "_" + dataListt.get(position).getD_title());
                    startActivity(new Intent(getActivity(), CommodyDitalActivity.class).putExtra("goodIds", dataListt.get(position).getID())
                            .putExtra("list", commodyTj));
                }
            }
        });
    }

    /**
     * 0 closes the pending spinner as a success, 1 closes it as a failure, and 2 closes load-more
     * with the no-more-data footer. If no spinner is active nothing changes, so callers may call
     * it at any time.
     */
    private void refreshFinshData(int errorCode) {
        switch (errorCode) {
            case 0:
                if (refreshSearchApp.isRefreshing()) {
                    refreshSearchApp.finishRefresh();
                } else if (refreshSearchApp.isLoading()) {
                    refreshSearchApp.finishLoadMore();
                }
                break;
            case 1:
                if (refreshSearchApp.isRefreshing()) {
                    refreshSearchApp.finishRefresh(false);
                } else if (refreshSearchApp.isLoading()) {
                    refreshSearchApp.finishLoadMore(false);
                }
                break;
            case 2:
                if (refreshSearchApp.isLoading()) {
                    refreshSearchApp.finishLoadMoreWithNoMoreData();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handle != null) {
            handle.removeCallbacks(null);
        }
        // Empties the lists the adapters and setView read from.
        if (dataListt != null) {
            dataListt.clear();
        }
        if (myList != null) {
            myList.clear();
        }
        if (list != null) {
            list.clear();
        }
        if (tx_list != null) {
            tx_list.clear();
        }
    }

}
