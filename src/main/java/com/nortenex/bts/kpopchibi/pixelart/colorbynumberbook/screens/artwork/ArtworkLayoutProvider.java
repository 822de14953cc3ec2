/*
 * Zero-argument function object whose single shared INSTANCE returns the artwork screen's layout
 * id, boxed as an Integer, on every invoke.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.artwork;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the layout resource of the artwork screen
final class ArtworkLayoutProvider extends Lambda implements Function0 {
   public static final ArtworkLayoutProvider INSTANCE = new ArtworkLayoutProvider();

   ArtworkLayoutProvider() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return Integer.valueOf(R.layout.fragment_my_artwork);
   }
}
