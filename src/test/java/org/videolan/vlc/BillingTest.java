/*
 * Robolectric tests of the main activity's purchase row, whose text and visibility depend on the
 * default locale and on billing answers. Each test sets the locale before building a fresh
 * activity. restore puts the original locale back after every test so that later tests are not
 * affected. Billing callbacks are called directly on the Playlists tab with made-up results rather
 * than coming from the billing service.
 */
package org.videolan.vlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.videolan.vlc.AppDriver.*;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.videolan.vlc.activity.IPTVMainActivity;
import org.videolan.vlc.activity.ProActivity;
import org.videolan.vlc.util.IabHelper;
import org.videolan.vlc.util.IabResult;
import org.videolan.vlc.util.Inventory;

import otiz.ip.tv.R;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final Locale locale = Locale.getDefault();
    private IPTVMainActivity activity;

    @After
    public void restore() {
        Locale.setDefault(locale);
    }

    /**
     * The locale is set before the activity is built because the row's visibility follows the
     * locale at setup.
     */
    private TextView start(Locale language) {
        Locale.setDefault(language);
        activity = Robolectric.buildActivity(IPTVMainActivity.class).setup().get();
        idle();
        return activity.findViewById(R.id.purchasable_item);
    }

    private void assertProActivityStarted() {
        // This takes the next started activity, so each check consumes one activity start.
        assertEquals(ProActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyTextShowsInItalianAndRussianOnly() {
        // English hides the buy row, while Russian and Italian show it.
        assertEquals(View.GONE, start(Locale.ENGLISH).getVisibility());
        assertEquals(View.VISIBLE, start(new Locale("ru")).getVisibility());
        TextView buy = start(Locale.ITALIAN);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(activity.getString(R.string.buy), buy.getText().toString());

        buy.performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("buy_dialog");
        assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains("pro.m3u"));
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The purchase cannot start here, so OK ends in the error toast and no activity is
        // started.
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private IPTVMainActivity.PlaylistFragment playlists() {
        return (IPTVMainActivity.PlaylistFragment) activity.getPlaylistFragment();
    }

    @Test
    public void boughtProductOpensProSection() {
        TextView goToPro = start(Locale.ENGLISH);
        // the billing service's answer for a user who bought the Pro playlists
        Inventory bought = new Inventory() {
            @Override
            public boolean hasPurchase(String sku) {
                return sku.equals(activity.getString(R.string.product_id));
            }
        };
        playlists().onQueryInventoryFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Inventory refreshed"), bought);
        // Owning the product shows the row as go to Pro section, even in English where the buy row
        // was hidden.
        assertEquals(View.VISIBLE, goToPro.getVisibility());
        assertEquals(activity.getString(R.string.go_to_pro_section), goToPro.getText().toString());
        goToPro.performClick();
        assertProActivityStarted();

        TextView buy = start(Locale.ITALIAN);
        // A successful purchase result opens the Pro section at once and relabels the buy row.
        playlists().onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "bought"));
        assertProActivityStarted();
        assertEquals(activity.getString(R.string.go_to_pro_section), buy.getText().toString());
    }
}
