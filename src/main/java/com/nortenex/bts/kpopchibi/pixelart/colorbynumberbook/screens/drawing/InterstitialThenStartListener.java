/*
 * Listener that showAdThenStart puts on the interstitial so navigation waits for the ad. Closing
 * the ad starts the held share intent and then loads the next interstitial. A failed load is
 * flagged in the same way as the default listener does it.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

public final class InterstitialThenStartListener extends AdListener {
    final FullScreenActivity activity;
    final Intent intent;

    InterstitialThenStartListener(FullScreenActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        // Cleared before starting the next screen, matching the direct path in showAdThenStart.
        this.activity.keepMusicOnStop = false;
        this.activity.startActivity(this.intent);
        this.activity.loadInterstitialAd();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        FullScreenActivity.markInterstitialFailed(this.activity);
    }
}
