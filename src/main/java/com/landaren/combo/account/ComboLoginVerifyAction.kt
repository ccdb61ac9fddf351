/*
 * Starts one SDK login verification: it shows the combo login loading state and logs the login
 * trace event. It then passes the extension parameters to ComboLoginManager.loginVerify, with a
 * ComboLoginVerifyCallback that finishes the flow.
 */
package com.landaren.combo.account

import com.torvinor.framework.trace.FrameworkTracker
import org.json.JSONObject

/**
 * SDK登陆验证
 * @param extensionParams 扩展参数
 * @param result 外部传入的回调，表示登录完成
 */
class ComboLoginVerifyAction(
    private val extensionParams: JSONObject,
    /**
     * 外部传入的回调，表示登录完成
     */
    private val result: ComboLoginManager.IComboLoginCallback,
) : () -> Unit {
    override fun invoke() {
        // 开始登录
        ComboLoginManager.comboLoginLoadingStart()
        FrameworkTracker.log(FrameworkTracker.COMBO_LOGIN)
        ComboLoginManager.loginVerify(
            extensionParams,
            ComboLoginVerifyCallback(
                result,
                extensionParams
            )
        )
    }
}
