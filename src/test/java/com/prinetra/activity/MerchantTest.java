/*
 * Covers the merchant side: login checks and what a login stores, the hub, adding an ad picture by
 * gallery or camera plus crop, the slogan and hotline editor, and one merchant-list adapter. The
 * static helpers login, hub and open chain screens together: hub waits for the intent the login
 * started and builds SjDl_Activity from it. open builds whichever activity was started last after
 * asserting its class. A fresh backend is started for each test.
 */
package com.prinetra.activity;

import static com.prinetra.AppTestSupport.advance;
import static com.prinetra.AppTestSupport.settle;
import static com.prinetra.AppTestSupport.startBackend;
import static com.prinetra.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.App;
import com.google.gson.Gson;
import com.prinetra.R;
import com.prinetra.adapter.SjListAdapter;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.AllNearSjBean;
import com.prinetra.net.AppActionImpl;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The merchant login, its hub, the ad pictures, the slogan and the hotline. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Types an account into the merchant login and taps one of its two login buttons. */
    static Shangjia_LoginActivity login(String name, String pwd, int button) {
        // Each call builds a new login screen, so earlier typing or failed attempts carry over to
        // nothing.
        Shangjia_LoginActivity login = Robolectric.buildActivity(Shangjia_LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText(pwd);
        login.findViewById(button).performClick();
        return login;
    }

    /** Logs in and opens the hub with the intent the login started. */
    static SjDl_Activity hub(String name, String pwd, int button) throws InterruptedException {
        Shangjia_LoginActivity login = login(name, pwd, button);
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity consumes the intent. updateAndGet keeps the first non-null one,
        // so later polls and the lines below still have it.
        waitFor("hub", () -> next.updateAndGet(i -> i != null ? i : shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(SjDl_Activity.class.getName(), next.get().getComponent().getClassName());
        return Robolectric.buildActivity(SjDl_Activity.class, next.get()).setup().get();
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Consumes the last started intent and checks its class before building the screen from
        // it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void merchantLoginIsKeptAndOpensTheHub() throws Exception {
        // An empty account is rejected with a toast before any request is sent.
        login("", "888888", R.id.shangjia_login);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        Shangjia_LoginActivity wrong = login("shop01", "000000", R.id.shangjia_login);
        waitFor("wrong password", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password the login button is enabled again, so the merchant can retry.
        assertTrue(wrong.findViewById(R.id.shangjia_login).isEnabled());

        SjDl_Activity hub = hub("shop01", "888888", R.id.shangjia_login);
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(App.context);
        assertEquals("shop01", saved.getString("SJlogin_name", null));
        assertEquals("21", saved.getString("SJtrader_id", null));
        // The name and trader id are stored, the password key is absent, and IsDL is false.
        assertFalse(saved.contains("SJpwd")); // the password is not kept in plain text
        assertFalse(saved.getBoolean("IsDL", true));
        assertEquals("街角咖啡馆", ((TextView) hub.findViewById(R.id.tx_title)).getText().toString());
        // The hub shows the shop name returned for shop01 and hides the user tab.
        assertEquals(View.GONE, hub.findViewById(R.id.tx_tab_user).getVisibility());
    }

    @Test
    public void adPictureIsPickedCroppedAndUploaded() throws Exception {
        SjDl_Activity hub = hub("shop01", "888888", R.id.shangjia_login);
        hub.findViewById(R.id.add_jd_ad).performClick();
        Add_AD_Activity add = open(hub, Add_AD_Activity.class);
        // Saving with no picture chosen only toasts.
        add.findViewById(R.id.add_ad_ok).performClick();
        assertEquals("请先选择要上传的广告图", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.icon).performClick();
        // Row 0 of the chooser is the gallery, which starts ACTION_PICK for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answering the pick with a file uri makes the screen start the crop.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(App.context.getCacheDir(), "shop.png"))));
        Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answers with a 160 by 90 bitmap in the "data" extra, which becomes the picture
        // that is uploaded.
        shadowOf(add).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888)));

        ((EditText) add.findViewById(R.id.edit_url)).setText("http://shop01.example/menu");
        add.findViewById(R.id.add_ad_ok).performClick();
        waitFor("upload", add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        AtomicReference<JSONObject> ads = new AtomicReference<>();
        // Reads the saved ads back through AppActionImpl. The callback stores the JSON reply in
        // ads.
        new AppActionImpl(hub).getTraderAd("shop01", ads::set, null);
        waitFor("ads", () -> ads.get() != null);
        JSONObject ad = ads.get().getJSONArray("data").getJSONObject(0);
        assertEquals("http://shop01.example/menu", ad.getString("pic2_url"));
        // The typed link is stored as pic2_url, and the uploaded picture's path contains
        // "upload/".
        assertTrue(ad.getString("pic2").contains("upload/"));
    }

    @Test
    public void adPictureFromACameraWithoutAUriOrAGalleryRowWithoutAPath() throws Exception {
        SjDl_Activity hub = hub("shop01", "888888", R.id.shangjia_login);
        hub.findViewById(R.id.add_jd_ad).performClick();
        Add_AD_Activity add = open(hub, Add_AD_Activity.class);
        // Drops the hub's earlier intents, so the next one read is the camera's.
        shadowOf(add).clearNextStartedActivities();
        add.findViewById(R.id.icon).performClick();
        // Row 1 of the chooser is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        // the camera wrote its file and answers with an intent that has no uri: the file is cropped
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals("com.android.camera.action.CROP", shadowOf(add).getNextStartedActivityForResult().intent.getAction());

        Robolectric.buildContentProvider(UserScreensTest.Contacts.class).create("media");
        add.findViewById(R.id.icon).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // Neither picked row may lead anywhere: after each result no activity is started for a
        // result.
        for (String picked : new String[]{"content://media/external/images/1", "content://media/external/images/0"}) {
            shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
            assertEquals(null, shadowOf(add).getNextStartedActivityForResult());
        }
    }

    @Test
    public void sloganAndHotlineLoadAndSave() throws Exception {
        SjDl_Activity hub = hub("shop01", "888888", R.id.shangjia_login);
        hub.findViewById(R.id.add_text).performClick();
        SetMsgActivity slogan = open(hub, SetMsgActivity.class);
        // An empty slogan is refused with a toast and the editor stays open.
        slogan.findViewById(R.id.tx_Post_allMsg).performClick();
        assertEquals("轮播文字不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) slogan.findViewById(R.id.edit_sj_text)).setText("本周咖啡买一送一");
        slogan.findViewById(R.id.tx_Post_allMsg).performClick();
        waitFor("slogan saved", slogan::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        hub.findViewById(R.id.add_host_line).performClick();
        SetMsgActivity hotline = open(hub, SetMsgActivity.class);
        ((EditText) hotline.findViewById(R.id.edit_host_line)).setText("021-66881234");
        hotline.findViewById(R.id.tx_Post_allMsg).performClick();
        waitFor("hotline saved", hotline::isFinishing);

        // Reopening both editors must load the saved values from the backend, which shows both
        // saves went through.
        hub.findViewById(R.id.add_text).performClick();
        EditText text = open(hub, SetMsgActivity.class).findViewById(R.id.edit_sj_text);
        waitFor("slogan loaded", () -> text.getText().toString().equals("本周咖啡买一送一"));
        hub.findViewById(R.id.add_host_line).performClick();
        EditText line = open(hub, SetMsgActivity.class).findViewById(R.id.edit_host_line);
        waitFor("hotline loaded", () -> line.getText().toString().equals("021-66881234"));
    }

    /** A merchant row scrolled on to a merchant of one picture before the last one's three came shows only its own. */
    @Test
    public void recycledMerchantRowShowsOnlyItsOwnPictures() throws Exception {
        // A plain Activity only hosts the row views. No merchant screen is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String pic = backend.baseUrl() + "img/trader/";
        // Merchant 0 has three pictures and merchant 1 has one, all served by the backend.
        AllNearSjBean bean = new Gson().fromJson("{data:[{nick_name:'甲',pic:['" + pic + "1_1.png','" + pic + "1_2.png','"
                + pic + "1_3.png']},{nick_name:'乙',pic:['" + pic + "2_1.png']}]}", AllNearSjBean.class);
        SjListAdapter adapter = new SjListAdapter(activity);
        adapter.addList(bean.getData());
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        // The row built for merchant 0 is handed back for merchant 1, the way a list recycles a
        // scrolled-off row.
        View row = adapter.getView(0, null, list);
        list.addView(row);
        adapter.getView(1, row, list);
        // Picasso hands loaded pictures over in batches, 200 ms apart on the looper clock.
        waitFor("the picture", () -> {
            advance(50);
            return ((ImageView) row.findViewById(R.id.img_1)).getDrawable() != null;
        });
        // A further 20 steps of 50 ms give any late loads for merchant 0 time to land.
        for (int i = 0; i < 20; i++) {
            advance(50);
            settle(20);
        }
        // Slots 2 and 3 stay empty, so none of merchant 0's pictures reached the reused row.
        assertNull(((ImageView) row.findViewById(R.id.img_2)).getDrawable());
        assertNull(((ImageView) row.findViewById(R.id.img_3)).getDrawable());
    }
}
