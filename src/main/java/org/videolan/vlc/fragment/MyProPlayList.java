package org.videolan.vlc.fragment;

import java.util.ArrayList;
import java.util.List;

import org.videolan.vlc.entity.Channel;
import org.videolan.vlc.entity.MyProChannel;
import org.videolan.vlc.entity.Playlist;

/**
 * The my channels list of the Pro section, over the channels restored from MY_PRO_CHANNEL.
 */
public final class MyProPlayList extends Playlist {
    public MyProPlayList(List<MyProChannel> list) {
        super(new ArrayList<Channel>(list));

        for (Channel channel : list) {
            channel.setMyChannel();
        }
    }
}
