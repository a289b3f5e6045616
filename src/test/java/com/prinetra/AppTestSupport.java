package com.prinetra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinetra.backend.BackendServer;
import com.prinetra.net.Api;

import java.util.function.BooleanSupplier;

/** What the tests and the start share: the backend stand-in, and waiting for replies on the main looper. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the backend stand-in on 127.0.0.1 and points the app's address settings at it. */
    public static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start();
        pointAt(backend.baseUrl());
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

    /** Runs the main looper for a while, for replies that a test expects not to change anything. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
