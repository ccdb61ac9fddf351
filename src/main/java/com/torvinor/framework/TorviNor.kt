/*
 * Each entry point is a static call for the engine bridge that turns one activity callback into an
 * ActivityStatus value and passes it to LifecycleManager. Callbacks with a payload first write it
 * onto the enum constant itself. That field is therefore shared state, overwritten on every call
 * and read by listeners through the status. A configuration change takes two calls: the
 * two-argument form lets the launch module work with the activity, and the one-argument form
 * publishes the change.
 */
package com.torvinor.framework

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ActivityStatus
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.LifecycleManager
import com.torvinor.framework.utils.ComboLog

/**
 * The game activity's lifecycle as the SDK sees it: the engine bridge forwards each callback here,
 * and every one is published to the modules through [LifecycleManager] (with its payload on the
 * status: intent, permission result, activity result, saved state, configuration).
 */
object TorviNor {

    /** Box config switch: when on, SDK dialogs leave the game's window focus alone on resume. */
    private const val RESUME_UNITY_FOCUS = "resume_unity_focus"

    @JvmStatic
    fun init() {
        // init only logs and publishes ON_CREATE; no saved-state bundle goes with it.
        ComboLog.i("TorviNor init")
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_CREATE)
    }

    @JvmStatic
    fun fixResumeUnity(): Boolean {
        // Reads the switch from the production config; only a Boolean true turns it on, so a
        // missing key, false or the string "true" all give false.
        return ConfigCenter.prodConfig().config[RESUME_UNITY_FOCUS] == true
    }

    @JvmStatic
    fun onAttachedToWindow() {
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_ATTACHED_TO_WINDOW)
    }

    @JvmStatic
    fun onDetachedFromWindow() {
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_DETACHED_TO_WINDOW)
    }

    @JvmStatic
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {
        // The payload is set on the constant before publishing, so listeners that read it during
        // updateActivityStatus see this request's data; a null permissions array stays null.
        ActivityStatus.ON_REQUEST_PERMISSION_RESULT.requestPermissionResultData =
            ActivityStatus.RequestPermissionResultData(requestCode, permissions?.toList(), grantResults)
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_REQUEST_PERMISSION_RESULT)
    }

    @JvmStatic
    fun onNewIntent(intent: Intent?) {
        // A null intent is still wrapped and published, so listeners get an IntentData whose
        // intent may be null.
        ActivityStatus.ON_NEW_INTENT.intentData = ActivityStatus.IntentData(intent)
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_NEW_INTENT)
    }

    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        ActivityStatus.ON_ACTIVITY_RESULT.activityResultData =
            ActivityStatus.ActivityResultData(requestCode, resultCode, intent)
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_ACTIVITY_RESULT)
    }

    @JvmStatic
    fun onBackPressed() {
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_BACK_PRESSED)
    }

    @JvmStatic
    fun onStart() {
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_START)
    }

    @JvmStatic
    fun onResume() {
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_RESUME)
    }

    @JvmStatic
    fun onRestart() {
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_RESTART)
    }

    @JvmStatic
    fun onPause() {
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_PAUSE)
    }

    @JvmStatic
    fun onStop() {
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_STOP)
    }

    @JvmStatic
    fun onDestroy() {
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_DESTROY)
    }

    @JvmStatic
    fun onSaveInstanceState(outState: Bundle?) {
        ActivityStatus.ON_SAVE_INSTANCE_STATE.onSaveInstanceStateData =
            ActivityStatus.OnSaveInstanceStateData(outState)
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_SAVE_INSTANCE_STATE)
    }

    /**
     * The launch module recomputes the safe area for [activity]; the bridge then calls the
     * one-argument form, which tells the modules.
     */
    @JvmStatic
    fun onConfigurationChanged(newConfig: Configuration?, activity: Activity?) {
        // Both arguments must be non-null, and a null launch module also makes this call do
        // nothing; nothing is published to LifecycleManager here.
        if (newConfig != null && activity != null) {
            ComboInternal.launchInternal()?.onConfigurationChanged(activity, newConfig)
        }
    }

    @JvmStatic
    fun onConfigurationChanged(newConfig: Configuration?) {
        // A null configuration is still wrapped and published.
        ActivityStatus.ON_CONFIGURATION_CHANGED.onConfigurationChangedData =
            ActivityStatus.OnConfigurationChanged(newConfig)
        LifecycleManager.updateActivityStatus(ActivityStatus.ON_CONFIGURATION_CHANGED)
    }
}
