// Stand-in for Google Mobile Ads (not served beside androidx): no ad network is reachable here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. loadAd reports a failed load, so it is never loaded and show does nothing.
 */
public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the library, this loads with no ad unit id set.
     */
    public void loadAd(AdRequest request) {
        AdRequest.failLater(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
