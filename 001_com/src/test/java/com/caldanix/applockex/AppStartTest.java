/*
 * Starts the app the way a launcher would and saves an image of its first screen. The launch
 * intent comes from the manifest's launcher entry, and its component class is loaded and built
 * through the full activity start-up. The test checks that the result is the dashboard, then draws
 * its window into a bitmap that is written out as a PNG.
 */
package com.caldanix.applockex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: launches the manifest's launcher activity and writes a picture of its window to
 * target/dashboard.png (the README's start command runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @Test
    public void launcherOpensTheDashboard() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.caldanix.applockex");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() runs create, start and resume and makes the window visible, so the decor view is
        // measured before it is drawn.
        Activity dashboard = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("com.caldanix.applockex.activities.DashBoard", dashboard.getClass().getName());
        // Runs layout and other work posted to the main looper so the view has its final size; a
        // zero width or height would make createBitmap throw.
        ShadowLooper.idleMainLooper();
        View window = dashboard.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target directory must already
        // exist or this throws FileNotFoundException.
        FileOutputStream out = new FileOutputStream(new File("target", "dashboard.png"));
        try {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
