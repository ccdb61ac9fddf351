package com.landaren.combo.framework

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

/**
 * 通知事件
 * @param UNKNOWN 未知类型
 * @param ON_CREATE onCreate 通知
 * @param ON_START onStart 通知
 * @param ON_RESUME onResume 通知
 * @param ON_PAUSE onPause 通知
 * @param ON_STOP onStop 通知
 * @param ON_DESTROY onDestroy 通知
 * @param ON_NEW_INTENT onNewIntent 通知
 * @param ON_REQUEST_PERMISSION_RESULT onRequestPermissionResult 通知
 * @param ON_ATTACHED_TO_WINDOW onAttachedToWindow 通知
 * @param ON_DETACHED_TO_WINDOW onDetachedFromWindow 通知
 */
enum class ActivityStatus {
    UNKNOWN,
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_RESTART,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_NEW_INTENT,
    ON_REQUEST_PERMISSION_RESULT,
    ON_ATTACHED_TO_WINDOW,
    ON_DETACHED_TO_WINDOW,
    ON_ACTIVITY_RESULT,
    ON_SAVE_INSTANCE_STATE,
    ON_CONFIGURATION_CHANGED,
    ON_BACK_PRESSED;

    data class IntentData(
        val intent: Intent? = null,
    )

    /**
     * Each enum constant is a single shared instance, so this field and the other payload fields
     * belong to every user of the constant. A value stays until it is reassigned, and a later
     * assignment replaces it for all readers.
     */
    var intentData: IntentData? = null

    /**
     * grantResult is an IntArray, so the generated equals and hashCode compare it by reference,
     * not by its contents.
     */
    data class RequestPermissionResultData(
        val requestCode: Int? = null,
        val permission: List<String>? = null,
        val grantResult: IntArray? = null,
    )

    var requestPermissionResultData: RequestPermissionResultData? = null

    data class ActivityResultData(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent? = null
    )

    var activityResultData: ActivityResultData? = null

    data class OnSaveInstanceStateData(
        val outState: Bundle? = null
    )

    var onSaveInstanceStateData: OnSaveInstanceStateData? = null

    data class OnConfigurationChanged(
        val newConfig: Configuration? = null
    )

    var onConfigurationChangedData: OnConfigurationChanged? = null
}
