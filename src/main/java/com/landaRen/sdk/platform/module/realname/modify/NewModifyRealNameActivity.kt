/*
 * Shows ModifyRealNameLayout as the activity content and attaches a listener that handles the
 * layout's back request. onVerify and onClose have no local body: they act only when the companion
 * runtimeDirector redirects index 0 or 1. Back opens a two-button confirmation dialog. One choice
 * reports real-name failure and then returns either to the login UI or to the previous screen,
 * depending on backModel.
 */
package com.landaRen.sdk.platform.module.realname.modify

import android.content.Intent
import android.text.TextUtils
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.TwoBottomBtnDialog
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.support.utils.StringUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * @Description 修改实名
 */
class NewModifyRealNameActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseInterfaceActivity("Login.ModifyRealName", sdkActivity, intent) {
    /**
     * Holds the layout so other code can reach its field values through realName and identityCode.
     */
    @JvmField
    val modifyRealNameLayout: ModifyRealNameLayout
    init {
        modifyRealNameLayout = ModifyRealNameLayout(sdkActivity)
        sdkActivity.setContentView(modifyRealNameLayout)

        modifyRealNameLayout.setActionListener(object : ModifyRealNameLayout.ActionListener{
            // Inside these overrides, this is the listener object, not the activity, so that is
            // what the dispatcher receives.
            override fun onVerify(name: String?, number: String?) {
                val runtimeDirector: RuntimeDirector? = NewModifyRealNameActivity.runtimeDirector
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(name, number))
                }
            }

            override fun onClose() {
                val runtimeDirector: RuntimeDirector? = NewModifyRealNameActivity.runtimeDirector
                if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                    runtimeDirector.invocationDispatch(1, this, (EmptyArgs.args))
                }
            }

            override fun onBack() {
                val runtimeDirector: RuntimeDirector? = NewModifyRealNameActivity.runtimeDirector
                if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                    runtimeDirector.invocationDispatch(2, this, (EmptyArgs.args))
                    return
                }
                // The dialog message is "realname_close_notice" formatted with the "login" string,
                // and the two buttons are labelled "ensure_back" and "realname_continue".
                TwoBottomBtnDialog(getSdkActivity(), TwoBottomBtnDialog.OnClick { which ->
                    val clickDirector: RuntimeDirector? = NewModifyRealNameActivity.runtimeDirector
                    if (clickDirector != null && clickDirector.isRedirect(3)) {
                        clickDirector.invocationDispatch(3, null, arrayOf<Any?>(this@NewModifyRealNameActivity, which))
                        return@OnClick
                    }
                    // Acts only when which is 2; any other value closes nothing here and leaves
                    // the user on the form.
                    if (which == 2) {
                        // 实名失败回调
                        RealNameManager.getInstance().callback(false)
                        // With an empty backModel, the login UI is shown again under this
                        // interface id; otherwise the activity handles a back press through
                        // onCodeBackPressed(true).
                        if (TextUtils.isEmpty(backModel)) {
                            //登录
                            LoginManager.getInstance().reShowLoginUI("Login.ModifyRealName")
                        } else {
                            getSdkActivity().onCodeBackPressed(true)
                        }
                    }
                }
                    , StringUtils.safeFormat(
                        MDKTools.getString("realname_close_notice"),
                        MDKTools.getString("login")
                    ), MDKTools.getString("ensure_back"), MDKTools.getString("realname_continue")
                ).show()
            }

        })
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
