/*
 * Acts as a process-wide singleton that holds monitor controllers keyed by feature name, tracks
 * the last resumed activity and forwards resume events to listeners. init must run before
 * application is read. It stores the settings, registers lifecycle callbacks and marks each
 * configured auto-open monitor as enabled in preferences. It then opens every registered monitor
 * whose stored flag is on. Lookups pick monitors by their runtime type.
 */
package wolf.monitor

import android.app.Activity
import android.app.Application
import app.config.MonitorSettings
import app.monitor.Logger
import app.monitor.MonitorController
import app.monitor.MonitorPrefs
import app.monitor2.CrashReporter
import app.monitor2.HttpLogInterceptor
import app.wolf.ActivityCallbacks
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.LinkedHashMap
import okhttp3.Interceptor

object WolfMonitor {

    lateinit var application: Application
    private var initialized = false
    /**
     * Held weakly so a finished activity is not kept alive, and replaced on each resume.
     */
    private var currentActivity: WeakReference<Activity>? = null
    @PublishedApi
    internal val monitors = LinkedHashMap<String, MonitorController>().apply {
        MonitorController.run {
            put(exceptionFeature.name, CrashReporter())
            put(netFeature.name, HttpLogInterceptor())
        }

    }
    var config: MonitorSettings = MonitorSettings()

    /**
     * Empty when no activity has resumed yet or the last one was collected.
     */
    val currentActivityName: String
        get() = currentActivity?.get()?.javaClass?.name ?: ""

    inline fun <reified T : MonitorController> findMonitor(): T? {
        // The reified check returns the first registered monitor of type T, or null if there is
        // none.
        return monitors.values.find { it is T } as T?
    }

    fun getInterceptor(): Interceptor {
        // With no registered interceptor, a new instance outside the map is returned, so init
        // never opens it.
        return (monitors.values.find {
            it is HttpLogInterceptor
        } as HttpLogInterceptor?) ?: HttpLogInterceptor()
    }

    fun init(application: Application, config_: MonitorSettings) {
        Logger.logInfo("WolfMonitor init! isInit:$initialized")
        // Later calls return here and leave config and callbacks unchanged.
        if (initialized) return

        WolfMonitor.config = config_

        this.application = application
        application.registerActivityLifecycleCallbacks(object : ActivityCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
                this@WolfMonitor.resumeListeners.forEach { it.onResume() }
            }
        })
        // Saving the flag first lets these monitors pass the enabled check in the loop below.
        config.autoOpenMonitors.forEach { MonitorPrefs.setMonitorEnabled(application, it, true) }
        // Open monitors stored as enabled and record them in the config
        monitors.values.forEach {
            if (MonitorPrefs.isMonitorEnabled(application, it.getFeature().name)) {
                it.open(application)
                config.autoOpenMonitors.add(it.getFeature().name)
                Logger.logVerbose("wolf-monitor", "monitor auto open : ${it.getFeature().name} ")
            }
        }

        initialized = true
        Logger.logInfo("WolfMonitor init success!!")
    }

    /**
     * Does nothing when no CrashReporter is registered.
     */
    fun reportCrash(e: Throwable, thread: Thread) {
        (monitors.values.find { it is CrashReporter } as CrashReporter?)?.reportCrash(e, thread)
    }

    /**
     * Each listener is notified on every activity resume by the callback registered in init.
     */
    private var resumeListeners = HashSet<ResumeListener>()

    interface ResumeListener {
        fun onResume()
    }
}
