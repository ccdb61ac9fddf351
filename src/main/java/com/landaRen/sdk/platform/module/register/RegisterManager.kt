/*
 * Opens the registration screens in SdkActivity by putting a model class name into the launch
 * intent. phoneRegister first builds a fresh presenter and UI event, registers one element per
 * button, link and checkbox under "Login.PhoneRegister", and only then asks ReplaceableUIManager
 * to show the interface; the event's show() starts the activity. The agreement checkbox's checked
 * state lives in its element, and isAgreed reads it back for both the captcha request and the
 * login. The email screens skip the element registry and only start their activity with extras.
 */
package com.landaRen.sdk.platform.module.register

import android.app.Activity
import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.ReplaceableUIManager

/**
 * Opens the registration screens: by phone ("Login.PhoneRegister", its code logs the new account
 * in), by email (address and password, then the code sent to the address).
 */
class RegisterManager private constructor() {

    /** The phone registration over [activity]; [root] is handed back when the player goes back. */
    @JvmOverloads
    fun phoneRegister(activity: Activity?, root: Boolean = true) {
        // A new presenter is made per call. getLifecyclePresenter returns this same instance, so
        // the screen and every element action share it.
        val presenter = NewPhoneRegisterPresenter(PHONE_REGISTER)
        val event = object : BaseActivityComboUIEvent<NewPhoneRegisterPresenter>(PHONE_REGISTER) {
            override fun getLifecyclePresenter(): NewPhoneRegisterPresenter = presenter

            override fun show() {
                // The root flag travels in the intent under "root".
                open(activity, "com.landaRen.sdk.platform.module.register.NewPhoneRegisterActivity") {
                    it.putExtra("root", root)
                }
            }

            override fun closeActivity(activity: Activity) {
                activity.finish()
            }
        }
        event.registerDefaultUILifecycle(presenter)
        val manager = ReplaceableUIManager.registerDefaultInterfaceImpl(event)
        // Registers an element under the interface id as prefix, so "BackButton" becomes
        // "Login.PhoneRegister.BackButton".
        fun element(name: String, text: String, action: (org.json.JSONObject, com.landaren.combo.interf.INormalCallback?) -> Unit) =
            manager.registerElement(ComboElementFactory.baseElement("$PHONE_REGISTER.$name", action, text, true, null))
        // Both top buttons get an empty text; back passes this interface's id to reShowLoginUI,
        // and close cancels the login.
        element("BackButton", "") { _, _ -> LoginManager.getInstance().reShowLoginUI(PHONE_REGISTER) }
        element("CloseButton", "") { _, _ -> LoginManager.getInstance().loginCancel() }
        element("UserAgreement", MDKTools.getString("user_agreement")) { _, _ ->
            WebManager.getInstance().load(PassportBridge.getUserAgreementUrl(), "", null, 2, MDKTools.getString("user_agreement"), false)
        }
        element("UserPrivacy", MDKTools.getString("privacy")) { _, _ ->
            WebManager.getInstance().load(PassportBridge.getPrivacyAgreementUrl(), "", null, 2, MDKTools.getString("privacy"), false)
        }
        // The checkbox's action stores the "checked" flag from the JSON into its own element; a
        // JSON without that key reads as false.
        element("UserAgreementCheckBox", MDKTools.getString("user_agreement_notice")) { json, _ ->
            manager.getElement("$PHONE_REGISTER.UserAgreementCheckBox").isChecked = json.optBoolean("checked")
        }
        // Maps the presenter's outcome onto the view's callback: success with an empty message,
        // failure with code -1 and a RuntimeException. A null callback drops the outcome.
        element("GetCaptchaButton", MDKTools.getString("input_get_code")) { json, callback ->
            presenter.getCaptcha(json.optString("phone"), isAgreed(),
                object : NewPhoneRegisterPresenter.IPhoneCaptchaCallback {
                    override fun onSuccess() {
                        callback?.onSuccess("")
                    }

                    override fun onFailed() {
                        callback?.onFailed(-1, RuntimeException("captcha"))
                    }
                })
        }
        // A missing "phone" or "captcha" key reaches the presenter as an empty string, and the
        // agreement is read at tap time.
        element("RegisterAndLoginButton", MDKTools.getString("register_and_login")) { json, _ ->
            presenter.login(json.optString("phone"), json.optString("captcha"), true, isAgreed())
        }
        // Called last, after the event and every element are registered.
        ReplaceableUIManager.showUserInterface(PHONE_REGISTER)
    }

    /**
     * Reads the checkbox element's flag at call time, so it reflects the last value the checkbox
     * action stored.
     */
    private fun isAgreed(): Boolean = ReplaceableUIManager.getInterfaceEvent(PHONE_REGISTER).elementsManager()
        .getElement("$PHONE_REGISTER.UserAgreementCheckBox").isChecked

    /** The email registration (address and password) over [activity]. */
    fun emailRegister(activity: Activity?, root: Boolean) {
        // Unlike phoneRegister, root has no default here.
        open(activity, "com.landaRen.sdk.platform.module.register.EmailRegisterActivity") { it.putExtra("root", root) }
    }

    /** The code sent to [email] for the registration with [password]. */
    fun emailRegisterSendCode(activity: Activity?, email: String?, password: String?, root: Boolean) {
        open(activity, "com.landaRen.sdk.platform.module.register.EmailSendActivity") {
            // The password travels as a plain intent extra alongside the address and the root
            // flag.
            it.putExtra("register_email", email).putExtra("password", password).putExtra("root", root)
        }
    }

    private fun open(activity: Activity?, model: String, extras: (Intent) -> Unit) {
        // The given activity is used first, then the current one; with neither, nothing opens.
        val from = activity ?: com.torvinor.openapi.ComboApplication.getCurrentActivity() ?: return
        val intent = Intent(from, SdkActivity::class.java)
        intent.putExtra(SdkActivity.MODEL, model)
        // CLEAR_TOP closes the activities above an SdkActivity already in the task instead of
        // stacking another one on top.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Extras are added after the model, so a caller's extra under the same key would replace
        // it.
        extras(intent)
        from.startActivity(intent)
    }

    companion object {
        const val PHONE_REGISTER = "Login.PhoneRegister"

        /**
         * Created on the first getInstance call; lazy's default locking makes sure only one
         * instance is ever built.
         */
        private val holder by lazy { RegisterManager() }

        @JvmStatic
        fun getInstance(): RegisterManager = holder
    }
}
