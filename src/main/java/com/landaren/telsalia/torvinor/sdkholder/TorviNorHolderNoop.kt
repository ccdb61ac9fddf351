/*
 * Supplies a no-op ITorviNorHolder, registered through AutoService so that ServiceLoader finds it
 * as an implementation of that interface.
 */
package com.landaren.telsalia.torvinor.sdkholder

import android.app.Activity
import com.landaren.combo.base.InvokeResult
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IUAModule
import com.google.auto.service.AutoService

/**
 * 空实现
 *
 */
@AutoService(ITorviNorHolder::class)
class TorviNorHolderNoop : ITorviNorHolder {

    /**
     * Registered as the ITorviNorHolder service; members do nothing and return empty strings.
     */
    override fun invokeResultProcess(invokeResult: InvokeResult) {
    }

    override fun gameBiz(): String {
        return ""
    }

    /**
     * The passed callbacks are never invoked here or in showWithParams, so a caller waiting on
     * them gets no response.
     */
    override fun safeInit(callback: IAccountModule.IAccountModuleInitCallback) {
    }

    override fun showWithParams(
        params: String,
        callback: IUAModule.IUACallback,
        activityCallback: IUAModule.IUAActivityCallback,
    ) {
    }

    override fun requestPermissionV2ForNative(activity: Activity, requestCode: Int) {
    }

    override fun getDeferredDeeplink(): String {
        return ""
    }

    override fun clearDeferredDeeplink() {
    }

    override fun getCookieTokenCloud() {
    }

    override fun getComboInvokeResultDispatchName(invokeResult: InvokeResult): String {
        return ""
    }

    /**
     * Calls the interface's default voxResume rather than an empty body, so whatever that default
     * does still runs. voxPause below does the same.
     */
    override fun voxResume() {
        super.voxResume()
    }

    override fun voxPause() {
        super.voxPause()
    }

}
