package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music;

import android.content.SharedPreferences;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.event.StateChangedEvent;

/**
 * Listener for the sound-effects switch: stores the value, applies it to SoundEffects right away,
 * and posts StateChangedEvent so the dialog re-syncs its switches from the stored preferences.
 */
final class SoundToggleListener implements com.github.angads25.toggle.a.a {
    final SharedPreferences preferences;

    SoundToggleListener(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public final void a(boolean z) {
        this.preferences.edit().putBoolean("sound", z).apply();
        SoundEffects.setEnabled(z);
        org.greenrobot.eventbus.c.a().c(new StateChangedEvent());
    }
}
