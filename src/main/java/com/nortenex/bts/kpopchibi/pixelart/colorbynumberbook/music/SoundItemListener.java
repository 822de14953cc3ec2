package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Two-argument callback from the sound grid; the first argument must be a Number (the volume) and
 * the second a SoundItem, else the casts throw.
 */
final class SoundItemListener extends Lambda implements Function2 {
    final SoundManager soundManager;

    SoundItemListener(SoundManager soundManager) {
        super(2);
        this.soundManager = soundManager;
    }

    @Override
    public final Object invoke(Object volume, Object item) {
        int newVolume = ((Number) volume).intValue();
        SoundItem soundItem = (SoundItem) item;
        // Volume changes go directly to SoundManager, with no preference write or event.
        this.soundManager.setVolume(newVolume, soundItem);
        return Unit.INSTANCE;
    }
}
