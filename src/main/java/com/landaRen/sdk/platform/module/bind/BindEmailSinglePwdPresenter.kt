/*
 * Signs a user in with username and password and then binds that account to the current session.
 * Login first passes a human-machine check, and the header that check returns is sent along with
 * the credentials. Depending on the response, the flow goes to device verification, safe-phone
 * binding, real-name entry or straight to the bind request. The signed-in account is kept in
 * MDKConfig's tempAccount between steps. startBinding makes it the current account only after the
 * bind succeeds and clears it on error.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.callback.BindSafePhoneCallback
import com.landaRen.sdk.platform.callback.PhoneLoginEntityProgressSubscriber
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.CreateMMTEntity
import com.landaRen.sdk.platform.entity.LoginEntity
import com.landaRen.sdk.platform.entity.MMTEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.init.InitManager
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.support.ToastUtils
import java.util.HashMap
import org.json.JSONObject

@Deprecated("用不到这个场景了")
class BindEmailSinglePwdPresenter(activity: BindEmailSinglePwdActivity) :
    BaseRegisterEmailPresenter<BindEmailSinglePwdActivity>(
        activity,
        BindEmailSinglePwdModel()
    ) {

    companion object {

        /**
         * Passed to the activity's startMMT when the created MMT entity reports isGee; TYPE_ALI
         * covers every other entity.
         */
        const val TYPE_GEE = 1
        const val TYPE_ALI = 2

    }

    /**
     * Checks run in order: empty username, empty password, then a password shorter than 6
     * characters. The first failing check shows one toast and stops. For example, "abc12" has
     * length 5 and gets the invalid-password toast. The verify step starts only when all three
     * checks pass.
     */
    fun login(username: String?, pwd: String?) {
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(MDKTools.getString("username_empty"))
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(MDKTools.getString("password_empty"))
        } else if (pwd!!.length < 6) {
            ToastUtils.show(MDKTools.getString("invaild_password"))
        } else {
            // No login request is sent unless the callback's passed runs, because the header it
            // receives is what realLogin forwards.
            ManMachineVerify.verify(mActivity.sdkActivity, "/shield/api/login", "login", null,
                null, username, object : ManMachineVerify.MMVerifyCallback {
                    override fun passed(header: String) {
                        realLogin(username, pwd, header)
                    }

                })
        }
    }

    private fun realLogin(username: String?, pwd: String?, header: String) {
        val subscriber = object : PhoneLoginEntityProgressSubscriber(mActivity.sdkActivity) {
            override fun getNoticeText(): String =
                    MDKTools.getString("phone_message_request")

            // Builds the Account from the response and stores it as tempAccount before any branch,
            // because goRealName and startBinding later read uid and token from it.
            override fun call0(entity: PhoneLoginEntity) {
                val loginEntity = entity.account
                val account = loginEntity.toAccount()
                account.loginAccount = username
                account.type = Account.TYPE_ACCOUNT
                MDKConfig.getInstance().tempAccount = account
                // Branches are checked in this order: device grant first, then safe mobile, and
                // otherwise the flow goes straight on to bind or real-name.
                if (entity.isDeviceGrantRequired) {
                    val intent = Intent()
                    intent.putExtra("back_model", "com.landaRen.sdk.platform.module.bind.BindEmailSinglePwdActivity")
                    intent.putExtra("username", username)
                    intent.putExtra("password", pwd)
                    intent.putExtra("bind_single_type", true)
                    // The last two boolean flags tell LoginManager whether the response carries a
                    // non-empty mobile and a non-empty safeMobile.
                    LoginManager.getInstance().startLoginVerify(mActivity.sdkActivity, loginEntity.verifyMobile, loginEntity.verifyType, !TextUtils.isEmpty(loginEntity.mobile), !TextUtils.isEmpty(loginEntity.safeMobile), entity, null)
                } else if (entity.isSafeMobileRequired) {
                    // Hides this screen's layout while the safe-phone flow is shown. Success or
                    // back makes it visible again, and close finishes the host activity instead.
                    val layout = mActivity.mLayout
                    layout?.visibility = View.GONE
                    BindManager.getInstance().bindSafePhone(object : BindSafePhoneCallback {
                        override fun onSuccess() {
                            goBindOrRealName(loginEntity, account, username, pwd)
                            val layout = mActivity.mLayout
                            layout?.visibility = View.VISIBLE
                        }

                        override fun onClose() {
                            mActivity.sdkActivity.finish()
                        }

                        override fun onBack() {
                            val layout = mActivity.mLayout
                            layout?.visibility = View.VISIBLE
                        }

                    }, account.uid, account.token, account.email)
                } else {
                    goBindOrRealName(loginEntity, account, username, pwd)
                }
            }
        }

        // mModel is declared by the base presenter, so each request casts it to
        // BindEmailSinglePwdModel.
        val observable = (mModel as BindEmailSinglePwdModel).login(username, pwd, header)
        compositeSubscription.add(observable.subscribe(subscriber))
    }

    fun sendCaptcha(email: String?, key: String?, challenge: String?, validate: String?, seccode: String?) {
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(MDKTools.getString("email_empty"))
        } else {
            var mmt: MMTEntity? = null
            // An MMT entity is attached only when key is non-empty and StringUtils.isEmpty reports
            // false for the three values; otherwise null is sent.
            if (!TextUtils.isEmpty(key) && !StringUtils.isEmpty(challenge, validate, seccode)) {
                mmt = MMTEntity()
                mmt.key = key!!
                mmt.geetestChallenge = challenge!!
                mmt.geetestValidate = validate!!
                mmt.geetestSeccode = seccode!!
            }
            // Uses the "regist" scene. On success it shows a toast formatted with the email and
            // tells the activity the captcha was sent.
            compositeSubscription.add((mModel as BindEmailSinglePwdModel).sendEmailCaptcha("regist", email!!, mmt).subscribe(object : ProgressSubscriber<Any>() {
                override fun call(o: Any?) {
                    ToastUtils.show(StringUtils.safeFormat(MDKTools.getString("send_mail_success"), email))
                    mActivity.getCaptchaSuccess()
                }
            }))
        }
    }

    /**
     * Accounts already real-name verified go straight to binding. Others open the real-name flow
     * in mode 3 with the credentials, uid, token and the single-bind flag.
     */
    private fun goBindOrRealName(entity: LoginEntity, account: Account, username: String?, pwd: String?) {
        if (entity.isRealName) {
            startBinding()
        } else {
            val bundle = Intent()
            bundle.putExtra("username", username)
            bundle.putExtra("password", pwd)
            bundle.putExtra("uid", account.uid)
            bundle.putExtra("token", account.token)
            bundle.putExtra("bind_single_type", true)
            RealNameManager.getInstance().open("", bundle, 3)
        }
    }

    /**
     * Repeats the tempAccount setup from call0 before branching, since goRealName reads uid and
     * token from tempAccount.
     */
    override fun finish(username: String?, password: String?, entity: PhoneLoginEntity) {
        val account = entity.account.toAccount()
        account.loginAccount = username
        account.type = Account.TYPE_ACCOUNT
        MDKConfig.getInstance().tempAccount = account
        if (entity.account.isRealName) {
            startBinding()
        } else {
            goRealName(username, password)
        }
    }

    fun startMMT(username: String?) {
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(MDKTools.getString("username_empty"))
        } else {
            // A null entity is ignored. A Gee entity is sent as JSON, and any other entity must
            // carry mmtData with a non-null aliScene or the assertion throws.
            compositeSubscription.add((mModel as BindEmailSinglePwdModel).createMMT("2").subscribe(object : ProgressSubscriber<CreateMMTEntity>() {
                override fun call(entity: CreateMMTEntity?) {
                    if (entity == null) {
                        return
                    }
                    if (entity.isGee) {
                        mActivity.startMMT(TYPE_GEE, entity.toGeeJson())
                    } else {
                        mActivity.startMMT(TYPE_ALI, ali = entity.mmtData?.aliScene!!)
                    }
                }

            }))
        }
    }

    /**
     * Unlike goBindOrRealName, this takes uid and token from tempAccount, not from a login entity.
     */
    private fun goRealName(username: String?, password: String?) {
        val bundle = Intent()
        bundle.putExtra("username", username)
        bundle.putExtra("password", password)
        bundle.putExtra("uid", MDKConfig.getInstance().tempAccount.uid)
        bundle.putExtra("token", MDKConfig.getInstance().tempAccount.token)
        bundle.putExtra("bind_single_type", true)
        RealNameManager.getInstance().open("", bundle, 3)
    }

    /**
     * guest_id comes from the current account and may be null when there is none. aid and token
     * come from tempAccount, and the whole map is signed by completeSign before the request.
     */
    fun startBinding() {
        val params = HashMap<String, String?>()
        params["guest_id"] = MDKAccountManager.getCurrentAccount()?.uid
        params["device"] = MDKConfig.getInstance().gameConfig.deviceId
        params["aid"] = MDKConfig.getInstance().tempAccount.uid
        params["region"] = MDKConfig.getInstance().gameConfig.region
        params["token"] = MDKConfig.getInstance().tempAccount.token
        compositeSubscription.add((mModel as BindEmailSinglePwdModel).bind(HttpCompleteUtils.completeSign(params)).subscribe(object : ProgressSubscriber<Any>() {
            override fun getNoticeText(): String =
                    MDKTools.getString("bind_request")

            override fun call(o: Any?) {

                // A null result returns here, leaving tempAccount unchanged and the screen open.
                o ?: return
                // The old current uid, aid and token are captured before temp2Current. After that
                // call the current account is the bound one, and bindSuccessTips still needs the
                // previous uid.
                val currentUid = MDKAccountManager.getCurrentAccount()?.uid
                val aid = MDKConfig.getInstance().tempAccount.uid
                val token = MDKConfig.getInstance().tempAccount.token
                MDKConfig.getInstance().temp2Current()
                DBManager.getInstance().saveOrUpdate(MDKAccountManager.getCurrentAccount())
                DBManager.getInstance().deleteGuest()
                mActivity.sdkActivity.finish()

                // The bind callback fires only if the new current account has a mobile, and the
                // real-name callback only if it has an identityCard; both run after the activity
                // is finished.
                if (!TextUtils.isEmpty(MDKAccountManager.getCurrentAccount()?.mobile)) {
                    InitManager.callBindCallback(aid)
                }
                if (!TextUtils.isEmpty(MDKAccountManager.getCurrentAccount()?.identityCard)) {
                    InitManager.callRealNameCallback(aid)
                }
                BindManager.getInstance().bindSuccessTips(MDKAccountManager.getCurrentAccount()?.showName
                    ?: "", currentUid, aid, token)
            }

            // Clears tempAccount so a failed bind does not leave a half-promoted account, then
            // defers to the default error handling.
            override fun onError(e: Throwable?) {
                MDKConfig.getInstance().tempAccount = null
                super.onError(e)
            }
        }))
    }

    /**
     * Forwards only type, json and ali to the activity; email and password are not used here.
     */
    override fun startMMT(type: Int, json: JSONObject?, ali: String, email: String, password: String) {
        mActivity.startMMT(type, json, ali)
    }
}
