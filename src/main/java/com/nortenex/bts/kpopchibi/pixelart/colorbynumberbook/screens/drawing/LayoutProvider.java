/*
 * Zero-argument function that FullScreenActivity.createConfig hands to ScreenConfig. Invoking it
 * returns the drawing screen's layout resource id as a boxed Integer.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LayoutProvider extends Lambda implements Function0 {
    public static final LayoutProvider instance = new LayoutProvider();

    LayoutProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return R.layout.activity_fullscreen;
    }

}
