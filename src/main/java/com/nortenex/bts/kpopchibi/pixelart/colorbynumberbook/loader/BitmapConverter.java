/*
 * Turns a decoded bitmap into a ColorMap of ARGB ints and splits its non-zero cells into groups of
 * identical color. groupByColor returns the groups sorted. assignGroupColors then rewrites every
 * pixel in each group to a dark gray whose alpha encodes the group's position in that sorted list,
 * which PixelImage uses to build its numbered map.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ColorGroup;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ColorMap;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.Pixel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class BitmapConverter {
   public static final BitmapConverter INSTANCE = new BitmapConverter();

   /**
    * Copies into a mutable ARGB_8888 bitmap so getPixels yields 32-bit ARGB ints. The stride
    * equals the width, so the array is filled row by row.
    */
   public static ColorMap toColorMap(Bitmap bitmap) {
      Bitmap bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
      int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
      bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
      return new ColorMap(pixels, bmp.getWidth(), bmp.getHeight());
   }

   /**
    * Scans columns left to right, and each column top to bottom, skipping cells equal to 0. Each
    * pixel goes into the first group holding exactly the same int. Groups are searched linearly,
    * so the cost grows with pixel count times the number of distinct colors.
    */
   public static List<ColorGroup> groupByColor(ColorMap map) {
      ArrayList groups = new ArrayList();
      int i = 0;

      for(int width = map.width; i < width; ++i) {
         for(int y = 0; y < map.height; ++y) {
            if(map.getPixel(i, y) != 0) {
               if(groups.size() == 0) {
                  ColorGroup group = new ColorGroup(map.getPixel(i, y));
                  groups.add(group);
                  group.addIfSameColor(new Pixel(map.getPixel(i, y), i, y));
               } else {
                  Pixel pixel = new Pixel(map.getPixel(i, y), i, y);

                  for(int groupIndex = 0; groupIndex < groups.size(); ++groupIndex) {
                     if(((ColorGroup)groups.get(groupIndex)).addIfSameColor(pixel)) {
                        break;
                     }

                     // Reached only after the last existing group has rejected the pixel, so a new
                     // group is opened for its color.
                     if(groupIndex == groups.size() - 1) {
                        ColorGroup group = new ColorGroup(map.getPixel(i, y));
                        groups.add(group);
                        group.addIfSameColor(pixel);
                        break;
                     }
                  }
               }
            }
         }
      }

      Collections.sort(groups, new BitmapConverter.ColorGroupComparator());
      return groups;
   }

   /**
    * Expects the sorted list from groupByColor and changes each Pixel's color in place. Alpha is
    * groupIndex * 255 / size with integer division: for 4 groups the alphas are 0, 63, 127 and
    * 191. Even group 0 gets a non-zero int, because its RGB part is 26, 26, 26, so it never reads
    * as an empty cell.
    */
   public static void assignGroupColors(List<ColorGroup> colorPixels) {
      int size = colorPixels.size();

      for(int groupIndex = 0; groupIndex < size; ++groupIndex) {
         ColorGroup group = colorPixels.get(groupIndex);
         int pixelCount = group.pixels.size();

         for(int pixelIndex = 0; pixelIndex < pixelCount; ++pixelIndex) {
            group.pixels.get(pixelIndex).color = Color.argb(groupIndex * 255 / size, 26, 26, 26);
         }
      }

   }

   private BitmapConverter() {
   }

   public static final class ColorGroupComparator implements Comparator {
      @Override
      public final int compare(Object first, Object second) {
         ColorGroup colorPixel = (ColorGroup)first;
         ColorGroup other = (ColorGroup)second;
         // Puts larger colorIndex first, compared as signed ints. A color with alpha at or above
         // 0x80 has its high bit set and is negative, so opaque colors sort after colors whose
         // alpha is below 0x80.
         return colorPixel.colorIndex == other.colorIndex?0:(colorPixel.colorIndex > other.colorIndex?-1:1);
      }
   }
}
