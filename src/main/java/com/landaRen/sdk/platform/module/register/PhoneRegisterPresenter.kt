/*
 * Phone registration presenter that reuses the phone login flow, leaves login success as a no-op
 * and, after a captcha is sent, forwards to the activity to start its countdown.
 */
package com.landaRen.sdk.platform.module.register

import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.login.BasePhoneLoginPresenter
import com.landaRen.sdk.platform.module.login.PhoneLoginModel
import com.landaren.combo.support.ToastUtils

/**
 * 完成手机注册Presenter
 */
@Deprecated("使用plugin ui重构")
class PhoneRegisterPresenter(activity: PhoneRegisterActivity)
    :BasePhoneLoginPresenter<PhoneRegisterActivity, PhoneLoginModel>(
    activity, PhoneLoginModel()) {

    override fun loginSuccess() {

    }

    override fun getCaptchaSuccess(key: String?) {
        // A null or different key skips the toast, but the activity's countdown starts in every
        // case.
        if ("Login"== key) {
            ToastUtils.show(MDKTools.getString("phone_registered"))
        }
        mActivity.getCaptchaSuccess()
    }
}
