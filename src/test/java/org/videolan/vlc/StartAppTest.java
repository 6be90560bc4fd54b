/*
 * Launches the activity named by the package's launch intent, so the test follows the manifest
 * instead of naming a class. It lets the main looper run, then draws the window's decor view into
 * a bitmap and saves it as a PNG. It prints the texts AppDriver finds in the view tree. Only after
 * that does it assert on the launcher class, on those texts and on the fab, so the screenshot and
 * printout exist even when an assertion fails.
 */
package org.videolan.vlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.videolan.vlc.activity.IPTVMainActivity;

import otiz.ip.tv.R;

/**
 * The app's start under Robolectric, its host here: launches the launcher activity that
 * AndroidManifest.xml names, writes target/screenshot.png of its first screen and prints its texts.
 * Run it with: mvn -q test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is null if the manifest declares no launcher activity, and the next line
        // would then throw a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The launch intent is passed on, so the activity receives the same intent a real launch
        // would give it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Posted work runs before drawing, so the screenshot shows the screen after it has
        // settled.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; with NATIVE graphics mode, draw renders
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which must already contain a target
        // folder.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; screenshot in target/screenshot.png");
        List<String> texts = AppDriver.texts(decor);
        texts.forEach(text -> System.out.println("  " + text));

        assertEquals(IPTVMainActivity.class, launcher);
        // The first screen must show exactly these two texts, in this order, and nothing else.
        assertEquals(Arrays.asList("IPTV", "Playlists"), texts);
        assertTrue(activity.findViewById(R.id.fab).isShown());
    }
}
