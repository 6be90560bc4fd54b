/*
 * Turns the text of an extended M3U playlist into Channel objects. parseInputStream reads the
 * whole stream as UTF-8, always closes it, and passes the text to parseString. parseString checks
 * the header and pairs each #EXTINF line with the next URL line. parseExtInf splits that #EXTINF
 * line into a title and quoted attributes.
 */
package org.videolan.vlc.parser;

import android.content.Context;

import org.apache.commons.io.IOUtils;
import org.videolan.vlc.entity.Channel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an extended M3U playlist: the #EXTM3U header, then for each channel an #EXTINF line with
 * its attributes and title, and its URL on the next line that is not a comment.
 */
public class M3UParser {
    private static final String HEADER = "#EXTM3U";
    private static final String EXTINF = "#EXTINF:";
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)=\"([^\"]*)\"");

    public M3UParser(Context context) {
    }

    public final List<Channel> parseInputStream(InputStream inputStream) throws IOException {
        try {
            return parseString(IOUtils.toString(inputStream, StandardCharsets.UTF_8));
        } finally {
            inputStream.close();
        }
    }

    public final List<Channel> parseString(String m3u) throws IOException {
        // Trimming drops leading blank lines so the header check sees the first real line.
        // Splitting on an optional carriage return accepts both \n and \r\n line ends.
        String[] lines = m3u.trim().split("\\r?\\n");
        // Empty input gives a single empty line, which fails this check and throws an IOException.
        if (!lines[0].trim().startsWith(HEADER)) {
            throw new IOException("Not an M3U playlist: no " + HEADER + " header");
        }
        List<Channel> channels = new ArrayList<>();
        Channel channel = null;
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith(EXTINF)) {
                channel = parseExtInf(line.substring(EXTINF.length()));
            } else if (channel != null && !line.isEmpty() && !line.startsWith("#")) {
                channel.setUrl(line);
                channels.add(channel);
                // Resetting here means only the first URL after an #EXTINF is taken.
                channel = null;
            }
        }
        return channels;
    }

    /**
     * The attribute list ends at the first comma outside quotes; the title follows it.
     */
    private static Channel parseExtInf(String info) {
        boolean quoted = false;
        int comma = -1;
        // For -1 group-title="News",One the scan skips any comma inside the quotes and stops at
        // the comma after "News". That gives the title One and leaves group-title=News for the
        // matcher.
        for (int i = 0; i < info.length() && comma < 0; i++) {
            char c = info.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                comma = i;
            }
        }
        Channel channel = new Channel();
        // With no comma there is no title, and the whole text is searched for attributes.
        channel.setTitle(comma < 0 ? null : info.substring(comma + 1).trim());
        Matcher matcher = ATTRIBUTE.matcher(comma < 0 ? info : info.substring(0, comma));
        while (matcher.find()) {
            // An empty value such as tvg-logo="" is stored as null, and attribute names not listed
            // below are ignored.
            String value = matcher.group(2).isEmpty() ? null : matcher.group(2);
            switch (matcher.group(1)) {
                case "tvg-name":
                    channel.setTvgName(value);
                    break;
                case "tvg-logo":
                    channel.setTvgLogo(value);
                    break;
                case "tvg-shift":
                    channel.setTvgShift(value);
                    break;
                case "group-title":
                    channel.setGroupTitle(value);
                    break;
                case "audio-track":
                    channel.setAudioTrack(value);
                    break;
                case "aspect-ratio":
                    channel.setAspectRatio(value);
                    break;
                default:
                    break;
            }
        }
        return channel;
    }
}
