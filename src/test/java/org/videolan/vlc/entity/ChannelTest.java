/*
 * Pins Channel equality to its id: two channels with id 1 but different url and title are equal
 * and hash alike, so a HashSet holding one contains the other.
 */
package org.videolan.vlc.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class ChannelTest {
    @Test
    public void channelsWithOneIdAreOneInAHashSet() {
        Channel stored = new Channel(1L, "http://x/1", "One", null, null, null, null, null, 1, true, null);
        Channel edited = new Channel(1L, "http://x/2", "Two", null, null, null, null, null, 1, true, null);
        assertEquals(stored, edited);
        assertTrue(new HashSet<>(Collections.singletonList(stored)).contains(edited));
    }
}
