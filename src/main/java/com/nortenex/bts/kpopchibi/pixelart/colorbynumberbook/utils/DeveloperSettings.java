/*
 * Reports whether the device's developer options are switched on. It reads the secure setting
 * "development_settings_enabled" through the application context, treats a missing value as off
 * and counts any nonzero value as on.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils;

import android.content.Context;
import android.provider.Settings;

import kotlin.jvm.internal.Intrinsics;

public final class DeveloperSettings
{
    public static final DeveloperSettings instance = new DeveloperSettings();

    private DeveloperSettings() {}

    public static boolean isDevelopmentEnabled(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        return Settings.Secure.getInt(applicationContext.getContentResolver(), "development_settings_enabled", 0) != 0;
    }
}
