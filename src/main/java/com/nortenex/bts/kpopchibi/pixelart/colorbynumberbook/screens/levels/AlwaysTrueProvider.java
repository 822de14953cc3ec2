/*
 * Zero-argument function whose single shared INSTANCE always returns Boolean true;
 * ImageListFragment passes it as the second ScreenConfig argument.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AlwaysTrueProvider extends Lambda implements Function0 {
    public static final AlwaysTrueProvider INSTANCE = new AlwaysTrueProvider();

    AlwaysTrueProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Boolean.valueOf(true);
    }
}
