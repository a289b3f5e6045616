/*
 * Opens each goods list from its entry on a FoundFragment hosted in a bare FragmentActivity, after
 * an activated user has logged in against a local backend, and checks what the list shows, how it
 * sorts and how it pages. open taps an entry, checks which screen the started intent names and
 * builds that screen from it. sorted, price, data and items read list contents: data reaches
 * BaseQuickAdapter's mData by reflection, and items copies an AdapterView's items at the moment it
 * is called. Some tests point the app at unreachable addresses or one-off servers, and others bind
 * adapters by hand with rows parsed by Gson.
 */
package com.prinetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.prinetra.AllActivity.NewCommodyDitalActivity;
import com.prinetra.AllActivity.NewCommodyMoreListActivity;
import com.prinetra.Alladapter.RecyCommodyDitalAdapter;
import com.prinetra.Alladapter.RecySearchAppAdapter;
import com.prinetra.Alladapter.RecyShowPageAdapter;
import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.adapter.AutoPollAdapter;
import com.prinetra.adapter.DisCountListAdapter;
import com.prinetra.adapter.DisCountListAdapter2;
import com.prinetra.adapter.GridviewAdapter;
import com.prinetra.adapter.MySearchGridviewAdapter;
import com.prinetra.adapter.TimeShopAdapter;
import com.prinetra.backend.BackendServer;
import com.prinetra.backend.BackendStore;
import com.prinetra.entity.CommodyList;
import com.prinetra.entity.CommodyList2;
import com.prinetra.entity.CommodyListTj;
import com.prinetra.fragment.FoundFragment;
import com.prinetra.fragment.TimeShopFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.ToDoubleFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Taobao/Tmall goods lists, each opened from its entry on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest {
    private BackendServer backend;
    private FragmentActivity home;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.activatedUserLoggedIn(backend, "13700070002", "123456");
        home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoundFragment found = new FoundFragment();
        found.setUserVisibleHint(true);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitNow();
        // Waiting for the menu pager's adapter keeps the tests from tapping entries on a home tab
        // that has not loaded yet.
        AppTestSupport.waitFor("home", () -> ((ViewPager) home.findViewById(R.id.viewpagemeua)).getAdapter() != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Clicks the view on the home tab and starts the screen it asks for. */
    private <T extends Activity> T open(View entry, Class<T> screen) {
        entry.performClick();
        // getNextStartedActivity takes the intent off the queue, so each open reads the one that
        // its own click started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Neighbouring keys are compared pair by pair: any rise fails a descending check, any fall
     * fails an ascending one, and equal keys pass. For example, prices 9.9, 19.9, 19.9 pass
     * ascending, while 19.9, 9.9 fail it.
     */
    private static <T> boolean sorted(List<T> items, ToDoubleFunction<T> key, boolean desc) {
        for (int i = 1; i < items.size(); i++) {
            double d = key.applyAsDouble(items.get(i)) - key.applyAsDouble(items.get(i - 1));
            if (desc ? d > 0 : d < 0) {
                return false;
            }
        }
        // Fewer than two items count as unsorted, so a wait on this keeps going until at least two
        // rows exist.
        return items.size() > 1;
    }

    private static double price(CommodyList.Data d) {
        return Double.parseDouble(d.getPrice());
    }

    @Test
    public void taobaoTileListsTaobaoGoodsWithSortsAndPaging() throws Exception {
        RecyclerView tiles = home.findViewById(R.id.recyclerview);
        // The first tile of the home recycler opens the list of goods without the IsTmall flag.
        NewCommodyMoreListActivity list = open(tiles.findViewHolderForAdapterPosition(0).itemView,
                NewCommodyMoreListActivity.class);
        RecyclerView grid = list.findViewById(R.id.recyview_home_page);
        // The adapter's list is taken once and read again in every wait, so each check sees the
        // rows bound at that moment.
        List<CommodyList.Data> items = data(grid.getAdapter());
        AppTestSupport.waitFor("Taobao goods", () -> items.size() == 12);
        for (CommodyList.Data d : items) {
            // Every one of the 12 rows has IsTmall set to 0.
            assertEquals("0", d.getIsTmall());
        }
        // The first price tap sorts ascending and the second descending; the sales tap then sorts
        // by Sales_num, highest first. Each wait also requires 12 rows, so a list that is half
        // reloaded is not judged.
        list.findViewById(R.id.rel_price).performClick();
        AppTestSupport.waitFor("price ascending", () -> items.size() == 12 && sorted(items, GoodsListsTest::price, false));
        list.findViewById(R.id.rel_price).performClick();
        AppTestSupport.waitFor("price descending", () -> items.size() == 12 && sorted(items, GoodsListsTest::price, true));
        list.findViewById(R.id.tx_top).performClick();
        AppTestSupport.waitFor("sales", () -> items.size() == 12
                && sorted(items, d -> Double.parseDouble(d.getSales_num()), true));
        // All 12 fit on page 1 (14 a page): page 2 is empty and ends the paging.
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_Page_Show);
        // autoLoadMore returns true when it starts a load; once the empty page 2 has ended paging,
        // it returns false, while a refresh is still accepted and brings back the same 12.
        assertTrue(refresh.autoLoadMore());
        AppTestSupport.waitFor("page 2", () -> !refresh.isLoading());
        assertEquals(12, items.size());
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        AppTestSupport.waitFor("refresh", () -> !refresh.isRefreshing());
        assertEquals(12, items.size());
        AppTestSupport.settle(100);
                // settle lets the refreshed rows be bound before row 1 is tapped; the tapped row's
                // ID must be what goes to NewCommodyDitalActivity.
                grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NewCommodyDitalActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(items.get(1).getID(), detail.getStringExtra("goodIds"));
    }

    @Test
    public void olderTmallListSortsByPrice() throws Exception {
        // The older list uses a GridView, so its rows are read through items rather than through
        // the adapter's list.
        CommodyMoreListActivity list = open(home.findViewById(R.id.lin_pptj_tm), CommodyMoreListActivity.class);
        GridView grid = list.findViewById(R.id.commody_grid);
        AppTestSupport.waitFor("Tmall goods", () -> grid.getCount() == 12);
        list.findViewById(R.id.rel_price).performClick();
        AppTestSupport.waitFor("price ascending", () -> sorted(items(grid), GoodsListsTest::price, false));
        for (CommodyList.Data d : items(grid)) {
            assertEquals("1", d.getIsTmall());
        }
        // A drag up whose page 2 fails leaves the page where it was, so the next drag asks page 2 again.
        grid.setSelection(11);
        // Selecting the last row and advancing the clock puts the end of the grid in view before
        // the drag up, so the drag asks for page 2 against an address where the request fails.
        AppTestSupport.advance(20);
        AppTestSupport.pointAt("http://127.0.0.1:9/");
        SuperSearchTest.dragUp(grid);
        // page is private, so it is read by reflection; it staying at 1 after the failure is what
        // makes the next drag ask for page 2 again.
        Field page = CommodyMoreListActivity.class.getDeclaredField("page");
        page.setAccessible(true);
        AppTestSupport.waitFor("failed page 2", () -> {
            try {
                return page.getInt(list) == 1;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The base address is restored before the second drag, which this time gets an answer.
        AppTestSupport.pointAt(backend.baseUrl());
        // At the end of the 12 a drag up asks page 2: the stand-in's 4009 shows the screen's no-more-data toast.
        grid.setSelection(11);
        AppTestSupport.advance(20);
        SuperSearchTest.dragUp(grid);
        AppTestSupport.waitFor("no more data",
                () -> list.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
        // The no-more-data reply adds no rows, so the grid keeps its 12.
        assertEquals(12, grid.getCount());
    }

    /** A failed page is asked again; another sort after the end loads more; an empty first page empties the grid. */
    @Test
    public void moreListRetriesAFailedPage_newSortLoadsMore_emptyFirstPageShowsNoRows() throws Exception {
        // Taobao and Tmall together: 24 goods, two pages of 14.
        NewCommodyMoreListActivity list = Robolectric.buildActivity(NewCommodyMoreListActivity.class,
                new Intent(home, NewCommodyMoreListActivity.class).putExtra("str", "").putExtra("PPTJ", true)).setup().get();
        // The list is built directly with empty str and PPTJ set rather than opened from a home
        // entry.
        RecyclerView grid = list.findViewById(R.id.recyview_home_page);
        SmartRefreshLayout refresh = list.findViewById(R.id.refresh_Page_Show);
        AppTestSupport.waitFor("page 1", () -> grid.getAdapter().getItemCount() == 14);
        // The first load-more fails against an address with no listener; after repointing, a
        // second one still fetches page 2, giving 14 + 10 = 24. A third gets an empty page, and
        // after that load-more is refused.
        AppTestSupport.pointAt("http://127.0.0.1:1/"); // nothing listens there
        assertTrue(refresh.autoLoadMore());
        AppTestSupport.waitFor("the failure", () -> !refresh.isLoading());
        AppTestSupport.pointAt(backend.baseUrl());
        assertTrue(refresh.autoLoadMore());
        AppTestSupport.waitFor("page 2 after all", () -> !refresh.isLoading());
        assertEquals(24, grid.getAdapter().getItemCount());
        assertTrue(refresh.autoLoadMore());
        AppTestSupport.waitFor("page 3 (empty)", () -> !refresh.isLoading());
        assertFalse(refresh.autoLoadMore());
        // The sales sort starts again from page 1, 14 rows, and accepts load-more once more, which
        // brings the count back to 24.
        list.findViewById(R.id.tx_top).performClick();
        List<CommodyList.Data> items = data(grid.getAdapter());
        AppTestSupport.waitFor("sales", () -> items.size() == 14 && sorted(items, d -> Double.parseDouble(d.getSales_num()), true));
        assertTrue("another sort loads more", refresh.autoLoadMore());
        AppTestSupport.waitFor("its page 2", () -> items.size() == 24);

        AppTestSupport.advance(20); // lays the rows out
        // Clearing the backend's private goods list by reflection makes the next refresh reply
        // empty; after advancing the clock to lay the list out, the grid has no child views at all
        // instead of keeping the old rows.
        Field goods = BackendStore.class.getDeclaredField("goods");
        goods.setAccessible(true);
        ((List<?>) goods.get(backend.store())).clear(); // every goods taken off
        assertTrue(refresh.autoRefresh());
        AppTestSupport.waitFor("empty refresh", () -> !refresh.isRefreshing());
        AppTestSupport.advance(20);
        assertEquals(0, grid.getChildCount());
    }

    /** A row whose goods has no Tmall flag binds as Taobao. */
    @Test
    public void rowWithoutTmallFlagShowsTaobaoPrice() {
        // The rows are parsed from JSON that has no IsTmall field, so the flag is null in each
        // entity; the three adapters below must still bind the price label as 淘宝价.
        Gson gson = new Gson();
        String bare = "{\"ID\":\"1\",\"D_title\":\"a\",\"Quan_price\":\"5\",\"Pic\":\"http://p\"}";
        List<CommodyList.Data> goods = new ArrayList<>(Arrays.asList(gson.fromJson(bare, CommodyList.Data.class)));
        List<CommodyListTj.Data> tj = new ArrayList<>(Arrays.asList(gson.fromJson(bare, CommodyListTj.Data.class)));
        for (BaseQuickAdapter<?, BaseViewHolder> adapter : Arrays.<BaseQuickAdapter<?, BaseViewHolder>>asList(
                new RecyShowPageAdapter(R.layout.commodylistitem, goods), new RecySearchAppAdapter(R.layout.commodylistitem, goods),
                new RecyCommodyDitalAdapter(R.layout.item_grid, tj))) {
            // Each adapter is attached to a fresh RecyclerView before its holder is created on a
            // plain FrameLayout parent and bound at position 0.
            new RecyclerView(home).setAdapter(adapter);
            BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(home), 0);
            adapter.onBindViewHolder(holder, 0);
            assertEquals("淘宝价 ", ((TextView) holder.getView(R.id.tx_money)).getText().toString());
        }
        // The other lists of the same goods bind such a row too.
        List<CommodyList2.DataBean.DatalistBean> deals = new ArrayList<>(Arrays.asList(gson.fromJson(bare, CommodyList2.DataBean.DatalistBean.class)));
        // These adapters are only bound, and the test passes as long as binding the row with no
        // flag does not throw.
        for (BaseQuickAdapter<?, BaseViewHolder> adapter : Arrays.<BaseQuickAdapter<?, BaseViewHolder>>asList(
                new DisCountListAdapter(goods), new DisCountListAdapter2(tj), new TimeShopAdapter(deals, 1))) {
            new RecyclerView(home).setAdapter(adapter);
            adapter.onBindViewHolder(adapter.onCreateViewHolder(new FrameLayout(home), 0), 0);
        }
        AutoPollAdapter poll = new AutoPollAdapter(home, deals);
        poll.onBindViewHolder(poll.onCreateViewHolder(new FrameLayout(home), 0), 0);
        View row = new GridviewAdapter(home, tj).getView(0, null, new FrameLayout(home));
        // The parsed row has no price field, so GridviewAdapter's label ends in null after the
        // currency sign.
        assertEquals("淘宝价 ¥null", ((TextView) row.findViewById(R.id.tx_money)).getText().toString());
        new MySearchGridviewAdapter(home, goods).getView(0, null, new FrameLayout(home));
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView.Adapter<?> adapter) throws Exception {
        Field field = BaseQuickAdapter.class.getDeclaredField("mData");
        field.setAccessible(true);
        return (List<T>) field.get(adapter);
    }

    /**
     * Builds a new list on each call, so waits that check the order call it again every time
     * instead of keeping one snapshot.
     */
    private static List<CommodyList.Data> items(AdapterView<?> grid) {
        List<CommodyList.Data> items = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            items.add((CommodyList.Data) grid.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void categoryScreenHasATabPerCategoryAndSortsTheShownOne() throws Exception {
        // The digital row's "more" opens the categories at 数码 (id 6).
        MeuaGoods_Activity meua = open(home.findViewById(R.id.ll_digital_look_more), MeuaGoods_Activity.class);
        ViewPager pager = meua.findViewById(R.id.viewPage);
        // 21 category tabs; the page opened first must be the one titled 数码.
        assertEquals(21, pager.getAdapter().getCount());
        assertEquals("数码", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // The category page is found by its TBId argument rather than by position; its grid has to
        // fill with exactly the four named goods.
        View page = meua.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "6".equals(f.getArguments().getString("TBId"))).findFirst().get().getView();
        GridView grid = page.findViewById(R.id.tb_gridview);
        AppTestSupport.waitFor("digital goods", () -> grid.getCount() == 4);
        for (CommodyList.Data d : items(grid)) {
            assertTrue(d.getD_title(), Arrays.asList("降噪蓝牙耳机", "87键机械键盘", "大容量充电宝", "折叠手机支架")
                    .contains(d.getD_title()));
        }
        // After the price sort, tapping row 0 must send the ID of the cheapest goods as goodIds.
        meua.findViewById(R.id.tx_price).performClick();
        AppTestSupport.waitFor("price ascending", () -> sorted(items(grid), GoodsListsTest::price, false));
        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(meua).getNextStartedActivity();
        assertEquals(items(grid).get(0).getID(), detail.getStringExtra("goodIds"));
    }

    @Test
    public void flashSaleListsTheSeckillGoods() throws Exception {
        // The flash sale entry lists 18 goods; the first row's title and the goods id its tap
        // sends are both checked.
        DDQ_Goods_Activity ddq = open(home.findViewById(R.id.lin_pptj_xsg), DDQ_Goods_Activity.class);
        RecyclerView list = ddq.findViewById(R.id.recy_ddq);
        AppTestSupport.waitFor("flash sale goods", () -> list.getAdapter().getItemCount() == 18);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("加厚收纳箱3个装", ((TextView) first.findViewById(R.id.tx_title)).getText().toString());
        first.performClick();
        assertEquals("560171", shadowOf(ddq).getNextStartedActivity().getStringExtra("goodIds"));
    }

    @Test
    public void ownStoreTileListsItsCategoryBySales() throws Exception {
        // Four goods, with their ids in the exact order the backend gives for this list.
        MyZYCommodyListActivity zy = open(home.findViewById(R.id.rel_host2), MyZYCommodyListActivity.class);
        GridView grid = zy.findViewById(R.id.zy_grid);
        AppTestSupport.waitFor("own-store goods", () -> grid.getCount() == 4);
        List<String> ids = new ArrayList<>();
        for (CommodyList.Data d : items(grid)) {
            ids.add(d.getID());
        }
        // The own-store list 2 of the stand-in, best sellers first.
        assertEquals(Arrays.asList("560220", "560227", "560234", "560241"), ids);
        SmartRefreshLayout refresh = zy.findViewById(R.id.smartrefresh);
        // Load-more finds nothing more: the grid stays at 4 and further load-more is refused.
        assertTrue(refresh.autoLoadMore());
        AppTestSupport.waitFor("page 2", () -> !refresh.isLoading());
        assertEquals(4, grid.getCount());
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void timeShoppingShowsTopThreeAndThreeRounds() throws Exception {
        TimeShopingActivity shop = open(home.findViewById(R.id.ll_time_rob), TimeShopingActivity.class);
        // The top card's count is waited on first; then the three TimeShopFragment rounds must
        // have 6 rows each, and card1 opens the goods 560171.
        AppTestSupport.waitFor("top goods", () -> ((TextView) shop.findViewById(R.id.tv_sell_number1))
                .getText().toString().startsWith("28330"));
        List<RecyclerView> rounds = new ArrayList<>();
        shop.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TimeShopFragment)
                .forEach(f -> rounds.add(f.getView().findViewById(R.id.recyclerview)));
        assertEquals(3, rounds.size());
        AppTestSupport.waitFor("rounds", () -> rounds.stream().allMatch(r -> r.getAdapter().getItemCount() == 6));
        shop.findViewById(R.id.card1).performClick();
        assertEquals("560171", shadowOf(shop).getNextStartedActivity().getStringExtra("goodIds"));
        // Rounds 1 and 2 open the goods; round 3 has not started.
        rounds.get(0).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CommodyDitalActivity.class.getName(),
                shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        rounds.get(2).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(shop).getNextStartedActivity());
    }

    @Test
    public void timeShoppingWithFewerThanThreeTopGoodsOrNone() throws Exception {
        // Two replies are served in turn for getSecKill: one carrying a single goods, and one with
        // code 508 and null data.
        String one = "{\"code\":1,\"msg\":\"\",\"data\":{\"datalist\":[{\"ID\":\"560171\",\"Title\":\"a\","
                + "\"Price\":\"9.90\",\"Org_Price\":\"19.90\",\"Sales_num\":\"28330\",\"Pic\":\"\",\"IsTmall\":\"1\"}]}}";
        for (String reply : new String[]{one, "{\"code\":508,\"msg\":\"\",\"data\":null}"}) {
            HttpServer server = AppTestSupport.pointAtReply("getSecKill", reply);
            try {
                TimeShopingActivity shop = Robolectric.buildActivity(TimeShopingActivity.class).setup().get();
                AppTestSupport.settle(500);
                // reply == one compares references, which is true only on the first pass; with a
                // single goods only card1 shows a count and opens it, and with none the count is
                // empty and no card starts anything.
                assertEquals(reply == one ? "28330件爆卖" : "", ((TextView) shop.findViewById(R.id.tv_sell_number1)).getText().toString());
                shop.findViewById(R.id.card1).performClick();
                Intent detail = shadowOf(shop).getNextStartedActivity();
                assertEquals(reply == one ? "560171" : null, detail == null ? null : detail.getStringExtra("goodIds"));
                shop.findViewById(R.id.card2).performClick();
                shop.findViewById(R.id.card3).performClick();
                // This one check covers both card2 and card3, since a start from either would
                // leave an intent in the queue.
                assertEquals(null, shadowOf(shop).getNextStartedActivity());
            } finally {
                // Each server is stopped before the next pass starts its own.
                server.stop(0);
            }
        }
    }

    @Test
    public void couponLabelShowsAgainOnARecycledRow() {
        // The first row has an empty Quan_price and the second a coupon of 20, so binding them in
        // turn into one holder hides and then shows the coupon label.
        Gson gson = new Gson();
        String none = "{\"ID\":\"1\",\"D_title\":\"a\",\"IsTmall\":\"0\",\"Quan_price\":\"\"}";
        String some = "{\"ID\":\"2\",\"D_title\":\"b\",\"IsTmall\":\"1\",\"Quan_price\":\"20\"}";
        List<CommodyList.Data> goods = new ArrayList<>(Arrays.asList(
                gson.fromJson(none, CommodyList.Data.class), gson.fromJson(some, CommodyList.Data.class)));
        RecyShowPageAdapter page = new RecyShowPageAdapter(R.layout.commodylistitem, goods);
        assertTrue(rebound(page, R.id.quan));
        List<CommodyListTj.Data> tj = new ArrayList<>(Arrays.asList(
                gson.fromJson(none, CommodyListTj.Data.class), gson.fromJson(some, CommodyListTj.Data.class)));
        assertTrue(rebound(new RecyCommodyDitalAdapter(R.layout.item_grid, tj), R.id.quan_num));
    }

    /** Binds row 0 (no coupon) then row 1 (a coupon) to the same holder: is the label shown? */
    private boolean rebound(BaseQuickAdapter<?, BaseViewHolder> adapter, int label) {
        // Binding row 0 must hide the label; rebinding the same holder with row 1 must show it
        // again, otherwise a recycled row keeps it GONE.
        RecyclerView parent = new RecyclerView(home);
        parent.setAdapter(adapter);
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(home), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.getView(label).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        return holder.getView(label).getVisibility() == View.VISIBLE;
    }
}
