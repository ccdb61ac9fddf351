package com.landaren.sdk.payplatform.utils

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * The application context given to Lasion.init, and the cashier activity now on screen (held
 * weakly so a closed cashier can be collected).
 */
object ContextUtils {
    private var appContext: Context? = null
    private var currentActivity: WeakReference<Activity>? = null

    fun setContext(context: Context) {
        appContext = context.applicationContext ?: context
    }

    /** Null until Lasion.init has run. */
    fun getContext(): Context? = appContext

    fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity?.let { WeakReference(it) }
    }

    /** The cashier activity, or null when none is open any more. */
    fun getActivity(): Activity? = currentActivity?.get()
}
