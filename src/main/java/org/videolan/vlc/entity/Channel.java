/*
 * Holds one playlist entry: its stream url, title, tvg name, logo and shift, audio track, aspect
 * ratio, owning playlist id, a flag for the user's own channel, and a group title. ChannelDao
 * fills it through the all-field constructor and stores it through the getters. MyProChannel
 * overrides the six text accessors with its own fields. Equality and hashing use a non-null id
 * alone, and fall back to url plus title when both ids are null.
 */
package org.videolan.vlc.entity;

import java.io.Serializable;

public class Channel  implements Serializable {

    private String url;
    private String title;
    private String tvgName;
    private String audioTrack;
    private String tvgLogo;
    private String tvgShift;
    private String aspectRatio;
    private long playlistId;
    private boolean isMyChannel;
    private String groupTitle;

    /**
     * Stays null until ChannelDao writes the generated row id back after an insert.
     */
    protected Long id;

    public Channel() {
    }

    public Channel(Long id, String url, String title, String tvgName, String audioTrack, String tvgLogo, String tvgShift, String aspectRatio, long playlistId, boolean isMyChannel, String groupTitle) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.tvgName = tvgName;
        this.audioTrack = audioTrack;
        this.tvgLogo = tvgLogo;
        this.tvgShift = tvgShift;
        this.aspectRatio = aspectRatio;
        this.playlistId = playlistId;
        this.isMyChannel = isMyChannel;
        this.groupTitle = groupTitle;
    }

    public String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTvgName(String tvgName) {
        this.tvgName = tvgName;
    }

    public String getTvgName() {
        return tvgName;
    }

    public void setAudioTrack(String audioTrack) {
        this.audioTrack = audioTrack;
    }

    public void setTvgLogo(String tvgLogo) {
        this.tvgLogo = tvgLogo;
    }

    public void setTvgShift(String tvgShift) {
        this.tvgShift = tvgShift;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    public final Long getId() {
        return this.id;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    /**
     * Package-private, so only same-package code such as ChannelDao can read it; MyProChannel
     * overrides it as public.
     */
    String getAudioTrack() {
        return audioTrack;
    }

    public String getTvgLogo() {
        return tvgLogo;
    }

    public String getTvgShift() {
        return tvgShift;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Boxes the primitive, so the result is never null; the setter unboxes, so passing null throws
     * NullPointerException.
     */
    public final Long getPlaylistId() {
        return this.playlistId;
    }

    public final void setPlaylistId(Long playlistId) {
        this.playlistId = playlistId;
    }

    /**
     * If either side has a non-null id, the ids alone decide: url "a" with ids 1 and 2 are
     * unequal, and id 1 against a null id is unequal. getClass keeps a Channel and a MyProChannel
     * from ever being equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Channel channel = (Channel) o;

        if (id != null) {
            return id.equals(channel.id);
        } else if (channel.id != null) {
            return false;
        }

        // Reached only when both ids are null; url and title are then compared null-safely.
        if (url != null ? !url.equals(channel.url) : channel.url != null) return false;
        return title != null ? title.equals(channel.title) : channel.title == null;
    }

    @Override
    public int hashCode() {
        // Like equals, a non-null id decides on its own.
        if (id != null) return id.hashCode();
        // Fallback hash is 31 * urlHash + titleHash, with null counting as 0, matching the
        // url-plus-title branch of equals.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    /**
     * Only ever sets the flag to true; MyPlayList calls it on each channel it wraps.
     */
    public final void setMyChannel() {
        isMyChannel = true;
    }

    public final void setIsMyChannel(boolean isMyChannel) {
        this.isMyChannel = isMyChannel;
    }

    public final boolean getIsMyChannel() {
        return this.isMyChannel;
    }

    public final void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public final String getGroupTitle() {
        return this.groupTitle;
    }
}
