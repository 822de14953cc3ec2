/*
 * Zero-argument function object whose shared INSTANCE returns a boxed Boolean true on every call;
 * MyArtworkFragment passes it into its ScreenConfig.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.artwork;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TrueProvider extends Lambda implements Function0 {
   public static final TrueProvider INSTANCE = new TrueProvider();

   TrueProvider() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return Boolean.valueOf(true);
   }
}
