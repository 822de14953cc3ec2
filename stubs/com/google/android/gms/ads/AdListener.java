// Stand-in for Google Mobile Ads (not served beside androidx): no ad network is reachable here.
package com.google.android.gms.ads;

/**
 * Told what happened to an ad. This stand-in only ever reports onAdFailedToLoad by itself.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
