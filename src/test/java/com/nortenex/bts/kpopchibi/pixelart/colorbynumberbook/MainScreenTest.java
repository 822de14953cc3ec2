/*
 * Drives the launched home screen through Robolectric and checks what a player sees. It covers the
 * splash filling the picture list, the bottom tabs, pager and header moving together, the drawer
 * and its rows, and each picture's difficulty and lock. It also follows the paths to the drawing,
 * privacy and tutorial screens. Before each test, setUp takes the MainActivity that
 * TestHost.launch returns, and the helpers run looper work before any view state is read. Ad locks
 * and switches are kept in shared preferences and in the static ImageRepository, which several
 * tests read back after acting on the screen.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.material.internal.ForegroundLinearLayout;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.ImageRepository;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.PixelView;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.SplashActivity;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing.FullScreenActivity;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.privacy.PrivacyPolicyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Controller kept so a test can recreate the activity, or hand it to TestHost when leaving for
     * another screen and coming back.
     */
    private ActivityController<MainActivity> home;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        home = TestHost.launch();
        main = home.get();
    }

    /**
     * Returns the home picture list only after TestHost.waitForRows, so getChildAt on the result
     * sees laid-out rows.
     */
    private RecyclerView pictures() {
        RecyclerView list = main.findViewById(ViewIds.rv_images);
        TestHost.waitForRows(list);
        return list;
    }

    /**
     * Reads the text of a TextView found under the given view; the cast throws if the id names
     * another kind of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void splashLoadsThePicturesAndOpensTheHomeList() {
        // The splash has already filled the repository during launch: three entries, and the
        // header starts with the app name on the first tab.
        assertEquals(3, ImageRepository.getImageEntries().size());
        assertEquals(main.getString(R.string.app_name), text(main.getWindow().getDecorView(), ViewIds.tv_title));
        assertEquals(3, pictures().getChildCount());

        // Started again once the pictures are in, the splash shows its logo and moves on at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView logo = splash.findViewById(ViewIds.iv_splash);
        TestHost.waitFor(() -> logo.getDrawable() != null);
        // The next started activity shows that the splash handed off to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsPagerHeaderAndTitleStayInStep() {
        ViewPager pager = main.findViewById(ViewIds.view_pager);
        ViewGroup tabs = main.findViewById(ViewIds.bottom_navigation);
        // Clicking the second tab must move the pager to page 1 and also retitle and recolour the
        // header; the 500 ms idle lets the page change settle before anything is read.
        tabs.getChildAt(1).performClick();
        TestHost.idleFor(500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getString(R.string.my_artwork), text(main.getWindow().getDecorView(), ViewIds.tv_title));
        assertEquals(ContextCompat.getColor(main, R.color.md_blue_500),
                ((ColorDrawable) main.findViewById(ViewIds.bg_header).getBackground()).getColor());

        // Going the other way, a pager change must select the third tab and clear the second, so
        // the link holds in both directions.
        pager.setCurrentItem(2);
        TestHost.idleFor(500);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
        assertEquals(main.getString(R.string.settings), text(main.getWindow().getDecorView(), ViewIds.tv_title));

        // After recreation the new activity instance must come back on page 2, so the current page
        // survives a configuration change.
        home.recreate();
        TestHost.idleFor(500);
        assertEquals(2, ((ViewPager) home.get().findViewById(ViewIds.view_pager)).getCurrentItem());
    }

    /** The frames that the screen draws while the drawer slides. */
    private static void slide(DrawerLayout drawer) {
        // Sixty 16 ms frames advance the clock by about 960 ms, and computeScroll is called by
        // hand on each frame to step the drawer's slide.
        for (int frame = 0; frame < 60; frame++) {
            TestHost.idleFor(16);
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerButtonOpensAndClosesTheDrawerAndBackLeaves() {
        DrawerLayout drawer = main.findViewById(ViewIds.drawer_layout);
        // The same navigation button toggles the drawer: the first press opens the start drawer
        // and the second closes it.
        main.findViewById(ViewIds.btn_navigation).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(ViewIds.btn_navigation).performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Back with the drawer closed finishes the activity and stops background music in the
        // sound manager shared through MyApplication.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(((MyApplication) main.getApplication()).soundManager.playing);
    }

    @Test
    public void homeListsEachPictureWithItsDifficultyAndLock() {
        RecyclerView list = pictures();
        // Rows follow repository order: easy, medium, hard. The first row keeps the progress
        // layout INVISIBLE, while the locked third row shows it together with the lock icon.
        assertEquals(main.getString(R.string.easy), text(list.getChildAt(0), ViewIds.tv_level));
        assertEquals(main.getString(R.string.medium), text(list.getChildAt(1), ViewIds.tv_level));
        assertEquals(main.getString(R.string.hard), text(list.getChildAt(2), ViewIds.tv_level));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(ViewIds.layout_progress).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(ViewIds.layout_progress).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(ViewIds.iv_lock).getVisibility());
    }

    @Test
    public void tappingAnUnlockedPictureOpensItOnTheDrawingScreen() {
        // The second picture is unlocked, so a click opens FullScreenActivity directly, with its
        // asset path and a board of two colour groups.
        pictures().getChildAt(1).performClick();
        FullScreenActivity drawing = TestHost.leave(home, FullScreenActivity.class).get();
        assertEquals("lock/boat.lock", FullScreenActivity.getImagePath(drawing));
        PixelView board = drawing.findViewById(ViewIds.pixel_view);
        assertEquals(2, board.getListPixel().size());
    }

    @Test
    public void aLockedPictureOpensAfterARewardedAd() {
        // Tapping the locked third picture shows the ads-failure toast and starts no activity yet.
        pictures().getChildAt(2).performClick();
        assertEquals(main.getString(R.string.msg_loading_ads_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());

        // The ad network's part: the video gave its reward and was closed.
        RewardedVideoAdListener network = ReflectionHelpers.getField(main.getRewardedVideoAd(), "listener");
        network.onRewarded(new RewardItem() {
        });
        network.onRewardedVideoAdClosed();
        // Reward followed by close completes the unlock: the drawing opens on the third picture,
        // ads_2 is written false so the lock stays off, and the in-memory entry is unlocked as
        // well.
        FullScreenActivity drawing = TestHost.leave(home, FullScreenActivity.class).get();
        assertEquals("lock/cat.lock", FullScreenActivity.getImagePath(drawing));
        assertFalse(main.getSharedPreferences("ads", Context.MODE_PRIVATE).getBoolean("ads_2", true));
        assertFalse(ImageRepository.getImageEntries().get(2).locked);
    }

    @Test
    public void myArtworkListsOnlyStartedPictures() {
        // My Artwork starts with its empty layout showing.
        View empty = main.findViewById(ViewIds.layout_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Painting one cell of picture 0 and going back gives that picture progress, which must
        // hide the empty layout and list exactly one item.
        ActivityController<FullScreenActivity> drawing = DrawingTest.open(home, 0);
        PixelView board = drawing.get().findViewById(ViewIds.pixel_view);
        DrawingTest.touchCell(board, board.getListPixel().get(0).pixels.get(0).x, board.getListPixel().get(0).pixels.get(0).y);
        drawing.get().onBackPressed();
        TestHost.comeBack(home);
        assertEquals(View.GONE, empty.getVisibility());
        // The My Artwork list is reached through the empty layout's parent because the home page
        // holds another list with the same rv_images id.
        ViewGroup myArtwork = (ViewGroup) empty.getParent();
        RecyclerView list = myArtwork.findViewById(ViewIds.rv_images);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void drawerRowsReachTheSettingsTheSoundDialogAndTheScreens() {
        // Drawer rows by position: 1 is the sound switch, 2 the music switch and sound dialog, 3
        // the privacy policy and 4 the tutorial.
        RecyclerView drawer = main.findViewById(ViewIds.rv_navigation);
        // idleFor(0) runs pending looper work so the drawer rows are bound before getChildAt reads
        // them.
        TestHost.idleFor(0);
        View soundRow = drawer.getChildAt(1);
        // Switching sound off in the drawer must write the sound preference and also turn off the
        // switch on the Settings page.
        soundRow.findViewById(ViewIds.btn_switch).performClick();
        TestHost.idleFor(0);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("sound", true));
        LabeledSwitch settingsSound = main.findViewById(ViewIds.btn_sound_switch);
        assertFalse(settingsSound.isOn());

        // The music switch stops the shared sound manager and turns off the Settings music switch.
        drawer.getChildAt(2).findViewById(ViewIds.btn_switch).performClick();
        TestHost.idleFor(0);
        assertFalse(((MyApplication) main.getApplication()).soundManager.playing);
        assertFalse(((LabeledSwitch) main.findViewById(ViewIds.btn_music_switch)).isOn());

        drawer.getChildAt(2).performClick();
        TestHost.idleFor(0);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));

        drawer.getChildAt(4).performClick();
        TestHost.idleFor(0);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tutorial"));

        // A foreground given to a row that is already laid out and drawn covers the row.
        ForegroundLinearLayout privacyRow = (ForegroundLinearLayout) drawer.getChildAt(3);
        // The row is drawn once before the foreground is set, so it is already laid out and drawn.
        // After the second draw, the new drawable's bounds must span the whole row, from 0,0 to
        // width,height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(privacyRow.getWidth(), privacyRow.getHeight(), Bitmap.Config.ARGB_8888));
        privacyRow.draw(canvas);
        ColorDrawable pressed = new ColorDrawable(Color.GRAY);
        privacyRow.setForeground(pressed);
        TestHost.idleFor(0);
        privacyRow.draw(canvas);
        assertEquals(new Rect(0, 0, privacyRow.getWidth(), privacyRow.getHeight()), pressed.getBounds());

        // Clicking the privacy row must start PrivacyPolicyActivity.
        drawer.getChildAt(3).performClick();
        TestHost.leave(home, PrivacyPolicyActivity.class);
    }
}
