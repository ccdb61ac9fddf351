/*
 * Drives a phone-code verification screen hosted by an SdkActivity, set up from intent extras for
 * either a bind check or a safety check. The init block builds an AccountVerifyLayout and sends
 * its code-request and confirm callbacks to the presenter, which reports back through
 * getCodeSuccess and verifySuccess. On success the screen either finishes and moves the login on
 * to a real-name, real-person or login-result step, or hands control back to the host.
 * getBackModel and getBackData choose the screen the host returns to and the extras it carries,
 * and can reopen this screen in bind mode after a safety check.
 */
package com.landaRen.sdk.platform.module.other

import android.content.Intent
import android.text.TextUtils
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.other.view.AccountVerifyLayout
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker

/**
 * 安全验证
 */
@Deprecated("使用plugin ui重构")
class AccountVerifyActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseMvpActivity<AccountVerifyPresenter>(sdkActivity, intent) {

    /**
     * These are the two values read from "account_verify_type"; any other value takes the non-bind
     * branches below.
     */
    companion object {
        const val TYPE_BIND = 1
        const val TYPE_SAFETY = 2
    }

    /**
     * These properties are read from the launching intent in declaration order, before the init
     * block below runs, so the layout sees them already set.
     */
    var type: Int = getIntentExtras(Int::class.java, "account_verify_type")
    var isBind: Boolean =
        getIntentExtras(Boolean::class.java, "bind")
    var isSafety: Boolean =
        getIntentExtras(Boolean::class.java, "safety")
    var phone: String = getIntentExtras(String::class.java, "phone")
    /**
     * Set to true only in verifySuccess() and reported to the host by getBackData.
     */
    var verifySuccess = false
    var mLayout: AccountVerifyLayout? = null
    val entity: PhoneLoginEntity =
        getIntentExtras(PhoneLoginEntity::class.java, "KEY_ENTITY")

    override fun getBackModel(): String {
        var strBackModel = ""
        // A bind check returns the caller's back model, or the account login screen when it is
        // empty.
        if (type == TYPE_BIND) {
            strBackModel = if (!TextUtils.isEmpty(backModel)) backModel else "com.landaRen.sdk.platform.module.login.NewAccountLoginActivity"
        } else {
            // A safety check with bind set returns this class's own name, so the host reopens this
            // screen for the bind step.
            strBackModel = if (isBind) {
                // 去绑定，请求完code再回来
                AccountVerifyActivity::class.java.name
            } else {
                if (!TextUtils.isEmpty(backModel)) backModel else "com.landaRen.sdk.platform.module.login.NewAccountLoginActivity"
            }
        }

        return strBackModel
    }

    override fun getBackData(): Intent? {
        // Example: a safety check with bind=true builds a new intent that reopens this screen with
        // account_verify_type set to TYPE_BIND, keeping the bind, safety and phone values and the
        // original back model.
        if (type == TYPE_SAFETY && isBind) {
            val intent = Intent()
            val bundle = backIntent
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            if (!TextUtils.isEmpty(backModel)) {
                intent.putExtra("back_model", backModel)
            }
            intent.putExtra("account_verify_type", TYPE_BIND)
            intent.putExtra("bind", isBind)
            intent.putExtra("safety", isSafety)
            intent.putExtra("phone", phone)
            return intent
        }

        // In every other case the existing backIntent is tagged with its source and the result; a
        // null backIntent is returned as null.
        backIntent?.also {
            it.putExtra(
                "from_model", "account_verify"
            )
            it.putExtra(
                "verify_success", verifySuccess
            )
        }
        return backIntent
    }

    private fun isLeftBtn(type: Int, isBind: Boolean, isSafety: Boolean): Boolean {
        return false
    }

    init {
        mLayout = AccountVerifyLayout(sdkActivity, type, phone, isLeftBtn(type, isBind, isSafety))
        MDKInternalTracker.traceVerify(1, 9)
        // The code request uses "Way_BindMobile" for a bind check and "Way_SafeMobile" otherwise;
        // the last argument is true only when the back model is the bind-email screen.
        mLayout?.getCodeListener = {
            mPresenter.getCode(
                phone,
                if (type == TYPE_BIND) "Way_BindMobile" else "Way_SafeMobile",
                "com.landaRen.sdk.platform.module.bind.BindEmailSinglePwdActivity" == backModel
            )
        }
        mLayout?.enterGameListener = {
            mPresenter.grant(type, it)
        }
        sdkActivity.setContentView(mLayout)
    }

    fun getCodeSuccess() {
        // Runs once a code request succeeds and starts the layout's timer.
        mLayout?.startTime()
    }

    fun verifySuccess() {
        verifySuccess = true
        // With no back model the screen finishes, refreshes the entity token from the current
        // account, then runs the first step needed in this order: bind real name, modify real
        // name, real person, else report the login result.
        if (TextUtils.isEmpty(backModel)) {
            // 直接退出
           getSdkActivity().finish()
            entity.account.token = MDKAccountManager.getCurrentAccount()?.token
            if (entity.needBindRealName()) {
                RealNameManager.getInstance().open(1)
            } else if (entity.needModifyRealName()) {
                ModifyRealNameManager.open(entity)
            } else if (entity.needRealPerson()) {
                RealPersonManager.open(entity)
            } else {
                LoginManager.getInstance().loginResult(MDKAccountManager.getCurrentAccount()?.uid,MDKAccountManager.getCurrentAccount()?.token,false)
            }
        } else {
            // 回传给SDKActivity
            mSdkActivity.onCodeBackPressed()
        }
    }

    override fun getPresenter(): AccountVerifyPresenter {
        // Each call builds a new presenter bound to this activity.
        return AccountVerifyPresenter(this)
    }

    /**
     * 获取相对的验证类型
     */
    private fun getTheOtherType(): Int {
        // Any value other than TYPE_BIND maps to TYPE_BIND.
        if (type == TYPE_BIND) {
            return TYPE_SAFETY
        } else {
            return TYPE_BIND
        }
    }
}
