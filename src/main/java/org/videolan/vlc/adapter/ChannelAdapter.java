/*
 * Fills a RecyclerView with the channels of one Playlist, each row showing a logo and a title.
 * Tapping a row opens the channel in VideoPlayerActivity. A long press copies the channel into the
 * host activity's my channels tab: when the fragment list holds two tabs it creates that tab at
 * index 2 with a one-channel MyPlayList, and otherwise it appends to the existing tab. The redraw
 * methods swap the whole playlist or only its channel list, and subclasses change row behaviour by
 * overriding createItemViewHolder.
 */
package org.videolan.vlc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.activity.BaseActivity;
import org.videolan.vlc.entity.Channel;
import org.videolan.vlc.entity.MyPlayList;
import org.videolan.vlc.entity.Playlist;
import org.videolan.vlc.fragment.MyChannelFragment;
import org.videolan.vlc.gui.video.VideoPlayerActivity;

import otiz.ip.tv.R;

public class ChannelAdapter extends RecyclerView.Adapter {


    private static final String TAG = ChannelAdapter.class.getSimpleName();
    /**
     * This must be the hosting activity, because the holders cast it to AppCompatActivity and
     * BaseActivity.
     */
    protected Context context = null;
    private Playlist playlist;


    public ChannelAdapter(Playlist playlist, Activity activity) {
        this.playlist = playlist;
        this.context = activity;

        Log.i(TAG, "ChannelAdapter constructor. Is playlist null=>" + (playlist == null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Channel channel = playlist.getChannel(position);
        // Rows without a logo URL fall back to the app icon. Setting an image in both branches
        // keeps a recycled row from showing the previous channel's logo.
        if (channel.getTvgLogo() != null) {
            Picasso.with(context).load(channel.getTvgLogo()).into(vh.channelLogo);
        } else {
            vh.channelLogo.setImageResource(R.mipmap.app_icon);
        }
        // With a group title the row reads group, then title, for example News, Channel One;
        // otherwise it shows only the title.
        if (channel.getGroupTitle() != null) {
            vh.channelName.setText(channel.getGroupTitle());
            vh.channelName.append(", " + channel.getTitle());
        } else {
            vh.channelName.setText(channel.getTitle());

        }
        // The holder keeps the channel and its URL for its click handlers, and both are replaced
        // each time the holder is rebound to another row.
        vh.setChannel(channel);
        vh.setURL(channel.getUrl());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    /**
     * Kept apart from onCreateViewHolder so a subclass can return its own holder with different
     * long-press handling.
     */
    public ViewHolder createItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return playlist.getChannelNum();
    }

    public final void redraw(Playlist playlist) {
        this.playlist = playlist;
        notifyDataSetChanged();
    }

    /**
     * This replaces the list inside the current playlist rather than the playlist itself, so a
     * playlist must already be set.
     */
    public final void redraw(List<Channel> channelList) {
        playlist.setChannelList(channelList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        protected Channel channel;
        TextView channelName;
        ImageView channelLogo;
        LinearLayout layout;
        private String URL;

        public ViewHolder(View v) {
            super(v);
            channelName = v.findViewById(R.id.channelName);
            channelLogo = v.findViewById(R.id.channelLogo);
            layout = v.findViewById(R.id.channelItem);
            layout.setOnClickListener(this);
            layout.setOnLongClickListener(this);
        /*channelItem view is at channel_item.xml*/
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(context, VideoPlayerActivity.class);


            Bundle extras = new Bundle();

            // Trimming keeps leading or trailing whitespace from the playlist entry out of the
            // parsed Uri.
            Uri uri = Uri.parse(URL.trim());


            extras.putParcelable("item_location", uri);


            intent.putExtras(extras);


            ((AppCompatActivity) context).startActivityForResult(intent, 3);
        }

        public final void setURL(String URL) {
            this.URL = URL;
        }

        public final void setChannel(Channel channel) {
            this.channel = channel;
        }

        @Override
        public boolean onLongClick(View v) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1);
            BaseActivity activity = (BaseActivity) context;
            List<Fragment> fragmentList = activity.getFragmentList();
            MyChannelFragment fragment = null;

            // Two tabs means only playlist and channels exist, so the first long press builds the
            // my channels tab with this one channel and registers it with the activity. Any other
            // size treats index 2 as the my channels tab and appends the channel to its playlist.
            if (activity.getFragmentList().size() == 2) {
                Bundle bundle = new Bundle();
                fragment = new MyChannelFragment();

                List<Channel> list = new ArrayList<>();
                list.add(channel);
                bundle.putSerializable("playlist", new MyPlayList(list));
                fragment.setArguments(bundle);
                activity.setMyChannelFragment(fragment);
                fragment.setTitle(activity.getString(R.string.my_channels));
                fragmentList.add(fragment);
            } else {
                fragment = (MyChannelFragment) fragmentList.get(2);
                fragment.getPlaylist().addChannel(channel);
            }

            // Both the pager and the my channels list are refreshed, so a new tab or a new row
            // shows at once.
            activity.getmSectionsPagerAdapter().notifyDataSetChanged();
            fragment.getmAdapter().notifyDataSetChanged();

            Toast.makeText(activity, R.string.ok, Toast.LENGTH_SHORT).show();
            return true;
        }
    }


}
