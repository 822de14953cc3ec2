/*
 * Builds and starts a scale pulse on a view. with() fixes the type, and the chained setters only
 * record values in fields. playOn reads those fields once to configure and start a single
 * ObjectAnimator, then returns it wrapped in a PulseAnimator so the caller can stop it later.
 * Setters called after playOn do not change an animation that has already started.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Chained set-up of a view animation: with(type), then the optional steps, then playOn(view).
 * duration(), repeat() and delay() take the standard values below.
 */
public final class AnimationBuilder {
    private static final long STANDARD_DURATION = 1000L;
    private static final long STANDARD_DELAY = 300L;
    private static final float PULSE_SCALE = 1.1f;

    private final AnimationType type;
    /**
     * Stays 0 unless duration() is called, so playOn would then start a zero-length animation that
     * jumps straight through its keyframes.
     */
    private long duration = 0L;
    private long delay = 0L;
    private boolean repeat = false;
    private Interpolator interpolator;
    private Animator.AnimatorListener listener;

    private AnimationBuilder(AnimationType type) {
        this.type = type;
    }

    public static AnimationBuilder with(AnimationType type) {
        return new AnimationBuilder(type);
    }

    public AnimationBuilder duration() {
        this.duration = STANDARD_DURATION;
        return this;
    }

    /**
     * Repeats the animation until PulseAnimator.stop() ends it.
     */
    public AnimationBuilder repeat() {
        this.repeat = true;
        return this;
    }

    public AnimationBuilder delay() {
        this.delay = STANDARD_DELAY;
        return this;
    }

    public AnimationBuilder interpolate(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder withListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public PulseAnimator playOn(View view) {
        // Keyframes 1 → 1.1 → 1 on both axes grow the view by 10% and back in each cycle; with
        // duration() one cycle takes 1000 ms. The start is fixed at 1, not the view's current
        // scale.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, PULSE_SCALE, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, PULSE_SCALE, 1f));
        animator.setDuration(duration);
        // An animator's start delay applies only before the first cycle, so a repeating pulse
        // waits 300 ms once and then loops without pauses.
        animator.setStartDelay(delay);
        // INFINITE keeps the animator looping until cancel(); 0 plays it once.
        animator.setRepeatCount(repeat ? ValueAnimator.INFINITE : 0);
        // When no interpolator is set, the animator keeps its default easing.
        if (interpolator != null) animator.setInterpolator(interpolator);
        if (listener != null) animator.addListener(listener);
        animator.start();
        return new PulseAnimator(view, animator);
    }

    /**
     * A running pulse; stop() ends it and puts the view back to its own size.
     */
    public static final class PulseAnimator {
        private final View view;
        private final Animator animator;

        PulseAnimator(View view, Animator animator) {
            this.view = view;
            this.animator = animator;
        }

        public void stop() {
            // cancel() leaves the view at whatever scale it had reached, for example 1.06, so both
            // axes are reset to 1 afterwards.
            animator.cancel();
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }
}
