/*
 * Shows a consent dialog under the UI key "Login.ProtocolReConfirm" and runs a caller's action
 * once the user accepts. Both public entry points first register a default UI event for that key,
 * whose show() opens AgreeAlertActivity from the current activity. showAgreeAlert then looks up
 * the same event, routes back presses to an action object, and registers six elements on it: a
 * notice, two buttons and three links. Only after that does it ask ReplaceableUIManager to show
 * the interface. Decline, back press and accept each close that interface, while the links open
 * web pages and leave it open.
 */
package com.landaRen.sdk.platform.common.utils

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.common.view.AgreeAlertActivity
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.DefaultActivityLikeListener
import com.landaren.combo.plugin.ui.IUILifecycle
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

object AgreeAlertManager {

    /**
     * Handlers that the dialog's elements and back press call. The jsonObject and callback come
     * from the element's click lambda, but the implementation in showAgreeAlert never reads them.
     */
    interface IAgreeAlertAction {
        fun onLeftButtonClick(jsonObject: JSONObject?, callback: INormalCallback?)
        fun onRightButtonClick(jsonObject: JSONObject?, callback: INormalCallback?)
        fun onAgreementClick(jsonObject: JSONObject?, callback: INormalCallback?)
        fun onPrivacyClick(jsonObject: JSONObject?, callback: INormalCallback?)
        fun onTelecomClick(jsonObject: JSONObject?, callback: INormalCallback?)
        fun onBackPressed()
    }

    /**
     * Shows the dialog with the caller's notice text and no operator link: a null telecomText
     * makes showOpaProtocol false.
     */
    @JvmStatic
    fun showDefaultAgreeAlert(noticeFormat: String, passedAction: () -> Unit) {
        registerUIEvent()
        showAgreeAlert(noticeFormat, null, null, passedAction)
    }

    /**
     * The notice comes from the "user_agreement_alert_content_isp" resource. A null or empty
     * operatorName gives a null telecomText, so the operator link is registered with "" and
     * showOpaProtocol false. Any other name is formatted into the "auth_login_protocol" string,
     * which becomes the link text.
     */
    @JvmStatic
    fun showOneKeyAgreeAlert(operatorName: String?, telecomUrl: String?, passedAction: () -> Unit) {
        registerUIEvent()
        val noticeFormat = MDKTools.getString("user_agreement_alert_content_isp")
        val telecomText = when {
            operatorName.isNullOrEmpty() -> null
            else -> StringUtils.safeFormat(MDKTools.getString("auth_login_protocol"), operatorName)
        }
        showAgreeAlert(noticeFormat, telecomText, telecomUrl, passedAction)
    }

    /**
     * Builds a fresh UI event object and registers it as the default implementation for the key.
     * This runs again on every call of either public method.
     */
    private fun registerUIEvent() {
        val uiEvent = object : BaseActivityComboUIEvent<IUILifecycle>(
                "Login.ProtocolReConfirm"
        ) {

            override fun getLifecyclePresenter(): IUILifecycle {
                return IUILifecycle.NONE
            }

            override fun show() {
                // With no current activity, show() returns early: no dialog opens, so passedAction
                // can never run.
                val activity = ComboApplication.getCurrentActivity() ?: return
                val intent = Intent(activity, AgreeAlertActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(activity, intent)
            }

            override fun closeActivity(activity: Activity) {
                activity.finish()
            }

        }

        ReplaceableUIManager.registerDefaultInterfaceImpl(uiEvent)
    }

    /**
     * Wires the dialog's content and handlers onto the already registered interface event, then
     * shows it. The order is needed: getInterfaceEvent relies on the key that registerUIEvent set
     * up.
     */
    private fun showAgreeAlert(
            noticeText: String,
            telecomText: String?, telecomUrl: String?,
            passedAction: () -> Unit
    ) {
        // Captures telecomUrl and passedAction, so each call gets its own handlers bound to its
        // own arguments.
        val action = object : IAgreeAlertAction {
            override fun onBackPressed() {
                ReplaceableUIManager.closeUserInterface("Login.ProtocolReConfirm")
            }

            override fun onLeftButtonClick(jsonObject: JSONObject?, callback: INormalCallback?) {
                ReplaceableUIManager.closeUserInterface("Login.ProtocolReConfirm")
            }

            override fun onAgreementClick(jsonObject: JSONObject?, callback: INormalCallback?) {
                // Opens the user agreement page titled with the "user_agreement" string; the
                // dialog stays open behind it.
                WebManager.getInstance().load(
                        MdkDomain.userAgreement, "", null,
                        2,
                        MDKTools.getString("user_agreement"), false)
            }

            override fun onPrivacyClick(jsonObject: JSONObject?, callback: INormalCallback?) {
                WebManager.getInstance().load(
                        MdkDomain.privacyAgreement, "", null,
                        2,
                        MDKTools.getString("privacy"), false)
            }

            override fun onTelecomClick(jsonObject: JSONObject?, callback: INormalCallback?) {
                // A null telecomUrl loads "" with an empty title. The link is only shown when
                // operator text exists, so this case arises only if a name was given without a
                // URL.
                WebManager.getInstance().load(
                        telecomUrl ?: "", "", null,
                        2,
                        "", false)
            }

            override fun onRightButtonClick(jsonObject: JSONObject?, callback: INormalCallback?) {
                ReplaceableUIManager.closeUserInterface("Login.ProtocolReConfirm")
                // Run the accepted action shortly after the dialog is closed
                val handler = Handler(Looper.getMainLooper())
                // The action runs on the main looper 100 ms after the close request, no matter
                // which thread the click arrived on.
                handler.postDelayed({
                    passedAction()
                }, 100L)
            }
        }
        val interfaceEvent =
                ReplaceableUIManager.getInterfaceEvent("Login.ProtocolReConfirm")
        // A back press on the dialog's screen reaches action.onBackPressed and closes the
        // interface, the same as the decline button.
        interfaceEvent.registerActivityLikeListener(object : DefaultActivityLikeListener() {
            override fun onBackPressed() {
                action.onBackPressed()
            }
        })

        // The notice's click handler does nothing, so the element only carries noticeText.
        val notice = ComboElementFactory.baseElement(
                "Login.ProtocolReConfirm.Notice",
                { _: JSONObject, _: INormalCallback? ->

                },
                noticeText,
                true,
                null
        )
        interfaceEvent.elementsManager().registerElement(notice)

        val leftBtnName = MDKTools.getString("disagree")
        val leftButton = ComboElementFactory.baseElement(
                "Login.ProtocolReConfirm.RefuseButton",
                { jsonObject: JSONObject, callback: INormalCallback? ->
                    action.onLeftButtonClick(jsonObject, callback)
                },
                leftBtnName,
                true,
                null
        )
        interfaceEvent.elementsManager().registerElement(leftButton)
        val rightBtnName = MDKTools.getString("agree")
        val rightButton = ComboElementFactory.baseElement(
                "Login.ProtocolReConfirm.AcceptButton",
                { jsonObject: JSONObject, callback: INormalCallback? ->
                    action.onRightButtonClick(jsonObject, callback)
                },
                rightBtnName,
                true,
                null
        )
        interfaceEvent.elementsManager().registerElement(rightButton)

        val agreementText = MDKTools.getString("user_agreement_notice_ua")
        val agreementHyperLink = ComboElementFactory.baseElement(
                "Login.ProtocolReConfirm.UserAgreementHyperLink",
                { jsonObject: JSONObject, callback: INormalCallback? ->
                    action.onAgreementClick(jsonObject, callback)
                },
                agreementText,
                true,
                null
        )
        interfaceEvent.elementsManager().registerElement(agreementHyperLink)

        val privacyText = MDKTools.getString("user_agreement_notice_privacy")
        val privacyHyperLink = ComboElementFactory.baseElement(
                "Login.ProtocolReConfirm.UserPrivacyHyperLink",
                { jsonObject: JSONObject, callback: INormalCallback? ->
                    action.onPrivacyClick(jsonObject, callback)
                },
                privacyText,
                true,
                null
        )
        interfaceEvent.elementsManager().registerElement(privacyHyperLink)

        // For example, telecomText null gives false, and the element is still registered with ""
        // text. Every dialog therefore has all six element keys, whichever entry point was used.
        val showOpaProtocol = !telecomText.isNullOrEmpty()
        val opaHyperLink = ComboElementFactory.baseElement(
                "Login.ProtocolReConfirm.OperatorAgreementHyperLink",
                { jsonObject: JSONObject, callback: INormalCallback? ->
                    action.onTelecomClick(jsonObject, callback)
                },
                telecomText ?: "",
                showOpaProtocol,
                null
        )
        interfaceEvent.elementsManager().registerElement(opaHyperLink)
        // Shown only after all elements are registered on the event, so the activity can find them
        // by their keys.
        ReplaceableUIManager.showUserInterface("Login.ProtocolReConfirm")
    }

}
