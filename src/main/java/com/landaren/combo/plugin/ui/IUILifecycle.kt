package com.landaren.combo.plugin.ui

/**
 * The lifecycle a UI event drives around its screen: onCreate before it shows, onDestroy when it
 * closes; [needTraceUIStack] tells whether the event is pushed onto UIStack while shown.
 */
interface IUILifecycle {
    fun onCreate()

    fun onDestroy()

    fun needTraceUIStack(): Boolean

    companion object {
        /** A lifecycle that does nothing and keeps its event out of UIStack. */
        @JvmField
        val NONE: IUILifecycle = object : IUILifecycle {
            override fun onCreate() {}

            override fun onDestroy() {}

            override fun needTraceUIStack(): Boolean = false
        }
    }
}
