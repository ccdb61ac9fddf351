/*
 * Shows the modify-real-name screen for a phone-login entity and handles leaving it. `open`
 * creates one presenter and a default UI event keyed "Login.ModifyRealName", registers every
 * button, text and input element under that key, and only then shows the interface. The confirm
 * element sends the entered name and identity to the presenter's `verify`. The back element routes
 * through `showConfirm`, whose dialog either abandons real-name entry and returns to login, or
 * just dismisses itself.
 */
package com.landaRen.sdk.platform.module.realname.modify

import android.app.Activity
import android.content.Intent
import com.torvinor.module.platform.CommonUIManager
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

object ModifyRealNameManager {

    /**
     * Each call builds a fresh presenter and UI event and registers the elements again, all
     * capturing this `entity`.
     */
    fun open(entity: PhoneLoginEntity) {
        // This key must match the UI event key, the prefix of every element id and the
        // `showUserInterface` call, or the elements and screen will not be linked.
        val presenter = NewModifyRealNamePresenter("Login.ModifyRealName")
        // Default UI: opens the real-name activity inside SdkActivity
        val uiEvent = object : BaseActivityComboUIEvent<NewModifyRealNamePresenter>("Login.ModifyRealName") {
            override fun getLifecyclePresenter(): NewModifyRealNamePresenter {
                return presenter
            }

            override fun show() {
                val intent = Intent(ComboApplication.getCurrentActivity(), SdkActivity::class.java)
                // The activity to host is named here by its fully qualified class name as a plain
                // string, so renaming or moving that class needs this string changed too.
                intent.putExtra("model", "com.landaRen.sdk.platform.module.realname.modify.NewModifyRealNameActivity")
                intent.putExtra("entity", entity)
                // NEW_TASK lets the start succeed from any current activity context. CLEAR_TOP
                // removes activities above an existing SdkActivity instance instead of stacking
                // another one.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                ComboApplication.getCurrentActivity().startActivity(intent)
                ModifyRealNameService.setRealNameType(2)
            }

            override fun closeActivity(activity: Activity) {
                activity.finish()
            }
        }
        // The manager returned for this default implementation is the one all elements below must
        // be registered on.
        val iElementsManager = ReplaceableUIManager.registerDefaultInterfaceImpl(uiEvent)
        // `optString` yields an empty string for a missing key, so `verify` gets "" rather than
        // null. Any exception is printed and swallowed, so a failed tap leaves the screen as it
        // was.
        val confirmBtnElement: (JSONObject, INormalCallback?) -> Unit = { jsonObject, _ ->
            try {
                val name = jsonObject.optString("name")
                val identity = jsonObject.optString("identity")
                uiEvent.getLifecyclePresenter().verify(entity, name, identity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        iElementsManager.registerElement(ComboElementFactory.baseElement("Login.ModifyRealName.ConfirmButton",
            confirmBtnElement, MDKTools.getString("realname_button_finish"), true, null))
        // Back does not close the screen directly; it first asks the user to confirm.
        val backBtnElement: (JSONObject?, INormalCallback?) -> Unit = { _, _ ->
            showConfirm()
        }
        iElementsManager.registerElement(ComboElementFactory.baseElement("Login.ModifyRealName.BackButton",
            backBtnElement, "", true, null))
        val helpBtnElement: (JSONObject?, INormalCallback?) -> Unit = { _, _ ->
            WebManager.getInstance().load(MdkDomain.webRealNameQuestion, null, null, 1, "", false)
        }
        iElementsManager.registerElement(ComboElementFactory.baseElement("Login.ModifyRealName.HelpButton",
            helpBtnElement, "", true, null))
        // Display-only elements take a no-op handler; their visible text is the third argument.
        val titleElement: (JSONObject?, INormalCallback?) -> Unit = { _, _ -> }
        iElementsManager.registerElement(ComboElementFactory.baseElement("Login.ModifyRealName.Title",
            titleElement, MDKTools.getString("title_realname"), true, null))
        val noticeElement: (JSONObject?, INormalCallback?) -> Unit = { _, _ -> }
        iElementsManager.registerElement(ComboElementFactory.baseElement("Login.ModifyRealName.Notice",
            noticeElement, MDKTools.getString("realname_notice_content"), true, null))
        val promptHint: (JSONObject?, INormalCallback?) -> Unit = { _, _ -> }
        iElementsManager.registerElement(ComboElementFactory.baseElement("Login.ModifyRealName.PromptHint",
            promptHint, MDKTools.getString("second_real_name_hint"), true, null))
        val nameTipElement: (JSONObject?, INormalCallback?) -> Unit = { _, _ -> }
        iElementsManager.registerElement(ComboElementFactory.baseElement("Login.ModifyRealName.NameTip",
            nameTipElement, MDKTools.getString("realname_account_notice"), true, null))
        val idTipElement: (JSONObject?, INormalCallback?) -> Unit = { _, _ -> }
        iElementsManager.registerElement(ComboElementFactory.baseElement("Login.ModifyRealName.IDTip",
            idTipElement, MDKTools.getString("realname_number_notice"), true, null))
        val nameInputElement: (JSONObject?, INormalCallback?) -> Unit = { _, _ -> }
        // Input elements start with empty text and carry a resource string as the fifth argument,
        // which the display-only elements leave null.
        iElementsManager.registerElement(ComboElementFactory.baseElement("Login.ModifyRealName.NameInput",
            nameInputElement, "", true, MDKTools.getString("realname_account")))
        val idInputElement: (JSONObject?, INormalCallback?) -> Unit = { _, _ -> }
        iElementsManager.registerElement(ComboElementFactory.baseElement("Login.ModifyRealName.IDInput",
            idInputElement, "", true, MDKTools.getString("realname_number")))
        // Called only after every element is registered, so the screen is shown with all of them
        // available.
        ReplaceableUIManager.showUserInterface("Login.ModifyRealName")
        MDKInternalTracker.traceRealName(2, 1)
    }

    fun showConfirm() {
        // The close notice is formatted with the "login" string as its argument.
        val notice = StringUtils.safeFormat(MDKTools.getString("realname_close_notice"), MDKTools.getString("login"))
        val leftBtnText = MDKTools.getString("ensure_back")
        val rightBtnText = MDKTools.getString("realname_continue")

        val action = object : CommonUIManager.IConfirmAction {
            override fun onLeftButtonClick(jsonObject: JSONObject?, iNormalCallback: INormalCallback?) {
                // The real-name result is reported as failed first, then the dialog is closed, and
                // then the login UI is shown again for this screen's key.
                RealNameManager.getInstance().callback(false)
                ReplaceableUIManager.closeUserInterface("Common.Confirm")
                LoginManager.getInstance().reShowLoginUI("Login.ModifyRealName")
            }

            // Both continue and system back only dismiss the dialog, leaving the real-name screen
            // open.
            override fun onRightButtonClick(jsonObject: JSONObject?, iNormalCallback: INormalCallback?) {
                ReplaceableUIManager.closeUserInterface("Common.Confirm")
            }

            override fun onBackPressed() {
                ReplaceableUIManager.closeUserInterface("Common.Confirm")
            }
        }
        CommonUIManager.showDefaultConfirm(notice, leftBtnText, rightBtnText, action)
    }
}
