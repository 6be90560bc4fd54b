/*
 * Robolectric tests of the main activity's channel tabs. Tapping a pasted playlist opens a
 * Channels tab, and tapping a channel starts the player. Long presses add channels to a My
 * channels tab or remove them from it, and moving between tabs shows hints and toggles the FAB.
 * Tabs are inspected through the activity's fragment list, and tabs() sums up their titles and the
 * current page in one string.
 */
package org.videolan.vlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.videolan.vlc.AppDriver.*;

import android.content.Context;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.videolan.vlc.activity.IPTVMainActivity;
import org.videolan.vlc.fragment.BaseFragment;
import org.videolan.vlc.gui.video.VideoPlayerActivity;

import otiz.ip.tv.R;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * NEWS has a logo and a group for A, a URL padded with spaces, and a B with only a title.
     * SPORT holds a single channel, C.
     */
    static final String NEWS = "#EXTM3U\n#EXTINF:-1 tvg-logo=\"http://localhost/a.png\" group-title=\"News\",A\n http://x/a \n#EXTINF:-1,B\nhttp://x/b\n";
    static final String SPORT = "#EXTM3U\n#EXTINF:-1,C\nhttp://x/c\n";

    private final ActivityController<IPTVMainActivity> controller = Robolectric.buildActivity(IPTVMainActivity.class).setup();
    private IPTVMainActivity activity = controller.get();

    /** Pastes both playlists and taps the first. */
    private void openNews() {
        enterPlaylist(activity, NEWS);
        enterPlaylist(activity, SPORT);
        tapPlaylist(0);
    }

    private void tapPlaylist(int position) {
        ListView list = activity.findViewById(R.id.list);
        // Clicks the row view at that position the way a list tap would.
        list.performItemClick(list.getChildAt(position), position, 0);
        idle();
    }

    private RecyclerView tab(int position) {
        // The view of each channel tab is its RecyclerView.
        return (RecyclerView) activity.getFragmentList().get(position).getView();
    }

    private void longPress(int tab, int row) {
        tab(tab).getChildAt(row).performLongClick();
        idle();
    }

    private String tabs() {
        StringBuilder titles = new StringBuilder();
        for (Object fragment : activity.getFragmentList()) {
            titles.append(((BaseFragment) fragment).getTitle()).append(';');
        }
        // For example, Playlists;Channels; showing 1 means there are two tabs and the second is
        // shown.
        return titles + " showing " + activity.getmViewPager().getCurrentItem();
    }

    @Test
    public void tappingPlaylistShowsItsChannels() {
        openNews();
        assertEquals("Playlists;Channels; showing 1", tabs());
        // A channel row shows its group and title together, and a channel with no group shows only
        // its title.
        assertEquals(Arrays.asList("News, A", "B"), texts(tab(1)));
        ImageView noLogo = tab(1).getChildAt(1).findViewById(R.id.channelLogo);
        // A channel without tvg-logo falls back to the app icon, while a channel with a logo must
        // not show that icon.
        assertEquals(R.mipmap.app_icon, shadowOf(noLogo.getDrawable()).getCreatedFromResId());
        ImageView logo = tab(1).getChildAt(0).findViewById(R.id.channelLogo);
        assertTrue(logo.getDrawable() == null || shadowOf(logo.getDrawable()).getCreatedFromResId() != R.mipmap.app_icon);

        activity.getmViewPager().setCurrentItem(0);
        tapPlaylist(1);
        // Tapping another playlist reuses the Channels tab instead of adding a new one.
        assertEquals("Playlists;Channels; showing 1", tabs());
        assertEquals(Collections.singletonList("C"), texts(tab(1)));
    }

    @Test
    public void tappingChannelPlaysIt() {
        openNews();
        tab(1).getChildAt(0).performClick();
        ShadowActivity.IntentForResult player = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VideoPlayerActivity.class.getName(), player.intent.getComponent().getClassName());
        // The player gets the channel's URL with the surrounding spaces removed, under request
        // code 3.
        assertEquals(Uri.parse("http://x/a"), player.intent.getParcelableExtra("item_location"));
        assertEquals(3, player.requestCode);
    }

    @Test
    public void longPressAddsToMyChannelsOnce() {
        openNews();
        longPress(1, 0);
        assertEquals("Playlists;Channels;My channels; showing 1", tabs());
        // The first add creates the My channels tab, vibrates for 1 ms and shows an OK toast.
        assertEquals(1, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(activity.getString(R.string.ok), ShadowToast.getTextOfLatestToast());
        longPress(1, 0);
        longPress(1, 1);
        // Adding A a second time does not duplicate it, so the tab holds A and B once each.
        assertEquals(Arrays.asList("News, A", "B"), texts(tab(2)));
    }

    @Test
    public void longPressInMyChannelsRemoves() {
        openNews();
        longPress(1, 0);
        longPress(1, 1);
        activity.getmViewPager().setCurrentItem(2);
        idle();
        longPress(2, 0);
        assertEquals(Collections.singletonList("B"), texts(tab(2)));
        longPress(2, 0);
        // Removing the last channel removes the My channels tab itself.
        assertEquals("Playlists;Channels; showing 1", tabs());

        // a My channels tab made again shows its own channel
        longPress(1, 0);
        assertEquals("Playlists;Channels;My channels; showing 1", tabs());
        // The new tab shows only A, and none of the channels removed earlier.
        assertEquals(Collections.singletonList("News, A"), texts(tab(2)));
    }

    @Test
    public void movingBetweenTabsShowsHintsOnceAndHidesFab() {
        openNews();
        View fab = activity.findViewById(R.id.fab);
        // Opening the channels tab shows its long-press hint.
        assertEquals(activity.getString(R.string.lonpress_to_add_to_my_channels), ShadowToast.getTextOfLatestToast());
        longPress(1, 0);
        // The FAB is hidden on channel tabs and shown again on the Playlists tab.
        assertEquals(View.GONE, fab.getVisibility());
        activity.getmViewPager().setCurrentItem(2);
        assertEquals(activity.getString(R.string.lonpress_to_delete_channels), ShadowToast.getTextOfLatestToast());
        activity.getmViewPager().setCurrentItem(0);
        assertEquals(View.VISIBLE, fab.getVisibility());
        int toasts = ShadowToast.shownToastCount();
        activity.getmViewPager().setCurrentItem(1);
        activity.getmViewPager().setCurrentItem(2);
        // Returning to tabs that were already visited shows no hint again.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void recreatingKeepsTabs() {
        openNews();
        activity.getmViewPager().setCurrentItem(0);
        tapPlaylist(1);
        controller.recreate();
        activity = controller.get();
        idle();
        // After recreation the tabs, the current page and the playlist shown all come back.
        assertEquals("Playlists;Channels; showing 1", tabs());
        assertEquals(Collections.singletonList("C"), texts(tab(1)));

        longPress(1, 0);
        activity.getmViewPager().setCurrentItem(0);
        controller.recreate();
        activity = controller.get();
        idle();
        // A recreated activity keeps the My channels tab with C, the Playlists page, the listed
        // playlists and a visible FAB.
        assertEquals("Playlists;Channels;My channels; showing 0", tabs());
        assertEquals(Collections.singletonList("C"), texts(tab(2)));
        assertNotEquals(0, ((ListView) activity.findViewById(R.id.list)).getCount());
        assertFalse(activity.findViewById(R.id.fab).getVisibility() != View.VISIBLE);
    }
}
