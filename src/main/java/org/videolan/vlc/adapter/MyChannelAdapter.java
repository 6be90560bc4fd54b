/*
 * Shows the user's own channels with the same rows as ChannelAdapter, but a long press removes the
 * channel from the my channels playlist instead of adding it. When the last channel goes, the last
 * tab in the activity's fragment list is dropped, the pager is refreshed and the view moves to the
 * new last tab.
 */
package org.videolan.vlc.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.videolan.vlc.activity.BaseActivity;
import org.videolan.vlc.entity.Playlist;
import org.videolan.vlc.fragment.MyChannelFragment;

import otiz.ip.tv.R;

public class MyChannelAdapter extends ChannelAdapter {
    private static final String TAG = MyChannelAdapter.class.getSimpleName();

    public MyChannelAdapter( Playlist playlist, FragmentActivity activity) {
        super(playlist, activity);
    }

    @Override
    public final ChannelAdapter.ViewHolder createItemViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item, parent, false);
        return new MyChViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    private final class MyChViewHolder extends ViewHolder {

        public MyChViewHolder(View v) {
            super(v);

        }

        @Override
        public final boolean onLongClick(View v) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1);

            BaseActivity activity = (BaseActivity) context;
            List<Fragment> fragmentList = activity.getFragmentList();
            // The playlist comes from the activity's registered my channels fragment, not from
            // this adapter's own field.
            MyChannelFragment fragment = activity.getMyChannelFragment();
            Playlist playlist = fragment.getPlaylist();
            playlist.removeChannel(channel);

            notifyDataSetChanged();
            // An empty playlist removes its tab. For example, with three tabs, index 2 is dropped
            // and the pager moves to index 1.
            if (playlist.getChannelNum() == 0) {
                fragmentList.remove(fragmentList.size() - 1);
                activity.getmSectionsPagerAdapter().notifyDataSetChanged();
                activity.getmViewPager().setCurrentItem(fragmentList.size() - 1);

            }
            Log.i(TAG, "onLongClick");
            return true;
        }
    }

}
