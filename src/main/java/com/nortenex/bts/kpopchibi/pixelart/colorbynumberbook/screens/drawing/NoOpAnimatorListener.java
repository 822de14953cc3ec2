/*
 * Animator listener whose four callbacks do nothing. setLoading gives a new one to the Done
 * button's pulse animation, so no animation event triggers any action.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing;

import android.animation.Animator;

public final class NoOpAnimatorListener implements Animator.AnimatorListener {
    NoOpAnimatorListener() {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
