/*
 * Drives the drawing screen under Robolectric. Each test launches a fresh MainActivity and opens
 * the first picture with a real click on the home list. It paints by tapping computed points on
 * PixelView, then checks the strip, the counters, the saved preferences, dialogs and toasts.
 * touchCell repeats PixelView's own cell geometry, so any change to the board layout must be
 * mirrored there. Private fields such as picture, hintCell and doneAnimator are read by
 * reflection, so renaming them breaks these tests at run time, not at compile time.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ColorGroup;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.Pixel;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.PixelView;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing.FullScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
    /**
     * Kept so tests can return to the home screen and open the picture a second time.
     */
    private ActivityController<MainActivity> home;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        home = TestHost.launch();
        main = home.get();
    }

    /** Opens the picture at this row of the home list, as a tap on it does. */
    static ActivityController<FullScreenActivity> open(ActivityController<MainActivity> home, int row) {
        RecyclerView list = home.get().findViewById(ViewIds.rv_images);
        TestHost.waitForRows(list);
        // The row is a child index, so only rows already laid out on screen can be opened.
        list.getChildAt(row).performClick();
        ActivityController<FullScreenActivity> drawing = TestHost.leave(home, FullScreenActivity.class);
        // Advances the clock 600 ms so the drawing screen has settled before the caller reads it.
        TestHost.idleFor(600);
        return drawing;
    }

    /** Touches the middle of the cell (x, y) on the board. */
    static void touchCell(PixelView board, int x, int y) {
        int width = ReflectionHelpers.getField(ReflectionHelpers.getField(board, "picture"), "width");
        int height = ReflectionHelpers.getField(ReflectionHelpers.getField(board, "picture"), "height");
        // This mirrors PixelView's cellSize, left and top. For example, a 16×16 picture on an
        // 800×1000 board gives size 50, left 0 and top 100, so cell (2, 3) is tapped at (125,
        // 275).
        float size = Math.min((float) board.getWidth() / width, (float) board.getHeight() / height);
        float left = (board.getWidth() - size * width) / 2f;
        float top = (board.getHeight() - size * height) / 2f;
        TestHost.tap(board, left + (x + 0.5f) * size, top + (y + 0.5f) * size);
    }

    static void paintColor(PixelView board, int index) {
        // PixelView paints only cells of the selected colour, so this works only for the currently
        // selected index. Because the board moves on to the next unfinished colour, calling it for
        // 0 and then 1 paints both.
        for (Pixel pixel : board.getListPixel().get(index).pixels) touchCell(board, pixel.x, pixel.y);
        TestHost.idleFor(0);
    }

    private static View stripRow(FullScreenActivity drawing, int index) {
        RecyclerView strip = drawing.findViewById(ViewIds.rv_colors);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here.
        return strip.findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void paintingAColourTicksItSavesItAndMovesOn() {
        FullScreenActivity drawing = open(home, 0).get();
        PixelView board = drawing.findViewById(ViewIds.pixel_view);
        List<ColorGroup> colours = board.getListPixel();
        // The test expects the first picture to have exactly two colours.
        assertEquals(2, colours.size());
        TextView state = drawing.findViewById(ViewIds.tv_color_state);
        assertEquals("0/" + colours.get(0).pixels.size(), state.getText().toString());

        // A cell of the other colour stays unpainted.
        Pixel wrong = colours.get(1).pixels.get(0);
        // Colour 0 is selected, so touching a colour-1 cell paints nothing and writes no key.
        touchCell(board, wrong.x, wrong.y);
        // Painted cells are saved in a preferences file named after the picture, which is expected
        // to be "apple" for the first row.
        SharedPreferences saved = drawing.getSharedPreferences("apple", Context.MODE_PRIVATE);
        assertFalse(saved.contains(wrong.x + "_" + wrong.y));

        paintColor(board, 0);
        Pixel first = colours.get(0).pixels.get(0);
        // Each painted cell is stored under its "x_y" key with its colour value.
        assertEquals(colours.get(0).colorIndex, saved.getInt(first.x + "_" + first.y, 0));
        assertEquals(View.VISIBLE, stripRow(drawing, 0).findViewById(ViewIds.iv_complete).getVisibility());
        // Finishing colour 0 moves the selection on to colour 1, and the counter restarts at 0 for
        // that colour.
        assertEquals(1, board.selectedRegion);
        assertEquals("0/" + colours.get(1).pixels.size(), state.getText().toString());

        // The progress shows in the list when the player comes back.
        drawing.onBackPressed();
        TestHost.comeBack(home);
        RecyclerView list = main.findViewById(ViewIds.rv_images);
        TestHost.waitForRows(list);
        // Assumes a 16×16 board of 256 cells with integer division; 40 painted cells would give
        // 4000 / 256 = 15, shown as "15%".
        int percent = 100 * colours.get(0).pixels.size() / (16 * 16);
        assertEquals(percent + "%", ((TextView) list.getChildAt(0).findViewById(ViewIds.tv_progress)).getText().toString());

        // And the painting is there again when the picture is reopened.
        TestHost.idleFor(600);
        FullScreenActivity again = open(home, 0).get();
        assertEquals(View.VISIBLE, stripRow(again, 0).findViewById(ViewIds.iv_complete).getVisibility());
    }

    @Test
    public void finishingThePicturePulsesDoneAndOffersTheRatePrompt() {
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("rate_first_time", false).apply();
        FullScreenActivity drawing = open(home, 0).get();
        PixelView board = drawing.findViewById(ViewIds.pixel_view);
        paintColor(board, 0);
        // This works only because finishing colour 0 selected colour 1; after it every colour is
        // done and the picture is complete.
        paintColor(board, 1);
        TestHost.idleFor(0);
        View done = drawing.findViewById(ViewIds.btn_done);
        // Robolectric ends animations at once; the pulse is seen as a scale animator on the
        // button, set to repeat until it is stopped.
        ObjectAnimator pulse = ReflectionHelpers.getField(ReflectionHelpers.getField(drawing, "doneAnimator"), "animator");
        assertSame(done, pulse.getTarget());
        // INFINITE is the repeat count that AnimationBuilder.repeat() sets, so this confirms the
        // pulse was built to loop.
        assertEquals(ValueAnimator.INFINITE, ((ShadowValueAnimator) Shadow.extract(pulse)).getActualRepeatCount());
        // The rate prompt is found as a fragment tagged "rate".
        assertNotNull(drawing.getSupportFragmentManager().findFragmentByTag("rate"));
        drawing.onBackPressed();
        TestHost.idleFor(0);
    }

    @Test
    public void hintsComeFromTheBagAndAClosedRewardRefillsIt() {
        FullScreenActivity drawing = open(home, 0).get();
        TextView bag = drawing.findViewById(ViewIds.tv_hint);
        // One press of Hint takes one from the count shown beside it.
        assertEquals("8", bag.getText().toString());
        drawing.findViewById(ViewIds.btn_hint).performClick();
        assertEquals("7", bag.getText().toString());
        // A non-null hintCell means showHint found an unpainted cell of the selected colour to
        // mark.
        assertNotNull(ReflectionHelpers.getField(drawing.findViewById(ViewIds.pixel_view), "hintCell"));

        // On a finished colour, Hint names it by the strip's number and takes nothing from the bag.
        paintColor(drawing.findViewById(ViewIds.pixel_view), 0);
        TestHost.idleFor(1000);
        // Tapping strip row 0 selects the colour that was just finished again.
        stripRow(drawing, 0).performClick();
        drawing.findViewById(ViewIds.btn_hint).performClick();
        String number = ((TextView) stripRow(drawing, 0).findViewById(ViewIds.tv_number)).getText().toString();
        assertEquals(drawing.getString(R.string.msg_color_completed, Integer.parseInt(number)), ShadowToast.getTextOfLatestToast());
        assertEquals("7", bag.getText().toString());

        // An empty hint count sends the next press to the reward offer instead of a hint.
        PreferenceManager.getDefaultSharedPreferences(drawing).edit().putInt("hint_count", 0).apply();
        TestHost.idleFor(1000);
        drawing.findViewById(ViewIds.btn_hint).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idleFor(0);
        // The positive button is expected to end in the ads-failure toast here rather than in a
        // video.
        assertEquals(drawing.getString(R.string.msg_loading_ads_fail), ShadowToast.getTextOfLatestToast());

        // Fires the rewarded ad's own listener directly, as the ad network would when an ad
        // closes; the count returns from 7 to 8.
        RewardedVideoAdListener network = ReflectionHelpers.getField(FullScreenActivity.getRewardedAd(drawing), "listener");
        network.onRewardedVideoAdClosed();
        assertEquals("8", bag.getText().toString());
    }

    @Test
    public void touchEffectsSwitchIsKeptAcrossVisits() {
        FullScreenActivity drawing = open(home, 0).get();
        View effects = drawing.findViewById(ViewIds.background_view);
        assertEquals(View.VISIBLE, effects.getVisibility());
        // Switching touch effects off hides the effects view at once.
        drawing.findViewById(ViewIds.btn_touch_effects).performClick();
        assertEquals(View.GONE, effects.getVisibility());
        drawing.onBackPressed();
        TestHost.comeBack(home);
        TestHost.idleFor(600);
        FullScreenActivity again = open(home, 0).get();
        // The switch is expected to stay off after leaving the picture and opening it again.
        assertEquals(View.GONE, again.findViewById(ViewIds.background_view).getVisibility());
    }
}
