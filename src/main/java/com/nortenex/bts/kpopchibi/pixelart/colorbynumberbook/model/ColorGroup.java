/*
 * Collects pixels that share one exact ARGB value. addIfSameColor accepts a pixel only when its
 * color equals colorIndex and reports whether it did, so a caller can try groups in turn.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model;

import java.util.ArrayList;

public final class ColorGroup {
   public final int colorIndex;
   public ArrayList<Pixel> pixels;

   public ColorGroup(int colorIndex) {
      this.colorIndex = colorIndex;
      this.pixels = new ArrayList<>();
   }

   public final boolean addIfSameColor(Pixel pixel) {
      if (this.colorIndex != pixel.color) {
         return false;
      } else {
         this.pixels.add(pixel);
         return true;
      }
   }
}
