package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.artwork;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;

import kotlin.c.b.e;

// Supplies the layout resource of the artwork screen
final class ArtworkLayoutProvider extends e implements kotlin.c.a.a {
   public static final ArtworkLayoutProvider INSTANCE = new ArtworkLayoutProvider();

   ArtworkLayoutProvider() {
      super(0);
   }

   @Override
   public final Object a() {
      return Integer.valueOf(R.layout.fragment_my_artwork);
   }
}
