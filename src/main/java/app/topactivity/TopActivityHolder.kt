package app.topactivity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.Toast
import app.config.SdkConfig
import app.monitor.Logger
import app.util.isDebugPanelEnabled
import com.landaren.zennorio.app.CloudApplication
import app.storage.DataLoader
import com.landaren.wolf.ui.WolfUiKernel
import java.lang.ref.WeakReference
import wolf.monitor.WolfMonitor
import wolf.ui.WolfUiManager

/**
 * The activity on top, for the code that opens dialogs and pages over whatever is showing, and the
 * entry of the debug tools (setup) that work on it.
 */
object TopActivityHolder {
    private var top: WeakReference<Activity>? = null

    /** The debug tools' config, kept by [setup]. */
    var config: SdkConfig? = null
        private set

    /**
     * Starts the debug tools with [config]: their records are stored through its DAOs and the
     * tool's own database, its monitors (exceptions, network) record, and the floating entry button
     * opens the developer panel with its pages.
     */
    fun setup(application: Application, config: SdkConfig) {
        if (config.enabled) {
            this.config = config
            Logger.setEnabled(config.debugMode)
            DataLoader.register(config.storageConfig.daoBindings)
            DataLoader.init(application)
            WolfMonitor.init(application, config.monitorConfig)
            WolfUiManager.init(application, config.uiConfig)
            WolfUiKernel.startObserving()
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
