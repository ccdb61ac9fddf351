/*
 * Builds and shows the "Common.Confirm" dialog that appears when the user refuses the agreement.
 * showConfirmUI first registers a default implementation that launches ConfirmActivity, then
 * fetches that interface's event, redirects back presses, and registers three elements: a notice,
 * an exit button and a re-read button. Only then does it show the interface, so the implementation
 * and elements exist before display. The exit path also closes the screen named by lastUIId.
 */
package com.torvinor.module.ua

import com.torvinor.module.ua.utils.UPTools
import com.landaren.combo.plugin.ui.AbstractComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.IUILifecycle
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.DefaultActivityLikeListener
import com.landaren.combo.ConfirmActivity
import com.torvinor.openapi.ComboApplication
import android.app.Activity
import android.content.Intent

object ConfirmManager {

    fun showConfirmUI(presenter: BasePresenter, lastUIId: String) {
        val uiManager = ReplaceableUIManager
        //-----------------------Set UI Interface Impl----------------------------
        uiManager.registerDefaultInterfaceImpl(object :
            BaseActivityComboUIEvent<IUILifecycle>("Common.Confirm") {
            override fun getLifecyclePresenter(): IUILifecycle =
                ConfirmLifecyclePresenter(interfaceId)

            override fun closeActivity(activity: Activity) {
                activity.finish()
            }

            override fun show() {
                // With no current activity, show returns silently and nothing is displayed.
                val activity = ComboApplication.getCurrentActivity() ?: return
                val intent = Intent(activity, ConfirmActivity::class.java)
                // The two flags are separate single bits, so adding them gives the same value as a
                // bitwise or.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(activity, intent)
            }
        })

        //-----------------------Register Callback----------------------------
        val uiEvent: AbstractComboUIEvent<out IUILifecycle> =
            uiManager.getInterfaceEvent("Common.Confirm")

        // Back press closes only this dialog, not the screen beneath it.
        uiEvent.registerActivityLikeListener(object : DefaultActivityLikeListener() {
            override fun onBackPressed() {
                //拦截普通的返回事件、变为关闭弹窗
                ReplaceableUIManager.closeUserInterface("Common.Confirm")
            }
        })
        //-------------------Register View-------------------
        val uiManagerInUI = uiEvent.elementsManager()
        registerNotice(uiManagerInUI)
        registerExitButton(uiManagerInUI, presenter, lastUIId)
        registerRereadButton(uiManagerInUI)

        //-----------------------Show----------------------------
        uiManager.showUserInterface("Common.Confirm")
    }

    private fun registerNotice(uiManagerInUI: IElementsManager) {
        // The notice element has an empty click handler and only displays its refusal text.
        uiManagerInUI.registerElement(ComboElementFactory.baseElement("Common.Confirm.Notice", { _, _ ->
        }, UPTools.getString("user_agreement_refuse_tips"), true, null))
    }

    /**
     * Re-read closes only the dialog, which returns the user to the screen it covered.
     */
    private fun registerRereadButton(uiManagerInUI: IElementsManager) {
        // 重新阅读按钮
        uiManagerInUI.registerElement(ComboElementFactory.baseElement("Common.Confirm.RightButton", { _, _ ->
            ReplaceableUIManager.closeUserInterface("Common.Confirm")
        }, UPTools.getString("re_read"), true, null))
    }

    private fun registerExitButton(uiManagerInUI: IElementsManager, presenter: BasePresenter, lastUIId: String) {
        // 不同意按钮
        uiManagerInUI.registerElement(ComboElementFactory.baseElement("Common.Confirm.LeftButton", { _, _ ->
            presenter.refuse()
            // The dialog is closed first, after presenter.refuse, and then the screen identified
            // by lastUIId.
            ReplaceableUIManager.closeUserInterface("Common.Confirm")
            ReplaceableUIManager.closeUserInterface(lastUIId)
        }, UPTools.getString("exit"), true, null))
    }
}
