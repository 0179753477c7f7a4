// Stand-in for Google Play Billing; no service behind it. Written from the app's calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/** Answers unpaid: every purchase flow ends USER_CANCELED unless a test called approveNextPurchaseForTest(). */
public class BillingClient {
    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static class ProductType {
        public static final String INAPP = "inapp";
    }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final Set<String> owned = Collections.synchronizedSet(new HashSet<>());
    private static volatile boolean approveNext;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next launchBillingFlow ends paid (OK with one Purchase). */
    public static void approveNextPurchaseForTest() {
        approveNext = true;
    }

    public static Builder newBuilder(Context context) {
        // Ignores the context; the real client needs it to bind to the Play Store service.
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK on the next main-loop turn, unlike Play Billing, whose setup can fail
        // or disconnect.
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            // Prices are invented by position: the first product gets US$1.99, the third US$3.99;
            // the real ones come from the Play Console.
            list.add(new ProductDetails(p.productId, p.productId, "", "US$" + (list.size() + 1) + ".99"));
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!approveNext) {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
            return new BillingResult(BillingResponseCode.OK);
        }
        approveNext = false;
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        String token = UUID.randomUUID().toString();
        String json = String.format(Locale.ROOT, "{\"orderId\":\"GPA.%s\",\"packageName\":\"%s\",\"productId\":\"%s\",\"purchaseTime\":%d,"
                + "\"purchaseState\":0,\"purchaseToken\":\"%s\",\"quantity\":1,\"acknowledged\":false}",
                UUID.randomUUID(), activity.getPackageName(), productId, System.currentTimeMillis(), token);
        owned.add(token);
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                Collections.singletonList(new Purchase(json, token))));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        int code = owned.remove(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> consumeListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
    }
}
