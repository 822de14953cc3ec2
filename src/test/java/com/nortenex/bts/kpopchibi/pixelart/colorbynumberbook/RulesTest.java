/*
 * Checks rules that sit below the screens, building objects directly against the Robolectric
 * application without an activity. It covers progress counting on a PixelImage, grouping a colour
 * map into numbered colours and reading a saved board from preferences. It also covers the ad lock
 * and progress events of the static ImageRepository, and how the colour strip marks its rows.
 * TestHost.newProcess runs before each test. The Events subscriber records EventBus posts in
 * order, so a test can compare the whole sequence at once.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.data.FilePath;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.NewArtworkEvent;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.BitmapConverter;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.ImageRepository;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.board.BoardLoader;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ColorGroup;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ColorMap;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.Pixel;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.PixelImage;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing.ColorPickerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void progressCountsOnlyRightlyPaintedCellsAndShowsAStart() throws Exception {
        // The picture's name is its asset path without folder and extension, and a new picture has
        // no user paint, so its progress is 0.
        PixelImage apple = new PixelImage(app, "lock/apple.lock");
        assertEquals("apple", apple.name);
        assertEquals(0, apple.getProgress());
        int right = apple.sourceMap.getPixel(0, 0);
        // One cell copied from the source counts; the black cell beside it is wrong and does not
        // count.
        apple.userMap.setPixel(right, 0, 0);
        apple.userMap.setPixel(Color.BLACK, 1, 0);
        apple.updateProgress();
        // One cell of 256 is under 1%, which still shows as started.
        assertEquals(1, apple.getProgress());
        // Copying all 16 by 16 source cells into the user map brings progress to 100.
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) apple.userMap.setPixel(apple.sourceMap.getPixel(x, y), x, y);
        }
        apple.updateProgress();
        assertEquals(100, apple.getProgress());
        // A path with no asset behind it still constructs, but the image reports itself invalid.
        assertFalse(new PixelImage(app, "lock/missing.lock").isValid());
    }

    @Test
    public void coloursAreGroupedWithoutEmptyCellsHighestValueFirst() {
        int red = 0xFFE53935;
        int yellow = 0xFFFFF59D;
        // In this 2 by 2 map cells are indexed row by row, so index 1 is (1,0) and index 3 is
        // (1,1). The 0 at index 2 is an empty cell and forms no group.
        ColorMap map = new ColorMap(new int[] {red, yellow, 0, yellow}, 2, 2);
        List<ColorGroup> groups = BitmapConverter.groupByColor(map);
        // Yellow 0xFFFFF59D is a larger int than red 0xFFE53935, so yellow's group comes first.
        assertEquals(2, groups.size());
        assertEquals(yellow, groups.get(0).colorIndex);
        assertEquals(Arrays.asList(new Pixel(yellow, 1, 0), new Pixel(yellow, 1, 1)), groups.get(0).pixels);
        assertEquals(Arrays.asList(new Pixel(red, 0, 0)), groups.get(1).pixels);

        // After assignGroupColors, the cells of the first group have alpha 0 and those of the
        // second group alpha 127.
        BitmapConverter.assignGroupColors(groups);
        assertEquals(0, Color.alpha(groups.get(0).pixels.get(0).color));
        assertEquals(127, Color.alpha(groups.get(1).pixels.get(0).color));
    }

    @Test
    public void aSavedBoardIsReadBackCellByCell() {
        // With no preferences behind the name there is no board, so load returns null.
        assertNull(BoardLoader.load("boat", app));
        app.getSharedPreferences("boat", Context.MODE_PRIVATE).edit()
                .putInt("width", 3).putInt("height", 2).putInt("2_1", Color.BLUE).apply();
        // A board is stored as width and height plus one int per painted cell, keyed x_y. Here 2_1
        // holds blue, and cell (1,1), never written, reads back as 0.
        ColorMap board = BoardLoader.load("boat", app);
        assertEquals(3, board.width);
        assertEquals(Color.BLUE, board.getPixel(2, 1));
        assertEquals(0, board.getPixel(1, 1));
    }

    /**
     * Records each FilePath's path and a "new" marker for each NewArtworkEvent, in the order
     * EventBus delivers them.
     */
    public static final class Events {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void onPath(FilePath event) {
            seen.add(event.path);
        }

        @Subscribe
        public void onNewArtwork(NewArtworkEvent event) {
            seen.add("new");
        }
    }

    @Test
    public void thirdPictureIsAdLockedUntilUnlockedAndFirstProgressIsAnnounced() {
        // Only the first load shows the third picture locked. Writing ads_2 false and reloading
        // after resetLoaded unlocks it, so the lock is read from the ads preferences at load time.
        ImageRepository.loadImages(app);
        assertFalse(ImageRepository.getImageEntries().get(1).locked);
        assertTrue(ImageRepository.getImageEntries().get(2).locked);
        app.getSharedPreferences("ads", Context.MODE_PRIVATE).edit().putBoolean("ads_2", false).apply();
        ImageRepository.resetLoaded();
        ImageRepository.loadImages(app);
        assertFalse(ImageRepository.getImageEntries().get(2).locked);
        // Loaded again without a reset, the pictures already read are listed once more.
        ImageRepository.loadImages(app);
        assertEquals(3, ImageRepository.getImageEntries().size());

        Events events = new Events();
        // The subscriber is registered before the saves so that their posts are recorded.
        EventBus.getDefault().register(events);
        PixelImage boat = ImageRepository.getPixelImages().get(1);
        // One right cell gives the boat progress. The first save then posts its path and a
        // new-artwork event, and the second posts only the path, so a new artwork is announced
        // once.
        boat.userMap.setPixel(boat.sourceMap.getPixel(0, 0), 0, 0);
        ImageRepository.saveProgress(boat.path);
        ImageRepository.saveProgress(boat.path);
        assertEquals(Arrays.asList(boat.path, "new", boat.path), events.seen);
    }

    @Test
    public void colourStripMarksTheSelectedAndTheCompletedColours() {
        // Two groups: black at position 0, marked complete, and white at position 1, selected.
        List<ColorGroup> groups = Arrays.asList(new ColorGroup(Color.BLACK), new ColorGroup(Color.WHITE));
        ColorPickerAdapter strip = new ColorPickerAdapter(app, groups);
        FrameLayout parent = new FrameLayout(app);
        RecyclerView.ViewHolder dark = strip.onCreateViewHolder(parent, 0);
        RecyclerView.ViewHolder light = strip.onCreateViewHolder(parent, 0);
        strip.setSelectedPosition(1);
        strip.markComplete(0);
        strip.onBindViewHolder(dark, 0);
        strip.onBindViewHolder(light, 1);

        // A completed colour shows the tick and hides its number, keeping its own colour as the
        // background.
        assertEquals(View.VISIBLE, dark.itemView.findViewById(ViewIds.iv_complete).getVisibility());
        assertEquals(View.GONE, dark.itemView.findViewById(ViewIds.tv_number).getVisibility());
        assertEquals(Color.BLACK, background(dark.itemView, ViewIds.layout_background1));
        TextView number = light.itemView.findViewById(ViewIds.tv_number);
        // Numbers are 1-based, so position 1 shows 2. On white the number is drawn black, and the
        // selected row's second background is 0xFF444444.
        assertEquals("2", number.getText().toString());
        assertEquals(Color.BLACK, number.getCurrentTextColor());
        assertEquals(Color.WHITE, background(light.itemView, ViewIds.layout_background1));
        assertEquals(0xFF444444, background(light.itemView, ViewIds.layout_background2));
    }

    /**
     * Background colour of a child view; the cast assumes a ColorDrawable.
     */
    private static int background(View row, int id) {
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }
}
