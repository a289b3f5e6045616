/*
 * Exercises the goods detail screens CommodyDitalActivity and NewCommodyDitalActivity against a
 * local backend started before each test, with one test using a bare HTTP server instead. The
 * detail helper builds a screen for a goods id and waits until tx_pople_pay has text, which the
 * tests take as the detail reply having been shown. collected builds MyCollectedActivity with a
 * CollectCode, 1 for favourites and 2 for history as the tests use them, and collectedTitle binds
 * one of its rows by hand. Login state is set through AppTestSupport or UserConfig before the taps
 * that need it, and toasts and started intents are read from Robolectric shadows.
 */
package com.prinetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.prinetra.AllActivity.NewCommodyDitalActivity;
import com.prinetra.App;
import com.prinetra.AppTestSupport;
import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.CommodyList;
import com.prinetra.entity.UserConfig;
import com.prinetra.fragment.FoundFragment;
import com.prinetra.fragment.UserFragment;
import com.prinetra.tools.SPUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The goods detail screens: detail, recommendations, favourites, history and the coupon link. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static <T extends Activity> T detail(Class<T> screen, String goodIds) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, new Intent(App.context, screen).putExtra("goodIds", goodIds))
                .setup().get();
        // Every assertion on a screen returned by this helper follows this wait, so it never reads
        // fields that are still empty.
        AppTestSupport.waitFor("detail", () -> ((TextView) activity.findViewById(R.id.tx_pople_pay)).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * CollectCode picks which locally kept list the screen shows; only the RecyclerView is
     * returned, and the activity is not kept.
     */
    private static RecyclerView collected(int code) {
        MyCollectedActivity list = Robolectric.buildActivity(MyCollectedActivity.class,
                new Intent(App.context, MyCollectedActivity.class).putExtra("CollectCode", code)).setup().get();
        return list.findViewById(R.id.recy_collected);
    }

    private static String collectedTitle(RecyclerView list, int position) {
        // A holder is created and bound directly, so a row's title can be read without measuring
        // or laying out the list; view type 0 is used for every position.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tx_title)).getText().toString();
    }

    @Test
    public void homeGridTapOpensTheDetailAndARecommendationReloadsIt() throws Exception {
        // The home grid is loaded for a logged-in, activated user, and FoundFragment is marked
        // visible before it is committed into the bare activity.
        AppTestSupport.activatedUserLoggedIn(backend, "13700070003", "123456");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FoundFragment found = new FoundFragment();
        found.setUserVisibleHint(true);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, found).commitNow();
        GridView grid = home.findViewById(R.id.gridview);
        AppTestSupport.waitFor("home grid", () -> grid.getCount() > 0);
        // A null view at position 1 is a tap on the second tile; the started intent is captured
        // and used to build the detail screen.
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CommodyDitalActivity.class.getName(), intent.getComponent().getClassName());
        CommodyDitalActivity detail = Robolectric.buildActivity(CommodyDitalActivity.class, intent).setup().get();
        AppTestSupport.waitFor("detail", () -> text(detail, R.id.tx_pople_pay).length() > 0);
        // 560108: Tmall, 59.90 less a 20 coupon.
        assertEquals("纯棉宽松短袖T恤女 百搭圆领上衣", text(detail, R.id.tx_title));
        assertEquals("天猫价: ¥ 59.90", text(detail, R.id.tx_after_quan));
        // The pay text keeps a trailing space after the amount, and the match is exact.
        assertEquals("39.90 ", text(detail, R.id.tx_pay_money));
        assertEquals("可抵扣 ¥20", text(detail, R.id.tx_money));
        GridView recommended = detail.findViewById(R.id.myGridview);
        // The third recommendation is kept before the tap because the same detail screen reloads
        // in place; its title is compared on that screen, not on a new one.
        AppTestSupport.waitFor("recommendations", () -> recommended.getCount() == 10);
        CommodyList.Data third = (CommodyList.Data) recommended.getAdapter().getItem(2);
        recommended.performItemClick(null, 2, 2);
        AppTestSupport.waitFor("reloaded detail", () -> text(detail, R.id.tx_title).equals(third.getTitle()));
        // Both goods are in the browsing history, newest first.
        RecyclerView history = collected(2);
        // Two entries, the tapped home goods and the recommendation, with the recommendation in
        // position 0.
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals(third.getTitle(), collectedTitle(history, 0));
    }

    @Test
    public void favouriteIsKeptOnThePhone() throws Exception {
        // Favourites are kept on the phone, so collected(1) sees the goods at once; a second
        // detail for the same id shows it as already saved, and the tap there removes it, leaving
        // 0 entries.
        NewCommodyDitalActivity detail = detail(NewCommodyDitalActivity.class, "560122");
        assertEquals("收藏", text(detail, R.id.tx_collect));
        detail.findViewById(R.id.img_collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        RecyclerView favourites = collected(1);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals(text(detail, R.id.tx_title), collectedTitle(favourites, 0));
        NewCommodyDitalActivity again = detail(NewCommodyDitalActivity.class, "560122");
        assertEquals("已收藏", text(again, R.id.tx_collect));
        again.findViewById(R.id.img_collect).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, collected(1).getAdapter().getItemCount());
    }

    @Test
    public void getCouponNeedsLoginThenOpensTheCouponOnTheWeb() throws Exception {
        CommodyDitalActivity detail = detail(CommodyDitalActivity.class, "560101");
        // Without login the tap starts NewLoginActivity and toasts; after activatedUserLoggedIn
        // the same tap waits on a reply before starting anything, hence the waitFor.
        detail.findViewById(R.id.rel_tikey).performClick();
        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先去登陆", ShadowToast.getTextOfLatestToast());
        AppTestSupport.activatedUserLoggedIn(backend, "13700070004", "123456");
        detail.findViewById(R.id.rel_tikey).performClick();
        AppTestSupport.waitFor("coupon link", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(QuanLinkActivity.class.getName(), web.getComponent().getClassName());
        // The expected link is the backend's base address with its scheme switched to https,
        // followed by the goods id and the phone as a query; the toast then reports that no shop
        // app was found and the page opens on the web.
        assertEquals(backend.baseUrl().replace("http:", "https:") + "page/quan/taobao/560101?phone=13700070004",
                web.getStringExtra("goodsid"));
        assertEquals("未发现淘宝App,在网页中打开", ShadowToast.getTextOfLatestToast());
        // The stand-in recorded the coupon for this user.
        AtomicReference<JSONObject> coupons = new AtomicReference<>();
        // getCoupons is called directly for page 1 with 10 a page; onError does nothing, so a
        // failed request shows only as a waitFor timeout.
        HttpManager.getInstance().getCoupons(detail, 1, 10, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                coupons.set(result);
            }

            @Override
            public void onError() {
            }
        });
        AppTestSupport.waitFor("coupons", () -> coupons.get() != null);
        assertEquals("560101", coupons.get().getJSONArray("data").getJSONObject(0).getString("gid"));
    }

    @Test
    public void exchangeIsConfirmedFirstAndChargedAndAnOverdueUserIsRefused() throws Exception {
        // The seeded 13900000002 has a balance of 8.00; the test activates it.
        backend.store().markActivated("13900000002");
        // Setting phone and isLogin and saving the config is how these tests log a user in without
        // the login screen.
        UserConfig config = UserConfig.instance();
        config.phone = "13900000002";
        config.isLogin = true;
        config.saveUserConfig(App.context);
        // The flag is stored before the screen is built; the exchange taps below run with it at 1,
        // and the later rel_tikey taps run after it is set to 0.
        SPUtils.put(App.context, "isExchangeStatus", 1);
        NewCommodyDitalActivity detail = detail(NewCommodyDitalActivity.class, "560143");
        detail.findViewById(R.id.tx_TB).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        View content = confirm.getWindow().getDecorView();
        assertEquals("确认兑换", ((TextView) content.findViewById(R.id.dialog_text)).getText().toString());
        assertEquals("使用余额兑换此券", ((TextView) content.findViewById(R.id.dialog_text_about)).getText().toString());
        assertTrue(((TextView) content.findViewById(R.id.dialog_text_msg)).getText().toString().startsWith("兑换将扣除余额"));
        // Cancelling must start nothing; settle lets any pending work finish before the null
        // check, so a late start would still be caught.
        content.findViewById(R.id.dialog_cancel).performClick();
        AppTestSupport.settle(300);
        assertNull(shadowOf(detail).getNextStartedActivity());
        detail.findViewById(R.id.tx_TB).performClick();
        // Confirming the dialog this time starts QuanLinkActivity once the reply arrives.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.dialog_ok).performClick();
        AppTestSupport.waitFor("coupon link", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(QuanLinkActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        FragmentActivity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserFragment()).commitNow();
        // A new UserFragment reads the balance: 8.00 less the 5.00 this coupon costs leaves 3.00.
        AppTestSupport.waitFor("balance less 5.00", () -> "我的余额 : 3.00元".equals(text(mine, R.id.tv_my_balance)));
        MyCouponActivity taken = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView list = taken.findViewById(R.id.recyclerview);
        AppTestSupport.waitFor("the coupon", () -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out gives the RecyclerView child views, so getChildAt(0) returns
        // the bound row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("消耗：¥5.00", ((TextView) list.getChildAt(0).findViewById(R.id.phone_fee)).getText().toString());
        // Per the toast, 560129 needs 6.00, more than the 3.00 left, so the exchange is refused
        // and nothing is started.
        NewCommodyDitalActivity dearer = detail(NewCommodyDitalActivity.class, "560129");
        dearer.findViewById(R.id.tx_TB).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.dialog_ok).performClick();
        AppTestSupport.waitFor("short", () -> "余额不足，兑换此券需6.00元".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(dearer).getNextStartedActivity());
        // An unactivated user is refused; so is the seeded 13900000001, which is overdue (503).
        AppTestSupport.register(detail, backend, "13700070005", "123456");
        // Changing config.phone and saving it switches the logged-in user, first to the newly
        // registered one, which is not activated.
        config.phone = "13700070005";
        config.saveUserConfig(App.context);
        SPUtils.put(App.context, "isExchangeStatus", 0);
        dearer.findViewById(R.id.rel_tikey).performClick();
        AppTestSupport.waitFor("unactivated", () -> "账户未激活，请激活后再领券".equals(ShadowToast.getTextOfLatestToast()));
        config.phone = "13900000001";
        config.saveUserConfig(App.context);
        // The detail for 560143 is reused for the overdue user, whose refusal also starts nothing.
        detail.findViewById(R.id.rel_tikey).performClick();
        AppTestSupport.waitFor("refusal", () -> "账户已过期，请续费后再领券".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** A detail reply without its data: the go-to-shop tap says the link is missing. */
    @Test
    public void detailReplyWithoutDataHasNoShopLink() throws Exception {
        // Every path gets the same body with code 1 and no data. asked rises only after a reply
        // has been sent and closed, and the screen makes two requests, detail and recommendations,
        // so the wait ends once both are answered; settle then lets the app handle the second
        // reply before the tap.
        AtomicInteger asked = new AtomicInteger();
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", exchange -> {
            byte[] body = "{\"code\":1,\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            asked.incrementAndGet();
        });
        bare.start();
        try {
            // The port is the one the server was given on binding to port 0; the finally block
            // stops it with no delay whether or not the test passes.
            AppTestSupport.pointAt("http://127.0.0.1:" + bare.getAddress().getPort() + "/");
            NewCommodyDitalActivity detail = Robolectric.buildActivity(NewCommodyDitalActivity.class,
                    new Intent(App.context, NewCommodyDitalActivity.class).putExtra("goodIds", "560122")).setup().get();
            AppTestSupport.waitFor("detail and recommendations", () -> asked.get() == 2);
            AppTestSupport.settle(300);
            detail.findViewById(R.id.rel_go_TB).performClick();
            // With no data there is no shop link, and the tap only toasts, with nothing to wait
            // for.
            assertEquals("链接为空", ShadowToast.getTextOfLatestToast());
        } finally {
            bare.stop(0);
        }
    }

    @Test
    public void goToShopAndMorePictures() throws Exception {
        CommodyDitalActivity detail = detail(CommodyDitalActivity.class, "560115");
        // The shop tap carries the item page in the goodsid extra; building QuanLinkActivity from
        // that intent shows it loads exactly that address into its WebView and sets its title.
        detail.findViewById(R.id.rel_go_TB).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals("https://item.taobao.com/item.htm?id=560115", shop.getStringExtra("goodsid"));
        QuanLinkActivity page = Robolectric.buildActivity(QuanLinkActivity.class, shop).setup().get();
        assertEquals("https://item.taobao.com/item.htm?id=560115",
                shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("商品详情", text(page, R.id.tx_title));
        // More pictures shows lin_listview and loads the backend's goods page for 560115 into the
        // detail's own WebView.
        detail.findViewById(R.id.tx_more_picture).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_listview).getVisibility());
        assertEquals(backend.baseUrl() + "page/goods/560115",
                shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadedUrl());
    }
}
