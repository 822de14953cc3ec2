/*
 * Runs the main screen, where a three-tab bottom bar and a ViewPager stay in step, alongside a
 * side drawer and banner, interstitial and rewarded video ads. A tab tap moves the pager. Each
 * page selection moves the bar, recolors and retitles the header and records lastPosition, which
 * is saved and restored across recreation. For rewarded video, loadRewardedAd starts a load and
 * the listener shows the ad once it loads only while rewardRequested is set. Closing it passes any
 * earned reward to rewardListener, then sets up and loads again. The interstitial reloads after
 * each close, and EventBus events redraw drawer rows 1 and 2.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener

import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.ads.RewardCallback
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.BaseActivity
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base.ScreenConfig
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.ContentChangedEvent
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.events.StateChangedEvent
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.main.MainPagerAdapter
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.screens.main.NavigationAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {
    companion object

    private var adView: AdView? = null
    var interstitialAd: InterstitialAd? = null
    /**
     * Set to true only by the banner's onAdLoaded; initViews reads it after loadAd to decide
     * whether to move the banner into layout_ads.
     */
    private var adLoaded: Boolean = false
    /**
     * Set to true by interstitial load failures in this class and in AdThenStartListener; each
     * call to loadInterstitial clears it.
     */
    var adLoadFailed: Boolean = false

    /**
     * Index of the selected page. readArguments restores it, onInitComplete applies it,
     * onPageSelected updates it and onSaveInstanceState stores it.
     */
    private var lastPosition: Int = 0
    private var navigationAdapter: NavigationAdapter? = null
    var rewardedVideoAd: RewardedVideoAd? = null
    /**
     * True from loadRewardedAd until the rewarded ad loads or fails. onResume also clears it.
     */
    var rewardLoading: Boolean = false
    /**
     * While true, a rewarded ad that finishes loading is shown at once. It is cleared after that
     * attempt or on a failed load.
     */
    var rewardRequested: Boolean = false
    var loadingDialog: ProgressDialog? = null
    /**
     * Gets onRewardEarned and onRewardedAdClosed. It is set to null after every close and every
     * failed load, so each listener serves at most one ad.
     */
    var rewardListener: RewardCallback? = null
    /**
     * Set when the video completes or a reward arrives. onRewardedVideoAdClosed consumes it, and
     * each new load resets it.
     */
    private var rewardEarned: Boolean = false

    /**
     * Kept in a field so that releaseResources removes the same instance that initData adds. Of
     * its callbacks, only onPageSelected does anything.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Keeps the bar in step when the page is swiped rather than tapped. The header colors
            // below match the item colors set in initViews. A position outside 0–2 leaves the
            // header unchanged.
            findViewById<AHBottomNavigation>(ViewIds.bottom_navigation).setCurrentItem(position)
            lastPosition = position
            when (position) {
                0 -> {
                    findViewById<View>(ViewIds.bg_header).setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.blue1_550))
                    findViewById<AppCompatTextView>(ViewIds.tv_title).setText(R.string.app_name)
                }

                1 -> {
                    findViewById<View>(ViewIds.bg_header).setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.md_blue_500))
                    findViewById<AppCompatTextView>(ViewIds.tv_title).setText(R.string.my_artwork)
                }

                2 -> {
                    findViewById<View>(ViewIds.bg_header).setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.md_purple_500))
                    findViewById<AppCompatTextView>(ViewIds.tv_title).setText(R.string.settings)
                }
            }
        }
    }

    override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)
        // A null bundle or a missing key gives 0, the first page.
        lastPosition = bundle?.getInt("last_position", 0) ?: 0
    }

    override fun createConfig(): ScreenConfig = ScreenConfig(layout = { R.layout.activity_main }) { true }

    override fun releaseResources() {
        // Undoes the addOnPageChangeListener call in initData.
        findViewById<ViewPager>(ViewIds.view_pager).removeOnPageChangeListener(pageChangeListener)
    }

    override fun onInitComplete() {
        super.onInitComplete()
        // Applies the restored page. For example, a saved 2 reopens on the settings page.
        findViewById<ViewPager>(ViewIds.view_pager).currentItem = lastPosition
    }

    override fun initViews() {
        super.initViews()
        with(findViewById<RecyclerView>(ViewIds.rv_navigation)) {
            layoutManager = LinearLayoutManager(this@MainActivity)
            navigationAdapter = NavigationAdapter(this@MainActivity)
            findViewById<RecyclerView>(ViewIds.rv_navigation).adapter = navigationAdapter
        }
        // The order of these items defines tab indexes 0, 1 and 2, which match the cases in
        // onPageSelected and are passed to the pager unchanged by onTabSelected.
        val items = mutableListOf<AHBottomNavigationItem>()
        items.add(AHBottomNavigationItem(R.string.home, R.drawable.ic_home, R.color.blue1_550))
        items.add(AHBottomNavigationItem(R.string.my_artwork, R.drawable.ic_my_artwork, R.color.md_blue_500))
        items.add(AHBottomNavigationItem(R.string.settings, R.drawable.ic_settings, R.color.md_purple_500))
        findViewById<AHBottomNavigation>(ViewIds.bottom_navigation).addItems(items)
        findViewById<ViewPager>(ViewIds.view_pager).adapter = MainPagerAdapter(supportFragmentManager)
        // Keeps up to three pages on each side of the current one alive, so their fragments are
        // not rebuilt when the user switches tabs.
        findViewById<ViewPager>(ViewIds.view_pager).offscreenPageLimit = 3
        findViewById<AHBottomNavigation>(ViewIds.bottom_navigation).setOnTabSelectedListener(object : AHBottomNavigation.OnTabSelectedListener {
            // Returning true accepts the selection, so the bar highlights the tapped tab.
            override fun onTabSelected(position: Int): Boolean {
                findViewById<ViewPager>(ViewIds.view_pager).setCurrentItem(position)
                return true
            }
        })

        // The banner is built in code and put into layout_ads only once it has loaded, so that
        // area stays empty until then.
        adView = AdView(this)
        adView?.adUnitId = "YOUR_BANNER_AD_UNIT_ID"
        adView?.adSize = AdSize.BANNER
        adView?.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.d("bugg", "onAdLoaded$adLoaded")
                adLoaded = true
                // The banner is added only if it is not already inside a LinearLayout, because
                // adding a view that already has a parent throws.
                if (adView?.parent as? LinearLayout == null)
                    findViewById<LinearLayout>(ViewIds.layout_ads).addView(adView)
            }
        })
        adView?.loadAd(AdRequest.Builder().build())
        // If the banner is already loaded but sits in a different LinearLayout, it is detached
        // there and moved into layout_ads.
        if (adLoaded) {
            val parent = adView?.parent as? LinearLayout
            if (parent == null || parent != findViewById<LinearLayout>(ViewIds.layout_ads)) {
                parent?.removeView(adView)
                findViewById<LinearLayout>(ViewIds.layout_ads).addView(adView)
            }
        }
        interstitialAd = InterstitialAd(this@MainActivity)
        interstitialAd?.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID")
        interstitialAd?.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                super.onAdFailedToLoad(errorCode)
                adLoadFailed = true
            }

            // Loads the next interstitial after each close, so an ad can be ready for the next
            // show.
            override fun onAdClosed() {
                loadInterstitial()
            }
        })
        loadInterstitial()
        // Setup must come before loading, because loadRewardedAd calls through rewardedVideoAd,
        // which is null until setupRewardedVideoAd assigns it.
        setupRewardedVideoAd()
        loadRewardedAd()
    }

    override fun initData() {
        super.initData()
        findViewById<ViewPager>(ViewIds.view_pager).addOnPageChangeListener(pageChangeListener)
        findViewById<AppCompatImageView>(ViewIds.btn_navigation).setOnClickListener {
            if (findViewById<DrawerLayout>(ViewIds.drawer_layout).isDrawerOpen(GravityCompat.START)) {
                findViewById<DrawerLayout>(ViewIds.drawer_layout).closeDrawer(GravityCompat.START)
            } else {
                findViewById<DrawerLayout>(ViewIds.drawer_layout).openDrawer(GravityCompat.START)
            }
        }
    }

    fun setupRewardedVideoAd() {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        rewardedVideoAd?.setRewardedVideoAdListener(object : RewardedVideoAdListener {
            override fun onRewardedVideoAdOpened() {
            }

            override fun onRewardedVideoAdLoaded() {
                rewardLoading = false
                loadingDialog?.dismiss()
                // The ad is shown only if a request was made while loading. Otherwise the loaded
                // ad waits, and rewardRequested stays false.
                if (rewardRequested) {
                    if (rewardedVideoAd != null && rewardedVideoAd?.isLoaded == true) {
                        rewardedVideoAd?.show()
                    }
                    rewardRequested = false
                }
            }

            override fun onRewardedVideoStarted() {
            }

            override fun onRewardedVideoCompleted() {
                rewardEarned = true
            }

            override fun onRewardedVideoAdLeftApplication() {
            }

            override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
                // The failure toast appears only when the user asked for the ad. Background loads
                // fail silently but still reset all the request state.
                if (rewardRequested) Toast.makeText(applicationContext, R.string.msg_loading_ads_fail, Toast.LENGTH_SHORT).show()
                rewardListener = null
                rewardRequested = false
                rewardLoading = false
                loadingDialog?.dismiss()
            }

            override fun onRewardedVideoAdClosed() {
                // The reward is handed on at most once per close, and rewardEarned is cleared so
                // the next ad starts fresh.
                if (rewardEarned) {
                    rewardEarned = false
                    rewardListener?.onRewardedAdClosed()
                }
                rewardListener = null

                // Sets up and loads again so another rewarded ad is ready for the next request.
                setupRewardedVideoAd()
                loadRewardedAd()
            }

            // The reward is flagged here as well as in onRewardedVideoCompleted(), so the closing handler can tell
            // whether to pass the reward on.
            override fun onRewarded(reward: RewardItem) {
                rewardListener?.onRewardEarned()
                rewardEarned = true
            }

        })
    }


    fun loadRewardedAd() {
        // Clearing rewardEarned here means a reward from the previous ad cannot carry over to the
        // next one.
        rewardLoading = true
        rewardEarned = false
        rewardedVideoAd?.loadAd("YOUR_REWARDED_AD_UNIT_ID", AdRequest.Builder().build())
    }

    fun loadInterstitial() {
        // Clears the failure flag before each attempt, so it reflects only the latest load.
        adLoadFailed = false
        interstitialAd?.loadAd(AdRequest.Builder().build())
    }

    override fun onBackPressed() {
        (application as MyApplication).soundManager?.pauseAll()
        // Sounds are paused whether an ad is shown or the activity finishes at once.
        if (interstitialAd?.isLoaded == true) {
            // Replaces the listener that reloads on close, so closing this ad finishes the
            // activity instead of loading another interstitial.
            interstitialAd?.setAdListener(object : AdListener() {
                override fun onAdClosed() {
                    super.onAdClosed()
                    if (!isFinishing) {
                        finish()
                    }
                }
            })
            interstitialAd?.show()
            return
        }
        // The isFinishing check keeps finish from being called again on an activity that is
        // already finishing.
        if (!isFinishing) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentChanged(event: ContentChangedEvent) {
        // Redraws only drawer rows 1 and 2. On the main thread, other rows keep their current
        // binding.
        navigationAdapter?.notifyItemChanged(1)
        navigationAdapter?.notifyItemChanged(2)
    }

    override fun onDestroy() {
        // The interstitial listener is cleared before the activity is destroyed, and the rewarded
        // and banner listeners are cleared right after, so that late ad callbacks do not run
        // against it.
        interstitialAd?.setAdListener(null)
        findViewById<LinearLayout>(ViewIds.layout_ads).removeAllViews()
        super.onDestroy()

        rewardedVideoAd?.setRewardedVideoAdListener(null)
        adView?.setAdListener(null)
        rewardedVideoAd?.destroy(this)
        adView?.destroy()
        rewardListener = null
    }

    override fun onPause() {
        adView?.pause()
        super.onPause()
        // The rewarded ad API takes the context for pause, resume and destroy, matching the calls
        // in onResume and onDestroy.
        rewardedVideoAd?.pause(this)
    }

    override fun onResume() {
        super.onResume()
        keepMusicOnStop = true
        adView?.resume()
        rewardedVideoAd?.resume(this)
        // Returning to the screen clears rewardLoading even if a load begun earlier has not yet
        // reported back.
        rewardLoading = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that readArguments reads.
        outState.putInt("last_position", lastPosition)
    }

    override fun onStart() {
        Log.d("buggc", "main: onstart")
        super.onStart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStateChanged(event: StateChangedEvent) {
        navigationAdapter?.notifyItemChanged(1)
        navigationAdapter?.notifyItemChanged(2)
    }

    override fun onStop() {
        Log.d("buggc", "main: onStop")
        super.onStop()
    }

    /**
     * An interstitial listener that opens the given intent only after the ad is closed. It sets
     * the activity's inherited keepMusicOnStop to false first and then loads the next
     * interstitial. A failed load only sets adLoadFailed and does not start the intent.
     */
    class AdThenStartListener(private val activity: MainActivity, private val intent: Intent) : AdListener() {
        override fun onAdFailedToLoad(errorCode: Int) {
            super.onAdFailedToLoad(errorCode)
            activity.adLoadFailed = true
        }

        override fun onAdClosed() {
            super.onAdClosed()
            activity.keepMusicOnStop = false
            activity.startActivity(intent)
            activity.loadInterstitial()
        }
    }
}
