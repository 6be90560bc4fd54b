/*
 * Feeds M3UParser playlists held in memory and checks the channels it returns: one per EXTINF
 * entry, in file order, with attributes and title split out. Content that does not start with the
 * #EXTM3U header must throw an IOException. The parser is built once with null and shared by both
 * tests.
 */
package org.videolan.vlc.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.videolan.vlc.entity.Channel;

public class M3UParserTest {
    private final M3UParser parser = new M3UParser(null);

    @Test
    public void readsAttributesTitlesAndUrls() throws Exception {
        // The input mixes CRLF and LF endings and puts an EXTVLCOPT line and a blank line between
        // an EXTINF and its URL. Neither may become a channel or a URL. The title is all text
        // after the comma that ends the attributes, so "Channel, One" keeps its comma, and the
        // comma quoted in group-title does not split the line.
        String m3u = "#EXTM3U url-tvg=\"http://x/epg\"\r\n"
                + "#EXTINF:-1 tvg-name=\"One\" tvg-logo=\"http://x/1.png\" tvg-shift=\"2\" group-title=\"News, World\" aspect-ratio=\"16:9\",Channel, One\r\n"
                + "#EXTVLCOPT:network-caching=1000\r\n"
                + "\r\n"
                + "http://x/1\r\n"
                + "#EXTINF:0,Two\n"
                + "http://x/2\n";
        List<Channel> channels = parser.parseInputStream(new ByteArrayInputStream(m3u.getBytes(StandardCharsets.UTF_8)));

        assertEquals(2, channels.size());
        Channel one = channels.get(0);
        assertEquals("Channel, One", one.getTitle());
        assertEquals("http://x/1", one.getUrl());
        assertEquals("One", one.getTvgName());
        assertEquals("http://x/1.png", one.getTvgLogo());
        assertEquals("2", one.getTvgShift());
        assertEquals("News, World", one.getGroupTitle());
        assertEquals("16:9", one.getAspectRatio());
        Channel two = channels.get(1);
        assertEquals("Two", two.getTitle());
        assertEquals("http://x/2", two.getUrl());
        // An entry with no attributes yields null fields rather than empty strings.
        assertNull(two.getGroupTitle());
        assertNull(two.getTvgLogo());
    }

    @Test(expected = IOException.class)
    public void contentWithoutHeaderIsNoPlaylist() throws Exception {
        // The first line is an EXTINF entry, not the header, so parsing must fail before any
        // channel is read.
        parser.parseString("#EXTINF:-1,One\nhttp://x/1\n");
    }
}
