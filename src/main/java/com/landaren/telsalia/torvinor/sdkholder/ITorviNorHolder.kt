package com.landaren.telsalia.torvinor.sdkholder

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.landaren.combo.base.InvokeResult
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IUAModule

/**
 * The game-specific bridge to the combo SDK: account init, the user agreement, invoke results,
 * deferred deep links and voice pause/resume. One implementation is registered under the route
 * "/ITorviNorHolder/combosdkholder"; TorviNorHolderFactory finds it.
 */
interface ITorviNorHolder : IProvider {

    override fun init(context: Context?) {
    }

    fun gameBiz(): String

    fun invokeResultProcess(invokeResult: InvokeResult)

    fun getComboInvokeResultDispatchName(invokeResult: InvokeResult): String

    fun safeInit(callback: IAccountModule.IAccountModuleInitCallback)

    fun showWithParams(
        params: String,
        callback: IUAModule.IUACallback,
        activityCallback: IUAModule.IUAActivityCallback
    )

    fun requestPermissionV2ForNative(activity: Activity, requestCode: Int)

    fun getDeferredDeeplink(): String?

    fun clearDeferredDeeplink()

    fun getCookieTokenCloud()

    fun voxPause() {
    }

    fun voxResume() {
    }
}
