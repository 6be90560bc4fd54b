package org.videolan.vlc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import otiz.ip.tv.R;

/** Drives the app through its own views in tests. */
final class AppDriver {
    private AppDriver() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Draws the window frame by frame, as the screen does, so that the pager's smooth scroll ends. */
    static void drawFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            idle();
            decor.draw(new Canvas(bitmap));
        }
    }

    /** Idles the main looper until the condition holds, for work on other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Opens the FAB's dialog and gives its view. */
    static View openPlaylistDialog(FragmentActivity activity) {
        activity.findViewById(R.id.fab).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("dialog").getView();
    }

    /** Opens the FAB's dialog, types the text, presses OK and gives the dialog's view. */
    static View enterPlaylist(FragmentActivity activity, String text) {
        View dialog = openPlaylistDialog(activity);
        ((EditText) dialog.findViewById(R.id.httpEdtTxt)).setText(text);
        dialog.findViewById(R.id.ok).performClick();
        idle();
        return dialog;
    }

    /** The shown texts under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
