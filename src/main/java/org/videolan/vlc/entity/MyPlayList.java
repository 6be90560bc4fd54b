/*
 * A Playlist that marks every channel in the given list as the user's own when it is built.
 */
package org.videolan.vlc.entity;

import java.util.List;

public final class MyPlayList extends Playlist {
    public MyPlayList(List<Channel> list) {
        super(list);

        for (Channel channel : list) {
            channel.setMyChannel();
        }
    }
}
