/*
 * Builds an email-verification screen inside a host SdkActivity and wires it to a
 * VerifyEmailPresenter. It reads uid, token and email from the intent and shows a
 * VerifyEmailLayout. Asking for a code passes uid and token to the presenter, and entering the
 * game sends the typed code there to be checked. Close and back each notify BindManager's
 * verify-email callback, if one is set, and then finish the host activity.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.callback.VerifyEmailCallback
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.module.bind.view.VerifyEmailLayout
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker

@Deprecated("使用plugin ui重构")
class VerifyEmailActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseMvpActivity<VerifyEmailPresenter>(sdkActivity) {

    /**
     * Nullable and public so the presenter can reach the layout and start its countdown once a
     * code has been sent.
     */
    var mLayout: VerifyEmailLayout? = null

    init {
        val uid = intent.getStringExtra("uid")
        val token = intent.getStringExtra("token")
        val email = intent.getStringExtra("email")
        MDKInternalTracker.traceVerify(2, 1)
        // A missing email extra becomes an empty string, so the layout always gets a non-null
        // address.
        mLayout = VerifyEmailLayout(sdkActivity, email ?: "", true)
        sdkActivity.setContentView(mLayout)
        mLayout?.apply {
            setListener(object : VerifyEmailLayout.ActionListener {

                override fun onEnterGame(code: String?) {
                    mPresenter.verify(code)
                }

                override fun onCaptcha() {
                    // uid and token are read once, when the screen is built, and may be null if
                    // those extras were not put in the intent.
                    mPresenter.getCaptcha(uid, token)
                }

            })
        }
        mLayout?.setCloseOnClickListener {
            val callback: VerifyEmailCallback? = BindManager.getInstance().verifyEmailCallback
            if (callback != null)
                callback.verifyEmailClose()
            mSdkActivity.finish()
        }
        mLayout?.setBackOnClickListener {
            val callback: VerifyEmailCallback? = BindManager.getInstance().verifyEmailCallback
            if (callback != null)
                callback.onBack()
            mSdkActivity.finish()
        }
    }

    override fun getPresenter(): VerifyEmailPresenter = VerifyEmailPresenter(this)

}
