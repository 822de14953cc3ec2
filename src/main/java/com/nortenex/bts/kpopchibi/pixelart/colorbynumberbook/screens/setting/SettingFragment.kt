/*
 * Builds the settings screen, which reads the sound and background-music flags from the default
 * preferences and shows them on two labelled switches and a blocking overlay. Every toggle path
 * writes the new flag back first and then posts a StateChangedEvent; onStateChanged re-reads the
 * preferences and redraws the switches and overlay, so the stored flags are what the UI reflects.
 * The sound grid and the collection list are bound to the application's sound manager. Picking a
 * collection or turning music on posts a ContentChangedEvent, and onContentChanged then reloads
 * the sound grid and rebinds the collection rows. The remaining buttons open the store, share,
 * privacy and tutorial screens.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.setting

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.github.angads25.toggle.widget.LabeledSwitch
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.MainActivity
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.MyApplication
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ViewIds
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.BaseFragment
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.ScreenConfig
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.ContentChangedEvent
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.StateChangedEvent
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.DeveloperSettings
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.PreferenceHelper
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.CollectionAdapter
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.SoundAdapter
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.SoundEffects
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.tutorial.TutorialDialogFragment
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.privacy.PrivacyPolicyActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * SettingFragment - settings screen with sound and music switches, the sound mixer,
 * the music collections and links to the store pages.
 *
 * Switch state is kept in the shared preferences; changes are broadcast over the event bus.
 */
class SettingFragment : BaseFragment() {

    /**
     * Null until setupContent assigns it, and stays null if that method returns early. The event
     * handlers reach both adapters only through ?. calls, so events that arrive before then change
     * nothing.
     */
    private var soundAdapter: SoundAdapter? = null
    private var collectionAdapter: CollectionAdapter? = null

    override fun createConfig() = ScreenConfig({ R.layout.fragment_setting }, { true })

    override fun setupClickListeners() {
        super.setupClickListeners()

        // Privacy Policy
        requireView().findViewById<FrameLayout>(ViewIds.btn_privacy_policy).setOnClickListener {
            (activity as MainActivity).keepMusicOnStop = false
            startActivity(Intent(context!!, PrivacyPolicyActivity::class.java))
        }

        // Rate App
        requireView().findViewById<FrameLayout>(ViewIds.btn_rate_app).setOnClickListener {
            rateApp()
        }

        // Share App
        requireView().findViewById<FrameLayout>(ViewIds.btn_share_app).setOnClickListener {
            shareApp()
        }

        // Tutorial
        requireView().findViewById<FrameLayout>(ViewIds.btn_tutorial).setOnClickListener {
            // The "tutorial" tag names the dialog inside the fragment manager.
            TutorialDialogFragment().show(requireFragmentManager(), "tutorial")
        }
    }

    override fun setupContent() {
        super.setupContent()
        // If the application is not a MyApplication or has no sound manager, this returns before
        // anything below is set up. The switches, lists, store buttons and ad card are then left
        // without listeners or state.
        val soundManager = (activity?.application as? MyApplication)?.soundManager ?: return
        val rvSounds = requireView().findViewById<RecyclerView>(ViewIds.rv_sounds)
        // The sound items are laid out in three columns; collections are laid out as a single
        // vertical list.
        rvSounds.layoutManager = GridLayoutManager(context, 3)

        val rvCollections = requireView().findViewById<RecyclerView>(ViewIds.rv_collections)
        rvCollections.layoutManager = LinearLayoutManager(context)

        // Get initial state from the preferences
        val preferences = PreferenceHelper.getDefaultPreferences(context!!)
        // Both flags default to true when they have never been stored, so a fresh install shows
        // both switches on and the music overlay hidden.
        val isMusicEnabled = preferences.getBoolean("background_music", true)
        val isSoundEnabled = preferences.getBoolean("sound", true)

        // Setup UI with the stored state
        updateMusicBlockVisibility(isMusicEnabled)
        requireView().findViewById<LabeledSwitch>(ViewIds.btn_sound_switch).isOn = isSoundEnabled
        requireView().findViewById<LabeledSwitch>(ViewIds.btn_music_switch).isOn = isMusicEnabled

        // The switches themselves are refreshed by onStateChanged
        requireView().findViewById<TextView>(ViewIds.tv_switch_sound).setOnClickListener {
            // The label works as a toggle by inverting the switch's current position, but it never
            // sets the switch itself. The StateChangedEvent below makes onStateChanged read the
            // preference back and move the switch. Example: the switch is on, so isOn is false,
            // "sound" is stored as false, and the switch is redrawn off.
            val isOn = !requireView().findViewById<LabeledSwitch>(ViewIds.btn_sound_switch).isOn
            preferences.edit().putBoolean("sound", isOn).apply()
            SoundEffects.setEnabled(isOn)
            EventBus.getDefault().post(StateChangedEvent())
        }
        requireView().findViewById<TextView>(ViewIds.tv_switch_music).setOnClickListener {
            // Works like the sound label. Turning music on also reloads the last collection and
            // posts ContentChangedEvent so the sound grid shows its sounds; turning it off pauses
            // all playback through the sound manager.
            val isOn = !requireView().findViewById<LabeledSwitch>(ViewIds.btn_music_switch).isOn
            preferences.edit().putBoolean("background_music", isOn).apply()
            if (isOn) {
                soundManager.loadLastCollection(context!!)
                EventBus.getDefault().post(ContentChangedEvent())
            } else {
                (activity?.application as? MyApplication)?.soundManager?.pauseAll()
            }
            EventBus.getDefault().post(StateChangedEvent())
        }
        // Unlike the labels, the switch listener receives the new state directly. The listener
        // still persists it and posts StateChangedEvent, so the overlay and the other switch stay
        // in step with the preferences.
        requireView().findViewById<LabeledSwitch>(ViewIds.btn_sound_switch).setOnToggledListener {
                        _,
                        isOn ->
                    preferences.edit().putBoolean("sound", isOn).apply()
                    SoundEffects.setEnabled(isOn)
                    EventBus.getDefault().post(StateChangedEvent())
                }
        requireView().findViewById<LabeledSwitch>(ViewIds.btn_music_switch).setOnToggledListener {
                        _,
                        isOn ->
                    preferences.edit().putBoolean("background_music", isOn).apply()
                    // The preference is written before the collection is loaded or playback
                    // paused, so any later read of "background_music" already sees the new value.
                    if (isOn) {
                        soundManager.loadLastCollection(context!!)
                        EventBus.getDefault().post(ContentChangedEvent())
                    } else {
                        (activity?.application as? MyApplication)?.soundManager?.pauseAll()
                    }
                    EventBus.getDefault().post(StateChangedEvent())
                }

        // sound adapter
        soundAdapter =
                SoundAdapter(ArrayList(), { position, sound ->
                    soundManager.setVolume(position, sound)
                })
        // The adapter starts with an empty list and is filled on the next line only if a current
        // collection with sounds exists; otherwise the grid stays empty until a
        // ContentChangedEvent. Each volume callback forwards the item position and value to
        // soundManager.setVolume.
        rvSounds.adapter = soundAdapter
        soundManager.currentCollection?.sounds?.let { soundAdapter?.updateSounds(it) }

        // collection adapter
        collectionAdapter =
                CollectionAdapter(soundManager.collections, soundManager) { position ->
                    soundManager.selectCollection(context!!, position)
                    // Selecting by position and then posting the event makes onContentChanged swap
                    // the grid to the new collection's sounds and rebind every collection row.
                    EventBus.getDefault().post(ContentChangedEvent())
                }
        rvCollections.adapter = collectionAdapter

        requireView().findViewById<FrameLayout>(ViewIds.btn_more_app).setOnClickListener {
            val builder = StringBuilder()
            builder.append("market://dev")
            builder.append("?id=")
            builder.append("YOUR_DEVELOPER_ID")
            // Opens the developer page through the market scheme first. If no activity handles
            // that scheme, ActivityNotFoundException switches to the equivalent https web address.
            // The fallback launch has no catch of its own.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()))
            try {
                startActivity(intent)
            } catch (ignored: ActivityNotFoundException) {
                val otherParams = StringBuilder()
                otherParams.append("https://play.google.com/store/apps/dev")
                otherParams.append("?id=")
                otherParams.append("YOUR_DEVELOPER_ID")
                val otherIntent = Intent(Intent.ACTION_VIEW, Uri.parse(otherParams.toString()))
                startActivity(otherIntent)
            }
        }

        requireView().findViewById<AppCompatTextView>(ViewIds.btn_install).setOnClickListener {
            // install application
            val installParams = StringBuilder()
            installParams.append("market://details")
            installParams.append("?id=")
            installParams.append("com.nortenex.color.by.number.pixelart.coloringbook")
            val installIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(installParams.toString()))
            // NO_HISTORY keeps the store activity out of the back stack once the user leaves it.
            // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task each time.
            // These flags go only on the market intent, not on the web fallback.
            installIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
            try {
                startActivity(installIntent)
            } catch (ignored: ActivityNotFoundException) {
                val otherParams = StringBuilder()
                otherParams.append("http://play.google.com/store/apps/details")
                otherParams.append("?id=")
                otherParams.append("com.nortenex.color.by.number.pixelart.coloringbook")
                val otherIntent = Intent(Intent.ACTION_VIEW, Uri.parse(otherParams.toString()))
                startActivity(otherIntent)
            }
            // The analytics event is logged after either launch path succeeds. If the fallback
            // launch throws, this line is not reached.
            val answers = Answers.getInstance()
            answers.logCustom(CustomEvent("bts app setting"))
        }

        // Banner Ad
        if (DeveloperSettings.isDevelopmentEnabled(context!!)) {
            // The ad card is hidden while DeveloperSettings reports development mode and shown in
            // every other case.
            requireView().findViewById<CardView>(ViewIds.adLayout).visibility = View.GONE
        } else {
            requireView().findViewById<CardView>(ViewIds.adLayout).visibility = View.VISIBLE
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the adapter refreshes below run
     * where views may be touched. The handler does nothing if the application has no sound
     * manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentChanged(event: ContentChangedEvent) {
        val soundManager = (activity?.application as? MyApplication)?.soundManager ?: return
        // Update sound adapter from the current collection
        soundManager.currentCollection?.sounds?.let { soundAdapter?.updateSounds(it) }
        // Update collection adapter
        collectionAdapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStateChanged(event: StateChangedEvent) {
        // Requires the fragment to be attached and to have a view when the event arrives, since
        // context!! and requireView throw otherwise.
        val preferences = PreferenceHelper.getDefaultPreferences(context!!)
        val isMusicEnabled = preferences.getBoolean("background_music", true)
        val isSoundEnabled = preferences.getBoolean("sound", true)
        updateMusicBlockVisibility(isMusicEnabled)
        requireView().findViewById<LabeledSwitch>(ViewIds.btn_sound_switch).isOn = isSoundEnabled
        requireView().findViewById<LabeledSwitch>(ViewIds.btn_music_switch).isOn = isMusicEnabled
    }

    // The block overlay is hidden while background music is enabled
    private fun updateMusicBlockVisibility(isEnabled: Boolean) {
        // Visibility is the inverse of the flag. Example: music false gives VISIBLE, which covers
        // the music controls; music true gives GONE.
        requireView().findViewById<View>(ViewIds.layout_block).visibility =
                if (isEnabled) View.GONE else View.VISIBLE
    }

    private fun rateApp() {
        val builder = StringBuilder()
        builder.append("market://details")
        builder.append("?id=")
        builder.append(context!!.packageName)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(builder.toString()))
        // Before the store opens, false is stored under "android_rate_is_agree_show_dialog" in the
        // separate "android_rate_pref_file" preference file, not in the default preferences read
        // elsewhere on this screen.
        val storage = context!!.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
        val editor = storage.edit()
        editor.putBoolean("android_rate_is_agree_show_dialog", false)
        editor.apply()
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
            // This fallback has the same package id as the market URI but uses the web address
            // over http and carries none of the flags above.
            val otherParams = StringBuilder()
            otherParams.append("http://play.google.com/store/apps/details")
            otherParams.append("?id=")
            otherParams.append(context!!.packageName)
            val otherIntent = Intent(Intent.ACTION_VIEW, Uri.parse(otherParams.toString()))
            startActivity(otherIntent)
        }
    }

    private fun shareApp() {
        // The whole share flow sits in one try block. Any exception, such as from getString or the
        // chooser launch, is printed and swallowed, so no chooser appears and nothing else
        // happens.
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_display))
            var shareMessage = getString(R.string.msg_recommend)
            shareMessage += "\n"
            val linkBuilder = StringBuilder()
            linkBuilder.append(shareMessage)
            linkBuilder.append("https://play.google.com/store/apps/details?id=")
            linkBuilder.append(context!!.packageName).append(" \n\n")
            shareMessage = linkBuilder.toString()
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(shareIntent, "choose one"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
