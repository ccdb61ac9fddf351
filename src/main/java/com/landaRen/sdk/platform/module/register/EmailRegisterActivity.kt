/*
 * Runs an email and password registration screen with an optional Geetest captcha step. The
 * layout's login action either checks the email or starts registration through the presenter,
 * depending on enableEmailCaptcha. When startMMT gets the TYPE_GEE code, it saves the credentials
 * and captcha key and starts the GeeManager flow; onSuccess later reuses those saved values with
 * the captcha result. The screen subscribes to GeeManager in init and unsubscribes in onDestroy,
 * and the root flag decides which screen back leads to.
 */
package com.landaRen.sdk.platform.module.register

import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.GeeManager
import com.landaRen.sdk.platform.config.GeeSubscriber
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.CreateMMTEntity
import com.landaRen.sdk.platform.module.register.view.RegisterLayout
import org.json.JSONObject

/**
 *@Description 注册界面
 */
@Deprecated("国内已无邮箱注册功能")
class EmailRegisterActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseMvpActivity<EmailRegisterPresenter>(sdkActivity), GeeSubscriber {

    private val mLayout: RegisterLayout
    private var email: String? = null
    private var password: String? = null
    private var geeJson: JSONObject? = null
    var root: Boolean = false

    override fun getPresenter(): EmailRegisterPresenter {
        return EmailRegisterPresenter(this)
    }

    override fun getBackModel(): String {
        // With root true, back goes to the account login screen; otherwise it goes to the phone
        // registration screen.
        return if (root) {
            "com.landaRen.sdk.platform.module.login.NewAccountLoginActivity"
        } else {
            "com.landaRen.sdk.platform.module.register.NewPhoneRegisterActivity"
        }
    }

    override fun getBackData(): Intent {
        // Passes the inverse of root, so the next screen gets the opposite flag.
        return Intent().apply { putExtra("root", !root) }
    }

    override fun getGeeKey(): JSONObject {
        // Throws if called before startMMT has stored a key.
        return geeJson!!
    }

    init {
        mLayout = RegisterLayout(sdkActivity, true)
        sdkActivity.setContentView(mLayout)
        root = intent.getBooleanExtra("root", false)
        mLayout.action = object : RegisterLayout.Action() {
            override fun login(email: String?, password: String?) {
                if (MDKConfig.getInstance().initConfig.enableEmailCaptcha) {
                    mPresenter.checkEmail(email, password)
                } else {
                    mPresenter.startRegister(email, password)
                }
            }

            override fun otherWay() {
                // Hands on !root, flipping the flag as getBackData does.
                RegisterManager.getInstance().phoneRegister(sdkActivity, !root)
            }
        }
        // 初始化极验
        GeeManager.getInstance().configGee(mSdkActivity)
        GeeManager.getInstance().add(this)
    }

    override fun onSuccess(ali: String?) {
        // A null or empty result returns early, with no success dialog and no request.
        if (TextUtils.isEmpty(ali)) return
        GeeManager.getInstance().showSuccessDialog()
        val jsonObjectResult = JSONObject(ali)
        val enableEmailCaptcha = MDKConfig.getInstance().initConfig.enableEmailCaptcha
        // A null geeJson yields a null mmtKey, and a geeJson without mmt_key makes getString
        // throw.
        val mmtKey = geeJson?.getString("mmt_key")
        if (enableEmailCaptcha) {
            mPresenter.checkEmail(
                email,
                password,
                mmtKey,
                jsonObjectResult.getString("geetest_challenge"),
                jsonObjectResult.getString("geetest_validate"),
                jsonObjectResult.getString("geetest_seccode")
            )
        } else {
            mPresenter.register(
                email,
                password,
                mmtKey,
                jsonObjectResult.getString("geetest_challenge"),
                jsonObjectResult.getString("geetest_validate"),
                jsonObjectResult.getString("geetest_seccode"),
                MDKTools.getString("register_request")
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        GeeManager.getInstance().onConfigurationChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this subscriber after the base teardown.
        GeeManager.getInstance().onDestroy(this)
    }

    fun startMMT(
        code: Int,
        geeJson: JSONObject? = null,
        ali: String = "",
        email: String,
        password: String,
    ) {
        // Any other code stores nothing and starts no flow, so onSuccess would still see the
        // earlier values.
        if (code == CreateMMTEntity.TYPE_GEE) {
            this.email = email
            this.password = password
            this.geeJson = geeJson
            GeeManager.getInstance().startFlow()
        }
    }
}
