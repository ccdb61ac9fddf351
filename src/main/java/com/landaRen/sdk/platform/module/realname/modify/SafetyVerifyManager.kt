/*
 * Builds and shows two interchangeable captcha screens, one by email and one by phone, for
 * confirming identity before real-name details are changed, and it also opens a web page as a
 * third way to verify. Each open call creates a presenter, wraps it in a UI event that starts
 * SdkActivity, registers that event with ReplaceableUIManager, registers the screen's elements on
 * the returned manager, and only then shows the screen. Button actions send captcha requests
 * through the presenter and report results to the caller's ISafetyVerifyListener. Web verification
 * results come back through a single static callback slot that each new web open overwrites.
 */
package com.landaRen.sdk.platform.module.realname.modify

import android.app.Activity
import android.content.Intent
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.AbstractComboUIEvent
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.IUILifecycle
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

/**
 * Singleton with static entry points, so the verification callback slot below is shared by every
 * screen and caller.
 */
object SafetyVerifyManager {
    const val MESSAGE_KEY = "verify_other_msg"

    /**
     * Holds only the callback from the latest openVerifyOtherWeb call. The two forwarding methods
     * below do nothing while it is null.
     */
    @JvmField
    var verifyOtherCallback: VerifyOtherCallback? = null

    // <editor-fold desc="public方法">
    @JvmStatic
    fun openEmailVerify(
        config: VerifyConfig,
        verifyCallback: ISafetyVerifyListener,
        isClearTop: Boolean = false,
    ) {
        // Serves as the UI identifier for show, close and lookup, and as the prefix of every
        // element id on this screen.
        val id = "Login.ModifyRealNameEmailVerify"
        // Created once per open call and returned by getLifecyclePresenter, so the captcha request
        // and the later verification go through the same presenter instance.
        val service = ModifyRealNameEmailVerifyPresenter(id)
        val userInterfaceEvent = object : BaseActivityComboUIEvent<ModifyRealNameEmailVerifyPresenter>(id) {
            override fun getLifecyclePresenter(): ModifyRealNameEmailVerifyPresenter {
                return service
            }

            // Starts SdkActivity with the activity class name under "model" and the config under
            // "entity", so VerifyConfig must be a type Intent.putExtra accepts. With isClearTop,
            // an existing SdkActivity in the task is reused and the activities above it are
            // cleared instead of stacking a new one.
            override fun show() {
                val intent = Intent(ComboApplication.getCurrentActivity(), SdkActivity::class.java)
                intent.putExtra("model", "com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameEmailVerifyActivity")
                intent.putExtra("entity", config)
                if (isClearTop) {
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                ComboApplication.getCurrentActivity().startActivity(intent)
            }

            // Closing the screen finishes the activity passed in.
            override fun closeActivity(activity: Activity) {
                activity.finish()
            }
        }
        // Elements must be registered on this manager before showUserInterface runs at the end.
        val elementsManager = ReplaceableUIManager.registerDefaultInterfaceImpl(userInterfaceEvent)

        // 关闭按钮
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNameEmailVerify.CloseButton",
            { _: JSONObject, _: INormalCallback? -> },
            "",
            false,
            null
        ))
        // 返回按钮
        elementsManager.registerElement(
            ComboElementFactory.baseElement(
                "Login.ModifyRealNameEmailVerify.BackButton",
                { _: JSONObject, _: INormalCallback? ->
                    ReplaceableUIManager.closeUserInterface(id)
                },
                "",
                true,
                null
            )
        )

        // 手机验证按钮
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNameEmailVerify.PhoneVerifyButton",
            { _: JSONObject, _: INormalCallback? ->
                openPhoneVerify(config, verifyCallback, true)
                // Opens the phone screen with isClearTop set before closing this one. Both screens
                // share the same config and listener, so the outcome still reaches the original
                // caller.
                ReplaceableUIManager.closeUserInterface(id)
            },
            MDKTools.getString("verify_phone"),
            !config.entity.account.mobile.isNullOrEmpty(),
            null
        ))
        // 其他验证按钮
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNameEmailVerify.OtherVerifyButton",
            { _: JSONObject, _: INormalCallback? ->
                openVerifyOtherWeb(config.ticket, object : VerifyOtherCallback {
                    // Web verification success counts as passing this screen, so it reports
                    // success and closes the email screen.
                    override fun onSuccess() {
                        verifyCallback.onSucess()
                        ReplaceableUIManager.closeUserInterface(id)
                    }

                    // A null or empty message is dropped, because onVerifyOtherInvalid takes a
                    // non-null String.
                    override fun onTicketInvalid(message: String?) {
                        if (!message.isNullOrEmpty()) {
                            verifyCallback.onVerifyOtherInvalid(message)
                        }
                    }
                })
            },
            MDKTools.getString("verify_other"),
            MDKTools.hasModifyRealNameOtherVerify(),
            null
        ))
        // 验证提示Notice
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNameEmailVerify.Notice",
            { _: JSONObject, _: INormalCallback? -> },
            MDKTools.getString("second_real_name_verify_hint"),
            true,
            null
        ))
        // 验证提示
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNameEmailVerify.VerifyTip",
            { _: JSONObject, _: INormalCallback? -> },
            MDKTools.getString("tips_prefix_verify_email") + config.entity.account.email,
            true,
            null
        ))
        // 邮箱验证码
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNameEmailVerify.CaptchaInput",
            { _: JSONObject, _: INormalCallback? -> },
            "",
            true,
            MDKTools.getString("input_mail_code")
        ))
        // 获取验证码
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNameEmailVerify.GetCaptchaButton",
            { _: JSONObject, call: INormalCallback? ->
                userInterfaceEvent.getLifecyclePresenter().emailCaptcha(
                    config.ticket,
                    config.entity.account.email,
                    config.entity.account.name,
                    object : ModifyRealNameService.VerifyCallback {
                        // After the code is sent, the click callback is told it succeeded. The
                        // button's text then changes to the re-send label: the event is looked up
                        // again by id, and only that one element is passed to updateUI.
                        override fun onSuccess() {
                            call?.onSuccess("")
                            val targetEvent: AbstractComboUIEvent<out IUILifecycle> = ReplaceableUIManager.getInterfaceEvent(id)
                            val targetElementManager = targetEvent.elementsManager()
                            val targetElement = targetElementManager.getElement("Login.ModifyRealNameEmailVerify.GetCaptchaButton")
                            targetElement.text = MDKTools.getString("input_re_get_code")
                            val targetElements = mutableListOf<ComboElement>()
                            targetElements.add(targetElement)
                            targetEvent.updateUI(targetElements)
                        }

                        // A failed send does nothing here, so the button keeps its current label.
                        override fun onFailed() {

                        }

                        // An expired ticket is reported here, but the screen stays open, unlike in
                        // the confirm button's handler.
                        override fun onTicketExpired() {
                            verifyCallback.onTicketExpired()
                        }
                    }
                )
            },
            MDKTools.getString("input_get_code"),
            true,
            null
        ))
        // 确认按钮
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNameEmailVerify.VerifyButton",
            { jsonObject: JSONObject, _: INormalCallback? ->
                val captcha = jsonObject.optString("captcha")
                // The code is read from the "captcha" key of the element's JSON. optString returns
                // an empty string when the key is missing, and that value is still sent.
                userInterfaceEvent.getLifecyclePresenter().verifyEmailCaptcha(
                    config.ticket,
                    captcha,
                    object : ModifyRealNameService.VerifyCallback {
                        // The listener hears of success before the screen is closed.
                        override fun onSuccess() {
                            verifyCallback.onSucess()
                            ReplaceableUIManager.closeUserInterface(id)
                        }

                        override fun onFailed() {

                        }

                        // An expired ticket during confirmation is reported and also closes the
                        // screen.
                        override fun onTicketExpired() {
                            verifyCallback.onTicketExpired()
                            ReplaceableUIManager.closeUserInterface(id)
                        }
                    }
                )
            },
            MDKTools.getString("ensure"),
            true,
            null
        ))

        // 显示
        ReplaceableUIManager.showUserInterface(id)
        // Tracking runs after the show request. The phone flow passes 2, 2 here instead of 2, 9.
        MDKInternalTracker.traceRealName(2, 9)
    }

    /**
     * Mirrors openEmailVerify but for the account's mobile number. Its differences are the hint
     * strings, phoneCaptcha and verifyMobileCaptcha, and a switch button that goes to email.
     */
    @JvmStatic
    fun openPhoneVerify(
        config: VerifyConfig,
        verifyCallback: ISafetyVerifyListener,
        isClearTop: Boolean = false
    ) {
        // This id also prefixes each element id registered below.
        val id = "Login.ModifyRealNamePhoneVerify"
        // One presenter per call, shared by the code request and the confirm action.
        val service = ModifyRealNamePhoneVerifyPresenter(id)
        val userInterfaceEvent = object : BaseActivityComboUIEvent<ModifyRealNamePhoneVerifyPresenter>(id) {
            override fun getLifecyclePresenter(): ModifyRealNamePhoneVerifyPresenter {
                return service
            }

            // Uses the same Intent extras and flag rules as the email screen, but names the phone
            // activity class.
            override fun show() {
                val intent = Intent(ComboApplication.getCurrentActivity(), SdkActivity::class.java)
                intent.putExtra("model", "com.landaRen.sdk.platform.module.realname.modify.ModifyRealNamePhoneVerifyActivity")
                intent.putExtra("entity", config)
                if (isClearTop) {
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                ComboApplication.getCurrentActivity().startActivity(intent)
            }

            // Finishing the given activity is the whole close behaviour.
            override fun closeActivity(activity: Activity) {
                activity.finish()
            }
        }
        // Registration must come before the elements and before showUserInterface.
        val elementsManager = ReplaceableUIManager.registerDefaultInterfaceImpl(userInterfaceEvent)

        // 关闭按钮
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNamePhoneVerify.CloseButton",
            { _: JSONObject, _: INormalCallback? -> },
            "",
            false,
            null
        ))
        // 返回按钮
        elementsManager.registerElement(
            ComboElementFactory.baseElement(
                "Login.ModifyRealNamePhoneVerify.BackButton",
                { _: JSONObject, _: INormalCallback? ->
                    ReplaceableUIManager.closeUserInterface(id)
                },
                "",
                true,
                null
            )
        )

        // 邮箱验证按钮
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNamePhoneVerify.EmailVerifyButton",
            { _: JSONObject, _: INormalCallback? ->
                openEmailVerify(config, verifyCallback, true)
                // Opens the email screen with isClearTop before closing this one. The switch flag
                // is true only when the account has an email.
                ReplaceableUIManager.closeUserInterface(id)
            },
            MDKTools.getString("verify_email"),
            !config.entity.account.email.isNullOrEmpty(),
            null
        ))
        // 其他验证按钮
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNamePhoneVerify.OtherVerifyButton",
            { _: JSONObject, _: INormalCallback? ->
                openVerifyOtherWeb(config.ticket, object : VerifyOtherCallback {
                    // A web success closes the phone screen after success is reported.
                    override fun onSuccess() {
                        verifyCallback.onSucess()
                        ReplaceableUIManager.closeUserInterface(id)
                    }

                    // A null or empty message is dropped, because the listener needs non-null
                    // text.
                    override fun onTicketInvalid(message: String?) {
                        if (!message.isNullOrEmpty()) {
                            verifyCallback.onVerifyOtherInvalid(message)
                        }
                    }
                })
            },
            MDKTools.getString("verify_other"),
            MDKTools.hasModifyRealNameOtherVerify(),
            null
        ))
        // 验证提示Notice
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNamePhoneVerify.Notice",
            { _: JSONObject, _: INormalCallback? -> },
            MDKTools.getString("second_real_name_verify_hint"),
            true,
            null
        ))
        // 验证提示
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNamePhoneVerify.VerifyTip",
            { _: JSONObject, _: INormalCallback? -> },
            MDKTools.getString("tips_prefix_verify_mobile") + config.entity.account.mobile,
            true,
            null
        ))
        // 手机验证码
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNamePhoneVerify.CaptchaInput",
            { _: JSONObject, _: INormalCallback? -> },
            "",
            true,
            MDKTools.getString("passport_input_code_number")
        ))
        // 获取验证码
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNamePhoneVerify.GetCaptchaButton",
            { _: JSONObject, call: INormalCallback? ->
                userInterfaceEvent.getLifecyclePresenter().phoneCaptcha(
                    config.ticket,
                    config.entity.account.mobile,
                    config.entity.account.name,
                    object : ModifyRealNameService.VerifyCallback {
                        // This success handler relabels the phone screen's get-code button to the
                        // re-send text. Only that element is passed to updateUI.
                        override fun onSuccess() {
                            call?.onSuccess("")
                            val targetEvent: AbstractComboUIEvent<out IUILifecycle> = ReplaceableUIManager.getInterfaceEvent(id)
                            val targetElementManager = targetEvent.elementsManager()
                            val targetElement = targetElementManager.getElement("Login.ModifyRealNamePhoneVerify.GetCaptchaButton")
                            targetElement.text = MDKTools.getString("input_re_get_code")
                            val targetElements = mutableListOf<ComboElement>()
                            targetElements.add(targetElement)
                            targetEvent.updateUI(targetElements)
                        }

                        // Nothing happens when a send fails.
                        override fun onFailed() {

                        }

                        // Expiry is reported here while the phone screen stays open.
                        override fun onTicketExpired() {
                            verifyCallback.onTicketExpired()
                        }
                    }
                )
            },
            MDKTools.getString("input_get_code"),
            true,
            null
        ))
        // 确认按钮
        elementsManager.registerElement(ComboElementFactory.baseElement(
            "Login.ModifyRealNamePhoneVerify.VerifyButton",
            { jsonObject: JSONObject, _: INormalCallback? ->
                val captcha = jsonObject.optString("captcha")
                // The captcha comes from the "captcha" JSON key and is an empty string if that key
                // is absent.
                userInterfaceEvent.getLifecyclePresenter().verifyMobileCaptcha(
                    config.ticket,
                    captcha,
                    object : ModifyRealNameService.VerifyCallback {
                        // The listener is told first, then the screen closes.
                        override fun onSuccess() {
                            verifyCallback.onSucess()
                            ReplaceableUIManager.closeUserInterface(id)
                        }

                        // A failed check leaves the screen open with no callback.
                        override fun onFailed() {

                        }

                        // Expiry during confirmation is reported and the screen closes.
                        override fun onTicketExpired() {
                            verifyCallback.onTicketExpired()
                            ReplaceableUIManager.closeUserInterface(id)
                        }
                    }
                )
            },
            MDKTools.getString("ensure"),
            true,
            null
        ))

        // 显示
        ReplaceableUIManager.showUserInterface(id)

        // Recorded once the show request has been issued.
        MDKInternalTracker.traceRealName(2, 2)
    }

    /**
     * Used by both screens' other-verify buttons. The result arrives later through
     * verifyOtherSuccess or verifyOtherTicketInvalid.
     */
    @JvmStatic
    fun openVerifyOtherWeb(ticket: String, callback: VerifyOtherCallback) {
        // The ticket is substituted into the webVerifyOther template to build the page address.
        val url: String = StringUtils.safeFormat(MdkDomain.webVerifyOther, ticket)
        // Stored before the page loads so the result methods can find it. Any earlier callback is
        // replaced, so only the most recently opened screen hears the result.
        SafetyVerifyManager.verifyOtherCallback = callback
        // Opens the built URL through WebManager. The remaining arguments are passed exactly as
        // written.
        WebManager.getInstance().load(url, null, null, 7, "", false)
    }

    /**
     * Forwards a web verification success to the stored callback. The slot is not cleared, so
     * repeated calls reach the same callback again.
     */
    @JvmStatic
    fun verifyOtherSuccess() {
        // The safe call makes this a no-op before any web verification has been opened.
        verifyOtherCallback?.onSuccess()
    }

    /**
     * Forwards the web page's invalid-ticket message. The callbacks registered above ignore a null
     * or empty message.
     */
    @JvmStatic
    fun verifyOtherTicketInvalid(message: String?) {
        // Does nothing if no callback has been stored.
        verifyOtherCallback?.onTicketInvalid(message)
    }
    // </editor-fold>

    // <editor-fold desc="内部类">
    interface VerifyOtherCallback {
        fun onSuccess()
        /**
         * The message may be null. Callers decide whether to pass it on.
         */
        fun onTicketInvalid(message: String?)
    }

    /**
     * The caller's listener for the whole verification, shared by both screens when the user
     * switches between them.
     */
    interface ISafetyVerifyListener {
        /**
         * Implementers must use this exact spelling, onSucess.
         */
        fun onSucess()
        fun onTicketExpired()
        /**
         * Takes a non-null message, which is why every caller checks for null or empty first.
         */
        fun onVerifyOtherInvalid(message: String)
    }
    // </editor-fold>
}
