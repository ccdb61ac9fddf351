/*
 * Collects the email verification code for a registration. The intent supplies the address and
 * password, the layout's actions call EmailSendPresenter, and GeeManager supplies geetest results
 * through the GeeSubscriber callbacks. Sending a code goes straight to sendCaptch when MMT is
 * disabled, and otherwise through the presenter's startMMT. When this activity's startMMT gets the
 * geetest type, it stores geeJson and starts the flow. onSuccess later combines that JSON's
 * mmt_key with the geetest result to request the code.
 */
package com.landaRen.sdk.platform.module.register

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
import com.landaRen.sdk.platform.entity.CreateMMTEntity
import com.landaRen.sdk.platform.module.register.view.EmailSendLayout
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

class EmailSendActivity(activity: SdkActivity, intent: Intent) : BaseMvpActivity<EmailSendPresenter>(activity, intent), GeeSubscriber {

    lateinit var mLayout: EmailSendLayout
    @JvmField
    var email: String?
    @JvmField
    var password: String?
    @JvmField
    var geeJson: JSONObject? = null

    /**
     * Order matters: the layout exists before the content view and listeners use it, and the
     * extras are read before the notice text and actions use email and password.
     */
    init {
        mLayout = EmailSendLayout(activity)
        email = intent.getStringExtra("register_email")
        password = intent.getStringExtra("password")
        activity.setContentView(mLayout)
        mLayout.action = object : EmailSendLayout.Action {

            override fun sendCode() {
                // With MMT disabled, the code is requested with empty key and geetest values.
                if (MDKConfig.getInstance().initConfig.disableMMt) {
                    this@EmailSendActivity.mPresenter.sendCaptch(email, "", "", "", "")
                } else {
                    this@EmailSendActivity.mPresenter.startMMT(email)
                }
            }

            override fun inputFinish(code: String?) {
                this@EmailSendActivity.mPresenter.register(email, password, code)
            }
        }
        // The main button registers with the current emailInput text, reading the field directly
        // instead of going through inputFinish.
        mLayout.setMainStyleListener(View.OnClickListener {
            if (m__m?.isRedirect(8) == true) {
                m__m?.invocationDispatch(8, null, arrayOf<Any?>(this, it))
                return@OnClickListener
            }
            this.mPresenter.register(this.email, this.password, this.mLayout.emailInput?.getText())
        })
        // The notice shows the address formatted into the tips_mail_capture text.
        com.landaRen.support.utils.StringUtils.safeFormat(MDKTools.getString("tips_mail_capture"), email).also { mLayout.setNoticeText(it) }
        // GeeManager is configured with the host activity before this screen subscribes, and it
        // stays subscribed until onDestroy.
        GeeManager.getInstance().configGee(this.mSdkActivity)
        GeeManager.getInstance().add(this)
    }

    override fun getPresenter(): EmailSendPresenter {
        if (m__m?.isRedirect(0) == true) {
            return m__m?.invocationDispatch(0, this, arrayOfNulls<Any>(0)) as EmailSendPresenter
        }
        return EmailSendPresenter(this)
    }

    override fun getGeeKey(): JSONObject {
        if (m__m?.isRedirect(4) == true) {
            return m__m?.invocationDispatch(4, this, arrayOfNulls<Any>(0)) as JSONObject
        }
        // Returns the JSON stored by startMMT; the cast throws if none has been stored yet.
        return this.geeJson as JSONObject
    }

    fun getCaptchaSuccess() {
        if (m__m?.isRedirect(1) == true) {
            m__m?.invocationDispatch(1, this, arrayOfNulls<Any>(0))
        } else {
            // Starts the layout's timing.
            mLayout.startTiming()
        }
    }

    override fun getBackModel(): String {
        if (m__m?.isRedirect(2) == true) {
            return m__m?.invocationDispatch(2, this, arrayOfNulls<Any>(0)) as String
        }
        return "com.landaRen.sdk.platform.module.register.EmailRegisterActivity"
    }

    fun startMMT(type: Int, geeJson: JSONObject? = null, ali: String = "") {
        if (m__m?.isRedirect(3) == true) {
            m__m?.invocationDispatch(3, this, arrayOf<Any?>(type, geeJson, ali))
            return
        }
        // Type 1 starts the geetest flow
        if (type == CreateMMTEntity.TYPE_GEE) {
            // geeJson is stored before the flow starts, because getGeeKey and onSuccess read it.
            // Any type other than TYPE_GEE is ignored.
            this.geeJson = geeJson
            GeeManager.getInstance().startFlow()
        }
    }

    override fun onSuccess(result: String?) {
        if (m__m?.isRedirect(5) == true) {
            m__m?.invocationDispatch(5, this, arrayOf<Any?>(result))
            return
        }
        // An empty or null result is ignored, with no dialog and no request.
        if (TextUtils.isEmpty(result)) {
            return
        }
        GeeManager.getInstance().showSuccessDialog()
        val geeEntity = JSONObject(result)
        // The mmt_key comes from the stored geeJson, and the `!!` throws if startMMT never stored
        // one. The challenge, validate and seccode come from the result, with optString giving ""
        // for missing keys.
        this.mPresenter.sendCaptch(this.email, this.geeJson?.optString("mmt_key")!!, geeEntity.optString("geetest_challenge"), geeEntity.optString("geetest_validate"), geeEntity.optString("geetest_seccode"))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        if (m__m?.isRedirect(6) == true) {
            m__m?.invocationDispatch(6, this, arrayOf<Any?>(newConfig))
            return
        }
        GeeManager.getInstance().onConfigurationChanged()
    }

    override fun onDestroy() {
        if (m__m?.isRedirect(7) == true) {
            m__m?.invocationDispatch(7, this, arrayOfNulls<Any>(0))
            return
        }
        // The base class is destroyed first, then this screen is passed to GeeManager.onDestroy.
        super.onDestroy()
        GeeManager.getInstance().onDestroy(this)
    }

    /**
     * While null, no method here redirects, because each check compares isRedirect with true.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
