/*
 * Sets up the application. On create it starts the Mobile Ads SDK, builds the shared SoundManager
 * held in a public field, turns sound effects on or off from the stored "sound" preference, and
 * starts Crashlytics through Fabric. On terminate it stops all sounds and drops the manager.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.SoundEffects;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.SoundManager;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.PreferenceHelper;

import io.fabric.sdk.android.Fabric;

public final class MyApplication extends Application {

    public SoundManager soundManager;

    @Override public final void onCreate() {
        super.onCreate();
        
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        soundManager = new SoundManager(this);

        // A missing "sound" preference counts as true, so sound effects start enabled.
        SoundEffects.setEnabled(PreferenceHelper.getDefaultPreferences(this).getBoolean("sound", true));

        Fabric.with(this, new Crashlytics());
    }

    @Override public final void onTerminate() {
        if (soundManager != null) soundManager.stopAll();
        soundManager = null;
        super.onTerminate();
    }
}
