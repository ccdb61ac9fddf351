/*
 * Drives the phone registration screen. The constructor builds a RegisterLayout, shows it, reads
 * the incoming "root" flag and wires the layout's Action callbacks to a PhoneRegisterPresenter.
 * Login and captcha requests go through the presenter, and each one emits a tracker event when it
 * is sent and another on success or failure. The presenter calls back getCaptchaSuccess to start
 * the layout's countdown, and back navigation hands the inverted root flag to the screen named by
 * getBackModel.
 */
package com.landaRen.sdk.platform.module.register

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.module.login.BasePhoneLoginPresenter
import com.landaRen.sdk.platform.module.register.view.RegisterLayout
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker

@Deprecated("使用plugin ui重构")
class PhoneRegisterActivity internal constructor(sdkActivity: SdkActivity, intent: Intent) : BaseMvpActivity<PhoneRegisterPresenter>(sdkActivity) {
    val mLayout: RegisterLayout
    /**
     * Holds the "root" extra from the starting intent, defaulting to true when absent, and is
     * reported inverted both on back navigation and when switching to email registration.
     */
    var root = true
    override fun getPresenter(): PhoneRegisterPresenter {
        return PhoneRegisterPresenter(this)
    }

    override fun getBackData(): Intent {
        val intent = Intent()
        // The flag is inverted, so a screen opened with root true returns false.
        intent.putExtra("root", !root)
        return intent
    }

    override fun getBackModel(): String {
        return "com.landaRen.sdk.platform.module.login.NewAccountLoginActivity"
    }

    fun getCaptchaSuccess() {
        mLayout.startTiming()
    }

    init {
        mLayout = RegisterLayout(sdkActivity)
        root = true
        MDKInternalTracker.trace(MDKInternalTracker.REGISTER_REVEAL)
        sdkActivity.setContentView(mLayout)
        // This overwrites the assignment two lines above, so any code running between them sees
        // true.
        root = intent.getBooleanExtra("root", true)
        mLayout.action = object : RegisterLayout.Action() {
            override fun login(account: String?, captcha: String?) {
                MDKInternalTracker.trace(MDKInternalTracker.REGISTER_REQUEST)
                (mPresenter as PhoneRegisterPresenter).login(
                    account,
                    captcha,
                    true,
                    true,
                    object : BasePhoneLoginPresenter.IPhoneLoginCallback {
                        override fun onSuccess() {
                            MDKInternalTracker.trace(MDKInternalTracker.REGISTER_REQUEST_SUCCESS)
                        }

                        override fun onFailed() {
                            MDKInternalTracker.trace(MDKInternalTracker.REGISTER_REQUEST_FAILED)
                        }
                    })
            }

            override fun getCaptcha(phone: String?) {
                MDKInternalTracker.trace(MDKInternalTracker.REGISTER_CAPTCHA)
                (mPresenter as PhoneRegisterPresenter).getCaptcha(phone, object : BasePhoneLoginPresenter.IPhoneCaptchaCallback {
                    override fun onSuccess() {
                        MDKInternalTracker.trace(MDKInternalTracker.REGISTER_CAPTCHA_SUCCESS)
                    }

                    override fun onFailed() {
                        MDKInternalTracker.trace(MDKInternalTracker.REGISTER_CAPTCHA_FAILED)
                    }
                })
            }

            override fun otherWay() {
                // Hands the same inverted flag to email registration that getBackData would
                // return.
                RegisterManager.getInstance().emailRegister(sdkActivity, root.not())
            }
        }
    }
}
