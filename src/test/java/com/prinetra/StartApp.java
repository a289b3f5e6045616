/*
 * Brings up the app inside Robolectric against a local BackendServer, starts the launcher activity
 * and records what it first shows. It sends the app's outbound HTTP through that server as a
 * proxy, resolves the launcher activity from the package manager, and prints every visible text on
 * the screen. It then saves the window as a PNG and shuts down the activity and the server, in
 * that order.
 */
package com.prinetra;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its Android host here: the backend stand-in on 127.0.0.1, the app
 * pointed at it, then the activity that the manifest names as launcher. Prints the screen's visible
 * texts and saves a screenshot to target/start.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        // Outside services (the news source) reach the stand-in as HTTP proxy; 127.0.0.1 is never proxied.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", backend.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        System.out.println("StartApp: backend stand-in at " + backend.baseUrl());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(App.context.getPackageName());
        // Only the first match is used, and get(0) throws IndexOutOfBoundsException if the
        // manifest declares no launcher activity for this package.
        ResolveInfo launcher = App.context.getPackageManager().queryIntentActivities(main, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        // setup() runs create, start, post-create, resume and makes the window visible, so the
        // decor view has been laid out before it is measured below.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, main).setup();
        AppTestSupport.settle(1500);
        View decor = controller.get().getWindow().getDecorView();
        System.out.println("StartApp: " + type.getName() + " shows:");
        printTexts(decor);
        // The bitmap matches the decor view's laid-out size; if either side is zero, createBitmap
        // throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The system property "start.png" overrides the output path, which is resolved against the
        // working directory.
        File out = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("StartApp: screenshot " + out.getAbsolutePath());
        // Walks the activity through its remaining lifecycle before the server is stopped, so
        // shutdown requests can still reach the server.
        controller.pause().stop().destroy();
        backend.stop();
    }

    /**
     * Depth-first walk of the view tree. A view that is INVISIBLE or GONE is skipped together with
     * all its children, TextView subclasses such as buttons and edit fields are printed as well,
     * and empty texts are left out.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
