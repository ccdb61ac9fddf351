/*
 * Keeps a main-process list of weak references to live activities, shared through the single
 * instance. Calling trackActivities registers lifecycle callbacks that add each created activity,
 * except one excluded by name, and remove it when it is destroyed.
 */
package com.landaren.telsalia.playcenter

import android.app.Activity
import android.os.Bundle
import app.appglobal.AppGlobal
import app.base.BaseActivity2
import app.util.ActivityLifecycleAdapter
import com.landaren.zennorio.commonlib.utils.isMainProcess
import java.lang.ref.WeakReference

internal class ActivityTracker private constructor() {

    /**
     * References are weak so the list never keeps a finished activity from being collected.
     */
    val activities = arrayListOf<WeakReference<Activity>>()

    /**
     * Each call registers another set of callbacks, so it should run once; a second call would add
     * every activity twice.
     */
    fun trackActivities() {
        if (AppGlobal.app.isMainProcess()) {
            isInitialized = true
            AppGlobal.app.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
                override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                    super.onActivityCreated(activity, bundle)

                    // Every activity except the cloud main activity is tracked
                    if ((activity as? BaseActivity2)?.getActivityName() ?: "" != "MiHoYoCloudMainActivity") {
                        activities.add(WeakReference(activity))
                    }
                }

                override fun onActivityDestroyed(activity: Activity) {
                    super.onActivityDestroyed(activity)

                    // Removing through the iterator avoids a ConcurrentModificationException, and
                    // scanning to the end drops duplicate entries too.
                    val iterator = activities.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().get() == activity) {
                            iterator.remove()
                        }
                    }
                }
            })
        }
    }

    /**
     * The JVM's class initialization creates the single instance once, even when several threads
     * access it.
     */
    private object SingletonHolder {
        val cache = ActivityTracker()
    }

    companion object {
        val instance = SingletonHolder.cache

        @Volatile
        var foreground: Boolean = false

        @Volatile
        var visible: Boolean = false

        /** Whether the activities are tracked (main process, once trackActivities ran). */
        @Volatile
        var isInitialized: Boolean = false
    }

}
