/*
 * Decides from saved preferences whether to show RateDialogFragment. The very first call only
 * records that it has happened. After that the dialog is shown unless the user declined or rated,
 * and a stored rate_later adds a wait of more than 10,000,000 ms since rate_last_time.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.PreferenceHelper;

public final class RatePromptHelper {

    public static void showRatePrompt(FragmentManager fragmentManager,
                               Context context) {
        boolean agree = PreferenceHelper.getDefaultPreferences(context)
                .getBoolean("rate_agree", true);
        boolean firstTime = PreferenceHelper.getDefaultPreferences(context)
                .getBoolean("rate_first_time", true);
        boolean rated = PreferenceHelper.getDefaultPreferences(context)
                .getBoolean("rate_rated", false);
        if (firstTime) {
            PreferenceHelper.getDefaultPreferences(context).edit()
                    .putBoolean("rate_first_time", false).apply();
        } else if (agree) {
            if (rated) {
                return;
            }
            // rate_later defaults to true, so the time check applies even with no stored value.
            // rate_last_time then defaults to 0, which passes the check at once.
            if (PreferenceHelper.getDefaultPreferences(context)
                    .getBoolean("rate_later", true)) {

                long lastTime =
                        PreferenceHelper.getDefaultPreferences(context)
                                .getLong("rate_last_time", 0L);
                // 10,000,000 ms is 2 h 46 min 40 s. Example: if later is tapped at time T, any
                // call before T + 10,000,000 shows nothing.
                if (System.currentTimeMillis() - lastTime > 10000000L) {
                    (new RateDialogFragment()).show(fragmentManager, "rate");
                }
            } else {

                (new RateDialogFragment()).show(fragmentManager, "rate");
            }
        }
    }
}
