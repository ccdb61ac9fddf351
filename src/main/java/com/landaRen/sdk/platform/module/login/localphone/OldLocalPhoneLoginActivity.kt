/*
 * A one-tap login screen that signs in with the device's own phone number. The constructor shows a
 * LocalPhoneLoginLayout, reads the trace source from the intent extras and wires the layout's
 * actions. A login tap, once the agreement box is ticked, goes to localPhoneLogin. That method
 * asks the passport platform for a one-key login, then either reports the result or falls back to
 * otherLogin. Both private methods first consult m__m: when it redirects their index, the call
 * goes to invocationDispatch and the method's own body is skipped.
 */
package com.landaRen.sdk.platform.module.login.localphone

import android.content.Intent
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.AgreeAlertManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.module.BaseActivity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.ErrorCode
import util.EmptyArgs

/**
 * 本机号码一键登录
 *
 */
@Deprecated("使用plugin ui重构")
class OldLocalPhoneLoginActivity(sdkActivity: SdkActivity, intent: Intent): BaseActivity(sdkActivity, intent)  {

    /**
     * Shared by every instance: when set and isRedirect returns true, index 0 replaces
     * localPhoneLogin and index 1 replaces otherLogin, with the arguments passed as an array.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Error categories sent as "code" in the failure trace; ERROR_SHANYAN, ERROR_PASSPORT and
     * ERROR_NETWORK come from onFailed, ERROR_OTHER only from onCancel.
     */
    @JvmField
    val ERROR_SHANYAN = 1
    @JvmField
    val ERROR_PASSPORT = 2
    @JvmField
    val ERROR_NETWORK = 3
    @JvmField
    val ERROR_OTHER = 4

    /**
     * 调用一键登录的页面
     *
     * 用于上报埋点
     */
    @JvmField
    var traceSource: String = LocalPhoneConstants.OTHER

    /**
     * Declared nullable but assigned in init before any listener can fire.
     */
    @JvmField
    var mLayout: LocalPhoneLoginLayout? = null

    init {
        // Whether a first account exists is decided before the layout is built and passed into its
        // constructor.
        val hasAccount = MDKAccountManager.getFirstAccount(false) != null
        mLayout = LocalPhoneLoginLayout(sdkActivity, hasAccount)
        sdkActivity.setContentView(mLayout)

        // Falls back to OTHER when there are no extras or the key is absent, so traces always
        // carry a source.
        traceSource = intent.extras?.getString(LocalPhoneConstants.ONEKER_VIEW_SOURCE) ?: LocalPhoneConstants.OTHER

        mLayout?.setActionListener(object : LocalPhoneLoginLayout.OnActionListener {
            override fun loginClick(checked: Boolean) {
                // With the box unticked, login waits for the agreement alert; the alert's callback
                // ticks the box and then runs the same trace-and-login steps as the ticked branch.
                if (!checked) {
                    AgreeAlertManager.showOneKeyAgreeAlert(LocalPhoneLoginManager.localPhoneInfo?.protocolName, LocalPhoneLoginManager.localPhoneInfo?.protocolUrl, {
                        mLayout?.setAgreementCheck(true)
                        MDKInternalTracker.traceOneKeyLogin(3)
                        localPhoneLogin()
                    })
                } else {
                    MDKInternalTracker.traceOneKeyLogin(3)
                    localPhoneLogin()
                }
            }

            override fun otherLoginClick() {
                MDKInternalTracker.traceOneKeyLogin(
                    6,
                    mapOf(
                        "reason" to LocalPhoneConstants.CHANGE,
                        "source" to traceSource
                    )
                )
                otherLogin(true)
            }

            override fun onClose() {
                MDKInternalTracker.traceOneKeyLogin(
                    6,
                    mapOf(
                        "reason" to LocalPhoneConstants.CANCEL,
                        "source" to traceSource
                    )
                )
                // The screen is finished first, and then the plugin UI registered as
                // "Login.ProtocolReConfirm" is closed as well.
                sdkActivity.finish()
                ReplaceableUIManager.closeUserInterface("Login.ProtocolReConfirm")
            }

            override fun onBack() {
                // Shows the general login UI but does not finish this screen.
                LoginManager.getInstance().showLoginUI(null)
            }

            override fun onUserAgreementClick() {
                WebManager.getInstance().load(MdkDomain.userAgreement, "", null, 2, MDKTools.getString("user_agreement"), false
                )
            }

            override fun onUserPrivacyClick() {
                WebManager.getInstance().load(MdkDomain.privacyAgreement, "", null, 2, MDKTools.getString("privacy"), false
                )
            }

            override fun onOperatorAgreementClick() {
                // A missing operator protocol URL is loaded as an empty string.
                WebManager.getInstance().load(LocalPhoneLoginManager.localPhoneInfo?.protocolUrl ?: "", "", null, 2, "", false)
            }

        })
    }

    //一键登录
    private fun localPhoneLogin() {
        val r = m__m
        if (r?.isRedirect(0) == true) { r.invocationDispatch(0, this, EmptyArgs.EMPTY)
            return
        }
        val passportPlatform = MDKInternal.passportPlatform()
        // If no passport platform is available, nothing happens: no callback, no trace and no
        // fallback.
        passportPlatform?.run {
            // The login is started on the application's current activity, not on sdkActivity.
            val activity = ComboApplication.getCurrentActivity()
            oneKeyLogin(activity, object : ILoginCallback {
                override fun onSuccess(account: Account?) {
                    MDKInternalTracker.traceOneKeyLogin(4)
                    // When the account needs a real-person check, the screen is not finished here;
                    // the first callback finishes it and the second re-shows the login UI.
                    if (account?.needRealPerson == true) {
                        RealPersonManager.passportRealPeron({
                            sdkActivity.finish()
                        }, {
                            LoginManager.getInstance().reShowLoginUI(null)
                        })
                    } else {
                        // A null account passes null aid and token to loginResult.
                        LoginManager.getInstance().loginResult(account?.aid, account?.tokenStr, false)
                        sdkActivity.finish()
                    }
                }

                override fun onFailed(code: Int, message: String) {
                    // Codes -20022 and -3201 show the passport's own message and leave the user on
                    // this screen. Any other code, for example -20064, shows the generic error,
                    // downgrades one-tap login and switches to otherLogin(false).
                    if (code == -20022 || code == -3201) {
                        ReplaceableUIManager.showToast(PassportBridge.toastMessage(code, message))
                    } else {
                        ReplaceableUIManager.showToast(MDKTools.getString("auth_login_shanyan_error"))
                        LocalPhoneLoginManager.downGrade(code, message)
                        otherLogin(false)
                    }
                    // This is separate from the toast branch. For example, -20064 is traced as
                    // ERROR_SHANYAN (1), and -3201 is traced as ERROR_NETWORK only if ErrorCode
                    // counts it as a network error, otherwise as ERROR_PASSPORT.
                    val errorCode =  if (code == -20064) {
                        ERROR_SHANYAN
                    } else if (ErrorCode.isNetWorkError(code)) {
                        ERROR_NETWORK
                    } else {
                        ERROR_PASSPORT
                    }
                    MDKInternalTracker.traceOneKeyLogin(
                        5,
                        mapOf(
                            "code" to errorCode,
                            "message" to message
                        )
                    )
                }

                override fun onCancel(code: Int) {
                    // The when has no else, so one-tap login is reopened only when the screen is
                    // gone, destroyed or finishing; a live screen just records the trace.
                    when {
                        sdkActivity == null -> {
                            // 页面不存在，直接打开一键登录
                            LocalPhoneLoginManager.openOneKeyLogin()
                        }
                        sdkActivity.isDestroyed -> {
                            // 页面已销毁，重新打开一键登录
                            LocalPhoneLoginManager.openOneKeyLogin()
                        }
                        sdkActivity.isFinishing -> {
                            // 页面正在关闭，重新打开一键登录
                            LocalPhoneLoginManager.openOneKeyLogin()
                        }
                    }
                    // "message" carries the integer cancel code, not text.
                    MDKInternalTracker.traceOneKeyLogin(
                        5,
                        mapOf(
                            "code" to ERROR_OTHER,
                            "message" to code
                        )
                    )
                }
            })
        }
    }

    private fun otherLogin(userTriggered: Boolean) {
        val r = m__m
        if (r?.isRedirect(1) == true) { r.invocationDispatch(1, this, arrayOf(userTriggered))
            return
        }

        // Chooses the fallback by init config: phone login when isNormal() is true, account login
        // otherwise. In both branches this screen is finished after the other login UI is
        // requested.
        if (MDKConfig.getInstance().getInitConfig().isNormal()) {
            LoginManager.getInstance().phoneLogin(null)
            mSdkActivity.finish()
        } else {
            LoginManager.getInstance().accountLogin(null)
            mSdkActivity.finish()
        }
    }
}
