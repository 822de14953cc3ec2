/*
 * Rebuilds a saved pixel board from a private SharedPreferences file named by the caller. Width
 * and height are read first, then one integer color per cell, and the grid is wrapped in a
 * ColorMap.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.board;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ColorMap;

/**
 * Class để load tập tin saved-board từ SharedPreferences.
 */
public final class BoardLoader
{
    public static ColorMap load(String name, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        int width = sharedPreferences.getInt("width", -1);
        int height = sharedPreferences.getInt("height", -1);
        // A -1 in either size makes the method return null rather than an empty board, so callers
        // must check for null.
        if (width == -1 || height == -1) {
            // Trường hợp đặc biệt khi không lưu lại tập tin
            return null;
        }
        // The grid is indexed column first, so the outer dimension is the width.
        int[][] boardColors = new int[width][height];
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // Each cell's key is its column, an underscore and its row, so cell x=3, y=7 reads
                // key "3_7", and a missing key reads as 0.
                boardColors[x][y] = sharedPreferences.getInt(x + "_" + y, 0);
            }
        }
        return new ColorMap(boardColors, width, height);
    }
}
