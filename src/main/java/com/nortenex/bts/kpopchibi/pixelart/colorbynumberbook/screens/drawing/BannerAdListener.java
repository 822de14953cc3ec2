/*
 * Records on the activity that the banner has loaded, then attaches the banner to the ads
 * container when it has no parent yet. initViews has its own attach step for a banner that is
 * already marked loaded.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;

public final class BannerAdListener extends AdListener {
    final FullScreenActivity activity;

    BannerAdListener(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        FullScreenActivity.markBannerLoaded(this.activity);
        AdView adView = FullScreenActivity.getBannerAd(this.activity);

        // The parent check stops the banner from being added twice, because adding a view that
        // already has a parent throws IllegalStateException.
        if (((LinearLayout) adView.getParent()) == null) {
            ((LinearLayout) this.activity.findCachedView(ViewIds.layout_ads)).addView(FullScreenActivity.getBannerAd(this.activity));
        }
    }
}
