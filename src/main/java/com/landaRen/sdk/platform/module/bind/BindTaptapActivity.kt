/*
 * Shows a TapTap bind layout fed by the mac_key and kid intent extras and routes its actions. Bind
 * opens a new SdkActivity whose model extra names TaptapBindAccountActivity and which receives the
 * same two values. Register asks BindTaptapPresenter to verify them, and close cancels login and
 * finishes the host. The activity registers itself as the layout's listener, so onBind and
 * onRegister are the layout's callbacks.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import android.view.View
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.bind.view.BindTaptapLayout
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Deprecated("用不到了")
class BindTaptapActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseMvpActivity<BindTaptapPresenter>(sdkActivity),
    BindTaptapLayout.OnClickListener {
    @JvmField
    val layout: BindTaptapLayout

    /**
     * Both fields start as empty strings and stay empty when the extra is absent; a present but
     * null extra also becomes empty.
     */
    @JvmField
    var macKey: String? = ""

    @JvmField
    var kid: String? = ""

    /**
     * Creates a new BindTaptapPresenter bound to this activity unless index 0 is redirected.
     */
    override fun getPresenter(): BindTaptapPresenter {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as BindTaptapPresenter
        }
        return BindTaptapPresenter(this)
    }

    override fun interceptBackPressed(): Boolean {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return runtimeDirector.invocationDispatch(3, this, EmptyArgs.EMPTY) as Boolean
        }
        return true
    }

    override fun onBind() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY)
            return
        }
        // The model extra carries a class name as a plain string, sent alongside the mac_key and
        // kid values read in init.
        val intent = Intent(MDKConfig.getInstance().activity, SdkActivity::class.java)
        intent.putExtra("model", "com.landaRen.sdk.platform.module.bind.TaptapBindAccountActivity")
        intent.putExtra("mac_key", macKey)
        intent.putExtra("kid", kid)
        // With CLEAR_TOP, if an SdkActivity is already running in the target task, the activities
        // above it are closed instead of another copy being stacked on top.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        MDKConfig.getInstance().getActivity().startActivity(intent)
    }

    override fun onRegister() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY)
            return
        }
        // Verification goes to the presenter with the values exactly as init stored them.
        mPresenter.taptapVerify(macKey, kid)
    }

    init {
        this.layout = BindTaptapLayout(sdkActivity)
        sdkActivity.setContentView(this.layout)
        if (intent.hasExtra("mac_key")) {
            macKey = intent.getStringExtra("mac_key") ?: ""
        }
        if (intent.hasExtra("kid")) {
            kid = intent.getStringExtra("kid") ?: ""
        }
        // Registering this activity as the listener routes the layout's bind and register actions
        // to onBind and onRegister.
        this.layout.setOnBindClickListener(this)
        this.layout.setCloseOnClickListener(View.OnClickListener {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                // Inside this lambda, this is the activity, so the dispatcher receives the
                // activity and the clicked view.
                runtimeDirector.invocationDispatch(4, null, arrayOf(this, it))
            } else {
                LoginManager.getInstance().loginCancel()
                this.mSdkActivity.finish()
            }
        })
    }

    companion object {
        // Hotfix hook: when set, redirected calls are handled by the patch
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
