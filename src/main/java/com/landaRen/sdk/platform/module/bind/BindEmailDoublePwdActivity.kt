/*
 * Shows the email-binding layout for the double-password step and puts the account name from the
 * intent's "username" extra into its notice text. It supplies BindEmailDoublePwdPresenter as the
 * presenter and returns BindEmailActivity's class name from getBackModel. Before doing either,
 * each override asks the companion runtimeDirector whether its slot is redirected: slot 0 for the
 * presenter, slot 1 for the back model. If it is, the override returns the invocationDispatch
 * result cast to the expected type.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.module.bind.view.BindEmailLayout
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class BindEmailDoublePwdActivity(sdkActivity: SdkActivity, intent: Intent) : BaseMvpActivity<BindEmailDoublePwdPresenter>(sdkActivity) {

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    @JvmField
    val mLayout: BindEmailLayout = BindEmailLayout(sdkActivity,3,true,false)


    init {
        sdkActivity.setContentView(mLayout)
        // orEmpty turns a missing extra into an empty name, so the notice never shows the text
        // "null".
        mLayout.setNoticeText("您正在绑定的邮箱账号：${intent.getStringExtra("username").orEmpty()}")

    }

    override fun getBackModel(): String {
        if (runtimeDirector?.isRedirect(1) == true) {
            return runtimeDirector?.invocationDispatch(
                1,
                this,
                EmptyArgs.args
            ) as String
        }
        return BindEmailActivity::class.java.canonicalName!!
    }

    override fun getPresenter(): BindEmailDoublePwdPresenter {
        runtimeDirector?.let {
            if (it.isRedirect(0)) {
                return it.invocationDispatch(0, this, EmptyArgs.args) as BindEmailDoublePwdPresenter
            }
        }
        return BindEmailDoublePwdPresenter(this)
    }
}
