/*
 * Shows a settings dialog with switches for sound effects and background music, a grid of the
 * current collection's sounds and a list of collections. The switch state lives in default
 * preferences under "sound" and "background_music". Every toggle path writes there and then posts
 * a StateChangedEvent, and onStateChanged redraws the switches and the block overlay from those
 * preferences. Choosing a collection or turning music on goes through the application's
 * SoundManager and posts a ContentChangedEvent, which onContentChanged turns into adapter
 * refreshes. Events arrive only between the registration at the end of onViewCreated and the
 * unregister in onDestroyView.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.MyApplication;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.ContentChangedEvent;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.StateChangedEvent;
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SoundSettingsDialog extends androidx.fragment.app.DialogFragment {

    /**
     * Filled from the current collection's sounds, both at setup and on each ContentChangedEvent.
     * It stays null when no SoundManager was found, and the event handler checks for that.
     */
    private SoundAdapter soundAdapter;
    private CollectionAdapter collectionAdapter;
    /**
     * Maps view ids to views found in the current view hierarchy. onDestroyView clears it so that
     * a recreated view is looked up again rather than served stale views.
     */
    private HashMap<Integer, View> viewCache;
    private final Handler handler = new Handler();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment machinery, while the group still
        // supplies layout parameters.
        return inflater.inflate(R.layout.dialog_sound_playing, group, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        Application application;
        if (activity != null) {
            application = activity.getApplication();
        } else {
            application = null;
        }
        MyApplication myApplication = application instanceof MyApplication ? (MyApplication) application : null;
        final SoundManager soundManager = myApplication != null ? myApplication.soundManager : null;
        // Without the application's SoundManager nothing is wired up: no listeners, adapters or
        // event-bus registration, so the later unregister call in onDestroyView() runs for a dialog that never
        // registered.
        if (soundManager == null) {
            return;
        }

        // Sounds are laid out three per row, and collections in a single vertical list.
        RecyclerView rvSounds = (RecyclerView) findCachedView(ViewIds.rv_sounds);
        rvSounds.setLayoutManager(new GridLayoutManager(getContext(), 3));
        RecyclerView rvCollections = (RecyclerView) findCachedView(ViewIds.rv_collections);
        rvCollections.setLayoutManager(new LinearLayoutManager(getContext()));

        ((TextView) findCachedView(ViewIds.btn_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SoundSettingsDialog.this.dismiss();
            }
        });

        Context context = getContext();
        if (context == null) {
            // Fails fast if the fragment is not attached to a context, since the preferences below
            // cannot be read without one.
            throw new NullPointerException();
        }
        final SharedPreferences preferences = PreferenceHelper.getDefaultPreferences(context);
        // Both settings default to true when the key has never been written.
        boolean musicOn = preferences.getBoolean("background_music", true);
        boolean soundOn = preferences.getBoolean("sound", true);

        // The block overlay is hidden while background music is on
        View layoutBlock = findCachedView(ViewIds.layout_block);
        if (musicOn) {
            layoutBlock.setVisibility(View.GONE);
        } else {
            layoutBlock.setVisibility(View.VISIBLE);
        }
        ((LabeledSwitch) findCachedView(ViewIds.btn_sound_switch)).setOn(soundOn);
        ((LabeledSwitch) findCachedView(ViewIds.btn_music_switch)).setOn(musicOn);

        ((TextView) findCachedView(ViewIds.tv_switch_sound)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LabeledSwitch soundSwitch = (LabeledSwitch) SoundSettingsDialog.this.findCachedView(ViewIds.btn_sound_switch);
                // The label tap computes the new state by inverting the switch's current state,
                // but does not flip the switch itself. For example, with the switch on, "sound" is
                // saved as false, and the posted event makes onStateChanged read false and turn
                // the switch off.
                boolean isOn = !soundSwitch.isOn();
                preferences.edit().putBoolean("sound", isOn).apply();
                SoundEffects.setEnabled(isOn);
                org.greenrobot.eventbus.EventBus.getDefault().post(new StateChangedEvent());
            }
        });

        ((TextView) findCachedView(ViewIds.tv_switch_music)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LabeledSwitch musicSwitch = (LabeledSwitch) SoundSettingsDialog.this.findCachedView(ViewIds.btn_music_switch);
                boolean isOn = !musicSwitch.isOn();
                preferences.edit().putBoolean("background_music", isOn).apply();
                // Turning music on reloads the last collection and posts ContentChangedEvent so
                // both lists show it. Turning it off only pauses playback.
                if (isOn) {
                    Context context1 = SoundSettingsDialog.this.getContext();
                    if (context1 == null) {
                        throw new NullPointerException();
                    }
                    soundManager.loadLastCollection(context1);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ContentChangedEvent());
                } else {
                    pauseBackgroundMusic();
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new StateChangedEvent());
            }
        });

        ((LabeledSwitch) findCachedView(ViewIds.btn_sound_switch)).setOnToggledListener(new SoundToggleListener(preferences));
        ((LabeledSwitch) findCachedView(ViewIds.btn_music_switch))
                .setOnToggledListener(new com.github.angads25.toggle.interfaces.OnToggledListener() {
            @Override
            public final void onSwitched(com.github.angads25.toggle.model.ToggleableView toggleableView, boolean isOn) {
                // Same path as tapping the music label.
                preferences.edit().putBoolean("background_music", isOn).apply();
                if (isOn) {
                    Context context1 = SoundSettingsDialog.this.getContext();
                    if (context1 == null) {
                        throw new NullPointerException();
                    }
                    soundManager.loadLastCollection(context1);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new ContentChangedEvent());
                } else {
                    pauseBackgroundMusic();
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new StateChangedEvent());
            }
        });

        // The adapter starts with an empty list and is filled just below when a current collection
        // with sounds exists. Each volume change from the grid goes through SoundItemListener to
        // SoundManager.setVolume.
        this.soundAdapter = new SoundAdapter(new ArrayList<>(), new SoundItemListener(soundManager));
        RecyclerView rvSounds1 = (RecyclerView) findCachedView(ViewIds.rv_sounds);
        rvSounds1.setAdapter(this.soundAdapter);
        SoundCollection currentCollection = soundManager.currentCollection;
        if (currentCollection != null) {
            ArrayList<SoundItem> sounds = currentCollection.sounds;
            if (sounds != null && this.soundAdapter != null) {
                this.soundAdapter.updateSounds(sounds);
            }
        }

        // Receives the tapped collection's position from CollectionAdapter and selects that
        // collection by index. The event it posts then refreshes the sound grid and redraws the
        // collection list.
        final class SelectCollectionCallback extends Lambda implements Function1 {
            SelectCollectionCallback() {
                super(1);
            }

            @Override
            public final Object invoke(Object position) {
                int index = ((Number) position).intValue();
                Context context1 = SoundSettingsDialog.this.getContext();
                if (context1 == null) {
                    throw new NullPointerException();
                }
                soundManager.selectCollection(context1, index);
                org.greenrobot.eventbus.EventBus.getDefault().post(new ContentChangedEvent());
                return Unit.INSTANCE;
            }
        }

        // The adapter is given the manager's own collections list, so notifyDataSetChanged in
        // onContentChanged reflects whatever the manager holds at that time.
        collectionAdapter = new CollectionAdapter(soundManager.collections, soundManager, new SelectCollectionCallback());
        RecyclerView rvCollections1 = (RecyclerView) findCachedView(ViewIds.rv_collections);
        rvCollections1.setAdapter(collectionAdapter);
        // Registration is last, so events are handled only once both adapters exist; onDestroyView()
        // unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    /**
     * Looks the SoundManager up again from the application and does nothing if it is absent.
     */
    private void pauseBackgroundMusic() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        Application application;
        if (activity != null) {
            application = activity.getApplication();
        } else {
            application = null;
        }
        MyApplication myApplication = application instanceof MyApplication ? (MyApplication) application : null;
        if (myApplication != null) {
            SoundManager manager = myApplication.soundManager;
            if (manager != null) {
                manager.pauseAll();
            }
        }
    }

    // Looks views up once and keeps them for later calls
    public final View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Sizes the window each time the dialog starts, capping it at both the dimension limits and
     * the screen size. For example, with a 720×1280 px display, a 900 px max width and a max
     * height of 1000 px after subtracting the margin, the window becomes 720×1000.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Display display = null;
        Window window;
        WindowManager windowManager;
        if (dialog != null && (window = dialog.getWindow()) != null) {
            windowManager = window.getWindowManager();
        } else {
            windowManager = null;
        }
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
        Point displaySize = new Point();
        if (display != null) {
            display.getSize(displaySize);
        }
        int displayWidth = displaySize.x;
        int displayHeight = displaySize.y;
        int maxWidth = getResources().getDimensionPixelSize(R.dimen.dialog_max_width);
        // The usable height cap is the max height minus the dialog margin.
        int maxHeight = getResources().getDimensionPixelSize(R.dimen.dialog_max_height)
                - getResources().getDimensionPixelSize(R.dimen.margin_dialog);
        Dialog dialog1 = getDialog();
        if (dialog1 != null) {
            Window window1 = dialog1.getWindow();
            if (window1 != null) {
                window1.setLayout(Math.min(maxWidth, displayWidth), Math.min(maxHeight, displayHeight));
            }
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window1 = dialog2.getWindow();
            if (window1 != null) {
                // A transparent window background lets only the inflated layout's own background
                // show.
                window1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Unregistering first means no event handler runs while the view is being torn down.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Runs on the main thread because it touches adapters. It re-fetches the SoundManager, so it
     * always reads the manager's current collection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onContentChanged(ContentChangedEvent event) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        Application application;
        if (activity != null) {
            application = activity.getApplication();
        } else {
            application = null;
        }
        MyApplication myApplication = application instanceof MyApplication ? (MyApplication) application : null;
        SoundManager soundManager = myApplication != null ? myApplication.soundManager : null;
        if (soundManager == null) {
            return;
        }
        SoundCollection currentCollection = soundManager.currentCollection;
        if (currentCollection != null) {
            ArrayList<SoundItem> sounds = currentCollection.sounds;
            if (sounds != null) {
                SoundAdapter adapter = this.soundAdapter;
                if (adapter != null) {
                    adapter.updateSounds(sounds);
                }
            }
        }
        CollectionAdapter adapter1 = this.collectionAdapter;
        if (adapter1 != null) {
            // The whole collection list is redrawn, since a selection change can affect any row.
            adapter1.notifyDataSetChanged();
        }
    }

    /**
     * Treats preferences as the only source of switch state: whichever path changed a setting, the
     * switches and overlay are redrawn here from the stored values. The preferences' in-memory
     * values are already updated after apply(), so the read sees the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onStateChanged(StateChangedEvent event) {
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        SharedPreferences preferences = PreferenceHelper.getDefaultPreferences(context);
        boolean musicOn = preferences.getBoolean("background_music", true);
        boolean soundOn = preferences.getBoolean("sound", true);
        View layoutBlock = findCachedView(ViewIds.layout_block);
        if (musicOn) {
            layoutBlock.setVisibility(View.GONE);
        } else {
            layoutBlock.setVisibility(View.VISIBLE);
        }
        ((LabeledSwitch) findCachedView(ViewIds.btn_sound_switch)).setOn(soundOn);
        ((LabeledSwitch) findCachedView(ViewIds.btn_music_switch)).setOn(musicOn);
    }
}
