/*
 * A Channel subclass with its own private copies of the six text fields, which hide Channel's
 * fields of the same names. The overridden getters and setters read and write only these copies,
 * so Channel's own title and other text fields stay unset. Url, id, playlist id, group title and
 * the flag are still inherited from Channel. MyProChannelDao stores exactly these six copies.
 */
package org.videolan.vlc.entity;

public class MyProChannel extends Channel {
    private String title;
    private String tvgName;
    private String audioTrack;
    private String tvgLogo;
    private String tvgShift;
    private String aspectRatio;

    /**
     * Copies only the six text fields through the source's getters; url, id, playlist id, group
     * title and the flag keep their defaults of null, null, 0, null and false.
     */
    public MyProChannel(Channel channel) {
        title = channel.getTitle();
        tvgName = channel.getTvgName();
        audioTrack = channel.getAudioTrack();
        tvgLogo = channel.getTvgLogo();
        tvgShift = channel.getTvgShift();
        aspectRatio = channel.getAspectRatio();
    }

    public MyProChannel(String title, String tvgName, String audioTrack, String tvgLogo, String tvgShift, String aspectRatio) {
        this.title = title;
        this.tvgName = tvgName;
        this.audioTrack = audioTrack;
        this.tvgLogo = tvgLogo;
        this.tvgShift = tvgShift;
        this.aspectRatio = aspectRatio;
    }

    public MyProChannel() {}

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setTitle(String title) {
        this.title = title;
    }

    @Override
    public final String getTvgName() {
        return tvgName;
    }

    @Override
    public final void setTvgName(String tvgName) {
        this.tvgName = tvgName;
    }

    /**
     * The override widens Channel's package-private getter to public.
     */
    @Override
    public final String getAudioTrack() {
        return audioTrack;
    }

    @Override
    public final void setAudioTrack(String audioTrack) {
        this.audioTrack = audioTrack;
    }

    @Override
    public final String getTvgLogo() {
        return tvgLogo;
    }

    @Override
    public final void setTvgLogo(String logo) {
        this.tvgLogo = logo;
    }

    @Override
    public final String getTvgShift() {
        return tvgShift;
    }

    @Override
    public final void setTvgShift(String tvgShift) {
        this.tvgShift = tvgShift;
    }

    @Override
    public final String getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public final void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
