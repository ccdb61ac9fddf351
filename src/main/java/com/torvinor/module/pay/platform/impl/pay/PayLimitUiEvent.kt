/*
 * Drives the spending-limit alert as the Common.AlertNative UI event. show launches AlertActivity
 * from the current activity, and getLifecyclePresenter supplies a CommonPresenter for the
 * interface id. When the alert is destroyed, it runs continuePayFlow if hasClickContinuePay was
 * set, otherwise cancelPayFlow. It then records the no-tip-today choice with the executor. The two
 * BooleanRef holders are only read here; the alert and check box handlers write them.
 */
package com.torvinor.module.pay.platform.impl.pay

import android.app.Activity
import android.content.Intent
import com.torvinor.module.platform.CommonPresenter
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.AlertActivity
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Ref

/**
 * 支付限制弹窗管理类，包含取消/确定回调逻辑以及界面打开关闭。
 */
class PayLimitUiEvent(
    private val hasClickContinuePay: Ref.BooleanRef,
    private val continuePayFlow: () -> Unit,
    private val cancelPayFlow: () -> Unit,
    private val executor: AbstractPayExecutor,
    private val noTipTodaySelected: Ref.BooleanRef
): BaseActivityComboUIEvent<CommonPresenter>("Common.AlertNative") {

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    override fun getLifecyclePresenter(): CommonPresenter {
        val arg = arrayOf<Any?>()
        if (runtimeDirector?.isRedirect(0) == true) {
            return runtimeDirector?.invocationDispatch(0, this, arg) as CommonPresenter
        }
        return CommonPresenter(interfaceId)
    }

    override fun show() {
        val arg = arrayOf<Any?>()
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector?.invocationDispatch(1, this, arg)
            return
        }
        val currentActivity = ComboApplication.getCurrentActivity()
        // NEW_TASK is set together with CLEAR_TOP, so an AlertActivity already in the task is
        // brought back rather than stacked a second time.
        val intentVerify =  Intent(currentActivity, AlertActivity::class.java).apply {
            putExtra("ALTER_CLASS", "Common.AlertNative")
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(currentActivity, intentVerify)
    }

    override fun onDestroyed() {
        val arg = arrayOf<Any?>()
        if (runtimeDirector?.isRedirect(3) == true) {
            runtimeDirector?.invocationDispatch(3, this, arg)
            return
        }
        super.onDestroyed()
        // 点击了继续支付则继续支付流程，否则走取消支付流程
        if (hasClickContinuePay.element) {
            continuePayFlow.invoke()
        } else {
            cancelPayFlow.invoke()
        }
        // This runs after either flow and passes the current check box state, even when the user
        // cancelled.
        executor.updatePayLimitRecord(noTipTodaySelected.element)
    }

    override fun closeActivity(activity: Activity) {
        val arg = arrayOf<Any?>(activity)
        if (runtimeDirector?.isRedirect(2) == true) {
            runtimeDirector?.invocationDispatch(2, this, arg)
            return
        }
        activity.finish()
        // Zero resource ids for both animations turn off the close transition.
        activity.overridePendingTransition(0, 0)
    }
}
