/*
 * Exercises SearchActivity opened from the home tab's search bar, and separately an older
 * Search_appFragment hosted in a bare FragmentActivity, against a local backend with an activated
 * user logged in. openFromHome builds MainActivity and taps the FoundFragment's search bar until
 * the started intent carries a non-empty "listTb". It then builds the search screen from that
 * intent into the shared screen field. After that, search types a keyword and taps the search
 * button. The tests check result counts, sort orders and paging on the SmartRefreshLayouts. They
 * also check the history kept under SEARCH_CODE_LIST in the default SharedPreferences and the
 * detail screens that rows open.
 */
package com.prinetra.activity;

import static com.prinetra.AppTestSupport.activatedUserLoggedIn;
import static com.prinetra.AppTestSupport.advance;
import static com.prinetra.AppTestSupport.butterKnifeTakesClicks;
import static com.prinetra.AppTestSupport.nextStarted;
import static com.prinetra.AppTestSupport.pointAt;
import static com.prinetra.AppTestSupport.settle;
import static com.prinetra.AppTestSupport.startBackend;
import static com.prinetra.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prinetra.App;
import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.AllGoodsBean;
import com.prinetra.entity.CommodyList;
import com.prinetra.entity.TBbean;
import com.prinetra.fragment.FoundFragment;
import com.prinetra.fragment.Search_appFragment;
import com.prinetra.tools.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SearchActivity from the home search bar: the smart tab and the whole-web tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private BackendServer backend;
    /**
     * Set only by openFromHome and read by search, so openFromHome must run before either is used.
     */
    private SearchActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        butterKnifeTakesClicks();
        activatedUserLoggedIn(backend, "13700080021", "123456");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps the home tab's search bar once its categories are in, and starts the screen it opens. */
    private Intent openFromHome() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = null;
        // If several FoundFragments were present, the last one would win. If none is present, home
        // stays null and the findViewById below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FoundFragment) {
                home = f.getView();
            }
        }
        View bar = home.findViewById(R.id.text_search);
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the started intent back out.
        Intent[] open = new Intent[1];
        // The tap is repeated inside the condition because the home categories load
        // asynchronously. An intent started before they arrive carries an empty listTb, so the
        // condition fails and the tap is tried again.
        waitFor("home categories", () -> {
            bar.performClick();
            advance(20); // clicks are taken again once the main looper has run
            open[0] = nextStarted(main, SearchActivity.class);
            return open[0].getParcelableArrayListExtra("listTb").size() > 0;
        });
        screen = Robolectric.buildActivity(SearchActivity.class, open[0]).setup().get();
        return open[0];
    }

    private void search(String keyword) {
        ((EditText) screen.findViewById(R.id.edit_search)).setText(keyword);
        screen.findViewById(R.id.tx_search).performClick();
    }

    /** The title that the list's adapter binds for row i. */
    private static String title(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(row, i);
        return ((TextView) row.itemView.findViewById(R.id.tx_title)).getText().toString();
    }

    private static String history() throws Exception {
        // Decodes the stored history with Util.String2SceneList and renders it with its toString,
        // such as "[女装]". The later check "[女装 数码 家居 男装 美妆, 女装]" shows the newest keyword goes
        // first.
        return Util.String2SceneList(PreferenceManager.getDefaultSharedPreferences(App.context)
                .getString("SEARCH_CODE_LIST", "")).toString();
    }

    @Test
    public void smartTabSearchesSortsAndLoadsMore_wholeWebTabSearchesTheKeyword() throws Exception {
        Intent open = openFromHome();
        GridView categories = screen.findViewById(R.id.gridview_all);
        // The category grid shows exactly as many entries as the intent handed over.
        assertEquals(open.getParcelableArrayListExtra("listTb").size(), categories.getCount());
        RecyclerView results = screen.findViewById(R.id.recy_search_app_show);
        // performItemClick at position 1, with a null view, picks the second category. Picking it
        // fills the keyword box and searches that word.
        categories.performItemClick(null, 1, 1); // 女装
        waitFor("results for 女装", () -> results.getAdapter().getItemCount() == 4);
        assertEquals("女装", ((EditText) screen.findViewById(R.id.edit_search)).getText().toString());
        assertEquals("高腰阔腿牛仔裤", title(results, 0)); // most popular first
        assertEquals("[女装]", history());

        // Sixteen matches are more than the first page of 14 holds, so the last two arrive only
        // through load-more.
        search("女装 数码 家居 男装 美妆"); // 16 goods
        waitFor("first page", () -> results.getAdapter().getItemCount() == 14 && title(results, 0).equals("折叠手机支架"));
        assertEquals("[女装 数码 家居 男装 美妆, 女装]", history());
        // The first tap on the price header sorts one way and the second tap the other way, as the
        // two waits check through the title in position 1, then 0.
        screen.findViewById(R.id.rel_price).performClick();
        waitFor("price up", () -> title(results, 1).equals("雾面口红"));
        screen.findViewById(R.id.rel_price).performClick();
        waitFor("price down", () -> title(results, 0).equals("纯棉床品四件套"));
        screen.findViewById(R.id.tx_top).performClick();
        waitFor("sales", () -> title(results, 0).equals("加厚收纳箱3个装"));
        SmartRefreshLayout more = screen.findViewById(R.id.refresh_search_app);
        // Page 2 takes the count from 14 to 16, and the third request finds nothing.
        more.autoLoadMore();
        waitFor("page 2", () -> results.getAdapter().getItemCount() == 16);
        // A load-more asked right after a page arrives must still be taken, not ignored.
        more.autoLoadMore(); // right after a page arrives
        waitFor("page 3 (empty)", () -> !more.isLoading());
        // autoLoadMore returns false once the layout has been marked as having no more data.
        assertFalse("no more data", more.autoLoadMore());
        // A repeated search resets the sort to popularity and clears the no-more state. The header
        // colour, the two indicator views and autoLoadMore returning true check this below.
        search("女装 数码 家居 男装 美妆"); // a new search after a sort: every page by popularity
        waitFor("a new search", () -> results.getAdapter().getItemCount() == 14 && title(results, 0).equals("折叠手机支架"));
        assertEquals("人气 lit", screen.getResources().getColor(R.color.main_app_color),
                ((TextView) screen.findViewById(R.id.tx_pople)).getCurrentTextColor());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.view_3).getVisibility());
        assertTrue("a new search can load more again", more.autoLoadMore());
        waitFor("its page 2", () -> results.getAdapter().getItemCount() == 16);
        // Sixteen distinct titles mean page 2 of the new search added no row already shown on page
        // 1.
        java.util.Set<String> titles = new java.util.HashSet<>();
        for (int i = 0; i < 16; i++) {
            titles.add(title(results, i));
        }
        assertEquals("no row repeats", 16, titles.size());
        search("女装");
        waitFor("four", () -> results.getAdapter().getItemCount() == 4);

        // the whole-web tab searches the same keyword over the Taobao/Tmall goods
        screen.findViewById(R.id.tx_search_all).performClick();
        // The whole-web tab searches the keyword still in the box, 女装, and gets four rows. A
        // load-more past them finds nothing, so autoLoadMore is refused.
        RecyclerView all = screen.findViewById(R.id.recy_search_all_show);
        waitFor("whole-web results", () -> all.getAdapter().getItemCount() == 4);
        SmartRefreshLayout allMore = screen.findViewById(R.id.refresh_search_all);
        allMore.autoLoadMore();
        waitFor("nothing past 4", () -> !allMore.isLoading());
        assertFalse(allMore.autoLoadMore());
        search("女装 数码 家居 家电 男装 美妆"); // 17 goods, none of the last word's rows kept
        waitFor("sixteen", () -> all.getAdapter().getItemCount() == 16);
        // As on the smart tab, a new search clears the no-more state. Here the first page holds 16
        // and page 2 adds the seventeenth.
        assertTrue("a new search can load more again", allMore.autoLoadMore());
        waitFor("the seventeenth", () -> all.getAdapter().getItemCount() == 17);
        advance(20); // lays the rows out
        // The first laid-out row opens AllCommodyDitalActivity, carrying its goods as the "bean"
        // parcelable.
        all.getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(AllCommodyDitalActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("加厚收纳箱3个装", ((AllGoodsBean) detail.getParcelableExtra("bean")).getD_title());
    }

    /** A failed page is asked again; a new search empties the grid at once and an earlier search's late reply is not shown. */
    @Test
    public void failedPageIsRetried_newSearchEmptiesTheGridBeforeItsReply() throws Exception {
        openFromHome();
        RecyclerView results = screen.findViewById(R.id.recy_search_app_show);
        SmartRefreshLayout more = screen.findViewById(R.id.refresh_search_app);
        search("女装 数码 家居 男装 美妆"); // 16 goods
        waitFor("first page", () -> results.getAdapter().getItemCount() == 14);
        // Port 1 on localhost refuses connections, so the page request fails at once.
        AppTestSupport.pointAt("http://127.0.0.1:1/"); // nothing listens there
        more.autoLoadMore();
        waitFor("the failure", () -> !more.isLoading());
        AppTestSupport.pointAt(backend.baseUrl());
        // After a failed page, load-more is still allowed, and the retry brings the missing page 2
        // instead of skipping it.
        assertTrue(more.autoLoadMore());
        waitFor("page 2 after all", () -> results.getAdapter().getItemCount() == 16);

        // The smart tab's grid must empty as soon as 女装 is searched, before any reply, because its
        // request is refused.
        searchUnanswered(results);
        // The backend is reachable again here, so a reply for 女装 is on its way.
        screen.findViewById(R.id.tx_search_all).performClick(); // searches 女装 there
        RecyclerView all = screen.findViewById(R.id.recy_search_all_show);
        SmartRefreshLayout allMore = screen.findViewById(R.id.refresh_search_all);
        search("女装 数码 家居 家电 男装 美妆"); // 17 goods, asked before 女装's reply
        // Sixteen rows, not four, show that the late 女装 reply was not shown over the newer search.
        waitFor("sixteen", () -> all.getAdapter().getItemCount() == 16);
        assertTrue(allMore.autoLoadMore());
        waitFor("the seventeenth", () -> all.getAdapter().getItemCount() == 17);
        searchUnanswered(all);
    }

    /** Searches a new keyword whose reply does not come, scrolls the grid: none of the last rows stay. */
    private void searchUnanswered(RecyclerView grid) {
        // Rows must be laid out first, so that there are children to lose.
        advance(20); // lays the rows out
        AppTestSupport.pointAt("http://127.0.0.1:1/");
        search("女装");
        advance(20);
        // Scrolling after the search makes the RecyclerView lay out again from its adapter. Zero
        // children then shows the adapter was emptied at the search, and the refused request added
        // nothing. The backend address is restored before returning.
        grid.scrollBy(0, 5000);
        advance(20);
        assertEquals(0, grid.getChildCount());
        AppTestSupport.pointAt(backend.baseUrl());
    }

    @Test
    public void emptyKeywordToasts_historyShowsAndSearchesAndClears() throws Exception {
        // Seeds two keywords, encoded with Util.SceneList2String, before the screen opens, so its
        // history grid starts with them.
        PreferenceManager.getDefaultSharedPreferences(App.context).edit()
                .putString("SEARCH_CODE_LIST", Util.SceneList2String(Arrays.asList("数码", "家居"))).commit();
        openFromHome();
        // A whitespace-only keyword counts as empty, and the screen only toasts.
        search("  ");
        assertEquals(screen.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
        GridView history = screen.findViewById(R.id.gridview_app);
        assertEquals(2, history.getCount());
        // Position 1 is the second stored keyword. Picking it fills the box and searches it.
        history.performItemClick(null, 1, 1);
        RecyclerView results = screen.findViewById(R.id.recy_search_app_show);
        waitFor("results for 家居", () -> results.getAdapter().getItemCount() == 4);
        assertEquals("家居", ((EditText) screen.findViewById(R.id.edit_search)).getText().toString());
        assertEquals("纯棉床品四件套", title(results, 0)); // the most popular
        advance(20); // lays the rows out
        results.getChildAt(0).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommodyDitalActivity.class.getName(), detail.getComponent().getClassName());
        // Smart results pass the goods id as a string extra, while whole-web rows pass a
        // parcelable bean.
        assertEquals("560157", detail.getStringExtra("goodIds"));

        // Clearing empties the grid and stores an empty string; the value is not removed, as the
        // null default shows.
        screen.findViewById(R.id.img_clean).performClick();
        assertEquals(0, history.getCount());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(App.context).getString("SEARCH_CODE_LIST", null));
    }

    /** A drag up at the bottom of the older smart tab's grid, as its scroll and touch listeners see it. */
    private static void dragAtTheBottom(Search_appFragment tab, GridView grid) {
        long t = SystemClock.uptimeMillis();
        tab.onTouch(grid, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 200, 0));
        tab.onTouch(grid, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, 100, 0));
        tab.onScroll(grid, 0, grid.getCount(), grid.getCount());
        tab.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    @Test
    public void olderSmartTab_clearsAHistoryStartedByARecommendation_aNewWordPagesByPopularityAfterAFailedPage() throws Exception {
        // Removing any stored history makes the first category tap give exactly "[女装]".
        PreferenceManager.getDefaultSharedPreferences(App.context).edit().remove("SEARCH_CODE_LIST").commit();
        // One category is enough. It goes in the "listTb" argument, the same key the activity's
        // intent uses.
        TBbean women = new TBbean();
        women.cate_name = "女装";
        Bundle args = new Bundle();
        args.putParcelableArrayList("listTb", new ArrayList<>(Arrays.asList(women)));
        Search_appFragment tab = new Search_appFragment();
        tab.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        ((GridView) root.findViewById(R.id.gridview_all)).performItemClick(null, 0, 0);
        assertEquals("[女装]", history());
        root.findViewById(R.id.img_clean).performClick();
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(App.context).getString("SEARCH_CODE_LIST", null));

        GridView grid = root.findViewById(R.id.commody_grid);
        // This fragment takes its keywords from a "search_zn" broadcast carrying them in
        // "strCode".
        Intent words = new Intent("search_zn").putExtra("strCode", "女装 数码 家居 男装 美妆"); // 16 goods
        host.sendBroadcast(words);
        waitFor("first page", () -> grid.getAdapter() != null && grid.getCount() == 14);
        // Kept to compare with the order after the same words are broadcast again, which must
        // return to popularity order.
        List<String> popular = titles(grid);
        root.findViewById(R.id.rel_price).performClick();
        waitFor("price up", () -> "雾面口红".equals(titles(grid).get(1)));
        host.sendBroadcast(words); // searched anew: every page by popularity
        waitFor("by popularity", () -> titles(grid).equals(popular));
        // The first drag's page request is refused. The second, with the backend restored, must
        // still bring page 2.
        pointAt("http://127.0.0.1:1/"); // nothing listens there
        dragAtTheBottom(tab, grid);
        settle(300);
        pointAt(backend.baseUrl());
        dragAtTheBottom(tab, grid);
        waitFor("page 2", () -> grid.getCount() >= 16);
        // Sixteen distinct titles and a count of exactly 16 mean the retry after the failure added
        // only the two missing rows, with no repeats.
        assertEquals("each of the 16 once", 16, new HashSet<>(titles(grid)).size());
        assertEquals(16, grid.getCount());
    }

    /**
     * Reads titles straight from the adapter's CommodyList.Data items, so rows need not be laid
     * out.
     */
    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            titles.add(((CommodyList.Data) grid.getAdapter().getItem(i)).getD_title());
        }
        return titles;
    }
}
