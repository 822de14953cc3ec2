/*
 * Runs the color-by-number drawing screen. It finds the PixelImage whose path came in the
 * arguments, links a PixelView to a horizontal color picker, and passes drawing callbacks on to
 * the palette, the state label and the touch-effect background. Hints are counted in the default
 * preferences under hint_count, starting at 8; at zero the user is offered a rewarded video, and
 * closing that video sets the count back to 8. Banner, interstitial and rewarded ads are created
 * in initViews, follow the activity's pause and resume, and lose their listeners in onDestroy. The
 * static accessors let the listener classes in this package read and change the activity's private
 * state.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.animation.AnimationBuilder;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.animation.AnimationType;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.BaseActivity;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.ScreenConfig;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.ImageRepository;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ColorGroup;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.PixelImage;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.PixelView;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.SoundEffects;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.SoundSettingsDialog;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.PreferenceHelper;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.MyBackgroundView;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.RatePromptHelper;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.share.ShareActivity;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.tutorial.TutorialDialogFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FullScreenActivity extends BaseActivity implements ColorPickerAdapter.OnItemClickListener, DrawingCallback {
    /**
     * Other screens open this one through Launcher.createIntent.
     */
    public static final Launcher launcher = new Launcher((byte) 0);
    /**
     * Lazily created map from view id to view, filled by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Shared rewarded-video instance. loadRewardedAd gives it a fresh listener before each load.
     */
    RewardedVideoAd rewardedAd;
    /**
     * True from the moment loadRewardedAd asks for a video until the rewarded listener reports
     * loaded or failed, or until onPause clears it. RewardDialogClickListener reads it to decide
     * whether to wait for the current load.
     */
    boolean isRewardLoading;
    /**
     * Guards the Done button against repeated taps. It is cleared on the first accepted tap and
     * set back to true in onResume, when the user comes back to this screen.
     */
    private boolean doneClickable = true;
    /**
     * Spinner that RewardDialogClickListener shows while the user waits for a rewarded video. Both
     * load callbacks dismiss it.
     */
    ProgressDialog loadingDialog;
    private ColorPickerAdapter colorAdapter;
    /**
     * In this file the handler only re-enables the hint button after its cool-down. Pending
     * callbacks are removed before each new post, so at most one re-enable is queued.
     */
    private final Handler handler = new Handler();
    /**
     * Mirrors the showtouch preference and is checked on every touch event.
     */
    boolean showTouchEffects = true;
    /**
     * Path of the picture to draw, empty until readArguments supplies one. If no PixelImage has
     * this path, initViews finishes the activity.
     */
    private String imagePath = "";
    private AdView bannerAd;
    /**
     * Set by BannerAdListener once the banner has loaded. initViews reads it to decide whether to
     * attach the banner right away.
     */
    private boolean bannerLoaded;
    /**
     * Set when an interstitial load fails and cleared at the start of loadInterstitialAd.
     * showAdThenStart requests a new interstitial while this is set.
     */
    private boolean interstitialFailed;
    /**
     * Set when the user asks for the video while it is still loading, so the load callback shows
     * it as soon as it arrives.
     */
    boolean showRewardWhenLoaded;
    private InterstitialAd interstitialAd;
    private List<ColorGroup> colorGroups;
    private AnimationBuilder.PulseAnimator doneAnimator;
    /**
     * Cool-down gate for the hint button. Each tap that uses it clears it, and a delayed runnable
     * sets it back.
     */
    private boolean hintEnabled = true;

    @Override
    public final void onColorSelected(int index) {
        // Highlights the chosen palette entry and scrolls the strip to it. The adapter is null
        // until initViews has built it, and then only the scroll happens.
        ColorPickerAdapter colorAdapter = this.colorAdapter;
        if (colorAdapter != null) colorAdapter.setSelectedPosition(index);
        ((RecyclerView) findCachedView(ViewIds.rv_colors)).smoothScrollToPosition(index);
    }

    @Override
    public final void onImageChanged(String state, boolean done) {
        // Shows the progress text for the current color: a green border means the color is done, a
        // white border means it is still in progress.
        TextView stateView = (TextView) findCachedView(ViewIds.tv_color_state);
        stateView.setText(state);
        ((TextView) findCachedView(ViewIds.tv_color_state)).setBackgroundResource(done ? R.drawable.bg_green_border : R.drawable.bg_white_border);
    }

    @Override
    public final void onItemClick(View view, int position) {
        // A palette tap passes its adapter position straight through as the PixelView region
        // index. This works because the adapter is built from the same getListPixel list, so
        // positions and regions line up.
        PixelView v = (PixelView) findCachedView(ViewIds.pixel_view);
        v.setSelectedRegion(position);
        v.invalidate();
    }

    @Override
    public final void onRegionFilled(int index) {
        // Marks the color at this index as finished in the palette.
        ColorPickerAdapter colorAdapter = this.colorAdapter;
        if (colorAdapter != null) colorAdapter.markComplete(index);
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent, int color, boolean active) {
        // Touch input only reaches the background while effects are on. When they are off the
        // background view is also hidden.
        if (showTouchEffects) ((MyBackgroundView) findCachedView(ViewIds.background_view)).updateFromTouch(motionEvent, color, active);
    }

    @Override
    public final ScreenConfig createConfig() {
        // The base activity takes its layout from LayoutProvider, which supplies
        // activity_fullscreen.
        return new ScreenConfig(LayoutProvider.instance);
    }

    @Override
    public final View findCachedView(int id) {
        // Each id is looked up once and its view cached. An id that resolved to null is looked up
        // again on every call, because a stored null reads the same as a missing key.
        if (viewCache == null) viewCache = new HashMap();
        View cachedView = (View) viewCache.get(id);
        if (cachedView == null) {
            cachedView = findViewById(id);
            viewCache.put(id, cachedView);
        }
        return cachedView;
    }

    @Override
    public final void initData() {
        // Wires the toolbar buttons. The handlers read views through findCachedView when they run,
        // not when they are created.
        super.initData();
        // The hint and touch-effect handlers below capture this default preferences file, which
        // holds hint_count and showtouch.
        SharedPreferences preferences = PreferenceHelper.getDefaultPreferences(this);
        ((AppCompatImageView) findCachedView(ViewIds.btn_how)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                new TutorialDialogFragment().show(FullScreenActivity.this.getSupportFragmentManager(), "tutorial");
            }
        });
        ((AppCompatImageView) findCachedView(ViewIds.btn_hint)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Hint taps are ignored during the cool-down. With a count of zero the reward
                // dialog opens. If the picture reports finished, a toast shows the selected color
                // number and a 500 ms cool-down follows. Otherwise one hint is spent and shown,
                // the badge is updated, and a 1000 ms cool-down follows.
                if (isHintEnabled(FullScreenActivity.this)) {
                    // Read at tap time rather than once at setup, so a reset made by the rewarded
                    // video takes effect. Example: a stored 8 becomes 7 after one hint.
                    int max = preferences.getInt("hint_count", 8);
                    if (max == 0) showNoHintDialog(FullScreenActivity.this);
                    else {
                        PixelView pixelView = (PixelView) findCachedView(ViewIds.pixel_view);
                        if (pixelView.isFinished()) {
                            Toast.makeText(FullScreenActivity.this, FullScreenActivity.this.getString(R.string.msg_color_completed, ((PixelView) findCachedView(ViewIds.pixel_view)).selectedRegion + 1), Toast.LENGTH_SHORT).show();
                            // Any pending re-enable is removed before disabling, so an older
                            // runnable cannot end this cool-down early. The toast numbers colors
                            // from one, so selectedRegion 0 shows as 1.
                            getHandler(FullScreenActivity.this).removeCallbacksAndMessages(null);
                            setHintEnabled(FullScreenActivity.this, false);
                            getHandler(FullScreenActivity.this).postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    setHintEnabled(FullScreenActivity.this, true);
                                }
                            }, 500);
                        } else {
                            // The count is written before refreshHintView runs, so the badge reads
                            // the lowered value.
                            preferences.edit().putInt("hint_count", max - 1).apply();
                            ((PixelView) FullScreenActivity.this.findCachedView(ViewIds.pixel_view)).showHint();
                            refreshHintView(FullScreenActivity.this);
                            getHandler(FullScreenActivity.this).removeCallbacksAndMessages(null);
                            setHintEnabled(FullScreenActivity.this, false);
                            getHandler(FullScreenActivity.this).postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    setHintEnabled(FullScreenActivity.this, true);
                                }
                            }, 1000);
                        }
                    }
                }
            }
        });
        ((AppCompatImageView) findCachedView(ViewIds.btn_music)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                new SoundSettingsDialog().show(FullScreenActivity.this.getSupportFragmentManager(), "dialog");
            }
        });
        ((AppCompatImageView) findCachedView(ViewIds.btn_touch_effects)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The toggle is saved at once, so initViews restores the same state on the next
                // visit.
                showTouchEffects = !showTouchEffects;
                preferences.edit().putBoolean("showtouch", showTouchEffects).apply();
                if (showTouchEffects) {
                    ((AppCompatImageView) findCachedView(ViewIds.btn_touch_effects)).setImageResource(R.drawable.ic_touch_effects);
                    MyBackgroundView myBackgroundView = (MyBackgroundView) findCachedView(ViewIds.background_view);
                    myBackgroundView.setVisibility(View.VISIBLE);
                    Toast.makeText(FullScreenActivity.this, R.string.touch_effects_on, Toast.LENGTH_SHORT).show();
                } else {
                    ((AppCompatImageView) findCachedView(ViewIds.btn_touch_effects)).setImageResource(R.drawable.ic_touch_normal);
                    MyBackgroundView myBackgroundView = (MyBackgroundView) findCachedView(ViewIds.background_view);
                    myBackgroundView.setVisibility(View.GONE);
                    Toast.makeText(FullScreenActivity.this, R.string.touch_effects_off, Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((AppCompatImageView) findCachedView(ViewIds.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });
        ((AppCompatImageView) findCachedView(ViewIds.btn_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // One-shot guard: once cleared it stays cleared until onResume, so taps made
                // during an ad or the screen transition start nothing.
                if (isDoneClickable(FullScreenActivity.this)) {
                    disableDone(FullScreenActivity.this);
                    Intent intent = new Intent(FullScreenActivity.this, ShareActivity.class);
                    Bundle bundle = new Bundle();
                    // The share screen gets the picture path under the same key this screen reads
                    // in readArguments.
                    bundle.putString("path", getImagePath(FullScreenActivity.this));
                    intent.putExtras(bundle);
                    // An interstitial may be shown first. In that case the share screen is started
                    // from the ad's close callback.
                    FullScreenActivity.showAdThenStart(FullScreenActivity.this, intent);
                }
            }
        });
    }

    @Override
    public final void initViews() {
        // Order matters here: the picture is located first, then the PixelView and palette are
        // built from it, then the ads are created. An unknown path stops the process before
        // anything is built.
        super.initViews();
        // When the repository reports ready, its loaded state is reset and the images are loaded
        // again before the lookup below.
        if (ImageRepository.isReady()) {
            ImageRepository.resetLoaded();
            Log.d("buggd", "full loadimage");
            ImageRepository.loadImages(this);
        }
        // Linear search for the first PixelImage whose path equals imagePath.
        Iterator iterator = ImageRepository.getPixelImages().iterator();
        PixelImage pixelImage = null;
        while (true) {
            if (!iterator.hasNext()) break;
            Object next = iterator.next();
            if (Intrinsics.areEqual(((PixelImage) next).getPath(), imagePath)) {
                pixelImage = (PixelImage) next;
                break;
            }
        }
        // No image matches, so the screen closes without building any views or ads.
        if (pixelImage == null) {
            finish();
        } else {
            // Stores the image width and height in a private preferences file named after the
            // image.
            SharedPreferences.Editor edit = getSharedPreferences(pixelImage.name, Context.MODE_PRIVATE).edit();
            edit.putInt("width", pixelImage.width);
            edit.putInt("height", pixelImage.height);
            edit.apply();
            PixelView pixelView = (PixelView) findCachedView(ViewIds.pixel_view);
            pixelView.setPicture(pixelImage);
            pixelView.setColorListener(this);
            PixelView v = (PixelView) findCachedView(ViewIds.pixel_view);
            List<ColorGroup> listPixel = v.getListPixel();
            colorGroups = listPixel;
            // The adapter and colorGroups hold the very list returned by getListPixel, so palette
            // positions match PixelView regions.
            colorAdapter = new ColorPickerAdapter(this, listPixel);
            ColorPickerAdapter colorPickerAdapter = colorAdapter;
            colorPickerAdapter.setOnItemClickListener(this);
            RecyclerView v2 = (RecyclerView) findCachedView(ViewIds.rv_colors);
            v2.setAdapter(colorAdapter);
            v2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // With no item animator, selection and completion updates redraw without change
            // animations. Region 0 is then selected to match palette position 0.
            v2.setItemAnimator(null);
            ((PixelView) findCachedView(ViewIds.pixel_view)).setSelectedRegion(0);
            showTouchEffects = PreferenceHelper.getDefaultPreferences(this).getBoolean("showtouch", true);
            ((AppCompatImageView) findCachedView(ViewIds.btn_touch_effects)).setImageResource(showTouchEffects
                    ? R.drawable.ic_touch_effects
                    : R.drawable.ic_touch_normal);
            MyBackgroundView myBackgroundView = (MyBackgroundView) findCachedView(ViewIds.background_view);
            myBackgroundView.setVisibility(showTouchEffects ? View.VISIBLE : View.GONE);
            // The badge shows the stored hint count on a red card at zero and on a green card
            // otherwise.
            updateHintBag();
            // A new banner is made on each visit, with a smart size, and loads asynchronously.
            // BannerAdListener attaches it once it has loaded.
            bannerAd = new AdView(this);
            AdView adView = bannerAd;
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdListener(new BannerAdListener(this));
            adView.loadAd(new AdRequest.Builder().build());
            // Attaches the banner now only if it is already marked loaded. A banner sitting in a
            // different container is removed from it and added here.
            if (adView != null && bannerLoaded) {
                LinearLayout viewGroup = (LinearLayout) adView.getParent();
                if (viewGroup == null || !Intrinsics.areEqual(viewGroup, (LinearLayout) findCachedView(ViewIds.layout_ads))) {
                    if (viewGroup != null) viewGroup.removeView(adView);
                    ((LinearLayout) findCachedView(ViewIds.layout_ads)).addView(adView);
                }
            }
            this.interstitialAd = new InterstitialAd(this);
            InterstitialAd interstitialAd = this.interstitialAd;
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            // The default interstitial listener loads a new ad after each close and flags failed
            // loads.
            loadInterstitialAd();
            // The rewarded video is the shared instance from the ads SDK. loadRewardedAd installs
            // its listener and starts the first load.
            rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
            loadRewardedAd();
        }
    }

    @Override
    public final void onBackPressed() {
        // keepMusicOnStop is cleared before leaving, just as on the other navigation paths in this
        // class.
        keepMusicOnStop = false;
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Listeners are detached before the rewarded and banner ads are destroyed, so no ad
        // callback reaches this finished activity.
        super.onDestroy();
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
        RewardedVideoAd rewardedAd = this.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.setRewardedVideoAdListener(null);
        }
        AdView adView = this.bannerAd;
        if (adView != null) adView.setAdListener(null);
        if (rewardedAd != null) rewardedAd.destroy(this);
        if (adView != null) adView.destroy();
    }

    @Override
    public final void onPause() {
        AdView adView = this.bannerAd;
        if (adView != null) adView.pause();
        super.onPause();
        RewardedVideoAd rewardedAd = this.rewardedAd;
        if (rewardedAd != null) rewardedAd.pause(this);
        // Clearing the loading flag means a "watch video" tap after coming back starts a new load
        // instead of waiting on a load that was paused.
        this.isRewardLoading = false;
        ((MyBackgroundView) findCachedView(ViewIds.background_view)).stop();
    }

    @Override
    public final void onResume() {
        findCachedView(ViewIds.pixel_view);
        // Re-arms the Done button for the return from the share screen, then resumes the ads and
        // restarts the background view.
        doneClickable = true;
        super.onResume();
        AdView adView = this.bannerAd;
        if (adView != null) adView.resume();
        RewardedVideoAd rewardedAd = this.rewardedAd;
        if (rewardedAd != null) rewardedAd.resume(this);
        ((MyBackgroundView) findCachedView(ViewIds.background_view)).start();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same path key that readArguments reads.
        outState.putString("path", imagePath);
    }

    @Override
    public final void onStart() {
        Log.d("buggc", "draw: onstart");
        super.onStart();
    }

    @Override
    public final void onStop() {
        Log.d("buggc", "draw: onStop");
        super.onStop();
    }

    @Override
    public final void readArguments(Bundle args) {
        super.readArguments(args);
        // A null bundle leaves the current path as it is. A bundle without the key yields an empty
        // path.
        if (args == null) return;
        String path = args.getString("path", "");
        imagePath = path;
    }

    @Override
    public final void releaseResources() {
        ((LinearLayout) findCachedView(ViewIds.layout_ads)).removeAllViews();
        // Clears the ads container, detaches the interstitial and palette callbacks, frees the
        // picture's bitmaps and sound effects, and stops the Done pulse if one was started.
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
        }
        ColorPickerAdapter colorAdapter = this.colorAdapter;
        colorAdapter.setOnItemClickListener(null);
        ((PixelView) findCachedView(ViewIds.pixel_view)).recycleBitmaps();
        SoundEffects.releaseAll();
        AnimationBuilder.PulseAnimator animator = doneAnimator;
        if (animator != null) animator.stop();
    }

    /**
     * Reads hint_count, defaulting to 8, into the badge. Example: a count of 0 shows "0" on red,
     * and a count of 3 shows "3" on green.
     */
    private final void updateHintBag() {
        int hintCount = PreferenceHelper.getDefaultPreferences(this).getInt("hint_count", 8);
        TextView textView = (TextView) findCachedView(ViewIds.tv_hint);
        textView.setText(String.valueOf(hintCount));
        if (hintCount == 0) {
            ((CardView) findCachedView(ViewIds.layout_hint_bag)).setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_red_400));
        } else {
            ((CardView) findCachedView(ViewIds.layout_hint_bag)).setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_green_400));
        }
    }

    @Override
    public final void setLoading(boolean isInit) {
        // Starts a repeating pulse on the Done button and tints it green. The animator is kept so
        // releaseResources can stop it. The rate prompt opens only when isInit is false.
        doneAnimator = AnimationBuilder.with(AnimationType.Pulse).duration().repeat().delay().interpolate(new AccelerateDecelerateInterpolator()).withListener(new NoOpAnimatorListener()).playOn(findCachedView(ViewIds.btn_done));
        ((AppCompatImageView) findCachedView(ViewIds.btn_done)).setColorFilter(ContextCompat.getColor(this, R.color.md_green_400));
        Log.d("buggc", "onCompleted: isInit" + isInit);
        if (!isInit) RatePromptHelper.showRatePrompt(getSupportFragmentManager(), this);
    }

    @Override
    public final void onInitComplete() {
        super.onInitComplete();
        SharedPreferences sharedPreferences = PreferenceHelper.getDefaultPreferences(this);
        // The tutorial opens by itself only once: the flag is cleared before the dialog is shown,
        // so later visits skip it.
        if (sharedPreferences.getBoolean("showtutorial", true)) {
            PreferenceHelper.getDefaultPreferences(this).edit().putBoolean("showtutorial", false).apply();
            new TutorialDialogFragment().show(getSupportFragmentManager(), "tutorial");
        }
    }

    public static final void markRewardNotLoading(FullScreenActivity activity) {
        activity.isRewardLoading = false;
    }

    public static final boolean isDoneClickable(FullScreenActivity activity) {
        return activity.doneClickable;
    }

    public static final void disableDone(FullScreenActivity activity) {
        activity.doneClickable = false;
    }

    public static final void setHintEnabled(FullScreenActivity activity, boolean enabled) {
        activity.hintEnabled = enabled;
    }

    public static final void reloadRewardAd(FullScreenActivity activity) {
        activity.loadRewardedAd();
    }

    public static final void clearShowRewardFlag(FullScreenActivity activity) {
        activity.showRewardWhenLoaded = false;
    }

    public static final boolean isShowRewardWhenLoaded(FullScreenActivity activity) {
        return activity.showRewardWhenLoaded;
    }

    public static final RewardedVideoAd getRewardedAd(FullScreenActivity activity) {
        return activity.rewardedAd;
    }

    public static final void markInterstitialFailed(FullScreenActivity activity) {
        activity.interstitialFailed = true;
    }

    public static final void markBannerLoaded(FullScreenActivity activity) {
        activity.bannerLoaded = true;
    }

    public static final AdView getBannerAd(FullScreenActivity activity) {
        return activity.bannerAd;
    }

    public static final boolean isHintEnabled(FullScreenActivity activity) {
        return activity.hintEnabled;
    }

    /**
     * Offered when hints run out. The watch-video button goes to RewardDialogClickListener, and
     * the cancel button only closes the dialog.
     */
    public static final void showNoHintDialog(FullScreenActivity activity) {
        new AlertDialog.Builder(activity).setMessage(R.string.msg_no_hint).setPositiveButton(R.string.watch_video, new RewardDialogClickListener(activity)).setNegativeButton(R.string.cancel, DialogDismissListener.instance).show();
    }

    public static final Handler getHandler(FullScreenActivity activity) {
        return activity.handler;
    }

    public static final String getImagePath(FullScreenActivity activity) {
        return activity.imagePath;
    }

    public static final ProgressDialog getLoadingDialog(FullScreenActivity activity) {
        return activity.loadingDialog;
    }

    public final void loadInterstitialAd() {
        // The failure flag is cleared before each request, so only a failure of this request sets
        // it again.
        interstitialFailed = false;
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Installs a fresh listener, then marks a load as in flight and asks for the video. The
     * callbacks below clear the flag and the spinner when the load ends.
     */
    final void loadRewardedAd() {
        RewardedVideoAd rewardedAd = this.rewardedAd;
        if (rewardedAd != null) {
            rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public final void onRewardedVideoAdLoaded() {
                    FullScreenActivity.markRewardNotLoading(FullScreenActivity.this);
                    ProgressDialog dialog = FullScreenActivity.getLoadingDialog(FullScreenActivity.this);
                    if (dialog != null) dialog.dismiss();
                    // The video plays right away only if the user is waiting for it. Otherwise it
                    // stays loaded until the next dialog tap.
                    if (FullScreenActivity.isShowRewardWhenLoaded(FullScreenActivity.this)) {
                        RewardedVideoAd r = FullScreenActivity.getRewardedAd(FullScreenActivity.this);
                        if (r.isLoaded()) {
                            RewardedVideoAd r2 = FullScreenActivity.getRewardedAd(FullScreenActivity.this);
                            r2.show();
                        }
                        FullScreenActivity.clearShowRewardFlag(FullScreenActivity.this);
                    }
                }

                @Override
                public final void onRewardedVideoAdFailedToLoad(int errorCode) {
                    // The failure toast appears only for a user who was waiting. The waiting flag,
                    // the loading flag and the spinner are cleared in every case.
                    if (FullScreenActivity.isShowRewardWhenLoaded(FullScreenActivity.this)) {
                        Toast.makeText(FullScreenActivity.this, R.string.msg_loading_ads_fail, Toast.LENGTH_SHORT).show();
                    }
                    FullScreenActivity.clearShowRewardFlag(FullScreenActivity.this);
                    FullScreenActivity.markRewardNotLoading(FullScreenActivity.this);
                    ProgressDialog dialog = FullScreenActivity.getLoadingDialog(FullScreenActivity.this);
                    if (dialog != null) dialog.dismiss();
                }

                @Override
                public final void onRewarded(RewardItem rewardItem) {
                }

                @Override
                public final void onRewardedVideoAdOpened() {
                }

                @Override
                public final void onRewardedVideoStarted() {
                }

                @Override
                public final void onRewardedVideoAdClosed() {
                    // Closing the video sets hint_count back to 8, updates the badge and requests
                    // the next video.
                    SharedPreferences.Editor edit = PreferenceHelper.getDefaultPreferences(FullScreenActivity.this).edit();
                    edit.putInt("hint_count", 8);
                    edit.apply();
                    FullScreenActivity.refreshHintView(FullScreenActivity.this);
                    FullScreenActivity.reloadRewardAd(FullScreenActivity.this);
                }

                @Override
                public final void onRewardedVideoAdLeftApplication() {
                }

                @Override
                public final void onRewardedVideoCompleted() {
                }
            });
        }
        isRewardLoading = true;
        rewardedAd = this.rewardedAd;
        if (rewardedAd != null) rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
    }

    /**
     * createIntent puts the picture path under the key that readArguments reads.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(byte marker) {
            this();
        }

        public static Intent createIntent(Context context, String path) {
            Intent intent = new Intent(context, FullScreenActivity.class);
            Bundle arguments = new Bundle();
            arguments.putString("path", path);
            intent.putExtras(arguments);
            return intent;
        }
    }

    public static final void refreshHintView(FullScreenActivity activity) {
        activity.updateHintBag();
    }

    /**
     * Navigation from Done. If an interstitial is loaded, it is usually shown and startActivity is
     * left to InterstitialThenStartListener. In all other cases the intent starts at once, and a
     * failed previous load first triggers a new interstitial request.
     */
    public static final void showAdThenStart(FullScreenActivity activity, Intent intent) {
        InterstitialAd interstitialAd = activity.interstitialAd;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // A ready interstitial is shown about 80% of the time before moving on
            if (Math.random() <= 0.8) {
                interstitialAd.setAdListener(new InterstitialThenStartListener(activity, intent));
                interstitialAd.show();
                return;
            }
        } else if (activity.interstitialFailed) {
            activity.loadInterstitialAd();
        }
        // Cleared before the direct start, as in onBackPressed.
        activity.keepMusicOnStop = false;
        activity.startActivity(intent);
    }
}
