package org.videolan.vlc.fragment;

import org.videolan.vlc.adapter.ChannelAdapter;
import org.videolan.vlc.adapter.MyChannelAdapter;

/**
 * The my channels tab: a long press removes a channel instead of adding it.
 */
public class MyChannelFragment extends ChannelFragment {

    @Override
    final ChannelAdapter createAdapter() {
        return new MyChannelAdapter(playlist, getActivity());
    }

    public final ChannelAdapter getmAdapter() {
        return mAdapter;
    }
}
