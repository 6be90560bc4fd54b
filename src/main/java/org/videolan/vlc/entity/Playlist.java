/*
 * A named list of Channels together with where it came from: a content uri, a url, and a database
 * id. Some constructors parse M3U text with M3UParser, from a stream or a string. Others wrap an
 * existing list or carry only metadata with no list. Equality goes by url, then by uri. addChannel
 * and removeChannel keep each channel's own-channel flag in step with membership. __setDaoSession
 * attaches a session and its PlaylistDao, which are transient and are not serialized.
 */
package org.videolan.vlc.entity;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.List;

import org.videolan.vlc.parser.M3UParser;

public class Playlist implements Serializable {

    public static final String TAG = Playlist.class.getSimpleName();

    private String uri, name = null, url;
    private Long id;

    protected List<Channel> channelList;

    /**
     * Transient, so after deserialization this is null until __setDaoSession is called again.
     */
    private transient DaoSession daoSession;

    private transient PlaylistDao myDao;


    public Playlist(Context context, Uri uri) throws Exception {
        // The name is the last path segment after its last colon: "primary:Music/list.m3u" gives
        // "Music/list.m3u", and a segment with no colon is kept whole, because lastIndexOf returns
        // -1 and +1 gives 0. Stream and parse exceptions reach the caller.
        this(context, context.getContentResolver().openInputStream(uri),
                uri.getLastPathSegment().substring(uri.getLastPathSegment().lastIndexOf(":") + 1));
        this.uri = uri.toString();
    }

    public Playlist(List<Channel> list) {
        channelList = list;
    }

    public Playlist(Context context, InputStream inputStream, String name) throws Exception {
        this.name = name;
        // Parse failures are thrown to the caller, so a partly built Playlist is never returned.
        channelList = new M3UParser(context).parseInputStream(inputStream);
    }

    public final List<Channel> getChannelList() {
        return channelList;
    }

    public Playlist() {
    }

    @Override
    public String toString() {
        return "Playlist{" +
                "name='" + name + '\'' + "chNum='" + (channelList == null ? 0 : channelList.size()) + '\'' + '}';
    }

    public Playlist(URL url, Context context, String m3u, String name) {
        // Parses before reading url, so a null url throws NullPointerException only after parsing.
        this(context, m3u, name);
        this.url = url.toString();
    }

    public Playlist(Context context, String m3uContent, String name) {
        this.name = name;

        // Parse errors are printed and swallowed, leaving channelList null; toString copes with
        // that, but getChannelNum and getChannel do not.
        try {
            this.channelList = new M3UParser(context).parseString(m3uContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Metadata-only form: channelList stays null until setChannelList is called.
     */
    public Playlist(String name, String url, String uri, Long id) {
        this.name = name;
        this.url = url;
        this.uri = uri;
        this.id = id;
    }

    public final int getChannelNum() {
        // Unlike toString, this needs channelList to be non-null.
        return channelList.size();
    }

    public final String getName() {
        return name;
    }

    /**
     * A non-null url decides alone; otherwise a non-null uri decides. When both are null, a
     * Playlist equals only itself, not even a copy with the same name.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Playlist playlist = (Playlist) o;

        if (url != null) {
            return url.equals(playlist.url);
        } else if (uri != null) {
            return uri.equals(playlist.uri);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Like equals, url takes precedence over uri.
        return url != null ? url.hashCode() : uri != null ? uri.hashCode() : 0;
    }

    public final Channel getChannel(int position) {
        return channelList.get(position);
    }

    public final String getUrl() {
        return url;
    }

    public final String getUri() {
        return uri;
    }

    public final Long getId() {
        return id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public final void addChannel(Channel c) {
        // contains uses Channel.equals, so a channel with the same id, or with the same url and
        // title when ids are null, is skipped and its flag is left as it was.
        if (!channelList.contains(c)) {
            c.setIsMyChannel(true);
            channelList.add(c);
        }
    }

    public final void removeChannel(Channel c) {
        // The flag is cleared even when the channel was not in the list.
        c.setIsMyChannel(false);
        channelList.remove(c);
    }

    public final void __setDaoSession(DaoSession newSession) {
        daoSession = newSession;
        // A null session also clears the DAO reference.
        myDao = daoSession != null ? daoSession.getPlaylistDao() : null;
    }
}
