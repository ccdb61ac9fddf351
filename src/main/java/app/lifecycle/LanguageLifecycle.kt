package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.res.Resources

/**
 * Language lifecycle hooks; all of them currently do nothing.
 */
object LanguageLifecycle {

    /**
     * Each hook ignores its argument and changes no state.
     */
    fun attachApplication(application: Application) {
    }

    fun applyResources(res: Resources) {
    }

    fun attachActivity(activity: Activity) {
    }
}
