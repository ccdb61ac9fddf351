/*
 * Shows and hides a loading dialog through ReplaceableUIManager under the key "Common.Loading".
 * showPreLoading registers a default implementation for that key and then asks for it to be shown,
 * while closePreLoading asks for it to be closed. The implementation's show and close share the
 * dialog field below, and any exception is printed rather than thrown.
 */
package com.landaRen.sdk.platform.module

import com.landaRen.sdk.platform.common.view.PreLoadingDialog
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.plugin.ui.AbstractComboUIEvent
import com.landaren.combo.plugin.ui.IUILifecycle

object UIManager {
    // 弹窗对象
    private var dialog: PreLoadingDialog? = null

    fun showPreLoading() {
        val userInterface = object : AbstractComboUIEvent<IUILifecycle>(
                "Common.Loading"
        ) {
            override fun getLifecyclePresenter(): IUILifecycle {
                return IUILifecycle.NONE
            }

            override fun show() {
                try {
                    // Dismissing first means a repeated show replaces the old dialog instead of
                    // leaving it on screen.
                    dialog?.dismiss()
                    dialog = PreLoadingDialog(ComboApplication.getCurrentActivity())
                    dialog?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun close() {
                try {
                    dialog?.dismiss()
                    dialog = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        ReplaceableUIManager.registerDefaultInterfaceImpl(userInterface)
        ReplaceableUIManager.showUserInterface("Common.Loading")
    }


    fun closePreLoading() {
        ReplaceableUIManager.closeUserInterface("Common.Loading")
    }

}
