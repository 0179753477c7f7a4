// Stand-in for Google Play Billing; no service behind it. Written from the app's calls.
package com.android.billingclient.api;

public class Purchase {
    private final String originalJson;
    private final String purchaseToken;

    public Purchase(String originalJson, String purchaseToken) {
        this.originalJson = originalJson;
        this.purchaseToken = purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
