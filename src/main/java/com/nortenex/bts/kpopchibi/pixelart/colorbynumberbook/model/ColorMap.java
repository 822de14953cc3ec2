/*
 * Stores a width-by-height grid of color ints indexed as [x][y]; the code that uses it treats 0 as
 * an empty cell.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model;

public final class ColorMap {
    private int[][] cells;
    public int width;
    public int height;

    public ColorMap(int[] arr, int width, int height) {
        this.width = width;
        this.height = height;
        this.cells = new int[width][height];
        int index = 0;

        // arr holds the pixels row by row; cells are indexed [x][y]
        for(int y = 0; y < height; ++y) {
            for(int x = 0; x < width; ++x) {
                this.cells[x][y] = arr[index];
                ++index;
            }
        }

    }

    /**
     * Keeps the given array itself, so later writes through either reference are shared.
     */
    public ColorMap(int[][] arr, int width, int height) {
        this.width = width;
        this.height = height;
        this.cells = arr;
    }

    public final int getPixel(int x, int y) {
        return this.cells[x][y];
    }

    /**
     * Returns the color it wrote, so the call can be used in an expression.
     */
    public final int setPixel(int color, int x, int y) {
        this.cells[x][y] = color;
        return color;
    }
}
