/*
 * Tests AddressChangeUtils.onNetErrorChangeUrl, which moves Api.HEAD through the addresses stored
 * with SPUtils under api1 to api4 and keeps the slot number under currentApi. Each test gets two
 * loopback HTTP servers that count their hits, so a real request through HttpManager shows which
 * address it reached. The three tests cover switching the next request to a new address, a full
 * rotation with a fallback for an empty slot, and no change while offline.
 */
package com.prinetra.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.prinetra.App;
import com.prinetra.AppTestSupport;
import com.prinetra.Http.HttpManager;
import com.prinetra.net.Api;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The address rotation, and ChangeUrlIntercept taking the next request to the new Api.HEAD. */
@RunWith(RobolectricTestRunner.class)
public class AddressChangeUtilsTest {

    private HttpServer first;
    private HttpServer second;
    private final AtomicInteger firstHits = new AtomicInteger();
    private final AtomicInteger secondHits = new AtomicInteger();

    private static HttpServer server(AtomicInteger hits) throws Exception {
        // Port 0 lets the system pick a free port, so the two servers never clash; url() reads the
        // chosen port back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The hit is counted before the reply is written, so the count is final by the time
            // the client's callback runs.
            hits.incrementAndGet();
            byte[] body = "{\"code\":1,\"msg\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Before
    public void setUp() throws Exception {
        first = server(firstHits);
        second = server(secondHits);
        AppTestSupport.pointAt(url(first));
    }

    @After
    public void tearDown() {
        first.stop(0);
        second.stop(0);
    }

    /**
     * Returns how many hits the given server took during one help call. The reply arrives
     * asynchronously, so the method waits for the callback before reading the count; for example,
     * 0 hits before and 1 after gives 1.
     */
    private int helpRequest(Activity activity, AtomicInteger hits) throws Exception {
        int before = hits.get();
        AtomicInteger done = new AtomicInteger();
        HttpManager.getInstance().help(activity, json -> done.incrementAndGet());
        AppTestSupport.waitFor("reply", () -> done.get() > 0);
        return hits.get() - before;
    }

    @Test
    public void nextRequestGoesToTheNewHead() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, helpRequest(activity, firstHits));
        // A fresh rotation moves to api2 first, as the next test shows, so storing the second
        // server there makes it the new head.
        SPUtils.put(App.context, "api2", url(second));
        AddressChangeUtils.getInstance().onNetErrorChangeUrl();
        assertEquals(url(second), Api.HEAD);
        assertEquals(1, helpRequest(activity, secondHits));
        assertEquals(1, firstHits.get());
    }

    @Test
    public void rotatesThroughTheSlotsAndFallsBack() {
        SPUtils.put(App.context, "api1", "http://one/");
        SPUtils.put(App.context, "api3", "http://three/");
        SPUtils.put(App.context, "api4", "http://four/");
        AddressChangeUtils utils = AddressChangeUtils.getInstance();
        // Four rotations visit api2, api3 and api4, then wrap round to api1, so currentApi ends at
        // 1.
        utils.onNetErrorChangeUrl();
        assertEquals("unset api2 falls back to READY_HEAD1", Api.READY_HEAD1, Api.HEAD);
        utils.onNetErrorChangeUrl();
        assertEquals("http://three/", Api.HEAD);
        utils.onNetErrorChangeUrl();
        assertEquals("http://four/", Api.HEAD);
        utils.onNetErrorChangeUrl();
        assertEquals("http://one/", Api.HEAD);
        assertEquals(1, SPUtils.get(App.context, "currentApi", 0));
    }

    @Test
    public void offlineLeavesTheHeadAlone() {
        ConnectivityManager cm = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the device looks offline under Robolectric.
        shadowOf(cm).setActiveNetworkInfo(null);
        String head = Api.HEAD;
        AddressChangeUtils.getInstance().onNetErrorChangeUrl();
        assertEquals(head, Api.HEAD);
        // The index is read with a default of 1, so an unset index also passes.
        assertEquals(1, SPUtils.get(App.context, "currentApi", 1));
    }
}
