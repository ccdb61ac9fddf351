/*
 * Drives email registration for EmailSendActivity by validating input, sending captcha, challenge
 * and register requests through EmailSendModel, and reporting results back to the activity.
 * startMMT asks the activity to show a geetest or ali challenge, sendCaptch may carry such a
 * result, and register sends the emailed captcha with an encrypted password. Every subscription
 * goes into the base presenter's compositeSubscription. Each method and anonymous callback first
 * checks its own companion RuntimeDirector and hands the call to invocationDispatch when that
 * reports a redirect for the given index.
 */
package com.landaRen.sdk.platform.module.register

import android.text.TextUtils
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.callback.PhoneLoginEntityProgressSubscriber
import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.TwoBottomBtnDialog
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.CreateMMTEntity
import com.landaRen.sdk.platform.entity.MMTEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.support.http.APIException
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.RSAUtils
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.net.rxadapter.HttpException
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class EmailSendPresenter constructor(activity: EmailSendActivity) :
    BaseMvpPresenter<EmailSendActivity, EmailSendModel>(activity, EmailSendModel()) {

    fun sendCaptch(
        email: String?,
        key: String? = null,
        geetestChallenge: String? = null,
        geetestValidate: String? = null,
        geetestSeccode: String? = null,
        aliData: String? = null
    ) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(
                1, this,
                arrayOf(email, key, geetestChallenge, geetestValidate, geetestSeccode, aliData)
            )
            return
        }
        // TextUtils.isEmpty treats null and "" alike, so email is non-null past this point, which
        // the email!! below relies on.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(MDKTools.getString("email_empty"))
            return
        }
        var mmt: MMTEntity? = null
        // A geetest entity is built only when key is non-empty and StringUtils.isEmpty reports
        // false for the three geetest fields. The !! assertions depend on that check.
        if (key.isNullOrEmpty().not() && StringUtils.isEmpty(
                geetestChallenge,
                geetestValidate,
                geetestSeccode
            ).not()
        ) {
            mmt = MMTEntity().apply {
                this.key = key!!
                this.geetestChallenge = geetestChallenge!!
                this.geetestValidate = geetestValidate!!
                this.geetestSeccode = geetestSeccode!!
            }
        }
        // This is checked after the geetest branch, so a non-empty aliData replaces any geetest
        // entity built above. With neither one, mmt stays null and the request goes out without
        // it.
        if (aliData.isNullOrEmpty().not()) {
            mmt = MMTEntity().apply {
                this.aliData = aliData!!
            }
        }
        // The action type is always "regist". On success, the email is formatted into the
        // send_mail_success text and the activity is told the captcha was sent.
        val subscription =
            mModel.sendEmailCaptcha(
                "regist",
                email!!, mmt
            ).subscribe(object : ProgressSubscriber<Any>() {
                override fun call(baseEntity: Any?) {
                    val runtimeDirector = sendCaptchSubscriberRuntimeDirector
                    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                        runtimeDirector.invocationDispatch(
                            0, this,
                            arrayOf(baseEntity)
                        )
                        return
                    }

                    ToastUtils.show(
                        StringUtils.safeFormat(
                            MDKTools.getString("send_mail_success"),
                            email
                        )
                    )
                    mActivity.getCaptchaSuccess()
                }

            })
        // Added to the shared compositeSubscription, like every request in this presenter.
        compositeSubscription.add(subscription)
    }


    fun startMMT(username: String?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(username))
            return
        }
        // username only gates the request here. An empty value shows a toast and no challenge is
        // requested.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(MDKTools.getString("username_empty"))
            return
        }
        val subscription = mModel.createMMT("2")
            .subscribe(object : ProgressSubscriber<CreateMMTEntity>() {
                override fun call(createMMTEntity: CreateMMTEntity?) {
                    val runtimeDirector = startMMTSubscriberRuntimeDirector
                    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                        runtimeDirector.invocationDispatch(
                            0, this,
                            arrayOf(createMMTEntity)
                        )
                        return
                    }
                    // A null response is ignored. A geetest entity reaches the activity as JSON
                    // under TYPE_GEE; any other entity goes under TYPE_ALI with no JSON and its
                    // aliScene.
                    if (createMMTEntity == null)
                        return
                    if (createMMTEntity.isGee()) {
                        mActivity.startMMT(CreateMMTEntity.TYPE_GEE, createMMTEntity.toGeeJson())
                    } else {
                        mActivity.startMMT(CreateMMTEntity.TYPE_ALI, null, createMMTEntity.mmtData?.aliScene!!)
                    }
                }
            })
        compositeSubscription.add(subscription)
    }

    fun register(
        email: String?,
        password: String?,
        captcha: String?
    ) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(
                2, this,
                arrayOf(email, password, captcha)
            )
            return
        }
        // Fields are checked in the order email, password, captcha. Only the first empty one gets
        // a toast, and nothing is sent.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(MDKTools.getString("username_empty"))

            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(MDKTools.getString("password_empty"))

            return
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.show(MDKTools.getString("captcha_empty"))
            return
        }
        // The password is encrypted with the embedded RSA public key before it leaves the
        // presenter, which matches the is_crypto flag set in the model.
        val pwd = RSAUtils.encryptByPublicKey(
            password,
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDvekdPMHN3AYhm/vktJT+YJr7cI5DcsNKqdsx5DZX0gDuWFuIjzdwButrIYPNmRJ1G8ybDIF7oDW2eEpm5sMbL9zs\n9ExXCdvqrn51qELbqj0XxtMTIpaCHFSI50PfPpTFV9Xt/hmyVwokoOXFlAEgCn+Q\nCgGs52bFoYMtyi+xEQIDAQAB\n"
        )
        // The four empty strings fill the repassword, eage, realName and idCard slots, in that
        // order.
        val registerEntity = mModel.register(
            email, pwd, "", "", "", "", captcha
        )
        val subscription = registerEntity.subscribe(object : PhoneLoginEntityProgressSubscriber(
            mActivity.getSdkActivity()
        ) {
            override fun call0(entity: PhoneLoginEntity) {
                val runtimeDirector = registerSubscriberRuntimeDirector
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(
                        0, this,
                        arrayOf(entity)
                    )
                    return
                }
                // account stays null when the response carries no account, and that case toasts
                // network_time_out and stops.
                var account:Account? = null
                entity.account?.run{
                    account =  toAccount()
                }
                // Inside run, this is the local account, so the return leaves call0. Past it, the
                // account records the email as its login, is given type 2 and is marked as new.
                account.run{
                    if(this == null){
                        ToastUtils.show(MDKTools.getString("network_time_out"))
                        return
                    }
                    this.setLoginAccount(email)
                    this.type = 2
                    this.setNewAccount()
                    // The current account becomes the object returned by saveOrUpdate, not the
                    // local one.
                    MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveOrUpdate(this)
                    // The SDK activity finishes before the next step. A real-name-verified account
                    // completes login with its uid and token, and any other account goes to
                    // goRealName. type was just set to 2, so the third loginResult argument is
                    // false here.
                    mActivity.getSdkActivity().finish()
                    if (entity.account.isRealName) {
                        LoginManager.getInstance()
                            .loginResult(this.uid, this.token, this.type == 3)
                    } else {
                        goRealName()
                    }
                }
            }

            // Redirect index 1 covers the whole handler. The UI-thread block has its own index 3,
            // dispatched with a null receiver and with the subscriber, error and presenter as
            // arguments.
            override fun onError(e: Throwable?) {
                val runtimeDirector = registerSubscriberRuntimeDirector
                if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                    runtimeDirector.invocationDispatch(1, this, arrayOf(e))
                    return
                }
                mActivity.getSdkActivity().runOnUiThread{
                    val runtimeDirector = registerSubscriberRuntimeDirector
                    if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                        runtimeDirector.invocationDispatch(3, null, arrayOf(this, e, this@EmailSendPresenter))
                        return@runOnUiThread
                    }
                    // The progress dialog is dismissed first. UnknownHostException,
                    // ConnectException, any unlisted error, and an APIException with no describe
                    // all show http_unknow_host. SocketTimeoutException and HttpException show
                    // http_time_out.
                    dismissDialog()
                    val errorTip = MultiLangManager.getString("network_no_connection")
                    if (e is APIException) {
                        if (TextUtils.isEmpty(e.describe)) {
                            ToastUtils.show(MultiLangManager.getString("http_unknow_host"))
                        } else {
                            // An already-registered email opens a two-button dialog with the
                            // email_exist, re_register and go_login texts. Only a click reported
                            // as 1 starts account login.
                            if (e.isEmailReg) {
                                val dialog = TwoBottomBtnDialog(mActivity.getSdkActivity(),
                                    {
                                        val runtimeDirector = registerSubscriberRuntimeDirector
                                        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                                            runtimeDirector.invocationDispatch(2, null, arrayOf(it))
                                            return@TwoBottomBtnDialog
                                        }
                                        // 1: the "go_login" button
                                        if (it == 1)
                                            LoginManager.getInstance().accountLogin(null)
                                    },
                                    "email_exist",
                                    "re_register",
                                    "go_login")
                                dialog.show()
                            } else {
                                // Any other APIException shows the server's describe text as it
                                // is.
                                ToastUtils.show(e.describe)
                            }
                        }
                        LogUtils.e("http error " + e.message)
                    } else if (e is UnknownHostException) {
                        ToastUtils.show(MultiLangManager.getString("http_unknow_host"))
                    } else if (e is SocketTimeoutException || e is HttpException) {
                        ToastUtils.show(MultiLangManager.getString("http_time_out"))
                    } else if (e is ConnectException) {
                        ToastUtils.show(MultiLangManager.getString("http_unknow_host"))
                    } else {
                        ToastUtils.show(MultiLangManager.getString("http_unknow_host"))
                    }
                }

            }

        })
        compositeSubscription.add(subscription)
    }

    /**
     * 如果开启了实名认证，则打开实名认证
     */
    fun goRealName() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, arrayOf())
            return
        }
        RealNameManager.getInstance().open(
            object : RealNameCallback {
                override fun onSuccess() {
                    val runtimeDirector = goRealNameCallbackRuntimeDirector
                    if (runtimeDirector != null && runtimeDirector.isRedirect(
                            1
                        )
                    ) {
                        runtimeDirector.invocationDispatch(1, this, arrayOf())
                        return
                    }
                }

                override fun onFailed() {
                    val runtimeDirector = goRealNameCallbackRuntimeDirector
                    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                        runtimeDirector.invocationDispatch(0, this, arrayOf())
                        return
                    }
                }

            }, 2
        )

    }

    /**
     * 伴生类
     * runtime director变量类
     */
    public companion object {
        /**
         * Each field covers one dispatch scope: either the presenter's own methods or one
         * anonymous callback. A null field lets that scope run its own code.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
        
                @JvmField
         var goRealNameCallbackRuntimeDirector: RuntimeDirector? = null
                
                @JvmField
         var registerSubscriberRuntimeDirector: RuntimeDirector? = null
                
                @JvmField
         var sendCaptchSubscriberRuntimeDirector: RuntimeDirector? = null
                
                @JvmField
         var startMMTSubscriberRuntimeDirector: RuntimeDirector? = null
    }

}
