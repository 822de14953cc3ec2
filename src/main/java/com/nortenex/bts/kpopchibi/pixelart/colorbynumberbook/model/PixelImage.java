/*
 * Builds everything one picture needs from an asset path. sourceMap holds the decoded colors;
 * originalMap replaces each non-empty cell with its group's encoded gray from BitmapConverter.
 * userMap holds the saved painting from BoardLoader or a blank grid, and combineMap shows user
 * cells over original ones. All of this happens in the constructor; an empty path or failed decode
 * leaves valid false and every map null. updateProgress compares userMap with sourceMap and needs
 * both to exist.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model;

import android.content.Context;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.BitmapConverter;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.ImageRepository;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.board.BoardLoader;

import java.io.IOException;
import java.util.List;

public final class PixelImage {
   public String path;
   public String name;
   public int width;
   public int height;
   /**
    * Set by ImageRepository from its lock list and from preferences.
    */
   public boolean adLocked;
   private boolean valid;
   public ColorMap sourceMap;
   private ColorMap originalMap;
   public ColorMap userMap;
   public ColorMap combineMap;
   private int progress;

   public PixelImage(Context context, String path) throws IOException {
      this.path = "";
      this.name = "";
      this.adLocked = false;
      this.valid = true;
      this.progress = 0;
      if(path != null && !path.equals("")) {
         this.path = path;
         // Drops the folder and the last five characters, so "lock/rose.jpeg" becomes "rose". A
         // file part shorter than five characters makes substring throw.
         this.name = this.path.substring(this.path.lastIndexOf("/") + 1, this.path.length() - 5);
         this.sourceMap = ImageRepository.loadColorMap(context, this.path);
         if(this.sourceMap == null) {
            this.valid = false;
         } else {
            this.width = this.sourceMap.width;
            this.height = this.sourceMap.height;
            int[][] cells = new int[this.width][this.height];
            clear(cells, this.width, this.height);
            // assignGroupColors relies on the sorted order that groupByColor returns, because list
            // position sets the encoded alpha.
            List<ColorGroup> groups = BitmapConverter.groupByColor(this.sourceMap);
            BitmapConverter.assignGroupColors(groups);
            int groupIndex = 0;

            while(groupIndex < groups.size()) {
               ColorGroup group = groups.get(groupIndex);
               int pixelIndex = 0;

               while(pixelIndex < group.pixels.size()) {
                  Pixel pixel = group.pixels.get(pixelIndex);
                  // Cells that are 0 in the source belong to no group and stay 0 here.
                  cells[pixel.x][pixel.y] = pixel.color;
                  ++pixelIndex;
               }

               ++groupIndex;
            }

            this.originalMap = new ColorMap(cells, this.width, this.height);
            String imageName = this.path.substring(this.path.lastIndexOf("/") + 1, this.path.length() - 5);
            this.userMap = BoardLoader.load(imageName, context);
            // Without a saved board, the user starts from an all-zero grid.
            if(this.userMap == null) {
               cells = new int[this.width][this.height];
               clear(cells, this.width, this.height);
               this.userMap = new ColorMap(cells, this.width, this.height);
            }

            // Runs only after userMap is set, since updateProgress skips all work while either map
            // is null.
            this.updateProgress();
            cells = new int[this.width][this.height];
            clear(cells, this.width, this.height);
            int x = 0;

            // cells the user has not painted yet show the original map
            while(x < this.width) {
               int y = 0;

               while(y < this.height) {
                  if(this.userMap.getPixel(x, y) == 0) {
                     cells[x][y] = this.originalMap.getPixel(x, y);
                  } else {
                     cells[x][y] = this.userMap.getPixel(x, y);
                  }

                  ++y;
               }

               ++x;
            }

            this.combineMap = new ColorMap(cells, this.width, this.height);
         }

      } else {
         this.valid = false;
      }
   }

   private static void clear(int[][] cells, int width, int height) {
      for(int x = 0; x < width; ++x) {
         for(int y = 0; y < height; ++y) {
            cells[x][y] = 0;
         }
      }

   }

   public final int getProgress() {
      return this.progress;
   }

   // percentage of the non-empty source cells that the user painted with the matching value
   public final void updateProgress() {
      if(this.userMap != null && this.sourceMap != null) {
         int mapWidth = this.sourceMap.width;
         int mapHeight = this.sourceMap.height;
         float matched = 0.0F;
         float total = 0.0F;

         for(int x = 0; x < mapWidth; ++x) {
            for(int y = 0; y < mapHeight; ++y) {
               if(this.userMap.getPixel(x, y) != 0 && this.userMap.getPixel(x, y) == this.sourceMap.getPixel(x, y)) {
                  ++matched;
               }

               if(this.sourceMap.getPixel(x, y) != 0) {
                  ++total;
               }
            }
         }

         // For example, 1 matched cell out of 200 gives 0.5, which truncates to 0 and is then
         // raised to 1, so any correct painting shows progress. An all-empty source gives 0/0,
         // which is NaN and casts to 0.
         this.progress = (int)(100.0F * matched / total);
         if(this.progress == 0 && matched > 0.0F) {
            this.progress = 1;
         }
      }

   }

   public final String getPath() {
      return this.path;
   }

   public final ColorMap getUserMap() {
      return this.userMap;
   }

   public final ColorMap getCombineMap() {
      return this.combineMap;
   }

   public final boolean isValid() {
      return this.valid;
   }
}
