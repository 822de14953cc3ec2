/*
 * Declares a Glide app module with no overrides, so Glide's defaults stay in effect.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.glide;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {}
