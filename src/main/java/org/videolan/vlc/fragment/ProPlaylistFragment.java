/*
 * Loads every .m3u file at the root of the app's assets into a Playlist when the fragment is
 * created, and lists those playlists. A tap asks ProActivity to show the playlist's channels.
 * While the activity holds one tab, the tap adds the channels tab and the my channels tab and
 * moves to the channels tab. Later taps swap the playlist shown there. A file that cannot be read
 * is logged and left out.
 */
package org.videolan.vlc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.activity.ProActivity;
import org.videolan.vlc.adapter.PlaylistAdapter;
import org.videolan.vlc.entity.Playlist;

import otiz.ip.tv.R;

/**
 * The Playlists tab of the Pro section: the M3U playlists that the app ships in its assets.
 */
public class ProPlaylistFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = ProPlaylistFragment.class.getSimpleName();
    private final List<Playlist> playlistList = new ArrayList<>();

    /**
     * The file names of the Pro playlists in the assets.
     */
    public static List<String> getProPlaylistNames(Context context) {
        List<String> names = new ArrayList<>();
        try {
            // Only the assets root is listed. A listing error is logged and yields an empty list,
            // so callers show nothing rather than fail.
            for (String name : context.getAssets().list("")) {
                if (name.endsWith(".m3u")) {
                    names.add(name);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "could not list the assets", e);
        }
        return names;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String name : getProPlaylistNames(getContext())) {
            try {
                // Playlist reads the stream here. A failure in one file skips only that file, so
                // list positions match the files that were read successfully.
                playlistList.add(new Playlist(getContext(), getContext().getAssets().open(name), name));
            } catch (Exception e) {
                Log.e(TAG, "could not read " + name, e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        ListView listView = rootView.findViewById(R.id.list);
        listView.setAdapter(new PlaylistAdapter(getActivity(), playlistList, View.GONE));
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ProActivity activity = (ProActivity) getActivity();
        Playlist playlist = playlistList.get(position);
        // The first tap adds the channels tab, then the saved my channels tab, keeping their order.
        if (activity.getFragmentList().size() == 1) {
            activity.addChannelFragment(playlist);
            activity.addMyChannelFragment();
            // Index 1 is the channels tab that was just added after this one.
            activity.getmViewPager().setCurrentItem(1);
        } else {
            activity.goToChannelFragment(playlist);
        }
    }
}
