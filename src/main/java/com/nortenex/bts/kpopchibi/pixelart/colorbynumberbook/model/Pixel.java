/*
 * Holds one grid cell's color and coordinates; equality and hashing use all three fields.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model;

public final class Pixel {
   public int color;
   public int x;
   public int y;

   public Pixel(int color, int x, int y) {
      this.color = color;
      this.x = x;
      this.y = y;
   }

   @Override
   public final boolean equals(Object other) {
      // Two Pixels are equal when they are the same object or when color, x and y all match.
      if(this != other) {
         check: {
            if(other instanceof Pixel) {
               Pixel pixel = (Pixel)other;
               if(this.color == pixel.color) {
                  boolean same = true;
                  if(same && this.x == pixel.x) {
                     same = true;
                  } else {
                     same = false;
                  }

                  if(same && this.y == pixel.y) {
                     same = true;
                  } else {
                     same = false;
                  }

                  if(same) {
                     break check;
                  }
               }
            }

            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // For color 1, x 2 and y 3, this gives (1*31+2)*31+3 = 1026. Color is mutable and
      // assignGroupColors rewrites it, so a Pixel's hash changes after that step.
      return (this.color * 31 + this.x) * 31 + this.y;
   }

   @Override
   public final String toString() {
      // Labels the output "MyPixel", not the class name.
      StringBuilder builder = new StringBuilder();
      builder.append("MyPixel(color=");
      builder.append(this.color);
      builder.append(", x=");
      builder.append(this.x);
      builder.append(", y=");
      builder.append(this.y);
      builder.append(")");
      return builder.toString();
   }
}
