/*
 * Handles the watch-video button of the no-hint dialog. It picks one of three cases from the
 * activity's rewarded-video state: a load is running, a video is ready, or neither.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;

final class RewardDialogClickListener implements DialogInterface.OnClickListener {
    final FullScreenActivity activity;

    RewardDialogClickListener(FullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // While a load is running, this shows a spinner and sets showRewardWhenLoaded. The
        // rewarded listener in loadRewardedAd then plays the video on success, shows a toast on
        // failure, and dismisses the spinner either way.
        if (this.activity.isRewardLoading) {
            this.activity.showRewardWhenLoaded = true;
            this.activity.loadingDialog = ProgressDialog.show(this.activity, "", this.activity.getString(R.string.msg_loading_ads), true);
            ProgressDialog loadingDialog = this.activity.loadingDialog;
            if (loadingDialog != null) loadingDialog.show();
            return;
        }
        RewardedVideoAd rewardedAd = this.activity.rewardedAd;
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            RewardedVideoAd rewardedAd2 = this.activity.rewardedAd;
            rewardedAd2.show();
            return;
        }
        // With no video ready and no load running, a new load starts and the user is told this
        // attempt failed. A later tap may find the video ready.
        this.activity.loadRewardedAd();
        Toast.makeText(this.activity, R.string.msg_loading_ads_fail, Toast.LENGTH_SHORT).show();
    }
}
