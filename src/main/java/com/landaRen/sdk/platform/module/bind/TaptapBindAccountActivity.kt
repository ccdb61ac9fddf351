/*
 * An MVP screen, marked deprecated, where the user enters an existing account's username and
 * password to bind a Taptap login. The constructor shows the layout and copies non-empty "mac_key"
 * and "kid" extras into fields. It registers this activity for bind and forgot-password clicks and
 * wires the close button to cancel login and finish the SdkActivity. onBind hands the credentials
 * and the stored values to the presenter that getPresenter builds.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.module.bind.view.TaptapBindAccountLayout
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Deprecated("用不到了")
class TaptapBindAccountActivity(
    sdkActivity: SdkActivity,
    intent: Intent
) : BaseMvpActivity<TaptapBindAccountPresenter>(sdkActivity), TaptapBindAccountLayout.OnClickListener {

    private val layout: TaptapBindAccountLayout = TaptapBindAccountLayout(sdkActivity)

    /**
     * These keep their empty initial value when the extra is missing or empty, because a null or
     * empty result is never assigned.
     */
    private var macKey: String? = ""

    private var kid: String? = ""

    companion object {
        @JvmStatic
        var director: RuntimeDirector? = null
    }

    init {
        sdkActivity.setContentView(layout)
        if (intent.hasExtra("mac_key")) {
            val key: String? = intent.getStringExtra("mac_key")
            if (!TextUtils.isEmpty(key)) {
                macKey = key
            }
        }
        if (intent.hasExtra("kid")) {
            val bkid: String? = intent.getStringExtra("kid")
            if (!TextUtils.isEmpty(bkid)) {
                kid = bkid
            }
        }
        layout.setBindListener(this)
        layout.setCloseOnClickListener { view: View? ->
            val runtimeDirector = director
            // Unlike the other redirects, index 4 passes a null target and puts the activity and
            // the clicked view into the argument array.
            if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                runtimeDirector.invocationDispatch(4, null, arrayOf(this, view))
            } else {
                LoginManager.getInstance().loginCancel()
                mSdkActivity.finish()
            }
        }
    }

    override fun getPresenter(): TaptapBindAccountPresenter {
        val runtimeDirector = director
        return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, EmptyArgs.args) as TaptapBindAccountPresenter
        } else {
            TaptapBindAccountPresenter(this)
        }
    }

    /**
     * The returned name is a different class in this package, not this activity's own class name.
     */
    override fun getBackModel(): String {
        val runtimeDirector = director
        return if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, EmptyArgs.args) as String
        } else {
            "com.landaRen.sdk.platform.module.bind.BindTaptapActivity"
        }
    }

    override fun onBind(username: String, password: String) {
        val runtimeDirector = director
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(username, password))
        } else {
            // The credentials are passed unchanged, along with macKey and kid, which may still
            // hold their empty initial values.
            mPresenter.taptapBind(username, password, macKey, kid)
        }
    }

    override fun onForgetPwd() {
        val runtimeDirector = director
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, EmptyArgs.args)
        } else {
            // Passes this activity's fully qualified class name as the second argument and the
            // localized "forget_pwd" string as the last.
            WebManager.getInstance().load(MdkDomain.webForgetPwd, "com.landaRen.sdk.platform.module.bind.TaptapBindAccountActivity", null, MDKTools.getString("forget_pwd"))
        }
    }
}
