/*
 * Shows a registration tip inside an SdkActivity, using a RealNameTipsLayout with two buttons. The
 * constructor reads "type" from the intent to choose email or phone tip text. It then builds the
 * layout, sets it as the content and registers itself as the layout's action. Both clicks close
 * the activity, and the right click also starts phone registration through RegisterManager.
 */
package com.landaRen.sdk.platform.module.login

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.BaseActivity
import com.landaRen.sdk.platform.module.realname.view.RealNameTipsLayout
import com.landaRen.sdk.platform.module.register.RegisterManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * type:1,mobile;2,email
 */
@Deprecated("使用plugin ui重构")
class RegisterTipsActivity(
    sdkActivity: SdkActivity,
    intent: Intent
) : BaseActivity(sdkActivity), RealNameTipsLayout.Action {
    @JvmField
    var type = 1
    //直接使用“RealNameTipsLayout”做显示
    @JvmField
    var mLayout: RealNameTipsLayout? = null
    override fun onLeftClick() {
        val runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector.invocationDispatch(0,  this, EmptyArgs.EMPTY)
            return
        }
        // The left button only closes the activity.
        sdkActivity.finish()
    }

    override fun onRightClick() {
        val runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector.invocationDispatch(1,  this, EmptyArgs.EMPTY)
            return
        }
        sdkActivity.finish()
        //去注册
        RegisterManager.getInstance().phoneRegister(sdkActivity)
    }
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    init {
        val phoneRegisterTips = MDKTools.getString("phone_register_tips")
        //type 默认为1 手机注册页面key,
        type = intent.getIntExtra("type", 1)
        // Only 2 selects the email text. Any other value, such as 1 or 3, keeps the phone text.
        val tipsByType = if (type == 2) {
            //邮箱注册key
            MDKTools.getString("email_register_tips")
        } else {
            phoneRegisterTips
        }
        val reRegister = MDKTools.getString("re_register")
        val goRegister = MDKTools.getString("go_register")
        mLayout = RealNameTipsLayout(sdkActivity, tipsByType, reRegister, goRegister)
        sdkActivity.setContentView(mLayout)
        // From here on, the layout's button clicks reach onLeftClick and onRightClick.
        mLayout?.setAction(this)
    }
}
