/*
 * Zero-argument function whose single INSTANCE returns R.layout.fragment_image_list boxed as an
 * Integer. ImageListFragment passes it as the first ScreenConfig argument.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the layout resource of the image list screen.
final class LayoutIdProvider extends Lambda implements Function0 {
    public static final LayoutIdProvider INSTANCE = new LayoutIdProvider();

    LayoutIdProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(R.layout.fragment_image_list);
    }
}
