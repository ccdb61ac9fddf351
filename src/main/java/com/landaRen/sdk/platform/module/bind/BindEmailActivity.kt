/*
 * Screen for binding an email, built on BindEmailLayout and passing its input to the presenter's
 * checkEmail. The init block fills the email field from the username intent extra, wires the
 * layout's button, input and close listeners, and adds the activity to GeeManager. startMMT stores
 * the Gee JSON and starts GeeManager's flow. When a result reaches onSuccess, the email, the
 * stored mmt_key and the three geetest answers go to checkEmail. GeeManager also receives
 * configuration changes and onDestroy.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import android.content.res.Configuration
import android.text.TextUtils
import android.view.View

import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.config.GeeManager
import com.landaRen.sdk.platform.config.GeeSubscriber
import com.landaRen.sdk.platform.entity.CreateMMTEntity
import com.landaRen.sdk.platform.module.bind.view.BindEmailLayout

import org.json.JSONObject

class BindEmailActivity(sdkActivity: SdkActivity, intent: Intent) : BaseMvpActivity<BindEmailPresenter>(sdkActivity),
        GeeSubscriber {
    /**
     * Set by startMMT and read by getGeeKey and onSuccess, so both need a prior Gee startMMT or
     * they throw on the !!.
     */
    private var geeJson: JSONObject? = null
    private var mLayout: BindEmailLayout = BindEmailLayout(sdkActivity, 1)

    fun startMMT(type: Int, geeJson: JSONObject? = null, ali: String = "") {

        if (type == CreateMMTEntity.TYPE_GEE) {
            this.geeJson = geeJson
            GeeManager.getInstance().startFlow()
        }
    }

    override fun getBackModel(): String {
        return "com.landaRen.sdk.platform.module.bind.NewGuestBindPhoneActivity"
    }

    override fun getPresenter(): BindEmailPresenter {
        return BindEmailPresenter(this)
    }

    init {
        sdkActivity.setContentView(mLayout)
        val intStyle = intent.getStringExtra("username")
        if (!TextUtils.isEmpty(intStyle)) {
            mLayout.getEmailInput()?.setText(intStyle)
        }

        mLayout.setMainStyleListener(View.OnClickListener {
            mPresenter.checkEmail(mLayout.getEmailInput()?.getText())
        })

        mLayout.setAction(object : BindEmailLayout.Action {
            override fun inputFinish(password: String?) {
                mPresenter.checkEmail(password)
            }

            override fun sendCode() {
            }
        })
        GeeManager.getInstance().configGee(mSdkActivity)
        GeeManager.getInstance().add(this)
        mLayout.setCloseOnClickListener(View.OnClickListener {
            mSdkActivity.finish()
            BindManager.getInstance().callbackFailed()
        })
    }

    override fun getGeeKey(): JSONObject {
        return geeJson!!
    }

    override fun onSuccess(result: String?) {
        // An empty result is ignored. Otherwise it must be JSON holding geetest_challenge,
        // geetest_validate and geetest_seccode, since getString throws when a key is missing.
        if (TextUtils.isEmpty(result)) {
            return
        }
        val nextJson = JSONObject(result)

        GeeManager.getInstance().showSuccessDialog()

        mPresenter.checkEmail(mLayout.getEmailInput()?.getText(), geeJson?.getString("mmt_key")!!,
                nextJson.getString("geetest_challenge"), nextJson.getString("geetest_validate"),
                nextJson.getString("geetest_seccode"))
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        GeeManager.getInstance().onConfigurationChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        GeeManager.getInstance().onDestroy(this)
    }
}
