// Stand-in for Google Mobile Ads (not served beside androidx): no ad network is reachable here.
package com.google.android.gms.ads.reward;

/**
 * The reward an ad gives; the project reads nothing from it.
 */
public interface RewardItem {
}
