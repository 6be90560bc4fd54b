/*
 * Robolectric tests of adding playlists through the main activity's FAB dialog. They add a
 * playlist by URL from a local HTTP server, over https to a server that never answers, as pasted
 * text, and as a picked file. Each test starts a fresh activity and reads the row names of the
 * Playlists list. Downloads run on other threads, so the tests poll with await while idling the
 * main looper.
 */
package org.videolan.vlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.videolan.vlc.AppDriver.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.videolan.vlc.activity.IPTVMainActivity;

import otiz.ip.tv.R;

@RunWith(RobolectricTestRunner.class)
public class AddPlaylistTest {
    /**
     * A one-channel playlist that the test server serves and that the tests also paste or offer as
     * a file.
     */
    static final String M3U = "#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\nhttp://x/1\n";

    /**
     * setup takes the activity through to resumed. The fields below depend on this order: they
     * read the activity and its list from the controller built here.
     */
    private final ActivityController<IPTVMainActivity> controller = Robolectric.buildActivity(IPTVMainActivity.class).setup();
    private IPTVMainActivity activity = controller.get();
    private ListView playlists = activity.findViewById(R.id.list);
    private final CountDownLatch letGo = new CountDownLatch(1);

    private String name(int position) {
        // The first shown text in a row is taken as that playlist's name.
        return texts(playlists.getChildAt(position)).get(0);
    }

    /**
     * A small HTTP server on this machine; it names the playlist at /get in Content-Disposition and
     * answers /slow once let go.
     */
    private ServerSocket serve() throws IOException {
        // Port 0 lets the system pick a free port, which is read back through getLocalPort.
        // Binding to loopback keeps the server on this machine.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    // Only the request line is read. Its second word is the path, for example /get
                    // from a line such as GET /get HTTP/1.1.
                    String path = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine().split(" ")[1];
                    if (path.equals("/slow")) {
                        // This blocks the single server thread, so later requests also wait until
                        // letGo counts down.
                        letGo.await();
                    }
                    // /missing answers 404, and /get adds a Content-Disposition file name. Any
                    // other path answers 200 with no name, so the app names that playlist from the
                    // URL's last segment.
                    String head = path.equals("/missing") ? "HTTP/1.0 404 Not Found\r\n"
                            : "HTTP/1.0 200 OK\r\n" + (path.equals("/get") ? "Content-Disposition: attachment; filename=\"named.m3u\"\r\n" : "");
                    socket.getOutputStream().write((head + "\r\n" + M3U).getBytes(StandardCharsets.UTF_8));
                } catch (IOException | InterruptedException e) {
                    // Closing the server makes accept throw, which ends the thread.
                    return;
                }
            }
        }).start();
        return server;
    }

    @Test
    public void urlIsDownloadedAndNamed() throws Exception {
        ServerSocket server = serve();
        String base = "http://localhost:" + server.getLocalPort();
        try {
            enterPlaylist(activity, base + "/get");
            await(() -> playlists.getCount() == 1);
            enterPlaylist(activity, base + "/lists/tv.m3u");
            await(() -> playlists.getCount() == 2);
            idle();
            // Names are checked in the order the playlists arrived: the header's name for /get,
            // then the path's file name for the other URL.
            assertEquals("named.m3u", name(0));
            assertEquals("tv.m3u", name(1));

            enterPlaylist(activity, base + "/missing");
            await(() -> activity.getString(R.string.could_not_load_playlist).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(2, playlists.getCount());
        } finally {
            server.close();
        }
    }

    @Test
    public void secureUrlIsDownloaded() throws Exception {
        // accepts the connection but never answers, so the download waits until it is closed
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        View dialog = enterPlaylist(activity, "https://localhost:" + server.getLocalPort() + "/tv.m3u");
        // The progress bar stays shown while the https request is still pending.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.prgBar).getVisibility());
        // Closing the server fails the pending download, and that failure must end in the
        // load-error toast.
        server.close();
        await(() -> activity.getString(R.string.could_not_load_playlist).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadEndingAfterRecreationIsDropped() throws Exception {
        try (ServerSocket server = serve()) {
            String base = "http://localhost:" + server.getLocalPort();
            enterPlaylist(activity, base + "/slow");
            // The download started before recreation finishes only after letGo, when the new
            // activity is showing, and it must not add a row there.
            controller.recreate();
            activity = controller.get();
            playlists = activity.findViewById(R.id.list);
            letGo.countDown();
            // downloads run one after another, so the first has ended when the second is listed
            enterPlaylist(activity, base + "/get");
            // Only the /get playlist is listed, which shows that the row from /slow was dropped.
            await(() -> playlists.getCount() == 1);
            assertEquals("named.m3u", name(0));
        }
    }

    @Test
    public void pastedPlaylistIsListed() {
        enterPlaylist(activity, "");
        enterPlaylist(activity, "not a playlist");
        // Empty text and text without the header both add nothing.
        assertEquals(0, playlists.getCount());

        enterPlaylist(activity, M3U);
        assertEquals(1, playlists.getCount());
        // Pasted text has no file name, so the app generates a name with this prefix.
        assertTrue(name(0).startsWith("pasted_"));
    }

    @Test
    public void fileIsChosenOnce() {
        Uri m3u = Uri.parse("content://files/primary:tv.m3u");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(m3u, () -> new ByteArrayInputStream(M3U.getBytes(StandardCharsets.UTF_8)));
        chooseFile(Uri.parse("content://files/primary:notes.txt"));
        // The .txt file is refused with the wrong-file toast.
        assertEquals(activity.getString(R.string.wrong_file), ShadowToast.getTextOfLatestToast());

        chooseFile(m3u);
        assertEquals(1, playlists.getCount());
        assertEquals("tv.m3u", name(0));

        chooseFile(m3u);
        // Choosing the same address again is refused, and the list stays at one row.
        assertEquals(activity.getString(R.string.you_laready_have_this_file), ShadowToast.getTextOfLatestToast());
        assertEquals(1, playlists.getCount());

        // a picked document's address has no extension; its provider gives the file's name
        Uri document = Uri.parse("content://files/document/7");
        RoboCursor displayName = new RoboCursor();
        displayName.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        displayName.setResults(new Object[][]{{"news.m3u"}});
        shadowOf(activity.getContentResolver()).setCursor(document, displayName);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(document, () -> new ByteArrayInputStream(M3U.getBytes(StandardCharsets.UTF_8)));
        chooseFile(document);
        // The document is accepted because its provider reports a .m3u display name.
        assertEquals(2, playlists.getCount());
    }

    private void chooseFile(Uri uri) {
        // The dialog's file button must start a chooser for a result. The test then delivers a
        // result to the activity that carries the given address.
        openPlaylistDialog(activity).findViewById(R.id.chooseFromFileBtn).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }
}
