/*
 * Binds an email to the account named by username through one screen that works in two modes: it
 * either logs in with an existing password or registers. The constructor reads the intent extras,
 * builds a BindEmailLayout and wires its listeners. Each submission goes to the presenter, either
 * directly or through checkMMTToggle, which can skip verification or ask the presenter to start
 * it. The presenter then calls startMMT, which stores the Geetest config and starts the flow.
 * GeeManager reports the result to onSuccess, which reads mmt_key from that stored config, so
 * startMMT must run before onSuccess.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.GeeManager
import com.landaRen.sdk.platform.config.GeeSubscriber
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.entity.CreateMMTEntity
import com.landaRen.sdk.platform.module.bind.view.BindEmailLayout
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.support.ToastUtils
import org.json.JSONObject

class BindEmailSinglePwdActivity(
    sdkActivity: SdkActivity,
    intent: Intent
) : BaseMvpActivity<BindEmailSinglePwdPresenter>(sdkActivity), GeeSubscriber {

    var username = ""
    var password = ""

    var login = false
    private var geeJson: JSONObject? = null

    var mLayout: BindEmailLayout? = null

    init {
        // When true, the main button and inputFinish call login instead of register, and the flag
        // is also passed on to the forget-password page.
        login = intent.getBooleanExtra("bind_single_type", false)
        sdkActivity.apply {
            mLayout = BindEmailLayout(sdkActivity, 2, login, false).apply {
                setContentView(this)
            }
        }

        // A missing extra falls back to an empty string, so username is never null and can be
        // formatted straight into the notice text.
        username = intent.getStringExtra("username") ?: ""
        val fromModel = intent.getStringExtra("from_model")
        mLayout?.run {
            setNoticeText(
                StringUtils.safeFormat(MDKTools.getString("guest_bind_email"), username), true
            )
        }
        // With "real_name", the email input is prefilled from the "password" extra and binding
        // starts at once. With "account_verify", the input is prefilled the same way, but login
        // runs only if verify_success is true. Any other value leaves the input empty.
        if ("real_name" == fromModel) {
            password = intent.getStringExtra("password") ?: ""
            mLayout?.getEmailInput()?.setText(password)
            mPresenter.startBinding()
        } else if ("account_verify" == fromModel) {
            password = intent.getStringExtra("password") ?: ""
            mLayout?.getEmailInput()?.setText(password)
            if (intent.getBooleanExtra("verify_success", false)) {
                mPresenter.login(username, password)
            }
        }
        mLayout?.run {
            setMainStyleListener { v: View ->
                if (login) {
                    mPresenter.login(username, mLayout?.getEmailInput()!!.getText())
                } else {
                    // With email captcha enabled, registering skips the verification step because
                    // the captcha was already sent through it by sendCode. An empty captcha shows
                    // a toast and stops here.
                    if(MDKConfig.getInstance().initConfig.enableEmailCaptcha ){
                        val captcha = mLayout?.getSendCaptchaInput()?.getText()
                        if (TextUtils.isEmpty(captcha)){
                            ToastUtils.show(MDKTools.getString("captcha_empty"))
                            return@setMainStyleListener
                        }
                        (mPresenter as BaseRegisterEmailPresenter<*>).apply {
                            register(username,
                                mLayout?.getEmailInput()!!.getText(),
                                captcha = mLayout?.getSendCaptchaInput()?.getText())
                        }
                        return@setMainStyleListener
                    }
                    checkMMTToggle(mLayout?.getEmailInput()!!.getText())
                }
            }
            setFindPwdListener { v: View ->
                val intent = Intent()
                intent.putExtra("username", username)
                intent.putExtra("bind_single_type", login)
                // The forget-password page receives the username and the mode in the intent, along
                // with this class's name.
                WebManager.getInstance().load(MdkDomain.webForgetPwd,
                    "com.landaRen.sdk.platform.module.bind.BindEmailSinglePwdActivity",
                    intent, 4, MDKTools.getString("forget_pwd"))
            }
            setAction(object : BindEmailLayout.Action {
                override fun inputFinish(mail: String?) {
                    if (login) {
                        mPresenter.login(username,  mail)
                    } else {
                        if(MDKConfig.getInstance().initConfig.enableEmailCaptcha ){
                            val captcha = mLayout?.getSendCaptchaInput()?.getText()
                            if (TextUtils.isEmpty(captcha)){
                                ToastUtils.show(MDKTools.getString("captcha_empty"))
                                return
                            }
                            val mPresenter = mPresenter as BaseRegisterEmailPresenter<*>
                            mPresenter.apply {
                                register(username,
                                    mLayout?.getEmailInput()!!.getText(),
                                    captcha = mLayout?.getSendCaptchaInput()?.getText())
                            }
                            return
                        }
                        checkMMTToggle(mail)
                    }
                }

                // Requesting a code goes through checkMMTToggle with send = true, so unless
                // verification is disabled it calls startMMT(username) without an email.
                override fun sendCode() {
                    checkMMTToggle("", true)
                }
            })
        }
        // The subscriber is added after GeeManager is configured, so that onSuccess and getGeeKey
        // are reached through it.
        GeeManager.getInstance().configGee(mSdkActivity)
        GeeManager.getInstance().add(this)
        mLayout?.run {
            // Closing the screen finishes the activity and reports a failed bind to BindManager.
            setCloseOnClickListener { v: View ->
                mSdkActivity.finish()
                BindManager.getInstance().callbackFailed()
            }
        }
    }

    /**
     * Starts the countdown on the layout once a captcha has been sent.
     */
    fun getCaptchaSuccess() {
        mLayout?.startTiming()
    }

    override fun getPresenter(): BindEmailSinglePwdPresenter {
        return BindEmailSinglePwdPresenter(this)
    }

    override fun getBackModel(): String {
        return "com.landaRen.sdk.platform.module.bind.BindEmailActivity"
    }

    /**
     * Going back opens BindEmailActivity and carries the current username.
     */
    override fun getBackData(): Intent {
        val intent = Intent()
        intent.putExtra("username", username)
        return intent
    }

    override fun getGeeKey(): JSONObject {
        // The field is set only by startMMT with TYPE_GEE, so this throws a NullPointerException
        // if it is called before that.
        return geeJson!!
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        GeeManager.getInstance().onConfigurationChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        GeeManager.getInstance().onDestroy(this)
    }

    override fun onSuccess(s: String?) {
        // An empty or null verification result is ignored, so nothing is sent.
        if (TextUtils.isEmpty(s)) {
            return
        }
        GeeManager.getInstance().showSuccessDialog()
        // This local variable holds the verification result and hides the field. mmt_key is
        // therefore read through this.geeJson, the config stored by startMMT.
        val geeJson = JSONObject(s!!)
        // In captcha mode, a passed verification sends the email captcha. Otherwise it registers
        // with the verification values and the "bind_request" text.
        if(MDKConfig.getInstance().initConfig.enableEmailCaptcha ){
            mPresenter.sendCaptcha(username, this.geeJson?.getString("mmt_key")!!,
                geeJson.getString("geetest_challenge"),
                geeJson.getString("geetest_validate"),
                geeJson.getString("geetest_seccode"))
            return
        }

        val presenter = mPresenter as BaseRegisterEmailPresenter<*>
        presenter.register(username, mLayout?.getEmailInput()?.getText()!!,
            this.geeJson?.getString("mmt_key")!!,
            geeJson.getString("geetest_challenge"),
            geeJson.getString("geetest_validate"),
            geeJson.getString("geetest_seccode"),
            MDKTools.getString("bind_request"),
            mLayout?.getSendCaptchaInput()?.getText())
    }

    private fun checkMMTToggle(email: String?, send: Boolean? = null) {
        // With disableMMt set, the verification fields are sent as empty strings. For example,
        // with captcha enabled this calls sendCaptcha(username, "", "", "", ""), and even an
        // inputFinish submission sends a captcha rather than registering.
        if(MDKConfig.getInstance().initConfig.disableMMt ){
            if(MDKConfig.getInstance().initConfig.enableEmailCaptcha){
                mPresenter.sendCaptcha(username, "", "", "", "")
            }else {
                (mPresenter as BaseRegisterEmailPresenter<*>).register(username,
                    mLayout?.getEmailInput()?.getText()!!,
                    "", "", "", "",
                    MDKTools.getString("bind_request"),
                    mLayout?.getSendCaptchaInput()?.getText())
            }
        }else if(send != null && send) {
            mPresenter.startMMT(username)
        } else{
            mPresenter.startMMT(username, email)
        }
    }

    // Type 1 stores the received Geetest config and starts the verification flow
    fun startMMT(type: Int, geeJson: JSONObject? = null, ali: String = "") {
        // Any type other than TYPE_GEE is ignored and no flow starts.
        if (type == CreateMMTEntity.TYPE_GEE) {
            this.geeJson = geeJson
            GeeManager.getInstance().startFlow()
        }
    }
}
