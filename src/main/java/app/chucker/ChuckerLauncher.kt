/*
 * Launcher object whose methods all return at once: enable, disable and setCollector do nothing,
 * and both intent getters return a newly built Intent.
 */
package app.chucker

import android.content.Context
import android.content.Intent

/**
 * No-op implementation.
 */
object ChuckerLauncher {
    @Deprecated("This variable will be removed in 4.x release")
    const val TYPE_ACTIVITY = 1

    @Deprecated("This variable will be removed in 4.x release")
    const val TYPE_NOTIFICATION = 2

    /**
     * Fixed at false, since enable() does not touch it.
     */
    val enabled = false

    @JvmStatic
    fun enable(context: Context) = Unit

    @JvmStatic
    fun disable(context: Context) = Unit

    @Deprecated("This fun will be removed in 4.x release", replaceWith = ReplaceWith("Chucker.getLaunchIntent(context)"), level = DeprecationLevel.WARNING)
    @JvmStatic
    fun getLaunchIntentLegacy(context: Context, type: Int): Intent = Intent()

    @JvmStatic
    fun setCollector(collector: ChuckerCollector) = Unit

    @JvmStatic
    fun getLaunchIntent(context: Context): Intent = Intent()
}
