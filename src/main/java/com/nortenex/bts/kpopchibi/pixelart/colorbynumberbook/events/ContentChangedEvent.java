package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events;

/**
 * Posted when the music collection or its sounds change, so lists of sounds and collections reload.
 */
public final class ContentChangedEvent {
}
