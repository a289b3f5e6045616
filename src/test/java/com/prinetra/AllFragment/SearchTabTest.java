/*
 * Drives the search tab of the main screen under Robolectric, against a backend that runs locally
 * and is started again for each test. Each test logs in an activated user, builds MainActivity,
 * taps the second tab and runs the main looper until network replies fill the hot-tag grid and the
 * goods list. The tests then check paging and refresh, the intents that taps start, the search
 * history kept in shared preferences, the checks on empty input and on a missing network, and how
 * coupon labels are bound on reused rows.
 */
package com.prinetra.AllFragment;

import static com.prinetra.AppTestSupport.activatedUserLoggedIn;
import static com.prinetra.AppTestSupport.advance;
import static com.prinetra.AppTestSupport.butterKnifeTakesClicks;
import static com.prinetra.AppTestSupport.nextStarted;
import static com.prinetra.AppTestSupport.startBackend;
import static com.prinetra.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.prinetra.Alladapter.RecySearchAppAdapter;
import com.prinetra.Alladapter.RecySuperSearchAdapter;
import com.prinetra.App;
import com.prinetra.R;
import com.prinetra.activity.CommodyDitalActivity;
import com.prinetra.activity.MainActivity;
import com.prinetra.activity.SuperSearch_Activity;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.CommodyList;
import com.prinetra.tools.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search tab (SuperSearchFragment, the second tab of the main screen). */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {
    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The backend must be running, with the app's addresses pointed at it, before
        // activatedUserLoggedIn sends its registration requests. startBackend already resets
        // ButterKnife's click flag, so the second reset only repeats it.
        backend = startBackend();
        butterKnifeTakesClicks();
        activatedUserLoggedIn(backend, "13700080001", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the main screen, taps the search tab and waits for its hot tags and recommended goods. */
    private View openTab() throws InterruptedException {
        // setup() runs create, start and resume, so the tab bar and the fragments exist before the
        // tap.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tablayout)).getChildAt(1).performClick();
        // The fragment is found by its type. If none is found, tab stays null and the next line
        // throws.
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SuperSearchFragment) {
                tab = f.getView();
            }
        }
        GridView hot = tab.findViewById(R.id.gv_hot);
        RecyclerView goods = tab.findViewById(R.id.rv_recommend_goods);
        // Both conditions are waited on because the hot tags and the goods come from separate
        // requests.
        waitFor("hot tags and goods", () -> hot.getCount() > 0 && goods.getAdapter().getItemCount() > 0);
        return tab;
    }

    /** The title that the list's adapter binds for row i. */
    private static String title(RecyclerView list, int i) {
        // A new holder is created and bound for row i instead of reading a laid-out child, so rows
        // off screen, such as row 11 after paging, can also be read.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(row, i);
        return ((TextView) row.itemView.findViewById(R.id.tx_title)).getText().toString();
    }

    @Test
    public void searchTabShowsHotTagsAndGoodsPagesAndSearches() throws Exception {
        View tab = openTab();
        GridView hot = tab.findViewById(R.id.gv_hot);
        assertEquals(10, hot.getCount());
        assertEquals("连衣裙", hot.getItemAtPosition(0));
        RecyclerView goods = tab.findViewById(R.id.rv_recommend_goods);
        assertEquals(14, goods.getAdapter().getItemCount());
        // best sellers first; the row shows the goods
        assertEquals("加厚收纳箱3个装", title(goods, 0));
        assertEquals("28330 人已买", ((TextView) goods.getChildAt(0).findViewById(R.id.people)).getText().toString());

        SmartRefreshLayout refresh = tab.findViewById(R.id.smartrefresh);
        // Loading more adds the second page, which takes the list from 14 rows to 24.
        refresh.autoLoadMore();
        waitFor("page 2", () -> goods.getAdapter().getItemCount() == 24);
        assertEquals("碎花雪纺连衣裙", title(goods, 11));
        // The third page is empty, so the count stays at 24 and the layout marks that there is no
        // more data; after that autoLoadMore returns false.
        refresh.autoLoadMore();
        waitFor("page 3 (empty)", () -> !refresh.isLoading());
        assertEquals(24, goods.getAdapter().getItemCount());
        assertFalse("no more data after an empty page", refresh.autoLoadMore());
        // A refresh loads the first page again and replaces the list, so the count goes back from
        // 24 to 14.
        refresh.autoRefresh();
        waitFor("refresh", () -> !refresh.isRefreshing());
        assertEquals(14, goods.getAdapter().getItemCount());

        // Rows must be laid out before getChildAt(1) returns a row that can be tapped.
        advance(20); // lays the rows out
        goods.getChildAt(1).performClick();
        Intent detail = nextStarted(main, CommodyDitalActivity.class);
        assertEquals("560143", detail.getStringExtra("goodIds")); // the second best seller

        ((EditText) tab.findViewById(R.id.et_search_content)).setText("  蓝牙 ");
        advance(20); // clicks are taken again once the main looper has run
        tab.findViewById(R.id.tv_search).performClick();
        Intent search = nextStarted(main, SuperSearch_Activity.class);
        assertEquals("蓝牙", search.getStringExtra("code"));
        GridView history = tab.findViewById(R.id.gv_history);
        assertEquals(1, history.getCount());
        assertEquals("蓝牙", history.getItemAtPosition(0));

        // Position 2 is the third hot tag, and its text becomes the search code.
        hot.performItemClick(null, 2, 2);
        assertEquals("充电宝", nextStarted(main, SuperSearch_Activity.class).getStringExtra("code"));
    }

    @Test
    public void historyShowsTenNewestAndClears_searchChecksNetworkAndKeyword() throws Exception {
        // Twelve keywords, k0 to k11, are stored under the tab's history key before the tab opens.
        // commit() writes them at once, so the tab reads all twelve.
        List<String> stored = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            stored.add("k" + i);
        }
        PreferenceManager.getDefaultSharedPreferences(App.context).edit()
                .putString("SUPER_SEARCH_CODE", Util.SceneList2String(stored)).commit();
        View tab = openTab();
        GridView history = tab.findViewById(R.id.gv_history);
        // Only the first ten stored entries are shown, k0 to k9, in stored order; k10 and k11 are
        // left out.
        assertEquals(10, history.getCount());
        assertEquals("k0", history.getItemAtPosition(0));
        assertEquals("k9", history.getItemAtPosition(9));
        history.performItemClick(null, 3, 3);
        assertEquals("k3", nextStarted(main, SuperSearch_Activity.class).getStringExtra("code"));

        EditText key = tab.findViewById(R.id.et_search_content);
        // Text made only of spaces counts as empty and starts no search.
        key.setText("   ");
        tab.findViewById(R.id.tv_search).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        key.setText("耳机");
        advance(20); // clicks are taken again once the main looper has run
        // With no active network the tab refuses the search, so no search screen may be started.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tab.findViewById(R.id.tv_search).performClick();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // nextStarted empties the queue of started activities, so null means no search screen was
        // started after the earlier checks.
        assertEquals(null, nextStarted(main, SuperSearch_Activity.class));

        advance(20);
        tab.findViewById(R.id.img_clear_history).performClick();
        assertEquals(0, history.getCount());
        // Clearing writes an empty string, so the key stays with value "" rather than being
        // removed.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(App.context).getString("SUPER_SEARCH_CODE", null));
    }

    /** A row first bound to goods without a coupon and then reused for goods with one shows the coupon. */
    @Test
    public void couponLabelShowsAgainOnRecycledRow() {
        Gson gson = new Gson();
        // The first row has an empty Quan_price and the second has 20, so the first binds with no
        // coupon and the second with one.
        List<CommodyList.Data> rows = Arrays.asList(
                gson.fromJson("{\"D_title\":\"a\",\"IsTmall\":\"0\",\"Quan_price\":\"\"}", CommodyList.Data.class),
                gson.fromJson("{\"D_title\":\"b\",\"IsTmall\":\"1\",\"Quan_price\":\"20\"}", CommodyList.Data.class));
        RecyclerView parent = new RecyclerView(App.context);
        parent.setLayoutManager(new LinearLayoutManager(App.context));
        BaseQuickAdapter<CommodyList.Data, BaseViewHolder> superSearch = new RecySuperSearchAdapter(rows);
        BaseQuickAdapter<CommodyList.Data, BaseViewHolder> searchApp = new RecySearchAppAdapter(R.layout.commodylistitem, rows);
        // Each adapter uses a different label id; i pairs them in the order of the loop.
        int[] labels = {R.id.quan_num, R.id.quan};
        int i = 0;
        for (BaseQuickAdapter<CommodyList.Data, BaseViewHolder> adapter : Arrays.asList(superSearch, searchApp)) {
            // One holder is bound to row 0 and then to row 1, as a RecyclerView does when it
            // reuses a row. The label hidden for row 0 must show again, with the text taken from
            // Quan_price.
            BaseViewHolder row = adapter.onCreateViewHolder(parent, 0);
            TextView label = row.itemView.findViewById(labels[i++]);
            adapter.onBindViewHolder(row, 0);
            assertEquals(View.GONE, label.getVisibility());
            adapter.onBindViewHolder(row, 1);
            assertEquals(View.VISIBLE, label.getVisibility());
            assertEquals("可抵扣 ¥20", label.getText().toString());
        }
    }
}
