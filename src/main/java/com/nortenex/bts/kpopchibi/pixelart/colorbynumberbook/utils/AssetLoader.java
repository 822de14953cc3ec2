package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class AssetLoader
{
    private AssetLoader() {}

    /**
     * Decodes an image from the app's assets. Returns null when the asset is missing or cannot be
     * decoded.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
