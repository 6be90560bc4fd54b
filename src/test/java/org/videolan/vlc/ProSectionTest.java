/*
 * Drives ProActivity through one session and checks what it shows. The list shows only pro.m3u,
 * with no delete button and no fab. Tapping it moves the pager to tab 1 with two channels and a
 * hint toast. Tapping a channel starts an activity whose "item_location" extra holds the channel's
 * Uri. A long press copies a channel into tab 2, whose hint toast shows once. After recreation the
 * three tabs and the copied channel are still there. The activity field is reassigned after
 * recreate, so tab() always reads the current activity's fragments.
 */
package org.videolan.vlc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.videolan.vlc.AppDriver.*;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.videolan.vlc.activity.ProActivity;

import otiz.ip.tv.R;

@RunWith(RobolectricTestRunner.class)
public class ProSectionTest {
    /**
     * setup() takes the activity through create, start and resume; the controller is kept so the
     * same activity can be recreated later.
     */
    private final ActivityController<ProActivity> controller = Robolectric.buildActivity(ProActivity.class).setup();
    private ProActivity activity = controller.get();

    /**
     * Indexes follow getFragmentList: 0 is the playlist list, 1 the channels of the opened
     * playlist, 2 the saved channels. The cast needs each tab fragment's root view to be a
     * RecyclerView.
     */
    private RecyclerView tab(int position) {
        return (RecyclerView) activity.getFragmentList().get(position).getView();
    }

    @Test
    public void proPlaylistsPlayAndKeepMyChannels() {
        idle();
        ListView playlists = activity.findViewById(R.id.list);
        assertEquals(Collections.singletonList("pro.m3u"), texts(playlists));
        assertEquals(View.GONE, playlists.getChildAt(0).findViewById(R.id.delPlaylistBtn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());

        playlists.performItemClick(playlists.getChildAt(0), 0, 0);
        drawFrames(activity);
        assertEquals(1, activity.getmViewPager().getCurrentItem());
        assertEquals(Arrays.asList("Pro, Pro channel 1", "Pro, Pro channel 2"), texts(tab(1)));
        assertEquals(activity.getString(R.string.lonpress_to_add_to_my_channels), ShadowToast.getTextOfLatestToast());

        // The first row's click must start an activity carrying the Uri of channel 1;
        // getNextStartedActivity also removes that intent from the shadow's queue.
        tab(1).getChildAt(0).performClick();
        assertEquals(Uri.parse("http://example.com/pro/1.m3u8"),
                shadowOf(activity).getNextStartedActivity().getParcelableExtra("item_location"));
        // A long press on the second row is what copies "Pro channel 2" into tab 2; idle() runs
        // before tab 2 is read.
        tab(1).getChildAt(1).performLongClick();
        idle();
        assertEquals(Collections.singletonList("Pro, Pro channel 2"), texts(tab(2)));

        activity.getmViewPager().setCurrentItem(2, false);
        assertEquals(activity.getString(R.string.lonpress_to_delete_channels), ShadowToast.getTextOfLatestToast());
        // The count is taken after tab 2's hint, so going back to tabs 1 and 0 must add no toast
        // at all.
        int toasts = ShadowToast.shownToastCount();
        activity.getmViewPager().setCurrentItem(1, false);
        activity.getmViewPager().setCurrentItem(0, false);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Recreation destroys and rebuilds the activity, so the old reference is dropped for the
        // new one.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals(3, activity.getFragmentList().size());
        assertEquals(Collections.singletonList("Pro, Pro channel 2"), texts(tab(2)));
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
    }
}
