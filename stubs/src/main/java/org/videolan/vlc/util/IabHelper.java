/*
 * Stand-in for the app store's in-app billing client. No billing service is reached: it answers
 * later, on the main thread, as the service does, and always unpaid: the inventory holds no
 * purchase, and a purchase attempt fails.
 */
package org.videolan.vlc.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean setupDone;
    private boolean asyncInProgress;
    private boolean disposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished();
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context context, String key) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        answer(() -> {
            setupDone = true;
            listener.onIabSetupFinished();
        });
    }

    public void queryInventoryAsync(List<String> skus, QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        if (!setupDone) {
            throw new IllegalStateException("IabHelper is not set up");
        }
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("another billing call is in progress");
        }
        asyncInProgress = true;
        answer(() -> {
            asyncInProgress = false;
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed"), new Inventory());
        });
    }

    /**
     * Unlike the billing helper it imitates, this checks no setup and does not mark a call in
     * progress, so a query may start while this answer is pending.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("another billing call is in progress");
        }
        answer(() -> listener.onIabPurchaseFinished(
                new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "No billing service")));
    }

    /**
     * Only stops later answers; it never throws, even while a call is in progress.
     */
    public void dispose() throws IabAsyncInProgressException {
        disposed = true;
    }

    /** A disposed helper answers no more. */
    private void answer(Runnable answer) {
        handler.post(() -> {
            if (!disposed) {
                answer.run();
            }
        });
    }
}
