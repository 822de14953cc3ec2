package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events;

/**
 * Posted when the sound or music setting changes, so every screen re-reads the switches from the preferences.
 */
public final class StateChangedEvent {
}
