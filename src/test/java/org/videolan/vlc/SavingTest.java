/*
 * Checks what IPTVMainActivity and ProActivity keep after they are left and started again. start()
 * builds a fresh controller and activity and idles. leave() takes the activity down and, for
 * IPTVMainActivity only, waits for its save to finish. Each test alternates these two, with UI
 * steps between them, and then reads the restored playlists and tabs. The controller and activity
 * fields are replaced on every start, so every helper reads the activity that is currently
 * running. The DaoSession lets a test count stored rows apart from the UI.
 */
package org.videolan.vlc;

import static org.junit.Assert.assertEquals;
import static org.videolan.vlc.AppDriver.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.videolan.vlc.activity.BaseActivity;
import org.videolan.vlc.activity.IPTVMainActivity;
import org.videolan.vlc.activity.ProActivity;
import org.videolan.vlc.entity.DaoSession;

import otiz.ip.tv.R;

@RunWith(RobolectricTestRunner.class)
public class SavingTest {
    /**
     * Read once from the application, so the same session sees rows written by every activity a
     * test starts.
     */
    private final DaoSession daoSession = ((VLCApplication) RuntimeEnvironment.getApplication()).getDaoSession();
    private ActivityController<? extends BaseActivity> controller;
    private BaseActivity activity;

    private void start(Class<? extends BaseActivity> activityClass) {
        controller = Robolectric.buildActivity(activityClass).setup();
        activity = controller.get();
        idle();
    }

    /** Leaves the activity and waits for IPTVMainActivity's saving, which ends with its preferences. */
    private void leave() throws InterruptedException {
        // The file name and key must match what IPTVMainActivity writes at the end of its save.
        // The key is removed first, with a synchronous commit, so await waits for a fresh write. A
        // key left by an earlier leave would let it return at once.
        SharedPreferences preferences = activity.getSharedPreferences("IPTV_SHARED_PREFS", Context.MODE_PRIVATE);
        preferences.edit().remove("order_identifier").commit();
        controller.pause().stop().destroy();
        // ProActivity gets no wait here, so checks after leaving it rely on its save being done by
        // destroy.
        if (activity instanceof IPTVMainActivity) {
            await(() -> preferences.contains("order_identifier"));
        }
    }

    /**
     * The list is looked up in fragment 0's own view, so it is found whichever tab is current.
     */
    private ListView playlists() {
        return activity.getFragmentList().get(0).getView().findViewById(R.id.list);
    }

    /**
     * Always opens the first playlist, with position and id 0.
     */
    private void tapPlaylist() {
        playlists().performItemClick(playlists().getChildAt(0), 0, 0);
        idle();
    }

    private RecyclerView tab(int position) {
        return (RecyclerView) activity.getFragmentList().get(position).getView();
    }

    @Test
    public void leavingSavesPlaylistsAndMyChannels() throws Exception {
        start(IPTVMainActivity.class);
        // Two playlists are entered and the first is opened; the second row of its channels is the
        // one saved.
        enterPlaylist(activity, ChannelsTest.NEWS);
        enterPlaylist(activity, ChannelsTest.SPORT);
        tapPlaylist();
        tab(1).getChildAt(1).performLongClick();
        leave();

        start(IPTVMainActivity.class);
        // After the restart, both playlists are back, the first one is open again in tab 1, and
        // tab 2 holds the saved row "B".
        assertEquals(2, playlists().getCount());
        assertEquals(3, activity.getFragmentList().size());
        assertEquals(Arrays.asList("News, A", "B"), texts(tab(1)));
        assertEquals(Collections.singletonList("B"), texts(tab(2)));

        // the restored tabs are kept when the activity is recreated on its first tab
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals(3, activity.getFragmentList().size());
        assertEquals(Collections.singletonList("B"), texts(tab(2)));
    }

    /**
     * Enters NEWS, opens the first playlist and long-presses its second row, which ends up in tab
     * 2 as "B".
     */
    private void addToMyChannels() {
        enterPlaylist(activity, ChannelsTest.NEWS);
        tapPlaylist();
        tab(1).getChildAt(1).performLongClick();
        idle();
    }

    @Test
    public void deletedPlaylistIsGone() throws Exception {
        start(IPTVMainActivity.class);
        addToMyChannels();
        leave();

        start(IPTVMainActivity.class);
        enterPlaylist(activity, ChannelsTest.SPORT);
        // Row 1 is deleted before row 0, so each index still names a row when it is clicked.
        playlists().getChildAt(1).findViewById(R.id.delPlaylistBtn).performClick();
        playlists().getChildAt(0).findViewById(R.id.delPlaylistBtn).performClick();
        assertEquals(0, playlists().getCount());
        // Deletion must also remove the playlist rows from the database, not only from the
        // adapter.
        assertEquals(0, daoSession.getPlaylistDao().count());
        leave();

        // My channels follows Channels, so with no playlist the start shows Playlists alone
        start(IPTVMainActivity.class);
        assertEquals(0, playlists().getCount());
        assertEquals(Collections.singletonList("Playlists"), texts(activity.findViewById(R.id.tabs)));

        // Adding a playlist and a channel again brings the Channels and My channels tabs back in
        // this order.
        addToMyChannels();
        assertEquals(Arrays.asList("Playlists", "Channels", "My channels"), texts(activity.findViewById(R.id.tabs)));
        assertEquals(Collections.singletonList("B"), texts(tab(2)));
    }

    @Test
    public void proSectionSavesItsMyChannels() throws Exception {
        start(ProActivity.class);
        tapPlaylist();
        tab(1).getChildAt(1).performLongClick();
        leave();
        // One long press gives exactly one stored row in the pro section's own table.
        assertEquals(1, daoSession.getMyProChannelDao().count());

        // leaving before a playlist is opened keeps them
        start(ProActivity.class);
        leave();
        start(ProActivity.class);
        // The saved channel shows in tab 2 once a playlist is opened after two restarts.
        tapPlaylist();
        assertEquals(3, activity.getFragmentList().size());
        assertEquals(Collections.singletonList("Pro channel 2"), texts(tab(2)));
    }
}
