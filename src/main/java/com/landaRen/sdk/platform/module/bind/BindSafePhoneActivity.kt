/*
 * Shows a phone-binding screen inside the host SdkActivity and routes its captcha and bind actions
 * to a BindSafePhonePresenter. The init block records a verify trace, reads uid and token from the
 * intent, installs the layout and then wires its listeners. Close and back both report onBack to
 * BindManager's callback, if one is set, and finish the host.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import android.view.View
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.callback.BindSafePhoneCallback
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.bind.view.BindPhoneLayout
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker

@Deprecated("使用plugin ui重构")
class BindSafePhoneActivity(
    sdkActivity: SdkActivity,
    intent: Intent
) :
    BaseMvpActivity<BindSafePhonePresenter>(sdkActivity) {
    val mLayout = BindPhoneLayout(
        sdkActivity,
        MDKTools.getString("login_bind_mobile"),
        true,
        false,
        MDKTools.getString("enter_game")
    )

    init {
        //验证埋点
        MDKInternalTracker.traceVerify(2, 8)
        // getStringExtra gives null when the extra is absent, so uid and token may reach the
        // presenter as null.
        val uid = intent.getStringExtra("uid")
        val token = intent.getStringExtra("token")
        sdkActivity.setContentView(mLayout)
        mLayout.setListener(object : BindPhoneLayout.ActionListener {

            override fun onEnterGame(phone: String?, captcha: String?) {
                // Bind sends only uid, while token goes only to the captcha request below.
                mPresenter.bind(phone, captcha, uid)
            }

            override fun onCaptcha(phone: String?) {
                mPresenter.getCaptcha(phone, uid, token)
            }
        })
        mLayout.setCloseOnClickListener { _: View? ->
            //绑定并登录取消
            val callback: BindSafePhoneCallback? =
                BindManager.instance.bindSafePhoneCallback
            callback?.onBack()
            // onBack runs before finish, so the callback hears of the cancel while the host is
            // still open.
            mSdkActivity.finish()
        }
        mLayout.setBackOnClickListener { v: View? ->
            //手机号绑定返回
            val callback: BindSafePhoneCallback? =
                BindManager.instance.bindSafePhoneCallback
            callback?.onBack()
            mSdkActivity.finish()
        }
    }

    override fun getPresenter(): BindSafePhonePresenter {
        return BindSafePhonePresenter(this)
    }

}
