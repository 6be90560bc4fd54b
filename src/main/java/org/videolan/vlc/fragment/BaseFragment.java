package org.videolan.vlc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A pager tab. Its title names the tab and is the key its activity saves it under, so it is kept
 * in the fragment's own saved state.
 */
public class BaseFragment extends Fragment {
    private static final String TITLE = "title";
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(TITLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TITLE, title);
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
