/*
 * Hosts a phone-number and captcha form for binding a phone to a guest account, wiring
 * BindPhoneLayout's actions to GuestBindPhonePresenter. The constructor sets the layout as
 * content. When the intent's from_model extra equals "real_name", it prefills the temp account's
 * login name and the passed code, then starts binding at once. Closing or going back reports
 * failure to BindManager, and closing also finishes the SDK activity.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent

import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.bind.view.BindPhoneLayout
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Deprecated("使用plugin ui重构")
class GuestBindPhoneActivity(activity: SdkActivity, intent: Intent) : BaseMvpActivity<GuestBindPhonePresenter>(activity) {

    /**
     * The layout is built from the host activity during construction, so it already exists when
     * init sets it as content.
     */
    @JvmField
    val mLayout: BindPhoneLayout = BindPhoneLayout(activity)

    override fun getPresenter(): GuestBindPhonePresenter {
        val director = sRunTimeDirector
        if (director != null && director.isRedirect(0)) {
            return director.invocationDispatch(0, this,
                    arrayOfNulls<Any>(0))
                    as GuestBindPhonePresenter
        }
        return GuestBindPhonePresenter(this)
    }

    init {
        activity.setContentView(mLayout)
        // Because of the safe call, a missing extras bundle skips the prefill. On the real_name
        // path, the prefill reads tempAccount's loginAccount, so tempAccount must be set
        // beforehand.
        if (intent.extras?.getString("from_model") == "real_name") {
            // 需要从另外的界面获取
            mLayout.setPhoneAndCode(MDKConfig.getInstance().tempAccount.loginAccount,
                    intent.extras?.getString("code"))
            // Binding starts right after the prefill, without waiting for any input in the layout.
            mPresenter.startBinding()
        }
        mLayout.setListener(object : BindPhoneLayout.ActionListener {
            override fun onCaptcha(phone: String?) {
                mPresenter.getCaptcha(phone)
            }

            override fun onEnterGame(phone: String?, captcha: String?) {
                mPresenter.login(phone, captcha)
            }

        })
        mLayout.setCloseOnClickListener {
            val director = sRunTimeDirector
            if (director != null && director.isRedirect(3)) {
                // Unlike the other dispatches, this one uses index 3, passes null as the target,
                // and passes the activity and the clicked view as arguments.
                director.invocationDispatch(3, null,
                        arrayOf<Any?>(this, it))
                return@setCloseOnClickListener
            }
            BindManager.getInstance().callbackFailed()
            mSdkActivity.finish()
        }
    }

    fun getCaptchaSuccess() {
        val director = sRunTimeDirector
        if (director != null && director.isRedirect(2)) {
            director.invocationDispatch(2, this, arrayOfNulls<Any>(0))
            return
        }
        // Starts the layout's timing, or dispatches under index 2 when redirected.
        mLayout.startTiming()
    }


    override fun onBackPressed(fromGesture: Boolean) {
        val director = sRunTimeDirector
        if (director != null && director.isRedirect(1)) {
            director.invocationDispatch(1, this,
                    arrayOf<Any?>(fromGesture))
            return
        }
        // Failure is reported after the base back handling, so BindManager is told on every back
        // press that is not redirected.
        super.onBackPressed(fromGesture)
        BindManager.getInstance().callbackFailed()
    }

    companion object {
        @JvmField
        var sRunTimeDirector: RuntimeDirector? = null
    }

}
