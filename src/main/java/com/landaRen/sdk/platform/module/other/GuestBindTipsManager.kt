/*
 * Shows one alert that is either a guest bind prompt or an account experience limit notice. Each
 * show call registers a new default UI under the "Common.Alert" id, which opens AlertActivity from
 * the current activity. It then shows the alert with a title and button text chosen by isBindTips,
 * plus an action object that handles the buttons. destroy closes that same id, so the close
 * button, back, and the limit notice's confirm all end the alert the same way.
 */
package com.landaRen.sdk.platform.module.other

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.torvinor.module.platform.CommonUIManager
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaren.combo.AlertActivity
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

/**
 * 游客绑定账号 / 账号体验上限提示弹窗管理
 */
class GuestBindTipsManager private constructor() {

    /**
     * The only instance comes from GuestBindTipsHolder, since the constructor is private.
     */
    companion object {
        val instance: GuestBindTipsManager = GuestBindTipsHolder.holder
    }

    fun destroy() {
        ReplaceableUIManager.closeUserInterface("Common.Alert")
    }

    /**
     * 显示tips
     *
     * @param isBindTips true:绑定账号 false:账号体验上限
     * @param title      标题，为空时使用默认提示文案
     */
    fun show(isBindTips: Boolean, title: String?) {

        val guestBindEvent: BaseActivityComboUIEvent<GuestBindTipsPresenter> = object :
            BaseActivityComboUIEvent<GuestBindTipsPresenter>("Common.Alert") {
            override fun getLifecyclePresenter(): GuestBindTipsPresenter {
                return GuestBindTipsPresenter(interfaceId)
            }

            override fun show() {
                // With no current activity, nothing is started.
                val activity = ComboApplication.getCurrentActivity() ?: return
                val intent = Intent(activity, AlertActivity::class.java)
                // NEW_TASK allows the start from any current activity context, and CLEAR_TOP
                // clears activities above an existing AlertActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(activity, intent)
            }

            override fun closeActivity(activity: Activity) {
                activity.finish()
            }

        }
        ReplaceableUIManager.registerDefaultInterfaceImpl(guestBindEvent)

        val guestBindAction: CommonUIManager.IAlertAction = object : CommonUIManager.IAlertAction {
            override fun onCloseButtonClick(data: JSONObject?, callback: INormalCallback?) {
                // Closing a bind prompt sets the login status to false before the alert closes;
                // closing the limit notice only closes it.
                if (isBindTips) {
                    MDKAccountManager.setLoginStatus(false)
                }
                destroy()
            }

            override fun onConfirmButtonClick(data: JSONObject?, callback: INormalCallback?) {
                if (isBindTips) {
                    // Confirm on a bind prompt does not close the alert here. It builds a new
                    // GuestBindTipsPresenter for the interface id and starts a guest login, which
                    // closes the interface itself.
                    guestBindEvent.getLifecyclePresenter().guestLogin()
                } else {
                    destroy()
                }
            }

            override fun onBackPressed() {
                destroy()
            }
        }

        val defaultTitle: String
        val sureString: String
        if (isBindTips) {
            defaultTitle = MDKTools.getString("tips_bind_account")
            sureString = MDKTools.getString("fast_game")
        } else {
            defaultTitle = MDKTools.getString("tips_exprience_full")
            sureString = MDKTools.getString("tips_ok")
        }

        // A null or empty title falls back to the default for the chosen mode; for example,
        // show(false, null) gives the "tips_exprience_full" text with a "tips_ok" button.
        val realTitle: String = if (!TextUtils.isEmpty(title)) title!! else defaultTitle

        CommonUIManager.showAlertUI(realTitle, sureString, isBindTips, guestBindAction)
    }

    object GuestBindTipsHolder {
        val holder = GuestBindTipsManager()
    }
}
