package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels;

import kotlin.c.b.e;

/**
 * Supplies the constant true flag for the screen config.
 */
final class AlwaysTrueProvider extends e implements kotlin.c.a.a {
    public static final AlwaysTrueProvider INSTANCE = new AlwaysTrueProvider();

    AlwaysTrueProvider() {
        super(0);
    }

    @Override
    public final Object a() {
        return Boolean.valueOf(true);
    }
}
