// Stand-in for Google Mobile Ads (not served beside androidx): no ad network is reachable here.
package com.google.android.gms.ads;

/**
 * A banner size; with no ad shown, the size only labels the request.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
