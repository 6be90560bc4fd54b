/*
 * Stand-in for the video player, which is outside this project: it plays the Uri given in the
 * "item_location" extra with android.widget.VideoView and shows its address.
 */
package org.videolan.vlc.gui.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("item_location");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView address = new TextView(this);
        address.setText(String.valueOf(uri));
        layout.addView(address);
        VideoView videoView = new VideoView(this);
        layout.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        videoView.setVideoURI(uri);
        videoView.start();
    }
}
