package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.artwork;

import kotlin.c.b.e;

/**
 * Always yields true; passed as the second ScreenConfig argument.
 */
final class TrueProvider extends e implements kotlin.c.a.a {
   public static final TrueProvider INSTANCE = new TrueProvider();

   TrueProvider() {
      super(0);
   }

   @Override
   public final Object a() {
      return Boolean.valueOf(true);
   }
}
