/*
 * Tests requests from HttpManager and AppActionImpl against a small HttpServer that setUp makes
 * for each test. The server's handler decodes the query, the path and the form body into one map,
 * puts that map in query, and answers with whatever JSON the test last put in reply. pointAt sends
 * the app's addresses to this server. The tests check how failures and good replies reach
 * callbacks and on which thread, what the sign fields hold, and where passwords and free text
 * travel and how they are encoded.
 */
package com.prinetra.Http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.prinetra.AppTestSupport;
import com.prinetra.entity.Configure;
import com.prinetra.entity.UserConfig;
import com.prinetra.net.AppActionImpl;
import com.prinetra.tools.MD5;
import com.prinetra.wxapi.MD5Util;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

/** HttpManager over a small local server whose reply and received query the test controls. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {

    private HttpServer server;
    /**
     * volatile because the test thread writes the reply and the server's handler thread reads it.
     */
    private volatile String reply;
    /**
     * Each request replaces the whole map, so the map always holds the latest request.
     */
    private final AtomicReference<Map<String, String>> query = new AtomicReference<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when pointAt is called.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> params = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    // The limit of 2 keeps any '=' inside a value: "a=b=c" gives key a and value
                    // "b=c". A key without '=' maps to "".
                    String[] kv = pair.split("=", 2);
                    params.put(java.net.URLDecoder.decode(kv[0], "UTF-8"),
                            kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            // Path and body are stored under the keys "path" and "body", so a real parameter with
            // either name would be overwritten.
            params.put("path", exchange.getRequestURI().getPath());
            java.io.ByteArrayOutputStream in = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = exchange.getRequestBody().read(buf)) > 0; ) {
                in.write(buf, 0, n);
            }
            // The body is decoded as a form, so tests compare plain text: "pwd=pw%2B6" becomes
            // "pwd=pw+6".
            params.put("body", java.net.URLDecoder.decode(new String(in.toByteArray(), StandardCharsets.UTF_8), "UTF-8"));
            query.set(params);
            // The reply is read for each request, so a test sets it before making the call.
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppTestSupport.pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // stop(0) closes the server without waiting for exchanges still open.
        server.stop(0);
    }

    @Test
    public void failureReplyReachesOnErrorAndNeverOnSuccess() throws Exception {
        reply = "{\"code\":501,\"msg\":\"missing page\",\"data\":null}";
        AtomicBoolean success = new AtomicBoolean();
        AtomicBoolean error = new AtomicBoolean();
        ResponseWithErrorCallBack<JSONObject> told = new ResponseWithErrorCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                success.set(true);
            }

            @Override
            public void onError() {
                error.set(true);
            }
        };
        HttpManager.getInstance().getGoods(activity, 1, 10, "", "popular", 0, told);
        // The wait ends on onError, so checking success afterwards shows that the failure code
        // never reached onSuccess.
        AppTestSupport.waitFor("onError", error::get);
        assertFalse(success.get());
        assertEquals("/api/Datk/getGoods", query.get().get("path"));

        // error is cleared so that the next wait needs a new callback rather than the old flag.
        error.set(false); // the typed goods list pages the same way
        HttpManager.getInstance().getGoodsWithType(activity, 2, 14, "popular", "tmall", told);
        AppTestSupport.waitFor("onError of the typed list", error::get);
        assertFalse(success.get());
    }

    @Test
    public void goodReplyReachesCallbackOnMainThread() throws Exception {
        reply = "{\"code\":1,\"msg\":\"ok\",\"data\":{\"content\":\"about text\"}}";
        AtomicReference<JSONObject> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        List<String> logged = new CopyOnWriteArrayList<>();
        Handler log = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler collects whatever is logged through OkHttpClient's java.util.logging logger
        // during the request.
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(log);
        HttpManager.getInstance().aboutUs(activity, json -> {
            thread.set(Thread.currentThread());
            result.set(json);
        });
        AppTestSupport.waitFor("onSuccess", () -> result.get() != null);
        // The reply is read on a network thread, but the callback must run on the main looper's
        // thread.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertEquals("about text", result.get().getJSONObject("data").getString("content"));
        // The handler is removed before the checks, so later tests do not add to the list.
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(log);
        for (String line : logged) { // this build is not debuggable: no reply body in the log
            assertFalse(line, line.contains("about text"));
        }
    }

    @Test
    public void requestsCarryTheSignFields() throws Exception {
        // The phone is set on the shared UserConfig, and the request takes both the phone field
        // and the signatures from it.
        UserConfig.instance().phone = "13800000001";
        reply = "{\"code\":1,\"msg\":\"ok\",\"data\":[]}";
        AtomicBoolean done = new AtomicBoolean();
        HttpManager.getInstance().hottagList(activity, json -> done.set(true));
        AppTestSupport.waitFor("reply", done::get);
        Map<String, String> q = query.get();
        String phone = "13800000001";
        assertEquals(phone, q.get("phone"));
        assertEquals(Configure.agent_id, q.get("agent_id"));
        assertEquals("android", q.get("model"));
        // sign is the MD5 of the request's name, the phone, the sign key and the agent id, joined
        // in that order. It is 32 hex characters because MD5 gives 16 bytes.
        assertEquals(MD5.toMD5("hottagList" + phone + Configure.sign_key + Configure.agent_id), q.get("sign"));
        // s depends on the t value that the request sends, so the expected value is built from the
        // t the server received.
        assertEquals(s(phone, "hottagList", q.get("t")), q.get("s"));
        assertEquals(32, q.get("sign").length());

        done.set(false); // the recommendation list signs its own name too
        new AppActionImpl(activity).getRecommendGoodsList(1, 10, json -> done.set(true), e -> done.set(true));
        AppTestSupport.waitFor("recommendations", done::get);
        q = query.get();
        assertEquals("/api2/Datk/getRecommendGoodsList", q.get("path"));
        assertEquals(s(phone, "getRecommendGoodsList", q.get("t")), q.get("s"));
    }

    /**
     * Joins four 16-character pieces: the first half of MD5(phone), the second half of MD5(name),
     * the second half of MD5(t) and the first half of MD5(agent_id). It adds new_sign_key and
     * hashes the result again. On a 32-character hash, substring(16) keeps the last 16 characters.
     */
    private static String s(String phone, String name, String t) {
        return MD5Util.MD5Encode(
                MD5Util.MD5Encode(phone, "utf-8").substring(0, 16)
                        + MD5Util.MD5Encode(name, "utf-8").substring(16)
                        + MD5Util.MD5Encode(t, "utf-8").substring(16)
                        + MD5Util.MD5Encode(Configure.agent_id, "utf-8").substring(0, 16)
                        + Configure.new_sign_key, "utf-8");
    }

    @Test
    public void loginPasswordsGoInTheBodyAndFeedbackTextIsEncoded() throws Exception {
        reply = "{\"code\":1,\"msg\":\"ok\",\"data\":{}}";
        // The '+', the space and the '&' would each change the password if it were sent without
        // form encoding.
        String pwd = "pw+6 &x";
        AppActionImpl app = new AppActionImpl(activity);
        AtomicBoolean done = new AtomicBoolean();
        Runnable[] logins = {
                () -> app.Login("13800000002", pwd, json -> done.set(true), e -> done.set(true)),
                () -> app.TraderLogin("shop01", pwd, json -> done.set(true), e -> done.set(true)),
                () -> app.AgentLogin("agent01", pwd, json -> done.set(true), e -> done.set(true)),
                () -> HttpManager.getInstance().userLogin(activity, "13800000002", pwd, "", json -> done.set(true))};
        for (Runnable login : logins) {
            done.set(false);
            // query is cleared so that the wait sees this login's request and not the previous
            // one.
            query.set(null);
            login.run();
            // The handler stores the map before it writes the reply, so once both are set, the map
            // belongs to this request.
            AppTestSupport.waitFor("login", () -> done.get() && query.get() != null);
            // The path is the failure message, so a failure names the endpoint that put pwd in the
            // query string.
            assertNull(query.get().get("path"), query.get().get("pwd"));
            // After decoding, the body must hold the password exactly, which shows that '+', space
            // and '&' were encoded.
            assertTrue(query.get().get("body"), query.get().get("body").contains("pwd=" + pwd));
        }

        done.set(false);
        query.set(null);
        app.postSuggest("很好用 & 推荐", json -> done.set(true), e -> done.set(true));
        AppTestSupport.waitFor("feedback", done::get);
        // The text arrives whole under contents, so its '&' was encoded and did not split off a
        // second parameter.
        assertEquals("很好用 & 推荐", query.get().get("contents"));
    }
}
