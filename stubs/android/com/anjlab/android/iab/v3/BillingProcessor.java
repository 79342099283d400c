// Stand-in for the anjlab in-app billing library's processor: no billing service behind it; it always answers "not purchased".
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();

        void onPurchaseHistoryRestored();
    }

    public interface IPurchasesResponseListener {
        void onPurchasesSuccess();

        void onPurchasesError();
    }

    private final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        this.handler = handler;
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public void initialize() {
        if (handler != null) {
            handler.onBillingInitialized();
        }
    }

    public void loadOwnedPurchasesFromGoogleAsync(IPurchasesResponseListener listener) {
        // There is nothing to load: no purchase exists.
        if (listener != null) {
            listener.onPurchasesSuccess();
        }
    }

    public PurchaseInfo getSubscriptionPurchaseInfo(String productId) {
        return null;
    }

    public boolean subscribe(Activity activity, String productId) {
        // 3 is Play billing's "billing unavailable" response code.
        if (handler != null) {
            handler.onBillingError(3, null);
        }
        return false;
    }

    public void release() {
    }
}
