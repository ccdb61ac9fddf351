/*
 * Holds the current activity and application lifecycle status in a singleton and broadcasts
 * changes through two java.util.Observable instances, one for each kind. Callers push new states
 * through the update methods, and each registered Observer receives the new status enum as the
 * notify argument. Application updates are deduplicated, but activity updates are not. reset only
 * rewinds the stored values and leaves observers registered, while the clear methods remove
 * observers without touching the status.
 */
package com.landaren.combo.framework

import java.util.Observable
import java.util.Observer

/**
 * Provides information about current activity and application lifecycle status
 */
object LifecycleManager {
    private var currentActivityStatus = ActivityStatus.UNKNOWN

    fun currentActivityStatus(): ActivityStatus {
        return currentActivityStatus
    }

    private var currentApplicationStatus = ApplicationStatus.UNKNOWN

    private val activityStatusObservable = object : Observable() {
        fun onUpdate(status: ActivityStatus) {
            // setChanged must come first, because Observable ignores notifyObservers when no
            // change is flagged.
            setChanged()
            notifyObservers(status)
        }
    }

    private val applicationStatusObservable = object : Observable() {
        fun onUpdate(status: ApplicationStatus) {
            setChanged()
            notifyObservers(status)
        }
    }

    fun currentApplicationStatus(): ApplicationStatus {
        return currentApplicationStatus
    }

    fun registerActivityObserver(observer: Observer) {
        activityStatusObservable.addObserver(observer)
    }

    fun registerApplicationObserver(observer: Observer) {
        applicationStatusObservable.addObserver(observer)
    }

    fun unregisterActivityObserver(observer: Observer) {
        activityStatusObservable.deleteObserver(observer)
    }

    fun unregisterApplicationObserver(observer: Observer) {
        applicationStatusObservable.deleteObserver(observer)
    }

    fun clearAllActivityObservers() {
        activityStatusObservable.deleteObservers()
    }

    fun clearAllApplicationObservers() {
        applicationStatusObservable.deleteObservers()
    }

    fun clearAll() {
        clearAllActivityObservers()
        clearAllApplicationObservers()
    }

    fun reset() {
        currentActivityStatus = ActivityStatus.UNKNOWN
        currentApplicationStatus = ApplicationStatus.UNKNOWN
    }

    fun updateActivityStatus(status: ActivityStatus) {
        this.currentActivityStatus = status
        activityStatusObservable.onUpdate(status)
    }

    fun updateApplicationStatus(status: ApplicationStatus) {
        // Repeating the current state, e.g. ON_APP_CREATE twice, notifies nobody the second time,
        // whereas a repeated activity status always notifies.
        if (status != this.currentApplicationStatus) {
            this.currentApplicationStatus = status
            applicationStatusObservable.onUpdate(status)
        }
    }
}
