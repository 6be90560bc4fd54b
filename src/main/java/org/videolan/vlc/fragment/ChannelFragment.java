/*
 * Shows a playlist's channels in a vertical RecyclerView tab. onCreate reads the playlist from the
 * fragment's arguments and then builds the adapter through createAdapter, so a subclass can swap
 * in its own adapter type. setPlaylist later points that same adapter at another playlist and
 * updates the arguments to match.
 */
package org.videolan.vlc.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.videolan.vlc.adapter.ChannelAdapter;
import org.videolan.vlc.entity.Playlist;

/**
 * Lists the channels of the playlist in its arguments under "playlist".
 */
public class ChannelFragment extends BaseFragment {
    protected Playlist playlist;
    protected ChannelAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set before onCreate runs, because the playlist is read here before
        // createAdapter uses it.
        playlist = (Playlist) getArguments().getSerializable("playlist");
        mAdapter = createAdapter();
    }

    ChannelAdapter createAdapter() {
        return new ChannelAdapter(playlist, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The view is built in code, and a recreated view reuses the adapter that was made in
        // onCreate.
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    public final Playlist getPlaylist() {
        return playlist;
    }

    /**
     * Shows another playlist in this tab; the arguments keep it for a recreated activity.
     */
    public final void setPlaylist(Playlist playlist) {
        this.playlist = playlist;
        getArguments().putSerializable("playlist", playlist);
        mAdapter.redraw(playlist);
    }
}
