package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook.base

/**
 * What a screen asks its base class for: the layout to inflate (0 means the screen sets its own
 * content) and whether it registers with EventBus, which is false unless a supplier says so.
 */
class ScreenConfig(private val layout: () -> Int, private val eventBus: () -> Boolean) {

    constructor(layout: () -> Int) : this(layout, { false })

    /**
     * The supplier is called on every use, not cached.
     */
    fun layoutId(): Int = layout()

    fun eventBusEnabled(): Boolean = eventBus()
}
