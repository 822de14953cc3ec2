/*
 * Fills the navigation drawer with a header row followed by one row per MenuItems title. Positions
 * 1 and 2 are on/off switches bound to the "sound" and "background_music" preferences. Later
 * positions are plain rows, of which 3 opens the privacy policy and 4 shows the tutorial dialog.
 * Icon and title arrays are read at position minus one because the header takes position 0.
 * Changing a switch writes its preference, updates SoundEffects or the application's SoundManager,
 * and posts a StateChangedEvent on the default EventBus.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.main

import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.angads25.toggle.model.ToggleableView
import com.github.angads25.toggle.widget.LabeledSwitch
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.MainActivity
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.MyApplication
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.ContentChangedEvent
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.StateChangedEvent
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.SoundEffects
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.SoundManager
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.music.SoundSettingsDialog
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.MenuItems
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.privacy.PrivacyPolicyActivity
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.tutorial.TutorialDialogFragment
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.PreferenceHelper
import org.greenrobot.eventbus.EventBus

/**
 * Row format:
 *   HEADER (pos 0)
 * SWITCH   (pos 1, 2)
 * ITEM     (pos 3 and later)
 */
class NavigationAdapter(private val activity: MainActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row view types returned by getItemViewType and stored in each holder.
     */
    companion object {
        const val HEADER = 0
        const val SWITCH = 1
        const val ITEM = 2
    }

    override fun getItemCount(): Int {
        // One extra row for the header; with five titles the list has six rows.
        return MenuItems.getMenuTitleIds().size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The thresholds are fixed positions, so the first two entries of MenuItems always become
        // switch rows whatever they contain.
        return if (position == 0) HEADER else if (position < 3) SWITCH else ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = when (viewType) {
            HEADER -> R.layout.item_navigation_header
            SWITCH -> R.layout.item_navigation_switch
            else -> R.layout.item_navigation_item
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        // The holder keeps its view type so onBindViewHolder knows which kind of row it fills.
        return NavigationViewHolder(view, viewType)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        val holder = h as NavigationViewHolder
        // Set items data (icons & titles)
        if (holder.viewType != HEADER) {
            // Position 1 reads index 0 and position 3 reads index 2, since the header has no entry
            // in these arrays.
            holder.icon!!.setImageResource(MenuItems.getMenuIconIds()[position - 1])
            holder.title!!.setText(MenuItems.getMenuTitleIds()[position - 1])
        }

        if (holder.viewType == ITEM) {
            holder.itemLayout!!.setOnClickListener(View.OnClickListener {
                // The position captured at bind time selects the action; rows after position 4
                // have a listener that does nothing.
                when (position) {
                    3 -> {
                        // Cleared so onStop in the activity does not pause music while the privacy
                        // screen is shown.
                        activity.keepMusicOnStop = false
                        activity.startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
                    }

                    4 -> TutorialDialogFragment().show(activity.supportFragmentManager, "tutorial")
                }
            })
        }

        // Background music row: the switch shows the stored value, which defaults to true, while a
        // tap on the row opens SoundSettingsDialog instead of toggling.
        if (position == 2) {
            val pref: SharedPreferences = PreferenceHelper.getDefaultPreferences(activity)
            val setting = pref.getBoolean("background_music", true)
            holder.toggle?.setOn(setting)

            holder.itemLayout!!.setOnClickListener(View.OnClickListener {
                SoundSettingsDialog().show(
                    activity.supportFragmentManager, "dialog"
                )
            })
            holder.toggle?.setOnToggledListener(object : com.github.angads25.toggle.interfaces.OnToggledListener {
                override fun onSwitched(toggleableView: ToggleableView, toggleSwitch: Boolean) {
                    pref.edit().putBoolean("background_music", toggleSwitch).apply()
                    val soundManager: SoundManager? = (activity.application as MyApplication).soundManager
                    // Turning music on reloads the last collection and also posts
                    // ContentChangedEvent; turning it off only pauses playback, and both cases
                    // post StateChangedEvent.
                    if (toggleSwitch) {
                        soundManager?.loadLastCollection(activity)
                        EventBus.getDefault().post(ContentChangedEvent())
                    } else {
                        soundManager?.pauseAll()
                    }
                    EventBus.getDefault().post(StateChangedEvent())
                }
            })
        }

        // Sound effects row: a tap on the row and a flip of the switch both store the value, apply
        // it to SoundEffects and post StateChangedEvent.
        if (position == 1) {
            // Toggle with Pref
            val pref: SharedPreferences = PreferenceHelper.getDefaultPreferences(holder.itemLayout!!.context)
            val setting = pref.getBoolean("sound", true)
            holder.toggle?.setOn(setting)

            holder.itemLayout!!.setOnClickListener(View.OnClickListener {
                // The row tap stores and applies the opposite of the switch's current isOn.
                val enabled = !holder.toggle!!.isOn
                pref.edit().putBoolean("sound", enabled).apply()
                SoundEffects.setEnabled(enabled)
                EventBus.getDefault().post(StateChangedEvent())
            })
            holder.toggle?.setOnToggledListener( object : com.github.angads25.toggle.interfaces.OnToggledListener {
                override fun onSwitched(toggleableView: ToggleableView, toggleSwitch: Boolean) {
                    pref.edit().putBoolean("sound", toggleSwitch).apply()
                    SoundEffects.setEnabled(toggleSwitch)
                    EventBus.getDefault().post(StateChangedEvent())
                }
            })
        }
    }

    /**
     * Every field is nullable because findViewById returns null for ids missing from the inflated
     * layout, as can happen in the header.
     */
    class NavigationViewHolder(itemView: View, val viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var itemLayout: View? = itemView.findViewById(R.id.itemLayout)
        var icon: ImageView? = itemView.findViewById(R.id.navRowIcon)
        var title: TextView? = itemView.findViewById(R.id.navRowText)
        var toggle: LabeledSwitch? = itemView.findViewById(R.id.btn_switch)
    }
}
