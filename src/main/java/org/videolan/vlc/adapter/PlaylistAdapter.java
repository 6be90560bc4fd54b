/*
 * Lists playlists by name in an AdapterView, and each row has a delete button whose visibility is
 * set by the creator. Clicking that button removes the playlist at the row's position from the
 * list. Playlists that have a database id are also deleted from the playlist table through the
 * host IPTVMainActivity's DaoSession, and the list then redraws.
 */
package org.videolan.vlc.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.videolan.vlc.activity.IPTVMainActivity;
import org.videolan.vlc.entity.Playlist;

import otiz.ip.tv.R;

public class PlaylistAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = PlaylistAdapter.class.getSimpleName();
    private final Activity activity;
    /**
     * A View visibility constant such as View.VISIBLE or View.GONE, applied to every row's delete
     * button.
     */
    private final int visibility;
    private LayoutInflater inflater;
    private List<Playlist> playlistList;

    public PlaylistAdapter(Activity activity,List<Playlist> playlistList, int visibility) {
        this.activity = activity;
        this.playlistList = playlistList;
        this.inflater = LayoutInflater.from(activity);
        this.visibility = visibility;
    }

    @Override
    public int getCount() {
        return playlistList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh row, so every button gets its position tag and listener set
        // again.
        convertView = inflater.inflate(R.layout.play_list_item, null);
        TextView nameTV = convertView.findViewById(R.id.playListName);

        nameTV.setText(playlistList.get(position).getName());

        ImageView deleteBtn = convertView.findViewById(R.id.delPlaylistBtn);
        deleteBtn.setVisibility(visibility);
        // The tag carries the row index so the shared onClick knows which playlist to remove.
        deleteBtn.setTag(position);
        deleteBtn.setOnClickListener(this);

        return convertView;
    }

    public final void redraw(List<Playlist> playlist){
        playlistList = playlist;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        Playlist playlist = playlistList.remove(position);
        // Playlists without an id are only removed from the list. The activity must be an
        // IPTVMainActivity for the cast to work.
        if(playlist.getId() != null)
            ((IPTVMainActivity)activity).getDaoSession().getPlaylistDao().delete(playlist);
        notifyDataSetChanged();
        Log.i(TAG, "onClick");
    }
}
