/*
 * Exercises the app-wide SoundManager held by MyApplication and the screens that control it. It
 * covers background playback following the activity lifecycle, volume sliders stored per
 * collection and sound, and the collection choice. It also covers the sound and music switches on
 * Settings, in the drawer and in the sound dialog, and touch sound effects. The manager's private
 * players and volumes are read by reflection, and each player's current MediaPlayer shows through
 * its shadow state whether it plays. Settings are kept in the default shared preferences, which
 * each switch writes and which a restarted manager or process reads back.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.PixelView;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.SoundEffects;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.SoundManager;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing.FullScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private ActivityController<MainActivity> home;
    private MainActivity main;
    private SoundManager music;
    private SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        home = TestHost.launch();
        main = home.get();
        music = ((MyApplication) main.getApplication()).soundManager;
        settings = PreferenceManager.getDefaultSharedPreferences(main);
    }

    /** The media player that each of the three background players plays now. */
    private List<MediaPlayer> playing() {
        // Reads the private players list and each player's currentPlayer field by name, so
        // renaming either field breaks these tests.
        List<MediaPlayer> players = new ArrayList<>();
        for (Object player : (List<?>) ReflectionHelpers.getField(music, "players")) {
            players.add(ReflectionHelpers.getField(player, "currentPlayer"));
        }
        return players;
    }

    /**
     * Asserts that every current media player is in the given shadow state.
     */
    private void assertAllPlayers(ShadowMediaPlayer.State state) {
        for (MediaPlayer player : playing()) assertEquals(state, shadowOf(player).getState());
    }

    /** A finger dragged along the slider to this share of its width. */
    private static void slideTo(SeekBar slider, float share) {
        // Taps at the left padding plus the given share of the track width, at half height. With
        // padding 10 on both sides and a width of 220, share 0.2 lands at 10 + 0.2 * 200 = 50.
        TestHost.tap(slider, slider.getPaddingLeft() + share * (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()), slider.getHeight() / 2f);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void backgroundMusicPlaysPausesWhenTheAppLeavesAndResumes() {
        // Launch selects the first collection and starts all three of its players; stopping the
        // activity pauses them and coming back starts them again.
        assertSame(music.collections.get(0), music.currentCollection);
        assertEquals(3, playing().size());
        assertAllPlayers(ShadowMediaPlayer.State.STARTED);
        home.pause().stop();
        assertAllPlayers(ShadowMediaPlayer.State.PAUSED);
        TestHost.comeBack(home);
        assertAllPlayers(ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void aVolumeSliderIsKeptPerCollectionAndSoundAndUsed() {
        SeekBar slider = row(main.findViewById(ViewIds.rv_sounds), 0).findViewById(ViewIds.sb_volume);
        // The first sound's slider starts at 45. Dragging it to a fifth of the track lowers it,
        // and the new value is stored under 1sound/b1.ogg.
        assertEquals(45, slider.getProgress());
        slideTo(slider, 0.2f);
        int volume = slider.getProgress();
        assertTrue(volume < 45);
        assertEquals(volume, settings.getInt("1sound/b1.ogg", -1));
        // The player's volume follows 1 - ln(50 - v) / ln(50): v = 45 gives 1 - ln 5 / ln 50 ≈
        // 0.589, and v = 0 gives 0.
        float gain = 1f - (float) (Math.log(50 - volume) / Math.log(50));
        assertEquals(gain, shadowOf(playing().get(0)).getLeftVolume(), 0.001f);

        // A new manager reads the stored value for the first collection's first sound, while the
        // second collection's first sound keeps the default of 45, so values are kept per
        // collection.
        SoundManager restarted = new SoundManager(main.getApplication());
        List<?> first = ReflectionHelpers.getField(restarted.collections.get(0), "sounds");
        assertEquals(volume, (int) ReflectionHelpers.getField(first.get(0), "volume"));
        List<?> second = ReflectionHelpers.getField(restarted.collections.get(1), "sounds");
        assertEquals(45, (int) ReflectionHelpers.getField(second.get(0), "volume"));
    }

    @Test
    public void choosingACollectionPlaysItAndKeepsTheChoice() {
        RecyclerView collections = main.findViewById(ViewIds.rv_collections);
        // Choosing the third collection stores index 2 and makes it current. All players stay
        // started, its card is highlighted in the accent colour, and the sound list is refilled
        // with a first slider at 25.
        row(collections, 2).findViewById(ViewIds.tv_title).performClick();
        TestHost.idleFor(0);
        assertEquals(2, settings.getInt("sound_collection", 0));
        assertSame(music.collections.get(2), music.currentCollection);
        assertAllPlayers(ShadowMediaPlayer.State.STARTED);
        assertEquals(ContextCompat.getColor(main, R.color.colorAccent),
                ((CardView) row(collections, 2)).getCardBackgroundColor().getDefaultColor());
        RecyclerView sounds = main.findViewById(ViewIds.rv_sounds);
        assertEquals(25, ((SeekBar) row(sounds, 0).findViewById(ViewIds.sb_volume)).getProgress());
    }

    @Test
    public void settingsSwitchesAndLabelsAreKeptAndSynced() {
        LabeledSwitch sound = main.findViewById(ViewIds.btn_sound_switch);
        LabeledSwitch backgroundMusic = main.findViewById(ViewIds.btn_music_switch);
        View block = main.findViewById(ViewIds.layout_block);
        // Tapping a label toggles the same setting as its switch, storing false and turning the
        // switch off.
        main.findViewById(ViewIds.tv_switch_sound).performClick();
        assertFalse(settings.getBoolean("sound", true));
        assertFalse(sound.isOn());

        // Turning music off stops the manager and shows the block layout; the music label turns it
        // back on and hides the block again.
        backgroundMusic.performClick();
        assertFalse(settings.getBoolean("background_music", true));
        assertFalse(music.playing);
        assertEquals(View.VISIBLE, block.getVisibility());

        main.findViewById(ViewIds.tv_switch_music).performClick();
        assertTrue(settings.getBoolean("background_music", false));
        assertTrue(backgroundMusic.isOn());
        assertTrue(music.playing);
        assertEquals(View.GONE, block.getVisibility());
    }

    @Test
    public void theSoundDialogSwitchesSlidersAndCollections() {
        // The sound dialog opened from the drawing screen writes the same preferences, and the
        // Settings page of the home activity follows it.
        ActivityController<FullScreenActivity> drawing = DrawingTest.open(home, 0);
        drawing.get().findViewById(ViewIds.btn_music).performClick();
        TestHost.idleFor(0);
        DialogFragment dialog = (DialogFragment) drawing.get().getSupportFragmentManager().findFragmentByTag("dialog");
        View content = dialog.getView();

        content.findViewById(ViewIds.btn_sound_switch).performClick();
        assertFalse(settings.getBoolean("sound", true));
        assertFalse(((LabeledSwitch) main.findViewById(ViewIds.btn_sound_switch)).isOn());
        content.findViewById(ViewIds.tv_switch_music).performClick();
        assertFalse(music.playing);
        assertEquals(View.VISIBLE, content.findViewById(ViewIds.layout_block).getVisibility());
        content.findViewById(ViewIds.btn_music_switch).performClick();
        TestHost.idleFor(0);
        assertTrue(music.playing);

        // Picking the second collection in the dialog stores 1, and its first slider writes under
        // 2sound/b2.ogg.
        row(content.findViewById(ViewIds.rv_collections), 1).findViewById(ViewIds.tv_title).performClick();
        TestHost.idleFor(0);
        assertEquals(1, settings.getInt("sound_collection", 0));
        SeekBar slider = row(content.findViewById(ViewIds.rv_sounds), 0).findViewById(ViewIds.sb_volume);
        slideTo(slider, 0.5f);
        assertEquals(slider.getProgress(), settings.getInt("2sound/b2.ogg", -1));

        // OK dismisses the dialog, so its tag is no longer found.
        content.findViewById(ViewIds.btn_ok).performClick();
        TestHost.idleFor(0);
        assertNull(drawing.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /** The app's process starts again with background music turned off. */
    private void restartWithMusicOff() throws Exception {
        // commit writes at once, so the rebuilt application reads music as off. onTerminate then
        // onCreate rebuild MyApplication and its sound manager before the new launch.
        settings.edit().putBoolean("background_music", false).commit();
        MyApplication app = (MyApplication) main.getApplication();
        app.onTerminate();
        app.onCreate();
        home = TestHost.launch();
        main = home.get();
        music = app.soundManager;
    }

    @Test
    public void musicTurnedOnByASwitchAfterAStartWithoutItFillsTheSoundGrids() throws Exception {
        // Started with music off, the sound grid is empty. Turning music on with the drawer switch
        // starts playback and fills the Settings grid with three sounds.
        restartWithMusicOff();
        RecyclerView settingsSounds = main.findViewById(ViewIds.rv_sounds);
        assertEquals(0, settingsSounds.getAdapter().getItemCount());
        ((RecyclerView) main.findViewById(ViewIds.rv_navigation)).getChildAt(2).findViewById(ViewIds.btn_switch).performClick();
        TestHost.idleFor(0);
        assertTrue(music.playing);
        assertEquals(3, settingsSounds.getAdapter().getItemCount());

        // The same holds when music is turned on from the sound dialog that the drawer's third row
        // opens.
        restartWithMusicOff();
        ((RecyclerView) main.findViewById(ViewIds.rv_navigation)).getChildAt(2).performClick();
        TestHost.idleFor(0);
        View content = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        RecyclerView dialogSounds = content.findViewById(ViewIds.rv_sounds);
        assertEquals(0, dialogSounds.getAdapter().getItemCount());
        content.findViewById(ViewIds.btn_music_switch).performClick();
        TestHost.idleFor(0);
        assertEquals(3, dialogSounds.getAdapter().getItemCount());
    }

    @Test
    public void soundEffectsFollowTheSoundSetting() {
        ActivityController<FullScreenActivity> drawing = DrawingTest.open(home, 0);
        PixelView board = drawing.get().findViewById(ViewIds.pixel_view);
        // With sound on, a touch on the board creates and starts the static touch player.
        DrawingTest.touchCell(board, board.getListPixel().get(0).pixels.get(0).x, board.getListPixel().get(0).pixels.get(0).y);
        MediaPlayer touch = ReflectionHelpers.getStaticField(SoundEffects.class, "touchPlayer");
        assertNotNull(touch);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(touch).getState());

        // releaseAll clears the static player. The null check at the end then shows that no player
        // was made for a touch after sound was switched off in the dialog.
        SoundEffects.releaseAll();
        drawing.get().findViewById(ViewIds.btn_music).performClick();
        TestHost.idleFor(0);
        DialogFragment dialog = (DialogFragment) drawing.get().getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewById(ViewIds.btn_sound_switch).performClick();
        DrawingTest.touchCell(board, board.getListPixel().get(0).pixels.get(1).x, board.getListPixel().get(0).pixels.get(1).y);
        assertNull(ReflectionHelpers.getStaticField(SoundEffects.class, "touchPlayer"));
    }
}
