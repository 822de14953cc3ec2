/*
 * Gives activities a fixed setup order and ties background music to whether the screen is visible.
 * onCreate hides the title, makes the status bar translucent, and inflates the layout named by the
 * subclass's ScreenConfig. If that config asks for it, it registers with the default EventBus,
 * then calls readArguments, initViews, initData and onInitComplete in that order. onDestroy
 * unregisters from the EventBus and then calls releaseResources. onStart resumes or loads music
 * from the application's soundManager when the "background_music" preference allows it, and onStop
 * pauses that music unless keepMusicOnStop was cleared first.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.MyApplication
import com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.utils.PreferenceHelper
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity() {

    /**
     * createConfig runs on first access, which is in onCreate after super.onCreate, so onCreate
     * and onDestroy query eventBusEnabled on the same ScreenConfig instance.
     */
    private val configLazy = lazy { createConfig() }
    private val config: ScreenConfig get() = configLazy.value

    // Set once the instance state has been saved, cleared again when the activity comes back
    private var instanceStateSaved = false
    /**
     * Starts true and is set back to true on every onStart; code that is about to launch another
     * screen sets it false so onStop leaves the music playing.
     */
    @JvmField var keepMusicOnStop = true

    // ── View cache ──────────────────────────────────────────────────
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * The map is created on the first call. A null lookup result is searched again on the next
     * call, because getOrPut treats a stored null as absent.
     */
    open fun findCachedView(id: Int): View? {
        val map = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return map.getOrPut(id) { findViewById(id) }
    }

    // ── Lifecycle helpers ───────────────────────────────────────────
    open fun readArguments(savedInstanceState: Bundle?) {}

    abstract fun createConfig(): ScreenConfig
    abstract fun releaseResources()

    open fun onInitComplete() {}

    open fun initViews() {}

    open fun initData() {}


    // ── Core lifecycle ──────────────────────────────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content view is set, so this comes before
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        instanceStateSaved = false

        val layoutId = config.layoutId()
        // A layoutId of 0 means the subclass sets no content view here.
        if (layoutId != 0) {
            setContentView(layoutId)
        }

        if (config.eventBusEnabled()) EventBus.getDefault().register(this)

        // Saved state wins over the launch intent; on a fresh launch savedInstanceState is null,
        // so the intent extras are used, and readArguments can receive null when neither exists.
        val argBundle = savedInstanceState ?: intent.extras
        readArguments(argBundle)

        initViews()
        initData()

        onInitComplete()
    }

    override fun onDestroy() {
        if (config.eventBusEnabled()) EventBus.getDefault().unregister(this)
        releaseResources()
        super.onDestroy()
    }

    // ── State and music lifecycle ───────────────────────────────────
    override fun onResume() {
        super.onResume()
        instanceStateSaved = false
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        instanceStateSaved = true
    }

    override fun onStart() {
        super.onStart()
        // When the application has no soundManager, nothing is played.
        val soundManager = (application as MyApplication).soundManager
        if (soundManager != null) {
            val enableBackground = PreferenceHelper.getDefaultPreferences(this)
                .getBoolean("background_music", true)
            // Acts only when music is not already playing and the preference, which defaults to
            // true, is on; an existing collection is resumed, otherwise the last one is loaded.
            if (!soundManager.playing && enableBackground) {
                if (soundManager.currentCollection != null) {
                    soundManager.resumeAll()
                } else {
                    soundManager.loadLastCollection(this)
                }
            }
        }
        keepMusicOnStop = true
        instanceStateSaved = false
    }

    override fun onStop() {
        super.onStop()
        // Music pauses unless the code that started the next screen cleared keepMusicOnStop before
        // this ran.
        if (keepMusicOnStop) {
            (application as MyApplication).soundManager?.pauseAll()
        }
    }

}
