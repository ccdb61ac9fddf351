/*
 * Declares the launch module's internal operations on top of the module root and game lifecycle
 * callbacks. These cover a consent banner, headset permission, configuration changes,
 * automated-test mocking, vibration, window insets and native permission requests. It holds no
 * code or state, and results return either directly or through IInvokeCallback and
 * IRequestPermissionV2ResultCallback.
 */
package com.landaren.combo.interf

import android.app.Activity
import android.content.res.Configuration
import com.landaren.combo.base.IInvokeCallback
import com.landaren.platform.utilities.permissions.IRequestPermissionV2ResultCallback

/**
 * The launch module's API for the SDK's own code and the facade.
 */
interface ILaunchModuleInternal : IComboModuleInterfaceRoot,
    IGameLifecycle {

    fun showConsentBanner(def: String?, listener: IInvokeCallback)

    fun headSetBluetoothPermissionOpen(permission: String?): Boolean

    fun onConfigurationChanged(activity: Activity, newConfig: Configuration)

    fun isGlobalAutoTest(): Boolean

    fun setGlobalAutoTest(value: String?)

    /**
     * Callers may omit defaultValue, which is then -1, and useParamsValue, which is then true; the
     * result is always a non-null String.
     */
    fun mockFunctionDueAutoTest(type: String?, defaultValue: Int = -1, useParamsValue: Boolean = true): String

    fun needMockFunction(type: String?): Boolean

    fun requestHeadSetPermission(invokeCallback: IInvokeCallback)

    fun getVibrationSupportedType(): String

    fun triggerVibration(timing: Long, amplitude: Double)

    fun initActivityWindowInsetApplyListener(activity: Activity)

    fun requestPermissionNative(permission: String, callback: IInvokeCallback)

    /**
     * requestInfo carries the silence flag and the two description texts defined in
     * PermissionRequestInfoV2.
     */
    fun requestPermissionV2ForNative(context: Activity, permission: String, requestInfo: PermissionRequestInfoV2, callback: IRequestPermissionV2ResultCallback)
}
