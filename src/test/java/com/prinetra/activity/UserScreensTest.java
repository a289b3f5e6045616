/*
 * Robolectric tests drive the signed-in user's screens against a local BackendServer: the mine
 * tab, avatar and nickname editing, feedback, help and about texts, recommending by SMS, recharge
 * refusals and their history, the paged coupon list, favourites and history, and the shop page's
 * sign-in. Before each test, setUp starts the backend, clears the stored user config and logs in
 * an activated user with PHONE; tearDown stops the backend. A test clicks a view, reads the intent
 * that click queued from the activity's shadow, and then either asserts on it or builds the target
 * activity from it. Answers from other apps come back through receiveResult. The nested Contacts
 * provider answers queries under both the contacts and the media authorities.
 */
package com.prinetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prinetra.App;
import com.prinetra.AppTestSupport;
import com.prinetra.Http.HttpManager;
import com.prinetra.R;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.UserConfig;
import com.prinetra.fragment.UserFragment;
import com.prinetra.net.Api;
import com.prinetra.net.AppActionImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's own screens that the mine tab and the settings open. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    /**
     * The logged-in account's phone number. It is also the key the backend store is queried by,
     * and the number the recharge screen is expected to show.
     */
    private static final String PHONE = "13700100201";
    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Started before the login below, because that login is handed this server.
        backend = AppTestSupport.startBackend();
        // a fresh start: no earlier user's name or icon, no hotline or update known yet
        UserConfig.instance().exit(App.context);
        UserConfig.instance().hotline = "";
        UserConfig.instance().isupdate = false;
        // Runs after the config reset so that every test starts from this freshly logged-in user.
        AppTestSupport.activatedUserLoggedIn(backend, PHONE, "pw1234");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts the activity that the last click asked for, checking its type. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the last click queued. If nothing was started, this is null, and the
        // next line fails with a NullPointerException instead of an assertion message.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the queued intent itself, so its extras reach onCreate. setup
        // runs the lifecycle through to a resumed, visible screen.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** SelectIconActivity closes 200 ms after the reply: lets the clock run on. */
    private static boolean closes(Activity icon) {
        // Each call moves the main looper's clock on by 100 ms and runs the tasks then due.
        // Repeated polls from waitFor therefore add up until the delayed finish has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return icon.isFinishing();
    }

    private static String text(Activity a, int id) {
        // Assumes the id names a TextView (EditText qualifies). An id missing from the layout
        // gives a NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void avatarAndNicknameUploaded() throws Exception {
        // The controller is kept so the host can be paused and resumed near the end of the test.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        UserFragment tab = new UserFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView nickname = tab.getView().findViewById(R.id.tv_nickname);
        // Waits until the tab has filled the nickname from the backend, so the tap below happens
        // on a loaded tab.
        AppTestSupport.waitFor("mine tab", () -> nickname.length() > 0);
        tab.getView().findViewById(R.id.img_user_icon).performClick();
        SelectIconActivity icon = next(host.get(), SelectIconActivity.class);

        icon.findViewById(R.id.rel_name).performClick();
        Intent nameIntent = shadowOf(icon).getNextStartedActivity();
        SelectNameActivity name = Robolectric.buildActivity(SelectNameActivity.class, nameIntent).setup().get();
        // With the field still empty, a tap on finish is refused with a toast and the name screen
        // stays open.
        name.findViewById(R.id.finish).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        ((EditText) name.findViewById(R.id.ed_tx)).setText("小明");
        name.findViewById(R.id.finish).performClick();
        // The name screen's own result code and intent are handed to the icon screen, as if the
        // name screen had returned normally.
        shadowOf(icon).receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("小明", text(icon, R.id.tx_nickname));

        // gallery, then crop: the devices answer with what the test hands back
        icon.findViewById(R.id.rel_icon).performClick();
        // Item 0 of the chooser dialog starts the gallery pick; the camera test below uses item 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(icon).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A real 300x300 PNG is written to the cache directory, so the uri returned from the
        // gallery points to a readable image file.
        File picked = new File(icon.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(icon).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The gallery reply makes the icon screen start a crop of the picked image.
        Intent crop = shadowOf(icon).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answers with a 200x200 bitmap in the "data" extra, which is the image that gets
        // uploaded.
        shadowOf(icon).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));

        icon.findViewById(R.id.finish).performClick();
        // The screen closes itself after the server replies, and closes() lets the clock reach
        // that close.
        AppTestSupport.waitFor("upload", () -> closes(icon));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The URL the server should now give for the icon, built from the base URL and the stored
        // user's uid. It is only checked after the resume below.
        String iconUrl = backend.baseUrl() + "upload/icon_" + backend.store().user(PHONE).uid;
        // Straight after the upload, the stored icon path still ends in header.jpg. The server's
        // URL only shows up after the tab reloads.
        assertTrue(UserConfig.instance().user_icon_l.endsWith("header.jpg"));

        // Pausing and resuming the host runs the tab's resume path, which is expected to show the
        // name and icon that the server now holds.
        host.pause().resume();
        AppTestSupport.waitFor("new name on the mine tab", () -> "小明".equals(nickname.getText().toString()));
        assertTrue(UserConfig.instance().user_icon_l.startsWith(iconUrl));
    }

    @Test
    public void cameraWithoutAUriAndGalleryRowsWithoutAPath() throws Exception {
        // Built with no extras; the test needs only the icon chooser and its results.
        SelectIconActivity icon = Robolectric.buildActivity(SelectIconActivity.class).setup().get();
        icon.findViewById(R.id.rel_icon).performClick();
        // Item 1 of the chooser starts the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(icon).getNextStartedActivity();
        // the camera wrote its file and answers with an intent that has no uri: the file is cropped
        shadowOf(icon).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals("com.android.camera.action.CROP", shadowOf(icon).getNextStartedActivity().getAction());

        Robolectric.buildContentProvider(Contacts.class).create("media");
        icon.findViewById(R.id.rel_icon).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(icon).getNextStartedActivity();
        // Row 1 exists but its _data path is null, and row 0 has no row at all. Neither case
        // starts a crop.
        for (String picked : new String[]{"content://media/external/images/1", "content://media/external/images/0"}) {
            shadowOf(icon).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
            assertEquals(null, shadowOf(icon).getNextStartedActivity());
        }
    }

    @Test
    public void shopPageStaysSignedOutWhenTheSignInFails() throws Exception {
        // No backend user has this phone number, so the shop sign-in fails.
        UserConfig.instance().phone = "13700100299"; // no such user
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add); // what would end the app on a phone
        YouZanTestWebActivity shop = Robolectric.buildActivity(YouZanTestWebActivity.class,
                new Intent().putExtra("url", backend.baseUrl() + "page/shop/100201").putExtra("title", "我的订单")).setup().get();
        // The sign-in is over once a ProgressDialog has been shown and then dismissed.
        AppTestSupport.waitFor("sign-in answered", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());
        // Puts back the default handler so errors in later tests are not collected here.
        RxJavaPlugins.setErrorHandler(null);
        // The list prints as "[]" only if no error reached the handler while the page signed in.
        assertEquals("[]", crashes.toString());
        // A failed sign-in sets no cookie for the shop page, and the page still stays open on the
        // next line.
        assertEquals(null, CookieManager.getInstance().getCookie(backend.baseUrl() + "page/shop/100201"));
        assertFalse(shop.isFinishing());
    }

    @Test
    public void nicknameAloneGoesWithoutAFile() throws Exception {
        SelectIconActivity icon = Robolectric.buildActivity(SelectIconActivity.class).setup().get();
        // A user without a nickname sees this placeholder text.
        assertEquals("未设置", text(icon, R.id.tx_nickname));
        icon.findViewById(R.id.rel_name).performClick();
        Intent nameIntent = shadowOf(icon).getNextStartedActivity();
        // The name result is fed in directly, carrying the nickname in its "data" extra, without
        // building the name screen.
        shadowOf(icon).receiveResult(nameIntent, Activity.RESULT_OK, new Intent().putExtra("data", "阿强"));
        // Finish is tapped with a nickname and no picture chosen.
        icon.findViewById(R.id.finish).performClick();
        AppTestSupport.waitFor("nickname sent", () -> closes(icon));
        // The icon screen closes with result code 2 after sending the nickname.
        assertEquals(2, shadowOf(icon).getResultCode());
        String[] stored = new String[1];
        // Reads the nickname back from the server's user info. The error callback does nothing, so
        // a failed request shows up as a waitFor timeout.
        new AppActionImpl(icon).getUserInfo(reply -> stored[0] = reply.optJSONObject("data").optString("nickname"), error -> { });
        AppTestSupport.waitFor("user info", () -> stored[0] != null);
        assertEquals("阿强", stored[0]);
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() throws Exception {
        YiJianActivity feedback = Robolectric.buildActivity(YiJianActivity.class).setup().get();
        // Empty text is refused with the msg_suggest string, and nothing reaches the store.
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals(feedback.getString(R.string.msg_suggest), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store().user(PHONE).feedback().isEmpty());

        ((EditText) feedback.findViewById(R.id.et)).setText("希望多一些京东的券");
        feedback.findViewById(R.id.btn_commit).performClick();
        AppTestSupport.waitFor("feedback sent", feedback::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // The store keeps feedback as a list of texts, so exactly one entry prints as "[text]".
        assertEquals("[希望多一些京东的券]", backend.store().user(PHONE).feedback().toString());
    }

    @Test
    public void helpAndAboutShowTheTexts() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ExpandableListView list = help.findViewById(R.id.help_center);
        // The adapter is only set once the help content has loaded.
        AppTestSupport.waitFor("help", () -> list.getExpandableListAdapter() != null);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // A null convertView makes the adapter build a fresh group view, which can be read without
        // any layout pass.
        View group = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        assertEquals("如何激活账户？", ((TextView) group.findViewById(R.id.gourp_title)).getText().toString());
        View child = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertTrue(((TextView) child.findViewById(R.id.help_content)).getText().toString().contains("充值卡"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about text arrives after loading, so the test waits for it to be non-empty.
        AppTestSupport.waitFor("about", () -> text(about, R.id.about_text).length() > 0);
        assertTrue(text(about, R.id.about_text).startsWith("本应用汇集淘宝、天猫、京东、拼多多的优惠券商品"));
        assertEquals("版本：V2.1.0", text(about, R.id.about_version));
    }

    @Test
    public void recommendSendsTheSms() throws Exception {
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // The expected message is the recommend_info string followed by the Api.DOWNLOAD link.
        String message = recommend.getString(R.string.recommend_info) + Api.DOWNLOAD;
        assertEquals(message, text(recommend, R.id.recommend_content));
        recommend.findViewById(R.id.recommend_commit).performClick();
        // The first commit reveals a second panel that holds the contact picker and the send
        // button.
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.recommend_2).getVisibility());
        // the contacts app answers the pick with the picked row's uri; its provider gives the number
        Robolectric.buildContentProvider(Contacts.class).create("contacts");
        recommend.findViewById(R.id.recommend_contact).performClick();
        // getNextStartedActivityForResult returns the pick intent together with its request code.
        // receiveResult later matches on that intent.
        Intent pick = shadowOf(recommend).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // For this uri, the provider returns a row whose "number" is 13800138000, and the screen
        // shows that number.
        shadowOf(recommend).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts/phones/1")));
        assertEquals("13800138000", text(recommend, R.id.recommend_phone));
        recommend.findViewById(R.id.recommend_commit2).performClick();
        Intent sms = shadowOf(recommend).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The SMS app's type; the body sent is the trimmed message and the address is the picked
        // number.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(message.trim(), sms.getStringExtra("sms_body"));
        assertEquals("13800138000", sms.getStringExtra("address"));
        // a contact without a number
        shadowOf(recommend).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts/phones/0")));
        assertEquals("抱歉！该联系人的号码为空!", ShadowToast.getTextOfLatestToast());
        // A contact without a number also clears the phone field.
        assertEquals("", text(recommend, R.id.recommend_phone));
    }

    /**
     * The phone's contacts (also standing for its gallery): every row is 13800138000 with no file path,
     * and a uri ending in /0 has no row.
     */
    public static class Contacts extends ContentProvider {
        /**
         * Projection, selection and sort order are ignored. Only the uri's last path segment
         * decides whether a row comes back.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // "number" is the column the recommend screen reads, and "_data" is the file-path
            // column the icon screen reads for a gallery pick. The path is always null here.
            MatrixCursor rows = new MatrixCursor(new String[]{"number", "_data"});
            if (!"0".equals(uri.getLastPathSegment())) {
                rows.addRow(new Object[]{"13800138000", null});
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not kept: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void rechargeIsRefusedAndShownInTheHistory() throws Exception {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The recharge screen fills in the logged-in user's phone.
        assertEquals(PHONE, text(recharge, R.id.recharge_phone));
        ((EditText) recharge.findViewById(R.id.recharge_num)).setText("1234");
        recharge.findViewById(R.id.recharge_commit).performClick();
        // The toast is read with no wait, so a "1234" card number is refused on the spot, before
        // any request.
        assertEquals("请输入正确的充值卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.recharge_pwd)).setText("888888");
        for (String card : new String[]{"CARD10001", "CARD10002"}) {
            ((EditText) recharge.findViewById(R.id.recharge_num)).setText(card);
            recharge.findViewById(R.id.recharge_commit).performClick();
            // The backend refuses each card, and the screen reports that with this toast.
            AppTestSupport.waitFor("refusal", () -> "充值卡未付款或无效，激活失败".equals(ShadowToast.getTextOfLatestToast()));
            // Clears the toasts so the next card's wait cannot be met by the toast left over from
            // this card.
            ShadowToast.reset();
        }
        assertFalse(recharge.isFinishing());

        recharge.findViewById(R.id.pay_money).performClick();
        // The history screen is opened from the recharge screen's pay_money link.
        ChongzjActivity history = next(recharge, ChongzjActivity.class);
        RecyclerView list = history.findViewById(R.id.list_view);
        AppTestSupport.waitFor("history", () -> list.getAdapter().getItemCount() == 2);
        // An explicit measure and layout make the RecyclerView create its child views; without it,
        // getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Row 0 is the newest entry, so it holds CARD10002, the card submitted last.
        TextView newest = list.getChildAt(0).findViewById(R.id.mony);
        assertEquals("充值卡CARD10002 未付款，充值失败", newest.getText().toString());
    }

    @Test
    public void myCouponsPageAndRefresh() throws Exception {
        // A plain activity, used only as the Context for HttpManager.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        // Sixteen coupons against a first page of fifteen, so page 2 holds one coupon and page 3
        // none.
        String[] gids = {"560101", "560108", "560115", "560122", "560129", "560136", "560143", "560150", "560157",
                "560164", "560171", "560178", "560185", "560192", "560199", "560206"};
        AtomicInteger claimed = new AtomicInteger();
        for (String gid : gids) {
            HttpManager.getInstance().getTBQuanLink(any, gid, reply -> claimed.incrementAndGet());
            // The target count is taken before waiting, so each claim finishes before the next one
            // starts and the claims keep this order.
            int want = claimed.get() + 1;
            AppTestSupport.waitFor("coupon " + gid, () -> claimed.get() == want);
        }
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerview);
        SmartRefreshLayout refresh = coupons.findViewById(R.id.smartrefresh);
        // The first page holds 15 of the 16 claimed coupons.
        AppTestSupport.waitFor("page 1", () -> list.getAdapter().getItemCount() == 15);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.coupon)).getText().toString().startsWith("券金额：¥"));
        list.getChildAt(0).performClick(); // a Taobao coupon, no Taobao app: it opens in QuanLinkActivity
        assertEquals(QuanLinkActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.pointAt("http://127.0.0.1:9/"); // page 2 fails once, then comes on the next try
        // autoLoadMore returns true when it starts a load.
        assertTrue(refresh.autoLoadMore());
        // The failed load ends without adding rows, so the same page can be asked for again.
        AppTestSupport.waitFor("failed page 2", () -> !refresh.isLoading());
        AppTestSupport.pointAt(backend.baseUrl());
        assertTrue(refresh.autoLoadMore());
        // 15 + 1 = 16 once page 2 comes back.
        AppTestSupport.waitFor("page 2", () -> list.getAdapter().getItemCount() == 16 && !refresh.isLoading());
        assertTrue(refresh.autoLoadMore());
        AppTestSupport.waitFor("page 3 (empty)", () -> !refresh.isLoading());
        // After the empty page 3, no further load starts.
        assertFalse("no more pages", refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        // A refresh goes back to the first 15, and the check below shows it also lets loading
        // resume.
        AppTestSupport.waitFor("refresh", () -> list.getAdapter().getItemCount() == 15 && !refresh.isRefreshing());
        assertTrue("load more again after a refresh", refresh.autoLoadMore());
    }

    @Test
    public void shopPageSignsInWithTheUser() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserFragment tab = new UserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The tab's order entry opens the shop page with a URL and a title.
        tab.getView().findViewById(R.id.ll_myorder).performClick();
        YouZanTestWebActivity shop = next(host, YouZanTestWebActivity.class);
        assertEquals("我的订单", text(shop, R.id.title));
        String url = shop.getIntent().getStringExtra("url");
        // The sign-in cookie's name is "open_cookie_" followed by the stored user's uid.
        String cookieKey = "open_cookie_" + backend.store().user(PHONE).uid;
        // Passes once the cookie on the page URL starts with that name followed by "=".
        AppTestSupport.waitFor("shop sign-in", () -> CookieManager.getInstance().getCookie(url) != null
                && CookieManager.getInstance().getCookie(url).startsWith(cookieKey + "="));
    }

    @Test
    public void favouritesAndHistoryNewestFirst() throws Exception {
        // The same two goods are opened in this order, so 560108 is the newer one in both lists.
        String[] gids = {"560101", "560108"};
        for (String gid : gids) {
            CommodyDitalActivity detail = Robolectric.buildActivity(CommodyDitalActivity.class,
                    new Intent().putExtra("goodIds", gid)).setup().get();
            // The detail screen has loaded once the expiry line appears; collect is only tapped
            // after that.
            AppTestSupport.waitFor("detail " + gid, () -> text(detail, R.id.expiry_date).startsWith("有效期至:"));
            detail.findViewById(R.id.img_collect).performClick();
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        }
        // CollectCode 1 and 2 open the two lists built by the visits above.
        for (int code : new int[]{1, 2}) {
            MyCollectedActivity collected = Robolectric.buildActivity(MyCollectedActivity.class,
                    new Intent().putExtra("CollectCode", code)).setup().get();
            RecyclerView list = collected.findViewById(R.id.recy_collected);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            // Both goods appear in each list.
            assertEquals(2, list.getChildCount());
            for (int i = 0; i < 2; i++) {
                assertTrue(((TextView) list.getChildAt(i).findViewById(R.id.tx_title)).length() > 0);
                list.getChildAt(i).performClick();
                Intent again = shadowOf(collected).getNextStartedActivity();
                assertEquals(CommodyDitalActivity.class.getName(), again.getComponent().getClassName());
                // Row 0 holds gids[1] (560108) and row 1 holds gids[0] (560101): the newest comes
                // first.
                assertEquals("newest first", gids[1 - i], again.getStringExtra("goodIds"));
            }
        }
    }
}
