/*
 * Stand-in for the app store's in-app billing client. No billing service is reached: it answers
 * later, on the main thread, as the service does, and always unpaid. The inventory holds only the
 * products that a test's own call to setPurchased marks bought, and a purchase attempt fails.
 */
package org.videolan.vlc.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final Set<String> purchased = new HashSet<>();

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

    /** For tests only: marks a product bought, or not. */
    public static void setPurchased(String sku, boolean bought) {
        if (bought) {
            purchased.add(sku);
        } else {
            purchased.remove(sku);
        }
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
            Inventory inventory = new Inventory();
            for (String sku : skus) {
                if (purchased.contains(sku)) {
                    inventory.addPurchase(sku);
                }
            }
            listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed"), inventory);
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("another billing call is in progress");
        }
        answer(() -> listener.onIabPurchaseFinished(
                new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "No billing service")));
    }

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
