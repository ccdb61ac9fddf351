/*
 * Builds and shows the user-agreement screen under the "Combo.Protocol" interface key.
 * showAgreement creates a ProtocolPresenter and registers a default UI implementation that
 * launches ProtocolActivity. It then attaches back-press and destroy hooks and registers the
 * title, the notice, four hyperlink elements and the accept and refuse buttons, calling
 * showUserInterface only after all of that. Link clicks go to presenter methods. Refusing and
 * pressing back both open ConfirmManager's confirm UI, while accepting passes uid and token to the
 * presenter and closes the interface.
 */
package com.torvinor.module.ua

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.torvinor.module.ua.utils.UPTools
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.DefaultActivityLikeListener
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.IUILifecycle
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.platform.utilities.XDeviceUtils
import java.util.Locale

internal object ProtocolManager {
    /**
     * isUpdate only selects the title string; uid and token may be null and are handed unchanged
     * to presenter.accept when the user accepts.
     */
    fun showAgreement(uid: String?, token: String?, isUpdate : Boolean) {
        val presenter = ProtocolPresenter("Combo.Protocol",uid)
        // Each call creates a fresh presenter and registers a new default implementation bound to
        // it, so the hooks and elements below all share that one presenter.
        registerDefaultProtocol(presenter)
        ReplaceableUIManager.getInterfaceEvent("Combo.Protocol").run {
            registerActivityLikeListener(object : DefaultActivityLikeListener() {
                // Back press does not close the screen directly; it goes through the same confirm
                // UI as the refuse button.
                override fun onBackPressed() {
                    ConfirmManager.showConfirmUI(presenter, "Combo.Protocol")
                }

                // The presenter is released when the screen is destroyed, whichever way it closes.
                override fun onDestroyed() {
                    presenter.onDestroy()
                }
            })

            with(elementsManager()) {
                registerTitle(this, isUpdate)
                //公告提示
                registerNotice(this)
                //用户协议超链接
                registerUserAgreementHyperlink(this, presenter)
                //隐私信息超链接
                registerUserPrivacyHyperlink(this, presenter)
                //未成年人保护协议超链接
                registerMinorsHyperlink(this, presenter)
                //第三方sdk信息查看
                registerThirdSDKHyperlink(this, presenter)
                //同意并继续按钮
                registerAcceptButton(uid, token, this, presenter)
                //拒绝按钮
                registerRefuseButton(this, presenter)
                // Shown last, inside the elements block, so every element above is registered by
                // the time the screen opens.
                ReplaceableUIManager.showUserInterface("Combo.Protocol")
            }
        }
    }

    /**
     * 注册标题
     */
    private fun registerTitle(manager: IElementsManager, isUpdate: Boolean) {
        // For example, isUpdate = true reads the string "user_agreement_update_title", and false
        // reads "user_agreement_title".
        val key = if (isUpdate) "user_agreement_update_title" else "user_agreement_title"
        // The action listener is empty, so the title element only displays its label.
        manager.registerElement(ComboElementFactory.baseElement(
                "Combo.Protocol.Title", actionListener = { _, _ ->

        }, label = UPTools.getString(key), isDefault = true, null))
    }

    /**
     * 公告信息文本提示
     */
    private fun registerNotice(manager: IElementsManager) {
        // The notice text comes from a string resource, and its listener does nothing when
        // triggered.
        manager.registerElement(ComboElementFactory.baseElement(
                "Combo.Protocol.Notice",
                actionListener = { jsonObject, callback ->
                },
                UPTools.getString("user_agreement_notice_content_with_third_privacy"),
                isDefault = true,
                null
        ))
    }

    /**
     * 用户协议超链接
     */
    private fun registerUserAgreementHyperlink(manager: IElementsManager,
                                               presenter: ProtocolPresenter) {
        // Each hyperlink element ignores the jsonObject and callback arguments and maps a click to
        // a single presenter method, here showUserAgreement.
        manager.registerElement(ComboElementFactory.baseElement(
                "Combo.Protocol.UserAgreementHyperLink",
                actionListener = { jsonObject, callback ->
                    presenter.showUserAgreement()
                },
                label = UPTools.getString("user_agreement_notice_ua"),
                isDefault = true,
                null
        ))
    }

    /**
     * 用户隐私信息超链接
     */
    private fun registerUserPrivacyHyperlink(manager: IElementsManager,
                                             presenter: ProtocolPresenter) {
        manager.registerElement(ComboElementFactory.baseElement(
                "Combo.Protocol.UserPrivacyHyperLink",
                actionListener = { jsonObject, callback ->
                    presenter.showUserPrivacy()
                },
                label = UPTools.getString("user_agreement_notice_privacy"),
                isDefault = true,
                null
        ))
    }

    /**
     * 未成年人保护协议超链接
     */
    private fun registerMinorsHyperlink(manager: IElementsManager,
                                        presenter: ProtocolPresenter) {
        manager.registerElement(ComboElementFactory.baseElement(
                "Combo.Protocol.MinorsHyperLink",
                actionListener = { jsonObject, callback ->
                    presenter.showMinorAgreement()
                },
                label = UPTools.getString("user_agreement_notice_minors"),
                isDefault = true,
                null
        ))
    }

    /**
     * 第三方信息超链接
     */
    private fun registerThirdSDKHyperlink(manager: IElementsManager,
                                          presenter: ProtocolPresenter) {
        manager.registerElement(ComboElementFactory.baseElement(
                "Combo.Protocol.ThirdPrivacyHyperLink",
                actionListener = { jsonObject, callback ->
                    presenter.showThirdPrivacy()
                },
                label = UPTools.getString("user_agreement_notice_third_privacy"),
                isDefault = true,
                null
        ))
    }

    /**
     * 注册拒绝按钮
     */
    private fun registerRefuseButton(manager: IElementsManager,
                                     presenter: BasePresenter) {
        // Refusing leaves the screen open; what happens next is decided by the confirm UI.
        manager.registerElement(ComboElementFactory.baseElement(
                "Combo.Protocol.RefuseButton",
                actionListener = { jsonObject, callback ->
                    ConfirmManager.showConfirmUI(presenter, "Combo.Protocol")
                },
                label = UPTools.getString("refuse"),
                isDefault = true,
                null
        ))
    }

    /**
     * 注册同意按钮
     */
    private fun registerAcceptButton(uid: String?,
                                     token: String?,
                                     manager: IElementsManager,
                                     presenter: BasePresenter) {
        // Accepting first passes uid and token to presenter.accept and only then closes the
        // "Combo.Protocol" interface.
        manager.registerElement(ComboElementFactory.baseElement(
                "Combo.Protocol.AcceptButton",
                actionListener = { jsonObject, callback ->
                    presenter.accept(uid, token)
                    ReplaceableUIManager.closeUserInterface("Combo.Protocol")
                },
                label = UPTools.getString("accept"),
                isDefault = true,
                null
        ))
    }


    /**
     * 注册默认的接口实现
     */
    private fun registerDefaultProtocol(presenter: BasePresenter) {
        // The registered event uses presenter as its lifecycle presenter, and it defines how the
        // screen is shown and closed.
        ReplaceableUIManager.registerDefaultInterfaceImpl(object :
                BaseActivityComboUIEvent<IUILifecycle>("Combo.Protocol") {
            override fun getLifecyclePresenter(): IUILifecycle =
                presenter

            override fun show() {
                // If no current activity is available, show returns without launching anything.
                val activity = ComboApplication.getCurrentActivity() ?: return
                val intent = Intent(activity, ProtocolActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP makes an existing ProtocolActivity in the task come
                // forward instead of being stacked again.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

                // The delay applies only when isZennoRio is true and the manufacturer, lowercased
                // with Locale.ROOT, equals "huawei"; for example, "HUAWEI" matches. Every other
                // case starts the activity at once.
                if (SDKInfo.isZennoRio()) {
                    // 云游戏且为华为设备时，延迟500ms启动
                    if (XDeviceUtils.getDeviceManufacturer().lowercase(Locale.ROOT) == "huawei") {
                        // The delayed start is posted to the main looper, whichever thread show
                        // runs on.
                        Handler(Looper.getMainLooper()).postDelayed({
                            startActivity(activity, intent)
                        }, 500)

                        // Returning here keeps the immediate start below from launching a second
                        // activity.
                        return
                    }
                }
                startActivity(activity, intent)
            }

            // Closing the activity is simply finishing the instance it is given.
            override fun closeActivity(activity: Activity) {
                activity.finish()
            }

            override fun closeUI() {
                // The base closeUI runs first, and only then is the presenter told that the
                // activity finished.
                super.closeUI()
                presenter.onActivityFinish()
            }
        })
    }
}
