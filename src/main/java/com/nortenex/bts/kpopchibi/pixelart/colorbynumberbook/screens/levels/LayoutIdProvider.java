package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;

import kotlin.c.b.e;

// Supplies the layout resource of the image list screen.
final class LayoutIdProvider extends e implements kotlin.c.a.a {
    /**
     * Shared single instance.
     */
    public static final LayoutIdProvider INSTANCE = new LayoutIdProvider();

    LayoutIdProvider() {
        super(0);
    }

    @Override
    public final Object a() {
        return Integer.valueOf(R.layout.fragment_image_list);
    }
}
