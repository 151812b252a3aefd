/**
 * Stand-in for the app's in-app billing helper (Google's IAB v3 sample, built here without a key): there is no
 * billing service, so it answers "unpaid". Setup succeeds, the inventory holds no purchases and a purchase flow
 * ends as cancelled by the user. Only a test's own call to setTestPurchase gives the user a purchase.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    /** Purchases set by tests, by SKU; the app never sets any. */
    private static final Map<String, Purchase> testPurchases = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    /**
     * The context is ignored and no billing service is bound, whereas the sample's startSetup
     * binds to the service and its dispose unbinds it.
     */
    public IabHelper(Context context) {
    }

    /** For tests only: the user owns this purchase (until consumed), and a purchase flow for its SKU succeeds. */
    public static synchronized void setTestPurchase(Purchase purchase) {
        testPurchases.put(purchase.getSku(), purchase);
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        synchronized (IabHelper.class) {
            for (Purchase purchase : testPurchases.values()) {
                inventory.addPurchase(purchase);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        synchronized (IabHelper.class) {
            testPurchases.remove(purchase.getSku());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
            }
        });
    }

    /**
     * The listener runs at once on the caller's thread, with no purchase screen. The sample's
     * checks that setup is done and that no other async call is running are also left out; in the
     * sample these throw IllegalStateException.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        Purchase purchase;
        synchronized (IabHelper.class) {
            purchase = testPurchases.get(sku);
        }
        if (purchase != null) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        }
    }

    /** No purchase screen is ever started, so no activity result belongs to this helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
