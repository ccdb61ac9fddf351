package com.torvinor.module.ua

import android.app.Activity
import android.content.Intent
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.ua.utils.UPTools
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.plugin.ui.AbstractComboUIEvent
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.DefaultActivityLikeListener
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.IUILifecycle
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils
import java.util.Locale

object OverseaProtocolManager {
    // 需要专门展示韩国的隐私协议概要的地区，即韩国地区
    fun shouldShowKoreanPrivacySummary(): Boolean {
        // Locale.ROOT keeps lowercasing independent of the device locale, so "KR" and "kr" both
        // match. An unset countryCode is an empty string, which never equals "kr", so no summary
        // is shown.
        val country: String = countryCode.lowercase(Locale.ROOT)
        ComboLog.d("country: $country")

        return countryCode.lowercase(Locale.ROOT) == "kr"
    }

    var countryCode: String = ""

    fun showAgreement(
        mErrTip: String?,
        ticket: String?,
        isUpdate: Boolean,
        countryCode: String
    ) {
        // Stored before any element is registered, because the Korean summary element reads it
        // through shouldShowKoreanPrivacySummary during registration.
        this.countryCode = countryCode

        val presenter = OverseaProtocolPresenter("Combo.OverseaProtocol", mErrTip)

        // The default toast and protocol implementations are registered before the event is looked
        // up and its elements are filled in.
        registerDefaultToast()
        registerDefaultOverseaProtocol(presenter)

        val event = ReplaceableUIManager.getInterfaceEvent("Combo.OverseaProtocol")
        // Back and destroy are handled differently. Back asks for confirmation, while any
        // destruction of the screen goes to refuseAndDestroy on the presenter.
        event.registerActivityLikeListener(object : DefaultActivityLikeListener() {
            override fun onBackPressed() {
                ConfirmManager.showConfirmUI(presenter, "Combo.OverseaProtocol")
            }

            override fun onDestroyed() {
                presenter.refuseAndDestroy()
            }
        })

        val manager = event.elementsManager()

        registerTitle(manager, isUpdate)

        registerNotice(manager, isUpdate)

        registerAllSelector(manager)

        registerUserAgreementSelector(manager, presenter)

        registerUserPrivacySelector(manager, presenter)

        registerKoreanPrivacySummaryContent(manager)

        registerAcceptButton(mErrTip, ticket, manager, presenter)

        registerRefuseButton(manager, presenter)
        ReplaceableUIManager.showUserInterface("Combo.OverseaProtocol")
    }

    private fun registerTitle(
        manager: IElementsManager,
        isUpdate: Boolean
    ) {
        // The update variant is used when the agreement is shown again after a change, instead of
        // the first-time title.
        val title = if (isUpdate)
            UPTools.getString("user_agreement_update_title")
        else
            UPTools.getString("user_agreement_title")
        manager.registerElement(
            ComboElementFactory.baseElement(
                "Combo.OverseaProtocol.Title",
                { _, _ -> },
                title,
                true,
                null
            )
        )
    }

    private fun registerNotice(
        manager: IElementsManager,
        isUpdate: Boolean
    ) {
        val notice: String = if (isUpdate)
            UPTools.getString("user_agreement_update_content")
        else
            UPTools.getString("user_agreement_content")
        manager.registerElement(
            ComboElementFactory.baseElement(
                "Combo.OverseaProtocol.Notice",
                { _, _ -> },
                notice,
                true,
                null
            )
        )
    }

    private fun registerAllSelector(manager: IElementsManager) {
        registerSimpleElement(manager, "Combo.OverseaProtocol.AgreeAllCheckBox")
        registerSimpleElement(
            manager,
            "Combo.OverseaProtocol.AgreeAllTip",
            UPTools.getString("user_agreement_all_agree")
        )
    }

    private fun registerUserAgreementSelector(
        manager: IElementsManager,
        presenter: OverseaProtocolPresenter
    ) {
        registerSimpleElement(manager, "Combo.OverseaProtocol.AgreeUserAgreementCheckBox")
        registerSimpleElement(manager,
            "Combo.OverseaProtocol.AgreeUserAgreementTip", UPTools.getString("agree"))
        registerUserAgreementHyperLink(manager, presenter)
        registerSimpleElement(manager,
            "Combo.OverseaProtocol.UserAgreementOptionalTip", UPTools.getString("user_agreement_required"))
    }

    private fun registerUserAgreementHyperLink(
        manager: IElementsManager,
        presenter: OverseaProtocolPresenter
    ) {
        manager.registerElement(
            ComboElementFactory.baseElement(
                "Combo.OverseaProtocol.UserAgreementHyperLink",
                { _, _ -> presenter.showUserAgreement() },
                UPTools.getString("user_agreement_notice_ua"),
                true,
                null
            )
        )
    }

    private fun registerUserPrivacySelector(
        manager: IElementsManager,
        presenter: OverseaProtocolPresenter
    ) {
        registerSimpleElement(manager, "Combo.OverseaProtocol.AgreeUserPrivacyCheckBox")
        registerSimpleElement(manager,
            "Combo.OverseaProtocol.AgreeUserPrivacyTip", UPTools.getString("agree"))
        registerUserPrivacyHyperLink(manager, presenter)
        registerSimpleElement(manager,
            "Combo.OverseaProtocol.UserPrivacyOptionalTip", UPTools.getString("user_agreement_required"))
    }

    private fun registerUserPrivacyHyperLink(
        manager: IElementsManager,
        presenter: OverseaProtocolPresenter
    ) {
        manager.registerElement(
            ComboElementFactory.baseElement(
                "Combo.OverseaProtocol.UserPrivacyHyperLink",
                { _, _ ->  presenter.showUserPrivacy() },
                UPTools.getString("user_agreement_notice_privacy"),
                true,
                null
            )
        )
    }

    private fun registerKoreanPrivacySummaryContent(manager: IElementsManager) {
        // The element is always registered, but it is enabled only when the country is Korea.
        registerSimpleElement(manager,"Combo.OverseaProtocol.KoreanPrivacySummaryContent", UPTools.getString("korean_privacy_summary_1"), shouldShowKoreanPrivacySummary())
    }

    private fun registerAcceptButton(
        uid: String?,
        token: String?,
        manager: IElementsManager,
        presenter: BasePresenter
    ) {
        manager.registerElement(
            ComboElementFactory.baseElement(
                "Combo.OverseaProtocol.AcceptButton",
                { _, _ ->
                    presenter.accept(uid, token)
                    ReplaceableUIManager.closeUserInterface("Combo.OverseaProtocol")
                },
                UPTools.getString("accept"),
                true,
                null
            )
        )
    }

    private fun registerRefuseButton(
        manager: IElementsManager,
        presenter: BasePresenter
    ) {
        manager.registerElement(
            ComboElementFactory.baseElement(
                "Combo.OverseaProtocol.RefuseButton",
                { _, _ ->
                    ConfirmManager.showConfirmUI(presenter, "Combo.OverseaProtocol")
                },
                UPTools.getString("cancel"),
                true,
                null
            )
        )

    }

    /**
     * The text defaults to empty for elements such as checkboxes that carry no label. Enable
     * defaults to true.
     */
    private fun registerSimpleElement(
        manager: IElementsManager,
        eid: String,
        text: String = "",
        /*提供一个enable参数用于区分那些符合条件的协议部分*/
        enable: Boolean = true
    ) {
        manager.registerElement(
            ComboElementFactory.baseElement(
                eid,
                { _, _ -> },
                label = text,
                isDefault = enable,
                null
            )
        )
    }

    private fun registerDefaultToast() {
        ReplaceableUIManager.registerDefaultInterfaceImpl(
            object : AbstractComboUIEvent<IUILifecycle>("Common.Toast") {
                override fun getLifecyclePresenter(): IUILifecycle =
                    IUILifecycle.NONE

                override fun show() {
                    // The text is read from the element each time show runs, so the message comes
                    // from whatever "Common.Toast.Notice" holds at that moment.
                    ToastUtils.show(findElementById("Common.Toast.Notice").text)
                }

                override fun close() {

                }
            }
        )


        registerSimpleElement(
            ReplaceableUIManager.getInterfaceEvent("Common.Toast").elementsManager(),
            "Common.Toast.Notice",
            UPTools.getString("user_agreement_agree_tips"))
    }

    private fun registerDefaultOverseaProtocol(
        presenter: BasePresenter
    ) {
        ReplaceableUIManager.registerDefaultInterfaceImpl(
            object : BaseActivityComboUIEvent<IUILifecycle>("Combo.OverseaProtocol") {
                override fun getLifecyclePresenter(): IUILifecycle =
                    presenter

                override fun show() {
                    val currentActivity = ComboApplication.getCurrentActivity() ?: return
                    val intent = Intent(currentActivity, OverseaProtocolActivity::class.java)
                    // NEW_TASK lets the start proceed from a context that is not an Activity.
                    // CLEAR_TOP removes any activities above an existing instance of the protocol
                    // activity instead of stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(currentActivity, intent)
                }

                override fun closeActivity(activity: Activity) {
                    activity.finish()
                }
            }
        )
    }

}
