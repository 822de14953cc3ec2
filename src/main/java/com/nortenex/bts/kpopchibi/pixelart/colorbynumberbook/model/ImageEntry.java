/*
 * Carries one list row for a loaded image: its position, asset path, displayed color map, sample
 * size and lock. It also holds a completion percent and a weakly held bitmap, which
 * ImageRepository.saveProgress refreshes and clears.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public final class ImageEntry {
    public static final Companion Companion;
    public final int index;
    public final ColorMap colorMap;
    public final int sampleSize;
    public final String path;
    /**
     * Copied from PixelImage progress, from 0 to 100.
     */
    public int completion;
    public boolean locked;
    public WeakReference<Bitmap> bitmapRef;

    static {
        Companion = new Companion((byte)0);
    }

    public ImageEntry(int index, String path, ColorMap colorMap, int completion, boolean locked, int sampleSize) {
        this.index = index;
        this.path = path;
        this.colorMap = colorMap;
        this.sampleSize = sampleSize;
        this.completion = completion;
        this.locked = locked;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

}
