/*
 * Base fragment for picture lists that opens the chosen picture in FullScreenActivity and routes
 * the click through the hosting MainActivity's ads. A locked item installs a RewardCallback on the
 * activity, then shows, requests or reloads a rewarded ad. Earning the reward unlocks the item,
 * records it in the "ads" preferences and ImageRepository, and refreshes its row through
 * itemListener; closing the ad opens the picture. An unlocked item opens directly, or, when an
 * interstitial is loaded, after that ad in about 60 percent of clicks. selectedItem carries the
 * path from the click to these later callbacks.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.Toast
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.MainActivity
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.R
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ads.RewardCallback
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.BaseFragment
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.loader.ImageRepository
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.model.ImageEntry
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.drawing.FullScreenActivity
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.levels.LevelAdapter

abstract class ItemListFragment : BaseFragment() {

    /**
     * The reward callbacks read this field rather than the item, so they act on whatever path is
     * selected when they fire.
     */
    @JvmField var selectedItem = ""
    @JvmField protected var itemListener: LevelAdapter? = null
    /**
     * Debounce flag: cleared on each accepted click and set again 500 ms later.
     */
    @JvmField protected var clickEnabled = true

    fun setSelectedItem(path: String) { selectedItem = path }

    // ── View cache ──────────────────────────────────────────────────
    private var viewCache: HashMap<Int, View?>? = null

    override fun clearViewCache() { viewCache?.clear() }

    /**
     * Returns null while the fragment has no view; onDestroyView clears the map so views from a
     * destroyed hierarchy are not returned.
     */
    override fun findCachedView(id: Int): View? {
        val map = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        val root = view ?: return null
        return map.getOrPut(id) { root.findViewById(id) }
    }

    fun onItemSelected(item: ImageEntry) {
        if (!clickEnabled) return
        selectedItem = item.path
        clickEnabled = false
        // A second click within 500 ms of an accepted one returns at the top without doing
        // anything.
        Handler().postDelayed({ clickEnabled = true }, 500)

        val mainActivity = activity as MainActivity

        if (item.locked) {
            // Register the reward callback before the ad is shown or loaded
            mainActivity.rewardListener = object : RewardCallback {
                override fun onRewardEarned() {
                    item.locked = false
                    // The key uses the item's index; for index 7 the entry "ads_7" is stored as
                    // false.
                    context!!.getSharedPreferences("ads", Context.MODE_PRIVATE)
                        .edit().putBoolean("ads_${item.index}", false).apply()
                    ImageRepository.saveProgress(selectedItem)
                    itemListener?.notifyItemByPath(selectedItem)
                }

                // Once the rewarded ad closes the picture opens, with music allowed to stop
                // because another screen takes over.
                override fun onRewardedAdClosed() {
                    (activity as MainActivity).keepMusicOnStop = false
                    // The picture opened is selectedItem at close time, not necessarily the item
                    // whose ad was shown.
                    val intent = FullScreenActivity.Launcher.createIntent(context!!, selectedItem)
                    startActivity(intent)
                }
            }

            if (mainActivity.rewardLoading) {
                // Still loading — request the ad and show a progress dialog
                mainActivity.rewardRequested = true
                mainActivity.loadingDialog = ProgressDialog.show(
                    mainActivity, "", mainActivity.getString(R.string.msg_loading_ads), true
                ).apply { show() }
            } else {
                val rewarded = mainActivity.rewardedVideoAd
                // An ad that is neither loaded nor loading is rebuilt and requested again, and the
                // user sees a failure toast; the picture does not open, so another click is
                // needed.
                if (rewarded != null && rewarded.isLoaded) {
                    rewarded.show()
                } else {
                    // Not loaded and not loading — reload
                    mainActivity.setupRewardedVideoAd()
                    mainActivity.loadRewardedAd()
                    Toast.makeText(mainActivity.applicationContext, R.string.msg_loading_ads_fail, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            val intent = FullScreenActivity.Launcher.createIntent(context!!, selectedItem)
            val interstitial = mainActivity.interstitialAd
            if (interstitial != null && interstitial.isLoaded) {
                // Math.random returns a value in [0, 1), so this branch is taken in about 60
                // percent of clicks.
                if (Math.random() <= 0.6) {
                    // The intent is handed to the listener, so the picture is launched from there
                    // rather than here.
                    interstitial.setAdListener(MainActivity.AdThenStartListener(mainActivity, intent))
                    interstitial.show()
                } else {
                    // Cleared before startActivity so BaseActivity.onStop keeps the music playing
                    // while the picture screen opens.
                    mainActivity.keepMusicOnStop = false
                    mainActivity.startActivity(intent)
                }
            } else {
                // The interstitial is reloaded only after a failed load; the picture opens either
                // way.
                if (mainActivity.adLoadFailed) { mainActivity.loadInterstitial() }
                mainActivity.keepMusicOnStop = false
                mainActivity.startActivity(intent)
            }
        }
    }

    /**
     * Cached views belong to the hierarchy being destroyed, so the cache is emptied along with it.
     */
    override fun onDestroyView() { super.onDestroyView(); clearViewCache() }
}
