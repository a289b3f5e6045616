package com.prinetra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prinetra.Http.HttpManager;
import com.prinetra.Http.ResponseWithErrorCallBack;
import com.prinetra.backend.BackendServer;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.Api;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** What the tests and the start share: the backend stand-in, and waiting for replies on the main looper. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the backend stand-in on 127.0.0.1 and points the app's address settings at it. */
    public static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start();
        pointAt(backend.baseUrl());
        butterKnifeTakesClicks();
        return backend;
    }

    public static void pointAt(String base) {
        Api.HEAD = base;
        Api.READY_HEAD1 = base;
        Api.SJDL = base + "api/Trader/";
        Api.SJDL_daili = base + "api/Agent/";
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Moves the main looper's clock on, running what falls due: delayed work, frames and layout. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper for a while, for replies that a test expects not to change anything. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * ButterKnife's click listeners take one click per main-looper turn: a static flag that a posted
     * runnable sets again. A test that ends right after such a click leaves it unset for the next test.
     */
    public static void butterKnifeTakesClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The next activity that this one started of the given type, skipping others (e.g. started on a reply). */
    public static Intent nextStarted(Activity activity, Class<? extends Activity> type) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** Registers a user through the app's own requests, with the SMS code from the stand-in's log. */
    public static void register(Activity activity, BackendServer backend, String phone, String pwd)
            throws InterruptedException {
        AtomicBoolean sent = new AtomicBoolean();
        HttpManager.getInstance().sendMsg(activity, phone, new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                sent.set(true);
            }

            @Override
            public void onError() {
            }
        });
        waitFor("SMS code", sent::get);
        AtomicBoolean registered = new AtomicBoolean();
        HttpManager.getInstance().userReg(activity, phone, pwd, backend.store().lastSmsCode(phone),
                reply -> registered.set(true));
        waitFor("registration", registered::get);
    }

    /**
     * A registered user whom the test itself marks activated (activation is bought: only a test may
     * do this), logged in as NewLoginActivity saves a login.
     */
    public static void activatedUserLoggedIn(BackendServer backend, String phone, String pwd)
            throws InterruptedException {
        register(Robolectric.buildActivity(Activity.class).setup().get(), backend, phone, pwd);
        backend.store().markActivated(phone);
        UserConfig config = UserConfig.instance();
        config.uid = backend.store().user(phone).uid;
        config.phone = phone;
        config.password = pwd;
        config.isLogin = true;
        config.saveUserConfig(App.context);
    }

    /**
     * Points the app at a server on 127.0.0.1 for a reply that the stand-in never gives: requests whose
     * path holds the name (case ignored) get that reply, any other a failure without data.
     */
    public static HttpServer pointAtReply(String name, String reply) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean named = exchange.getRequestURI().getPath().toLowerCase().contains(name.toLowerCase());
            byte[] body = (named ? reply : "{\"code\":508,\"msg\":\"\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }
}
