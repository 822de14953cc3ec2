package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.ImageRepository;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.SoundEffects;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the tests and the launcher: what Android and the device do around the app.
 */
public final class TestHost {
    private TestHost() {
    }

    /**
     * A fresh process: the player knows every data source the app hands it (the device would
     * decode the sound files), and the app's process-wide holders start empty, as after a launch.
     */
    public static void newProcess() throws Exception {
        // Every data source the app sets is treated as a 3000 ms sound that prepares with no
        // delay, so no real file has to be decoded.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // EventBus keeps its default bus in a static field; clearing it makes the next
        // getDefault() build a new bus with no subscribers left from an earlier test.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        SoundEffects.releaseAll();
        ImageRepository.resetLoaded();
    }

    /**
     * Runs the main looper, and waits for background threads, until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The condition gets up to 20 seconds of wall-clock time before the test fails.
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (true) {
            // Main-looper work is run before each check, so a condition set by a posted task is
            // seen on the same round.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked only after the condition, so a condition met on the last
            // round still passes.
            if (System.nanoTime() > end) throw new AssertionError("timed out");
            try {
                // Real sleep gives background threads time to finish; idling the looper alone
                // would not.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the app from its launcher activity and follows it to the main screen.
     */
    public static ActivityController<MainActivity> launch() throws Exception {
        newProcess();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash stays at least three seconds and until it hears that the pictures are loaded.
        waitFor(() -> {
            // Each round moves the paused main-looper clock on by 250 ms, so the splash's three
            // seconds pass after about 12 rounds.
            idleFor(250);
            return shadowOf(splash.get()).peekNextStartedActivity() != null;
        });
        return follow(splash.get(), MainActivity.class);
    }

    /**
     * Starts the activity that the given one asked for, as the system would.
     */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // This takes the intent off the queue, so a second follow needs a second start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // Building with the intent lets the new activity read its extras through getIntent().
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs what is already due on the main looper without moving the clock on.
        idleFor(0);
        return controller;
    }

    /**
     * Starts the activity that the given one asked for, which goes to the background behind it.
     */
    public static <T extends Activity> ActivityController<T> leave(ActivityController<? extends Activity> from, Class<T> type) {
        ActivityController<T> next = follow(from.get(), type);
        // The old activity stops only after the new one is set up, the order the platform uses
        // when one activity covers another.
        from.pause().stop();
        idleFor(0);
        return next;
    }

    /**
     * The user comes back to an activity that was in the background.
     */
    public static void comeBack(ActivityController<? extends Activity> to) {
        // After a stop, the platform brings an activity back by restart, then start, then resume.
        to.restart().start().resume();
        idleFor(0);
    }

    /**
     * Waits until every row of the list is bound with its bitmap.
     */
    public static void waitForRows(RecyclerView list) {
        waitFor(() -> {
            idleFor(50);
            for (int i = 0; i < list.getChildCount(); i++) {
                // A visible progress bar means that row is still waiting for its bitmap.
                if (list.getChildAt(i).findViewById(ViewIds.progress_bar).getVisibility() == View.VISIBLE) return false;
            }
            // This only holds once every item has its own child view; with no adapter there is
            // nothing to wait for.
            return list.getAdapter() == null || list.getChildCount() == list.getAdapter().getItemCount();
        });
    }

    /**
     * A finger put down on the view at (x, y) and lifted again.
     */
    public static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // Both events are at the same point and the lift comes 10 ms after the press, so the view
        // sees a tap, not a drag.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /**
     * Saves what the activity's window shows as a PNG file.
     */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must be laid out first; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
