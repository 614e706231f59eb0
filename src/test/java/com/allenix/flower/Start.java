/*
 * Starts the local HTTP server, launches MainActivity in Robolectric through a launcher intent,
 * and follows one forward if that activity finishes during setup. It then draws the window it
 * ended on into a PNG and prints that activity's name. Nothing is asserted, so the run fails only
 * if a step throws.
 */
package com.allenix.flower;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.allenix.flower.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import appserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher intent to MainActivity, with the stand-in server up; prints and pictures the screen shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Created before the launch because it binds to the port named by the http.proxyPort
        // property, which must be set or parseInt throws.
        AppServer server = new AppServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity shown = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Only one hop is followed; if the second activity also finishes, its window is still
        // drawn.
        if (shown.isFinishing()) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The forwarded intent must name its class explicitly, since its component is read
            // here to build the next activity.
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View screen = shown.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup having laid the
        // window out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown: " + shown.getClass().getSimpleName() + " (picture: target/start-screen.png)");
        server.stop();
    }
}
