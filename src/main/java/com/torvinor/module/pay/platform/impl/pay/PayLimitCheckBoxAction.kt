/*
 * Mirrors the alert's no-tip-today check box into a BooleanRef. When that holder is shared, the
 * latest state is what the confirm handler traces and what PayLimitUiEvent passes to
 * updatePayLimitRecord.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.torvinor.module.platform.CommonUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Ref

/**
 * 弹窗勾选框回调
 */
class PayLimitCheckBoxAction(
    private val noTipTodaySelected: Ref.BooleanRef
) : CommonUIManager.ICheckBoxAction {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
    override fun checkBoxStatueChange(selected: Boolean) {
        val arg: Array<Any?> = arrayOf<Any?>(selected)
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector?.invocationDispatch(0, this, arg)
            return
        }
        noTipTodaySelected.element = selected
    }
}
