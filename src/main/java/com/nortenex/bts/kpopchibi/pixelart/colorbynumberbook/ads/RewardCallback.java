package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ads;

/**
 * Told by MainActivity how a rewarded video ended: onRewardEarned when the user earned the reward,
 * onRewardedAdClosed when the ad closes after that reward.
 */
public interface RewardCallback {
    void onRewardEarned();

    void onRewardedAdClosed();
}
