/*
 * Shows an alert whose message lists the Pro playlist files, one per line. On OK it starts the
 * purchase of the configured product through the IabHelper of the main activity's Playlists tab,
 * and passes that tab as the listener for the result. If another billing request is still running,
 * a short error toast is shown instead.
 */
package org.videolan.vlc.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import org.videolan.vlc.activity.IPTVMainActivity;
import org.videolan.vlc.util.IabHelper;

import otiz.ip.tv.R;

/**
 * Offers the Pro playlists; confirming launches their purchase through the Playlists tab's
 * IabHelper, which answers that tab.
 */
public class BuyPlaylistDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.buy)
                .setMessage(TextUtils.join("\n", ProPlaylistFragment.getProPlaylistNames(getContext())))
                .setPositiveButton(R.string.ok, (dialog, which) -> buy())
                .create();
    }

    private void buy() {
        IPTVMainActivity activity = (IPTVMainActivity) getActivity();
        // Both casts require the dialog to be shown from IPTVMainActivity, and require its
        // playlist fragment to be a PlaylistFragment.
        IPTVMainActivity.PlaylistFragment playlistFragment = (IPTVMainActivity.PlaylistFragment) activity.getPlaylistFragment();
        try {
            // Request code 1 is the purchase's case in IPTVMainActivity.onActivityResult.
            playlistFragment.getIabHelper().launchPurchaseFlow(activity, getString(R.string.product_id), 1,
                    playlistFragment, IPTVMainActivity.getOrderIdentifier());
        } catch (IabHelper.IabAsyncInProgressException e) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
