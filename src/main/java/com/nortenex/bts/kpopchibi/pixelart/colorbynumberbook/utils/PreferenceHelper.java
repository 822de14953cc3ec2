/*
 * Gives one place to get the app-wide default SharedPreferences, which SoundManager uses for the
 * selected collection and the per-sound volumes.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceHelper
{
    public static final PreferenceHelper instance = new PreferenceHelper();
    private PreferenceHelper() {}

    public static SharedPreferences getDefaultPreferences(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Throws with a descriptive message if the framework returns null.
        Intrinsics.checkExpressionValueIsNotNull(preferences, "PreferenceManager.getDef\u2026haredPreferences(context)");
        return preferences;
    }
}
