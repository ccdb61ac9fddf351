/*
 * Handles the response of the pre-pay check request. If the entity is non-null and its account is
 * already real-name verified, the pay action runs directly. Otherwise it reports the need to
 * Kibana and opens the real-name dialog with a RealNameCheckCallback, which runs the same action
 * on success. Errors, and the null-entity case described below, end the pay with -108 and clear
 * the executor's preloaded web page.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.torvinor.module.platform.TokenInvalidAction
import com.torvinor.module.platform.http.SimpleSubscriber
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.support.http.APIException
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * pre-check 请求返回结果
 */
class RealNameCheckSubscriber(
    private val action: () -> Unit,
    private val executor: AbstractPayExecutor,
    private val callback: IInvokeCallback?
) : SimpleSubscriber<PhoneLoginEntity>() {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
    override fun call(entity: PhoneLoginEntity?) {
        val arg: Array<Any?> = arrayOf<Any?>(entity)
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector?.invocationDispatch(0, this, arg)
            return
        }
        // A null entity is handled like an error: it shows the timeout toast, ends the pay with
        // -108 and clears the preload.
        entity?.run {
            if (account.isRealName) {
                action.invoke()
            } else {
                MDKKibanaReport.payModuleKibanaReport(
                    "pay_check_before_start",
                    mapOf("msg" to "pay check need real name verify"))
                // The false flag, the notice and cancel labels, and the trailing 4 are passed to
                // RealNameManager unchanged. The result comes back through RealNameCheckCallback,
                // which either runs action or reports -108.
                RealNameManager.getInstance().open(
                    false,
                    MDKTools.getString("realname_pay_close_notice"),
                    MDKTools.getString("cancel"),
                    RealNameCheckCallback(callback, executor, action),
                    4
                )
            }
        } ?: run {
            ToastUtils.show(MDKTools.getString("network_time_out"))
            callback?.callback(-108, "mdk pay cancel:check verify request error")
            executor.clearPreloadWeb()
        }
    }

    override fun showToast(msg: String?) {
        val arg: Array<Any?> = arrayOf<Any?>(msg)
        if (runtimeDirector?.isRedirect(2) == true) {
            runtimeDirector?.invocationDispatch(2, this, arg)
            return
        }
        ToastUtils.show(msg)
    }

    override fun onError(throwable: Throwable?) {
        val arg: Array<Any?> = arrayOf<Any?>(throwable)
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector?.invocationDispatch(1, this, arg)
            return
        }
        if (throwable is APIException) {
            MDKKibanaReport.payModuleKibanaReport(
                "pay_check_before_start",
                mapOf(
                    "msg" to "pay check refresh account error",
                    "error_code" to throwable.code,
                    "error_msg" to throwable.message,
                    "pay_from_type" to executor.payFromType
                ))
            // For -210 with a non-null describe, the description goes to TokenInvalidAction on the
            // configured activity and no toast is shown. For -210 with a null describe, nothing
            // happens here. Any other code shows the network timeout toast.
            when (throwable.code) {
                -210 -> throwable.describe?.let {
                    TokenInvalidAction.invoke(MDKConfig.getInstance().activity, it, null)
                }
                else -> ToastUtils.show(MDKTools.getString("network_time_out"))
            }
        } else {
            // Non-API errors, including a null throwable, show no toast and only print a stack
            // trace when one exists.
            throwable?.printStackTrace()
        }
        // This is reached for every error kind, so each failure ends the pay with -108 after the
        // branch above.
        callback?.callback(-108, "mdk pay cancel:check verify request error")
        executor.clearPreloadWeb()
    }
}
