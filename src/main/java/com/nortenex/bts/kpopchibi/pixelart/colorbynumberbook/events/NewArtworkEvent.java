package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events;

/**
 * Posted by ImageRepository when a picture gets its first progress.
 */
public final class NewArtworkEvent {
}
