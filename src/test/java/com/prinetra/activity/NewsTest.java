/*
 * Drives Watch_NewsActivity under Robolectric against a local backend, which the app reaches
 * through the JVM's HTTP proxy properties. It checks the ten-tab pager, the rows of two tabs and
 * the back button. setUp starts the backend and points http.proxyHost and http.proxyPort at it.
 * tearDown clears both properties before stopping the backend, so later tests in the same JVM
 * connect directly again. The test finds each tab's list through its fragment's "Code" argument
 * and waits for six rows. It then reads titles, authors and grid pictures through the adapters.
 */
package com.prinetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.AppTestSupport;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.Newsbean;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News: ten tabs, each listing its type's news from the news service (the stand-in, as HTTP proxy). */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // The news service's address stays in the code; the JVM's proxy setting brings it here.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(backend.baseUrl()).getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        backend.stop();
    }

    /**
     * Returns the news ListView of the fragment whose "Code" argument matches. It returns null
     * while that fragment has no view, and also when the pager has not yet created the fragment,
     * so callers poll until the result is non-null.
     */
    private static ListView list(Watch_NewsActivity activity, String code) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (code.equals(f.getArguments().getString("Code")) && f.getView() != null) {
                return f.getView().findViewById(R.id.news_list);
            }
        }
        return null;
    }

    private static String gridPicture(View row) {
        // Item 2 of the row's inner picture grid is its third picture. The cast to String matches
        // the assertions below, which treat it as a path ending in a png name.
        return (String) ((GridView) row.findViewById(R.id.my_news_list)).getAdapter().getItem(2);
    }

    @Test
    public void tabsListTheirTypesNewsEachRowItsOwnPictures() throws Exception {
        Watch_NewsActivity activity = Robolectric.buildActivity(Watch_NewsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.news_vp);
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals("国际", pager.getAdapter().getPageTitle(3));
        // Both the null check and the count are needed, because the fragment's view and then its
        // rows arrive asynchronously after setup.
        AppTestSupport.waitFor("top news", () -> list(activity, "top") != null
                && list(activity, "top").getAdapter().getCount() == 6);
        ListView top = list(activity, "top");
        assertEquals("【top】第1条新闻", ((Newsbean.NewsData) top.getAdapter().getItem(0)).getTitle());
        // getView with a null convertView inflates a fresh row, so the row shows item 0 alone and
        // nothing from a recycled view.
        View single = top.getAdapter().getView(0, null, top);
        assertEquals("新闻1号", ((TextView) single.findViewById(R.id.tx_author)).getText().toString());
        // Rows 3 and 6 carry three pictures: each grid keeps its own row's.
        View third = top.getAdapter().getView(2, null, top);
        View sixth = top.getAdapter().getView(5, null, top);
        assertTrue(gridPicture(third), gridPicture(third).endsWith("top3_3.png"));
        assertTrue(gridPicture(sixth), gridPicture(sixth).endsWith("top6_3.png"));

        // Moving to page 3 makes the pager create and load that tab, whose code is "guoji", the
        // title checked at index 3 above.
        pager.setCurrentItem(3);
        AppTestSupport.waitFor("international news", () -> list(activity, "guoji") != null
                && list(activity, "guoji").getAdapter().getCount() == 6);
        ListAdapter guoji = list(activity, "guoji").getAdapter();
        assertEquals("【guoji】第6条新闻", ((Newsbean.NewsData) guoji.getItem(5)).getTitle());
        // The back button must finish the activity.
        activity.findViewById(R.id.back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
