package app.topactivity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.Toast
import app.config.SdkConfig
import app.util.isDebugPanelEnabled
import com.landaren.zennorio.app.CloudApplication
import app.storage.DataLoader
import java.lang.ref.WeakReference

/**
 * The activity on top, for the code that opens dialogs and pages over whatever is showing, and the
 * entry of the debug tools (setup) that work on it.
 */
object TopActivityHolder {
    private var top: WeakReference<Activity>? = null

    /**
     * The debug tools' config, kept by [setup]; the floating developer panel (wolf UI, not in the
     * build yet) is to show its pages over the top activity.
     */
    var config: SdkConfig? = null
        private set

    /** Starts the debug tools with [config]: their records are stored through its DAOs. */
    fun setup(application: Application, config: SdkConfig) {
        if (config.enabled) {
            this.config = config
            DataLoader.register(config.storageConfig.daoBindings)
        }
    }

    /** Whether the debug tools may show although this is not a debug build. */
    fun shouldShow(context: Context): Boolean = isDebugPanelEnabled(context)

    /** The activity marked by updateTopActivity, else the one the application saw start last. */
    fun getTopActivity(): Activity? = top?.get() ?: CloudApplication.app.getTopActivity()

    fun topActivity(): Activity? = getTopActivity()

    fun isTopActivity(activity: Activity): Boolean = getTopActivity() === activity

    /** Marks [activity] as on top while [resumed]; unmarks it otherwise. */
    fun updateTopActivity(resumed: Boolean, activity: Activity) {
        if (resumed) {
            top = WeakReference(activity)
        } else if (top?.get() === activity) {
            top = null
        }
    }

    /** Shows an uncaught error to the developer (debug panel only). */
    fun showError(throwable: Throwable) {
        val context: Context = getTopActivity() ?: CloudApplication.app
        Toast.makeText(context, throwable.toString(), Toast.LENGTH_LONG).show()
    }
}
