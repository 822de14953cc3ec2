/*
 * Holds the process-wide catalog of pixel images and their list entries in static lists.
 * loadImages builds PixelImage objects from the assets under "lock" once, marks some as ad-locked,
 * refreshes each lock from shared preferences, rebuilds the ImageEntry list and posts a
 * LoadedEvent on the default EventBus. saveProgress later finds an image and its entry by path,
 * recomputes progress and posts update events. The loading flag makes loadImages return at once
 * while it is set. The loaded flag lets later calls skip rebuilding the images until resetLoaded
 * clears it.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.data.FilePath;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.NewArtworkEvent;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.LoadedEvent;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ColorMap;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ImageEntry;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.PixelImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

public final class ImageRepository {
    public static final ImageRepository INSTANCE;
    /**
     * Live list returned by getPixelImages. Only images whose isValid was true are added.
     */
    private static List<PixelImage> pixelImages;
    private static List<ImageEntry> imageEntries;
    /**
     * Filled with the same entries as imageEntries at the end of each load.
     */
    private static List<ImageEntry> visibleEntries;
    private static boolean loading;
    private static boolean loaded;

    static {
        INSTANCE = new ImageRepository();
        pixelImages = new ArrayList<>();
        imageEntries = new ArrayList<>();
        visibleEntries = new ArrayList<>();
    }

    private ImageRepository() {
    }

    /**
     * Returns null when opening or decoding fails, since every exception in the try block is
     * caught. For an undecodable stream, decodeStream returns null, and the copy in toColorMap
     * then fails and lands in that catch. Only an IOException thrown while closing the stream
     * reaches the caller.
     */
    public static ColorMap loadColorMap(Context context, String path) throws IOException {
        ColorMap map = null;
        InputStream stream = null;

        try {
            stream = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            map = BitmapConverter.toColorMap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(stream != null) {
                stream.close();
            }

        }

        return map;
    }

    public static List<PixelImage> getPixelImages() {
        return pixelImages;
    }

    /**
     * Does nothing while a load is marked as running.
     */
    public static void loadImages(Context context) {
        if(!loading) {
            Log.d("buggd", "loadimage");
            loading = true;
            // The entries are rebuilt on every call; the images are kept when loaded is true.
            imageEntries.clear();
            visibleEntries.clear();
            SharedPreferences prefs = context.getSharedPreferences("ads", Context.MODE_PRIVATE);
            // Asset listing and PixelImage building happen only on the first call, or after
            // resetLoaded.
            if(!loaded) {
                pixelImages.clear();
                try {
                    String[] files = context.getAssets().list("lock");
                    Log.d("buggd", "list");
                    int bounds = files.length;

                    for(int index = 0; index < bounds; ++index) {
                        String file = "lock/" + files[index];
                        // An IOException from any image ends the rest of the listing through the
                        // catch below; images added before it stay in the list.
                        PixelImage pixelImage = new PixelImage(context, file);
                        if(pixelImage.isValid()) {
                            pixelImages.add(pixelImage);
                        }

                        // file indices of the images that start out ad-locked
                        CharSequence lockedIndices = ".2.4.7.11.13.14.16.20.23.25.26.28.32.33.35.37.43.46.48.49.64.69.76.79.82.83.91.95.98.104.108.109.110.113.120.125.135.136.141.149.156.157.172.";
                        // The index is the file's position in the asset listing. Wrapping it in
                        // dots matches whole numbers only. Index 1 gives ".1.", which is not found
                        // although "11" contains a 1, while index 2 matches ".2.".
                        CharSequence other = "." + index + ".";
                        boolean flag = false;
                        if(other instanceof String) {
                            if(StringsKt.indexOf(lockedIndices, (String) other, 0, false) >= 0) {
                                flag = true;
                            }
                        } else if(StringsKt.indexOf(lockedIndices, other.toString(), 0, false) >= 0) {
                            flag = true;
                        }

                        if(flag) {
                            pixelImage.adLocked = true;
                        }
                    }

                    Log.d("buggd", "loaded");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            int count = pixelImages.size();

            for(int index = 0; index < count; ++index) {
                if(pixelImages.get(index).adLocked) {
                    // Only images still marked locked read the preference ads_<index>, which
                    // defaults to true. Once a stored false has unlocked an image, later loads
                    // skip the check and never re-lock it.
                    pixelImages.get(index).adLocked = prefs.getBoolean("ads_" + index, true);
                }

                List<ImageEntry> entries = imageEntries;
                PixelImage pixelImage = pixelImages.get(index);
                // smaller images get a larger value
                int sampleSize = pixelImage.getCombineMap().width < 40?8:(pixelImage.getCombineMap().width < 80?4:(pixelImage.getCombineMap().width < 150?2:1));
                String path = pixelImage.path;
                ColorMap combineMap = pixelImage.getCombineMap();
                int progress = pixelImage.getProgress();
                boolean locked = pixelImage.adLocked;
                entries.add(new ImageEntry(index, path, combineMap, progress, locked, sampleSize));
            }

            visibleEntries.addAll(imageEntries);
            // The flags are set before the event, so listeners that check isLoaded or start
            // another load see the finished state.
            loaded = true;
            loading = false;
            EventBus.getDefault().post(new LoadedEvent());
        }

    }

    /**
     * Uses the first entry and the first image whose path equals pathImage; if either is missing,
     * nothing happens. Otherwise it recomputes the image's progress, copies it into the entry,
     * drops the entry's bitmap reference, copies the entry's lock back to the image and posts a
     * FilePath event.
     */
    public static void saveProgress(String pathImage) {
        Iterator entryIterator = imageEntries.iterator();

        Object found;
        while(true) {
            if(entryIterator.hasNext()) {
                Object element = entryIterator.next();
                ImageEntry entry = (ImageEntry)element;
                if(!entry.path.equals(pathImage)) {
                    continue;
                }

                found = element;
                break;
            }

            found = null;
            break;
        }

        ImageEntry imageEntry = (ImageEntry)found;
        Iterator imageIterator = pixelImages.iterator();

        while(true) {
            if(imageIterator.hasNext()) {
                Object element = imageIterator.next();
                PixelImage image = (PixelImage)element;
                if(!image.getPath().equals(pathImage)) {
                    continue;
                }

                found = element;
                break;
            }

            found = null;
            break;
        }

        PixelImage pixelImage = (PixelImage)found;
        if(imageEntry != null && pixelImage != null) {
            pixelImage.updateProgress();
            boolean started;
            // NewArtworkEvent is posted only on a save that moves an image off zero. Completion 0
            // with new progress 3 posts it; completion 3 with new progress 5 does not.
            if(imageEntry.completion == 0 && pixelImage.getProgress() != 0) {
                started = true;
            } else {
                started = false;
            }

            imageEntry.bitmapRef = null;
            imageEntry.completion = pixelImage.getProgress();
            pixelImage.adLocked = imageEntry.locked;
            EventBus.getDefault().post(new FilePath(imageEntry.path));
            if(started) {
                EventBus.getDefault().post(new NewArtworkEvent());
            }
        }

    }

    public static List<ImageEntry> getImageEntries() {
        return imageEntries;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * True only when no load is running and nothing has been loaded, or after resetLoaded once no
     * load is running.
     */
    public static boolean isReady() {
        return !loading && !loaded;
    }

    /**
     * The next loadImages rebuilds every PixelImage from assets instead of reusing the current
     * ones.
     */
    public static void resetLoaded() {
        loaded = false;
    }
}
