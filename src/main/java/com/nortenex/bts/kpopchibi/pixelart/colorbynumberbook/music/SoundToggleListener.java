/*
 * Handles the sound-effects switch in the settings dialog: saves the new state under "sound",
 * enables or disables SoundEffects to match, and posts a StateChangedEvent so the dialog redraws
 * from preferences.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music;

import android.content.SharedPreferences;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.StateChangedEvent;

final class SoundToggleListener implements com.github.angads25.toggle.interfaces.OnToggledListener {
    final SharedPreferences preferences;

    SoundToggleListener(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onSwitched(com.github.angads25.toggle.model.ToggleableView toggleableView, boolean isOn) {
        this.preferences.edit().putBoolean("sound", isOn).apply();
        SoundEffects.setEnabled(isOn);
        org.greenrobot.eventbus.EventBus.getDefault().post(new StateChangedEvent());
    }
}
