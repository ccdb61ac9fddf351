/*
 * Drives email registration for EmailRegisterActivity. startRegister checks the input and asks the
 * user to confirm the address. Depending on the init config, it then checks the account, registers
 * directly, or starts the MMT step. checkEmail sends the address, device id and any verification
 * data to BindEmailSinglePwdModel.checkAccount, and the reply decides between another MMT round,
 * an "email exists" dialog, or sending the email code through RegisterManager. finish stores the
 * new account, then reports the login or opens real-name verification. Each method and listener
 * first asks the shared companion field m__m whether index N is redirected; if so, it hands its
 * arguments to invocationDispatch and skips its own body.
 */
package com.landaRen.sdk.platform.module.register

import android.text.TextUtils
import com.landaRen.sdk.platform.entity.Account
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.EnsureTipsDialog
import com.landaRen.sdk.platform.common.view.TwoBottomBtnDialog
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.MMTEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.bind.BaseRegisterEmailPresenter
import com.landaRen.sdk.platform.module.bind.BindEmailSinglePwdModel
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.support.http.APIException
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.net.rxadapter.HttpException
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@Deprecated("国内已无邮箱注册功能")
class EmailRegisterPresenter(activity: EmailRegisterActivity)
    : BaseRegisterEmailPresenter<EmailRegisterActivity>(activity, BindEmailSinglePwdModel()) {

    /**
     * An empty or null username or password shows a toast and returns before any dialog is built.
     */
    fun startRegister(username: String?, password: String?) {
        if (m__m?.isRedirect(1) == true) {
            m__m?.invocationDispatch(1, this, arrayOf<Any?>(username, password))
            return
        }
        if (TextUtils.isEmpty(username)) {
            com.landaren.combo.support.ToastUtils.show(MDKTools.getString("username_empty"))
            return
        }
        if (TextUtils.isEmpty(password)) {
            com.landaren.combo.support.ToastUtils.show(MDKTools.getString("password_empty"))
            return
        }
        // The address is formatted into the ensure_email text, and registration only continues
        // from the ensure listener, after the user confirms.
        EnsureTipsDialog(mActivity.sdkActivity, com.landaRen.support.utils.StringUtils.safeFormat(MDKTools.getString("ensure_email"), username), MDKTools.getString("register_login")).apply {
            setEnsureListener {
                if (m__m?.isRedirect(7) == true) {
                    // Inside apply, this is the dialog, so the dispatch receives the dialog, the
                    // presenter, both inputs and the listener argument, with a null receiver.
                    m__m?.invocationDispatch(7, null, arrayOf<Any?>(this, this@EmailRegisterPresenter, username, password, it))
                    return@setEnsureListener
                }
                dismiss()
                // With MMT disabled, enableEmailCaptcha chooses checkEmail over a direct register
                // call that shows the register_request text. With MMT enabled, the MMT step runs
                // first.
                if (MDKConfig.getInstance().initConfig.disableMMt) {
                    if (MDKConfig.getInstance().getInitConfig().enableEmailCaptcha) {
                        this@EmailRegisterPresenter.checkEmail(username, password, "", "", "", "", null)
                        return@setEnsureListener
                    }
                    this@EmailRegisterPresenter.register(username, password, "", "", "", "", MDKTools.getString("register_request"))
                } else {
                    this@EmailRegisterPresenter.startMMT(username, password)
                }
            }
        }.show()
    }

    /**
     * Validates the inputs, builds optional verification data and asks the model whether the
     * account exists. The subscriber's reply then picks the next step.
     */
    fun checkEmail(email: String?, password: String?, key: String? = null, challenge: String? = null, validate: String? = null, seccode: String? = null, aliData: String? = null) {
        if (m__m?.isRedirect(0) == true) {
            m__m?.invocationDispatch(0, this, arrayOf<Any?>(email, password, key, challenge, validate, seccode, aliData))
            return
        }
        if (TextUtils.isEmpty(email)) {
            com.landaren.combo.support.ToastUtils.show(MDKTools.getString("email_empty"))
            return
        }
        if (TextUtils.isEmpty(password)) {
            com.landaren.combo.support.ToastUtils.show(MDKTools.getString("password_empty"))
            return
        }
        // The entity stays null unless verification data is supplied. For example, startRegister
        // passes key "" and aliData null, so checkAccount receives null.
        var mMTEntity: MMTEntity? = null
        // An entity is built only when key is non-empty and the StringUtils check on challenge,
        // validate and seccode is false. Only the key is copied onto it here.
        if (!TextUtils.isEmpty(key) && !com.landaRen.support.utils.StringUtils.isEmpty(challenge, validate, seccode)) {
            mMTEntity = MMTEntity()
            mMTEntity.key = key as String
        }
        // Ali verification data replaces the geetest entity when present
        if (!TextUtils.isEmpty(aliData)) {
            mMTEntity = MMTEntity()
            mMTEntity.aliData = aliData as String
        }
        // The cast of email to String cannot fail, because TextUtils.isEmpty treats null as empty
        // and returned above. The subscription is tracked in compositeSubscription.
        compositeSubscription.add(this.mModel.checkAccount(email as String, MDKConfig.getInstance().getGameConfig().getDeviceId(), mMTEntity).subscribe(object : ProgressSubscriber<com.landaRen.sdk.platform.entity.CheckAccountEntity>() {

            override fun getNoticeText(): String {
                return MDKTools.getString("phone_message_request")
            }

            override fun call(checkAccountEntity: com.landaRen.sdk.platform.entity.CheckAccountEntity?) {

                // A null reply ends the callback with no feedback.
                checkAccountEntity ?: return
                // The MMT requirement is checked before existence, so an existing account that
                // still needs MMT goes to verification first.
                if (checkAccountEntity.getMmtRequred()) {
                    this@EmailRegisterPresenter.startMMT(email, password)
                } else if (checkAccountEntity.getExist()) {
                    // Button index 1 opens account login; any other index does nothing in this
                    // callback.
                    TwoBottomBtnDialog(this@EmailRegisterPresenter.mActivity.getSdkActivity(), { i ->
                        if (i == 1) {
                            com.landaRen.sdk.platform.module.login.LoginManager.getInstance().accountLogin(null)
                        }
                    }, "email_exist", "re_register", "go_login").show()
                } else {
                    RegisterManager.getInstance().emailRegisterSendCode(this@EmailRegisterPresenter.mActivity.getSdkActivity(), email, password, this@EmailRegisterPresenter.mActivity.root)
                }
            }
        }))
    }

    /**
     * Passes the verification type, geetest JSON, ali data and credentials unchanged to the
     * activity's startMMT.
     */
    override fun startMMT(type: Int, geeJson: JSONObject?, ali: String, email: String, password: String) {
        if (m__m?.isRedirect(3) == true) {
            m__m?.invocationDispatch(3, this, arrayOf<Any?>(type, geeJson, ali, email, password))
            return
        }
        mActivity.startMMT(type, geeJson, ali, email, password)
    }

    override fun finish(loginAccount: String?, password: String?, loginResult: PhoneLoginEntity) {
        if (m__m?.isRedirect(2) == true) {
            m__m?.invocationDispatch(2, this, arrayOf<Any?>(loginAccount, password, loginResult))
            return
        }
        // The stored account is built from the login reply, with the typed login name,
        // TYPE_ACCOUNT and the new-account mark.
        val tempAccount = loginResult.getAccount().toAccount()
        tempAccount.setLoginAccount(loginAccount)
        tempAccount.setType(Account.TYPE_ACCOUNT)
        tempAccount.setNewAccount()
        // The object returned by saveOrUpdate, not tempAccount, becomes the current account.
        MDKConfig.getInstance().setCurrentAccount(DBManager.getInstance().saveOrUpdate(tempAccount))
        // The SDK activity is closed before either outcome below.
        mActivity.sdkActivity.finish()
        // A real-name account reports the login result with its uid and token. Any other account
        // is sent to goRealName instead.
        if (loginResult.getAccount().isRealName) {
            LoginManager.getInstance().loginResult(tempAccount.getUid(), tempAccount.getToken(), tempAccount.getType() == Account.TYPE_GUEST)
            return
        }
        goRealName()
    }

    fun goRealName() {
        if (m__m?.isRedirect(4) == true) {
            m__m?.invocationDispatch(4, this, arrayOfNulls<Any>(0))
            return
        }
        // Opens real-name verification with the argument 2 and callbacks that take no action on
        // success or failure.
        RealNameManager.getInstance().open(object : com.landaRen.sdk.platform.callback.RealNameCallback {

            override fun onFailed() {
            }

            override fun onSuccess() {
            }
        }, 2)
    }

    /**
     * Turns a failure into user feedback chosen by the exception type.
     */
    override fun showError(exception: Throwable?, errorMsg: String?) {
        if (m__m?.isRedirect(6) == true) {
            m__m?.invocationDispatch(6, this, arrayOf<Any?>(exception, errorMsg))
            return
        }
        MultiLangManager.getString("network_no_connection")
        when (exception) {
            is APIException -> {
                // An API error with empty describe text shows the unknown-host text. An
                // email-registration error shows the exists dialog, and any other API error shows
                // its describe text.
                if (TextUtils.isEmpty(exception.describe)) {
                    com.landaren.combo.support.ToastUtils.show(MultiLangManager.getString("http_unknow_host"))
                } else if (exception.isEmailReg()) {
                    TwoBottomBtnDialog(mActivity.sdkActivity, { i ->
                        if (m__m?.isRedirect(8) == true) {
                            m__m?.invocationDispatch(8, null, arrayOf<Any?>(i))
                        } else if (i == 1) {
                            com.landaRen.sdk.platform.module.login.LoginManager.getInstance().accountLogin(null)
                        }
                    }, "email_exist", "re_register", "go_login").show()
                } else {
                    com.landaren.combo.support.ToastUtils.show(exception.describe)
                }
                // Every API error is logged with its message, after whichever branch above ran.
                com.landaRen.support.utils.LogUtils.e("http error " + exception.message)
            }
            is UnknownHostException -> {
                com.landaren.combo.support.ToastUtils.show(MultiLangManager.getString("http_unknow_host"))
            }
            is SocketTimeoutException, is HttpException -> {
                com.landaren.combo.support.ToastUtils.show(MultiLangManager.getString("http_time_out"))
            }
            is ConnectException -> {
                // Connection failures and unlisted exceptions fall back to the unknown-host text,
                // like UnknownHostException.
                com.landaren.combo.support.ToastUtils.show(MultiLangManager.getString("http_unknow_host"))
            }
            else -> {
                com.landaren.combo.support.ToastUtils.show(MultiLangManager.getString("http_unknow_host"))
            }
        }
    }

    override fun isShowError(): Boolean {
        if (m__m?.isRedirect(5) == true) {
            // The redirected result is cast to Boolean, so the dispatch must return one.
            return m__m?.invocationDispatch(5, this, arrayOfNulls<Any>(0)) as Boolean
        }
        // Without a redirect, this always reports false.
        return false
    }

    /**
     * Shared by all instances. While it is null, no method redirects, because each check compares
     * isRedirect with true.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
