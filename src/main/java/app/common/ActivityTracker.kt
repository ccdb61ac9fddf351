/*
 * Keeps process-wide records of activity lifecycle events for diagnostics, and hands out services
 * that come from the stored Application. init must run first. It stores the Application, marks the
 * start time and registers ActivityLifecycleLogger. The logger's callbacks push and remove class
 * names on a stack and append timestamped JSON entries to a path cache created with a limit of 50.
 * getCurrentActivityName reads the stack top, getActivityPathInfo serializes the cache, and the
 * logger's onForeground and onBackground set the flag that isForeground returns. Before init, the
 * accessors that read the stored Application yield null, an empty string or false.
 */
package app.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Stack
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

object ActivityTracker {
    const val CACHE_TAG_OS = "os"
    const val CACHE_TAG_CN = "cn"
    private const val MAX_PATH_SIZE = 50

    /**
     * Class names of activities that are created but not yet destroyed, newest on top. A class
     * appears once per live instance, so two open instances of one class give two entries.
     */
    private val activityStack = Stack<String>()

    private var currentApplication: Application? = null
    private var startTime: Long = 0
    private var foreground: Boolean = false

    @SuppressLint("SimpleDateFormat")
    val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply {
        // 时区要设置成GMT标准
        timeZone = TimeZone.getTimeZone("GMT")
    }

    @SuppressLint("SimpleDateFormat")
    val activityDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").apply {
        // 时区要设置成GMT标准
        timeZone = TimeZone.getTimeZone("GMT")
    }

    /**
     * Receives one JSON object per logged lifecycle event, with a GMT "time" string and a
     * "content" of className@hashCode followed by the event name.
     */
    private val activityPathCache = LimitQueue<JSONObject>(MAX_PATH_SIZE)

    fun init(context: Application) {
        currentApplication = context
        // Base for getElapsedTime; elapsedRealtime keeps counting during deep sleep and is not
        // affected by wall-clock changes.
        startTime = SystemClock.elapsedRealtime()
        context.registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
    }

    fun registerCallback(callback: Application.ActivityLifecycleCallbacks) {
        // Does nothing if init has not run, because the call is skipped on a null application.
        currentApplication?.registerActivityLifecycleCallbacks(callback)
    }

    fun unregisterCallback(callback: Application.ActivityLifecycleCallbacks) {
        currentApplication?.unregisterActivityLifecycleCallbacks(callback)
    }

    fun getCurrentActivityName(): String {
        // The top is the most recently created live activity, which is not necessarily the resumed
        // one; an empty stack yields an empty string.
        return if (activityStack.empty()) "" else activityStack.peek()
    }

    fun getActivityPathInfo(): String {
        val infoJsonArray = JSONArray().apply {
            // Takes at most 50 entries and reverses the order takeLatest returns them in before
            // building the JSON array string.
            activityPathCache.takeLatest(MAX_PATH_SIZE).reversed().forEach { jsonObject ->
                this.put(jsonObject)
            }
        }
        return infoJsonArray.toString()
    }

    fun isMainProcess(): Boolean {
        val currentProcessName = processName
        // An app's default process is named after its package, so a secondary process such as
        // package:remote gives false. An empty processName or a missing application also gives
        // false.
        return currentProcessName == currentApplication?.packageName
    }

    fun isForeground(): Boolean {
        return foreground
    }

    fun getElapsedTime(): Long {
        // Milliseconds since init. If init never ran, startTime is 0 and this is the whole time
        // since boot.
        return SystemClock.elapsedRealtime() - startTime
    }

    val activityManager: ActivityManager?
        get() {
            try {
                // Before init the nullable call yields null, the cast to the non-null type throws,
                // and the catch logs it and returns null.
                return currentApplication
                    ?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            } catch (t: Throwable) {
                Log.e("BaseUtils", "Throwable:$t")
            }
            return null
        }

    val preferences: SharedPreferences?
        get() {
            val application = currentApplication
            // Uses the same file name as getPreferences, so both reach the same private
            // preferences.
            return if (application != null) application.getSharedPreferences(
                "astrolabe",
                Context.MODE_PRIVATE
            ) else null
        }

    /** The same preferences file as [preferences], under the name the APM code reads. */
    @get:JvmName("defaultPreferences")
    val defaultPreferences: SharedPreferences?
        get() = preferences

    /**
     * The property getter carries a JvmName so that it and this function do not both compile to
     * the JVM method getDefaultPreferences.
     */
    fun getDefaultPreferences(): SharedPreferences? = preferences

    fun getSharedPreferencesByKey(key: String): SharedPreferences? {
        return currentApplication?.getSharedPreferences(key, Context.MODE_PRIVATE)
    }

    fun getPreferences(application: Application): SharedPreferences {
        return application.getSharedPreferences("astrolabe", Context.MODE_PRIVATE)
    }

    val nativeLibraryDir: String
        get() = currentApplication?.applicationInfo?.nativeLibraryDir ?: ""

    class ActivityLifecycleLogger : ActivityTracker2() {

        /**
         * Resume and pause are only logged to the path cache and leave the stack unchanged.
         */
        override fun onActivityResumed(activity: Activity) {
            activityPathCache.offer(JSONObject().apply {
                this.put("time", formattedTime)
                this.put(
                    "content",
                    "${activity.componentName.className}@${activity.hashCode()} onResumed"
                )
            })
        }

        override fun onActivityPaused(activity: Activity) {
            activityPathCache.offer(JSONObject().apply {
                this.put("time", formattedTime)
                this.put(
                    "content",
                    "${activity.componentName.className}@${activity.hashCode()} onPaused"
                )
            })
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Pushed here and removed in onActivityDestroyed, so the stack follows creation and
            // destruction, not resume order.
            activityStack.push(activity.componentName.className)
            activityPathCache.offer(JSONObject().apply {
                this.put("time", formattedTime)
                this.put(
                    "content",
                    "${activity.componentName.className}@${activity.hashCode()} onCreated"
                )
            })
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Removes the latest entry for the destroyed activity's class, whether or not it is
            // on top.
            val index = activityStack.lastIndexOf(activity.componentName.className)
            if (index >= 0) {
                activityStack.removeAt(index)
            }
            activityPathCache.offer(JSONObject().apply {
                this.put("time", formattedTime)
                this.put(
                    "content",
                    "${activity.componentName.className}@${activity.hashCode()} onDestroyed"
                )
            })
        }

        override fun onForeground() {
            foreground = true
        }

        override fun onBackground() {
            foreground = false
        }
    }
}
