// Stand-in for Google Mobile Ads (not served beside androidx): no ad network is reachable here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * An ad request. With no ad network to ask, every request ends with ERROR_CODE_NO_FILL.
 */
public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Runs the failure report on the main thread, as the ad network's answer would arrive.
     */
    static void failLater(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
