package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.animation;

/**
 * Animations that AnimationBuilder can play.
 */
public enum AnimationType {
    /**
     * Scales the view up and back to its size.
     */
    Pulse
}
