/*
 * Default listener for the screen's interstitial. Closing the ad triggers a new load, and a failed
 * load sets the flag that makes showAdThenStart request another interstitial on a later Done tap.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing;

import com.google.android.gms.ads.AdListener;

public final class InterstitialAdListener extends AdListener {
    final FullScreenActivity activity;

    InterstitialAdListener(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        this.activity.loadInterstitialAd();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        FullScreenActivity.markInterstitialFailed(this.activity);
    }
}
