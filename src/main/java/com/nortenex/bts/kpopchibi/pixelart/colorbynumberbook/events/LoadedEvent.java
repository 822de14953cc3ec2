package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events;

/**
 * Posted by ImageRepository once the pictures are loaded.
 */
public final class LoadedEvent {
}
