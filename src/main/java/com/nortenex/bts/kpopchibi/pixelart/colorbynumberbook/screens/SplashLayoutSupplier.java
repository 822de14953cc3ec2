/*
 * Kotlin no-argument function object that returns the splash layout resource id; SplashActivity
 * passes its single INSTANCE into ScreenConfig.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SplashLayoutSupplier extends Lambda implements Function0 {
    public static final SplashLayoutSupplier INSTANCE = new SplashLayoutSupplier();

    @Override
    public final Object invoke() {
        return R.layout.activity_splash;
    }

    SplashLayoutSupplier() {
        super(0);
    }
}
