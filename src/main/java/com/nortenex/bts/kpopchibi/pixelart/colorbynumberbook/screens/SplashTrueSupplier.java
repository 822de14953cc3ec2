/*
 * Kotlin no-argument function object that always returns Boolean.TRUE; SplashActivity passes its
 * single INSTANCE to ScreenConfig.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SplashTrueSupplier extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return Boolean.TRUE;
    }

    public static final SplashTrueSupplier INSTANCE = new SplashTrueSupplier();

    SplashTrueSupplier() {
        super(0);
    }
}
