package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

/**
 * Base for the pages of the main screen, the fragment twin of BaseActivity: subclasses supply a
 * ScreenConfig, and this class inflates its layout, keeps the EventBus registration for as long as
 * the view lives, and runs the setup steps once the view exists.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Lazy, so createConfig() runs on first use in onCreateView, after the subclass is fully
     * built. Registration and unregistration then read the same instance.
     */
    private val config by lazy { createConfig() }

    abstract fun createConfig(): ScreenConfig

    open fun setupClickListeners() {}

    open fun setupContent() {}

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(config.layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration follows the view's lifetime, not the fragment's. A view that is created
        // again registers again only after onDestroyView has unregistered, because EventBus throws
        // on a second registration.
        if (config.eventBusEnabled()) EventBus.getDefault().register(this)
        setupClickListeners()
        setupContent()
    }

    override fun onDestroyView() {
        // Checks the same config flag as registration, as BaseActivity does.
        if (config.eventBusEnabled()) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
