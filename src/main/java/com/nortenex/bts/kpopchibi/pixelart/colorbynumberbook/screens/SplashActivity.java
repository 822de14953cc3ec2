/*
 * Shows the splash logo while images load, then opens MainActivity and finishes. When
 * ImageRepository reports ready, a background task loads the images. The LoadedEvent that follows
 * triggers the switch, which is delayed so the splash stays up at least 3 seconds from creation.
 * If images are already loaded when the activity starts, it switches at once, and stopping the
 * activity cancels any delayed switch.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.MainActivity;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.BaseActivity;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.ScreenConfig;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.glide.GlideApp;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.LoadedEvent;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.ImageRepository;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Show during App init
 */
public final class SplashActivity extends BaseActivity {

    @Override
    public final View findCachedView(int id) {
        // Lookups are cached per id, and the map is created on first use. A null result is stored
        // but searched again next time, because get returns null for it.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public ScreenConfig createConfig() {
        return new ScreenConfig(SplashLayoutSupplier.INSTANCE, SplashTrueSupplier.INSTANCE);
    }

    private final Handler handler = new Handler();
    private boolean paused;
    /**
     * Set when the activity object is created; onLoaded measures the 3000 ms minimum from this
     * point.
     */
    private long startTime = System.currentTimeMillis();

    @Override
    public void releaseResources() {

    }

    @Override
    public void initViews() {
        super.initViews();
        if (ImageRepository.INSTANCE.isReady()) {
            Context applicationContext = this.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
            // The application context, not the activity, is handed to the background task.
            new InitTask(applicationContext).execute(new Void[]{null});
        }
        GlideApp.with(this).load("file:///android_asset/logo.gif")
                .into((AppCompatImageView) this.findCachedView(
                        ViewIds.iv_splash));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLoaded(LoadedEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Ignored while stopped; onStart checks isLoaded instead.
        if (!paused) {
            long diff = System.currentTimeMillis() - this.startTime;
            // Example: loaded 1200 ms after creation gives leftTime 1800, so the switch is posted
            // 1800 ms later. Loaded at 3500 ms gives −500, and the switch happens immediately.
            long leftTime = 3000L - diff;
            Log.d("buggc",
                    "splash: leftTime" + leftTime + " isPause" + paused);

            if (leftTime > 0L) {
                this.handler.postDelayed(new Runnable() {
                    public final void run() {
                        // keepMusicOnStop is cleared before each switch to MainActivity.
                        keepMusicOnStop = false;
                        SplashActivity.this.startActivity(
                                new Intent(SplashActivity.this,
                                        MainActivity.class));
                        SplashActivity.this.finish();
                    }
                }, leftTime);
            } else {
                keepMusicOnStop = false;
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }

        }
    }

    @Override
    public final void onStart() {
        Log.d("buggc", "splash: onstart"+ keepMusicOnStop);
        this.paused = false;
        super.onStart();
        // Handles images that finished loading before this start, including during a stop when
        // onLoaded was ignored.
        if (ImageRepository.INSTANCE.isLoaded()) {
            keepMusicOnStop = false;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    @Override
    public final void onStop() {
        Log.d("buggc", "splash: onStop"+ keepMusicOnStop);
        this.paused = true;
        // Removes the pending delayed switch so it cannot fire while the activity is stopped.
        this.handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    private HashMap viewCache;

    /**
     * Loads images off the main thread. The context is held weakly, and if it has been collected
     * the task does nothing.
     */
    public static final class InitTask extends AsyncTask<Void, Void, Void> {
        @Override
        public final Void doInBackground(Void[] params) {
            Intrinsics.checkParameterIsNotNull(params, "p0");
            Context context = this.contextRef.get();
            if (context == null) {
                return null;
            } else {
                ImageRepository.INSTANCE.loadImages(context);
                return null;
            }
        }

        public InitTask(Context context) {
            super();
            Intrinsics.checkParameterIsNotNull(context, "context");
            contextRef = new WeakReference(context);
        }

        private WeakReference<Context> contextRef;
    }
}
