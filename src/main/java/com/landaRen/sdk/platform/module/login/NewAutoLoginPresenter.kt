/*
 * Runs the auto-login step and routes the user to the next screen. startVerify shows loading, then
 * picks an account: a temporary one built from the old* values, or the first stored account. It
 * verifies that account through one of four paths: passport loginCheck, a guest-login request, a
 * TapTap token exchange, or a uid/token autoLogin request. The outcome sends the user to a
 * finished login, a login screen, reactivation, safe-phone binding or real-name steps, and each
 * branch ends loading through closeLoading. Every accessor and method first checks the shared
 * static m__m; when it reports isRedirect for that member's index, the call goes to
 * invocationDispatch instead of the body.
 */
package com.landaRen.sdk.platform.module.login

import android.app.Activity
import android.os.Handler

import com.torvinor.module.passport.platform.IPassportPlatformModuleInternal
import com.torvinor.module.platform.http.SimpleSubscriber
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.callback.BindSafePhoneCallback
import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.GuestLoginEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.sdk.platform.module.login.localphone.LocalPhoneLoginManager
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.login.third.TapTapManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.http.APIException
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.account.ComboLoginManager
import com.landaren.combo.account.LoginFlowTracker
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.taptap.sdk.login.TapTapLogin

import java.util.HashMap

import okhttp3.RequestBody

import rx.Observable

import util.EmptyArgs

/**
 * 类描述 自动登录的逻辑处理类
 */
class NewAutoLoginPresenter(currentInterfaceId: String, oldUid: String?, oldToken: String?, oldUserName: String?) : BaseInterfacePresenter(currentInterfaceId) {

    /**
     * Uid from an earlier auto-login record. startVerify reads it with oldToken and oldUserName to
     * decide whether to verify a temporary account. The getter and setter use director indices 0
     * and 1.
     */
    var oldUid: String? = oldUid
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as String?
            }
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                runtimeDirector.invocationDispatch(1, this, arrayOf(value))
                return
            }
            field = value
        }

    /**
     * Token from the earlier auto-login record, copied into the temporary account's token. The
     * accessors use director indices 2 and 3.
     */
    var oldToken: String? = oldToken
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                return runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY) as String?
            }
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                runtimeDirector.invocationDispatch(3, this, arrayOf(value))
                return
            }
            field = value
        }

    /**
     * User name from the earlier record, copied into the temporary account's loginAccount. The
     * accessors use director indices 4 and 5.
     */
    var oldUserName: String? = oldUserName
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                return runtimeDirector.invocationDispatch(4, this, EmptyArgs.EMPTY) as String?
            }
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                runtimeDirector.invocationDispatch(5, this, arrayOf(value))
                return
            }
            field = value
        }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the presenter.
     * startVerify posts stored-account verification here with a delay of 0, so it runs on a later
     * pass of that Looper rather than inside the call.
     */
    private var mTimeHandler = Handler()

    /**
     * Returns false unless the director redirects index 7.
     */
    override fun needTraceUIStack(): Boolean {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(7, this, EmptyArgs.EMPTY) as Boolean
        } else {
            false
        }
    }

    /*检查账号是否可用*/
    private fun check(): Account? {
        // Takes the first account from MDKAccountManager.getFirstAccount(true). When there is
        // none, it opens phone login and closes loading as a failure itself, so startVerify only
        // has to return on null.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            return runtimeDirector.invocationDispatch(8, this, EmptyArgs.EMPTY) as Account?
        } else {
            val account = MDKAccountManager.getFirstAccount(true)
            if (account == null) {
                LoginManager.getInstance().phoneLogin(null)
                closeLoading(false)
            }
            return account
        }
    }

    /*有账号进入使用*/
    private fun passportStartVerify(account: Account, isTemp: Boolean) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            runtimeDirector.invocationDispatch(9, this, arrayOf(account, isTemp))
            return
        }
        // This is the verification path used when MDKInternal.isOpenPassport() is true. Guest
        // accounts still go through the guest-login request. Every other type goes to passport
        // loginCheck on the current activity.
        MDKInternalTracker.traceLogin(3, 5)

        // GuestAccountVerify
        if (account.type == Account.TYPE_GUEST) {
            guestAccountVerify()
            return
        }

        // PhoneAccountVerify
        val passportPlatformModule: IPassportPlatformModuleInternal = MDKInternal.passportPlatform() ?: return
        val currentActivity: Activity = ComboApplication.getCurrentActivity()
        passportPlatformModule.loginCheck(currentActivity, object : ILoginCallback {

            override fun onAuthLoginEnd(mAccount: com.landaren.platform.account.sdk.bean.Account?) {
                super.onAuthLoginEnd(mAccount)
            }

            // Cancelling passport verification returns to the login UI and ends loading as a
            // failure.
            override fun onCancel(source: Int) {
                LoginManager.getInstance().reShowLoginUI(null)
                closeLoading(false)
            }

            override fun onClose(code: Int) {
                super.onClose(code)
            }

            // On failure it shows a toast and, for a temporary account, drops the
            // "mdk_old_auto_login" preference and the old record. It then marks the user logged
            // out. An invalid token opens one-key login if LocalPhoneLoginManager already got the
            // phone, otherwise the login home page. Any other error re-shows the login UI.
            override fun onFailed(code: Int, message: String) {
                ReplaceableUIManager.showToast(PassportBridge.toastMessage(code, message))
                MDKInternalTracker.traceLogin(3, 7)

                if (isTemp) {
                    PreferenceTools.removeString(ComboApplication.getContext(), "mdk_old_auto_login")
                    LoginManager.getInstance().clearOldAutoLogin()
                }
                MDKAccountManager.setLoginStatus(false)

                if (PassportBridge.isTokenInvalid(code)) {
                    if (LocalPhoneLoginManager.isGetPhoneSucceed()) {
                        LocalPhoneLoginManager.openOneKeyLogin()
                    } else {
                        LoginManager.getInstance().showLoginHomePage(null)
                    }
                } else {
                    LoginManager.getInstance().reShowLoginUI(null)
                }
                closeLoading(false)
                LoginFlowTracker.passportResponseErrorReport(code, message)
            }

            // The temporary record is cleared on success as well as on failure, so an old
            // auto-login record is verified at most once either way.
            override fun onSuccess(mAccount: com.landaren.platform.account.sdk.bean.Account?) {
                MDKInternalTracker.traceLogin(3, 6)
                if (isTemp) {
                    PreferenceTools.removeString(ComboApplication.getContext(), "mdk_old_auto_login")
                    LoginManager.getInstance().clearOldAutoLogin()
                }
                // When real-person checking is needed, RealPersonManager gets two lambdas. The
                // first closes loading as a success, and the second re-shows the login UI and
                // closes loading as a failure. loginResult is not called on this branch.
                if (mAccount?.needRealPerson == true) {
                    // 需要实人认证
                    RealPersonManager.passportRealPeron({
                        closeLoading(true)
                    }, {
                        LoginManager.getInstance().reShowLoginUI(null)
                        closeLoading(false)
                    })
                    return
                }
                // Passes the passport account's aid and tokenStr with false. The guest path passes
                // true in the same position.
                LoginManager.getInstance().loginResult(mAccount?.aid, mAccount?.tokenStr, false)
                closeLoading(true)
            }
        })
    }

    /*有账号进入使用*/
    fun startVerify() {
        // Public entry point. Loading starts first, and every branch below is expected to end it
        // through closeLoading.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            runtimeDirector.invocationDispatch(6, this, EmptyArgs.EMPTY)
            return
        }
        startLoading()
        // Example: with oldUid "1", oldToken "t" and oldUserName "n", an in-memory TYPE_ACCOUNT
        // account is built and verified at once with isTemp true. The stored-account branch is
        // skipped.
        if (!StringUtils.isEmpty(oldUid, oldToken, oldUserName)) {
            /*存在旧的自动登录信息时，用其构建临时账号进行校验*/
            val account = Account()
            account.token = oldToken
            account.uid = oldUid
            account.type = Account.TYPE_ACCOUNT
            account.loginAccount = oldUserName
            if (MDKInternal.isOpenPassport()) {
                passportStartVerify(account, true)
            } else {
                startVerify(account, true)
            }
            return
        }
        //------------havelogin-----------
        val account = check()
        if (account == null) {
            return
        } else {
            mTimeHandler.postDelayed({
                val runtimeDirector2 = m__m
                // The posted lambda has its own director check at index 18. It passes a null
                // receiver and supplies the presenter and the account as arguments.
                if (runtimeDirector2 != null && runtimeDirector2.isRedirect(18)) {
                    runtimeDirector2.invocationDispatch(18, null, arrayOf(this@NewAutoLoginPresenter, account))
                    return@postDelayed
                }
                if (MDKInternal.isOpenPassport()) {
                    passportStartVerify(account, false)
                } else {
                    startVerify(account, false)
                }
            }, 0L)
        }
    }

    /**
     * When SDKInfo.isZennoRio() is true and an auto-login loading listener is registered, the
     * listener is told loading started and the built-in interface is not shown. Otherwise the
     * interface currentInterfaceId is shown.
     */
    private fun startLoading() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(16)) {
            runtimeDirector.invocationDispatch(16, this, EmptyArgs.EMPTY)
            return
        }
        if (SDKInfo.isZennoRio()) {
            if (ComboLoginManager.hasRegisterAutoLoginLoadingListener()) {
                ComboLoginManager.onAutoLoginLoadingStart()
                return
            }
        }
        ReplaceableUIManager.showUserInterface(currentInterfaceId)
    }

    /**
     * Mirrors startLoading. With a registered listener, only a failure calls
     * onAutoLoginLoadingStop, and a success leaves the listener alone. Without one, the interface
     * is closed whatever success is.
     */
    private fun closeLoading(success: Boolean) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(17)) {
            runtimeDirector.invocationDispatch(17, this, arrayOf(success))
            return
        }
        if (SDKInfo.isZennoRio()) {
            if (ComboLoginManager.hasRegisterAutoLoginLoadingListener()) {
                if (!success) {
                    ComboLoginManager.onAutoLoginLoadingStop()
                }
                return
            }
        }
        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
    }

    /**
     * Verification path used when passport is off. It dispatches by account type: guest, TapTap,
     * and otherwise the uid/token autoLogin request.
     */
    private fun startVerify(account: Account, isTemp: Boolean) {

        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
            runtimeDirector.invocationDispatch(10, this, arrayOf(account, isTemp))
            return
        }

        MDKInternalTracker.traceLogin(3, 5)

        // GuestAccountVerify
        if (account.type == Account.TYPE_GUEST) {
            guestAccountVerify()
            return
        }

        // TapTapAccountVerify
        if (account.type == Account.TYPE_TAPTAP) {
            tapTapAccountVerify(account, isTemp)
            return
        }

        // PhoneAccountVerify
        verifyToken(account.uid, account.token)
                .subscribe(object : SimpleSubscriber<PhoneLoginEntity>() {

                    // Supplies the "token_invalid" string as the text SimpleSubscriber uses for
                    // API exceptions on this request.
                    override fun getAPIExceptionShow(): String {
                        return MDKTools.getString("token_invalid")
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        MDKInternalTracker.traceLogin(3, 7)
                        // A temporary account's old record is cleared on error as well, matching
                        // the success path.
                        if (isTemp) {
                            PreferenceTools.removeString(ComboApplication.getContext(), "mdk_old_auto_login")
                            LoginManager.getInstance().clearOldAutoLogin()
                        }

                        // For an invalid token, a stored account is deleted by id. A temporary
                        // account was built in memory in startVerify, so nothing is deleted. The
                        // user is then left on the login home page.
                        if (e is APIException && e.isTokenInvalid) {
                            // token失效
                            if (!isTemp) {
                                DBManager.getInstance().deleteById(account.id)
                            }
                            // 停留在登陆界面
                            LoginManager.getInstance().showLoginHomePage(null)
                            closeLoading(false)
                            return
                        }
                        MDKAccountManager.setLoginStatus(false)
                        LoginManager.getInstance().reShowLoginUI(null)
                        closeLoading(false)
                    }

                    override fun call(entity: PhoneLoginEntity?) {

                        entity ?: return
                        // Records the uid returned by the server with account.getType(isTemp)
                        // before any further check runs.
                        MDKConfig.getInstance().setAccountInfo(entity.account?.uid, account.getType(isTemp))
                        MDKInternalTracker.traceLogin(3, 6)
                        if (isTemp) {
                            PreferenceTools.removeString(ComboApplication.getContext(), "mdk_old_auto_login")
                            LoginManager.getInstance().clearOldAutoLogin()
                        }
                        // The account is kept as the logging account in MDKConfig before
                        // navigating, and loading ends as a failure because login is not finished.
                        if (entity.isReactiveRequired) {    // 需要重新激活时进入激活流程
                            MDKConfig.getInstance().setLoggingAccount(account)
                            ReactivateManager.navigate()
                            closeLoading(false)
                            return
                        }
                        // The device needs a new grant: the stored account is deleted and the user
                        // logs in again. Example: a TYPE_PHONE account reopens phone login, while
                        // any other type opens account login.
                        if (entity.isDeviceGrantRequired) {
                            // 重新登录
                            MDKAccountManager.setLoginStatus(false)
                            val string = MDKTools.getString("re_login")
                            ReplaceableUIManager.showToast(string)
                            DBManager.getInstance().deleteById(account.id)
                            if (account.type == Account.TYPE_PHONE) {
                                LoginManager.getInstance().phoneLogin(null)
                            } else {
                                LoginManager.getInstance().accountLogin(null)
                            }
                            closeLoading(false)
                            return
                        }
                        // Builds the account from the server response but keeps the local type
                        // (via getType(isTemp)), login name and nickname.
                        var currentAccount = entity.account.toAccount()
                        currentAccount.setType(account.getType(isTemp))
                        currentAccount.loginAccount = account.loginAccount
                        currentAccount.nickName = account.nickName

                        // When a safe phone is required, binding opens and loading closes as a
                        // failure straight away. onSuccess resumes the flow in
                        // goRealNameOrSuccess, onBack re-shows the login UI, and onClose does
                        // nothing.
                        if (entity.isSafeMobileRequired) {
                            val uid = currentAccount.uid
                            val token = currentAccount.token
                            val email = currentAccount.email
                            BindManager.getInstance().bindSafePhone(object : BindSafePhoneCallback {
                                override fun onBack() {
                                    LoginManager.getInstance().reShowLoginUI(null)
                                }

                                override fun onSuccess() {
                                    goRealNameOrSuccess(entity, currentAccount)
                                }

                                override fun onClose() {
                                }
                            }, uid, token, email)
                            closeLoading(false)
                            return
                        }

                        goRealNameOrSuccess(entity, currentAccount)
                    }
                })
                .run {
                    // The subscription is added to the base presenter's compositeSubscription.
                    compositeSubscription.add(this)
                }
    }

    /**
     * Requests a guest login for this device. client and device go in the main parameters and
     * g_version in the extra ones, and HttpCompleteUtils.completeSign turns both into the request
     * body.
     */
    private fun guestAccountVerify() {

        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(11)) {
            runtimeDirector.invocationDispatch(11, this, EmptyArgs.EMPTY)
            return
        }

        val params = HashMap<String, Any?>()
        params["client"] = SDKInfo.getClientType()
        params["device"] = MDKConfig.getInstance().gameConfig.deviceId
        val extParams = HashMap<String, Any?>()
        extParams["g_version"] = SDKInfo.getCallerInfo().gameVersion

        guestLogin(HttpCompleteUtils.completeSign(params, extParams))
                .subscribe(object : SimpleSubscriber<GuestLoginEntity>() {

                    // Any guest-login error marks the user logged out and returns to the login UI.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        MDKAccountManager.setLoginStatus(false)
                        LoginManager.getInstance().reShowLoginUI(null)
                        closeLoading(false)
                    }

                    override fun call(entity: GuestLoginEntity?) {

                        entity ?: return
                        // The returned guest is saved through saveGuestAccount, and the saved
                        // result becomes the current account. loginResult then receives the guest
                        // uid and token with true.
                        val account = entity.obtainGuest()
                        MDKConfig.getInstance().setCurrentAccount(DBManager.getInstance().saveGuestAccount(account))
                        LoginManager.getInstance().loginResult(account.uid, account.token, true)
                        closeLoading(true)
                    }
                })
                .run {
                    compositeSubscription.add(this)
                }
    }

    /**
     * Verifies a TapTap account from the SDK's current TapTap access token instead of the stored
     * account's token.
     */
    private fun tapTapAccountVerify(account: Account, isTemp: Boolean) {

        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(12)) {
            runtimeDirector.invocationDispatch(12, this, arrayOf(account, isTemp))
            return
        }

        val currentAccount = TapTapLogin.getCurrentTapAccount()
        val accessToken = currentAccount?.accessToken
        // Without a TapTap access token, the stored account is deleted and the login UI is
        // re-shown.
        if (accessToken == null) {
            LogUtils.d("access token is null")
            DBManager.getInstance().deleteById(account.id)
            LoginManager.getInstance().reShowLoginUI(null)
            closeLoading(false)
            return
        }

        // An empty macKey or kid is treated like a device-grant failure: a re-login toast,
        // deletion of the stored account, and a return to the login UI.
        if (StringUtils.isEmpty(accessToken.macKey, accessToken.kid)) {
            // 重新登录
            MDKAccountManager.setLoginStatus(false)
            val string = MDKTools.getString("re_login")
            ReplaceableUIManager.showToast(string)
            DBManager.getInstance().deleteById(account.id)
            LoginManager.getInstance().reShowLoginUI(null)
            closeLoading(false)
            return
        }

        // Exchanges macKey and kid through compileTaptapModel with false as the third argument.
        val sub = TapTapManager.getInstance().compileTaptapModel(accessToken.macKey, accessToken.kid, false)
                .subscribe(object : SimpleSubscriber<PhoneLoginEntity>() {
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        // An APIException with code -288 deletes the stored account and opens the
                        // login home page. Any other error re-shows the login UI.
                        if (e is APIException && e.code == -288) {
                            DBManager.getInstance().deleteById(account.id)
                            LoginManager.getInstance().showLoginHomePage(null)
                            closeLoading(false)
                            return
                        }
                        MDKAccountManager.setLoginStatus(false)
                        LoginManager.getInstance().reShowLoginUI(null)
                        closeLoading(false)
                    }

                    override fun call(entity: PhoneLoginEntity?) {
                        if (entity == null) {
                            return
                        }
                        if (entity.isReactiveRequired) {
                            MDKConfig.getInstance().setLoggingAccount(account)
                            ReactivateManager.navigate()
                            closeLoading(false)
                            return
                        }

                        // Unlike the phone path, a device-grant failure here always goes to the
                        // login home page.
                        if (entity.isDeviceGrantRequired) {
                            MDKAccountManager.setLoginStatus(false)
                            val string = MDKTools.getString("re_login")
                            ReplaceableUIManager.showToast(string)
                            DBManager.getInstance().deleteById(account.id)
                            LoginManager.getInstance().showLoginHomePage(null)
                            closeLoading(false)
                            return
                        }

                        // The TapTap account is saved and set as current before the safe-phone
                        // check, and goRealNameOrSuccess saves it again with saveOrUpdate.
                        val currentAccount = entity.account.toTapTapAccount()
                        currentAccount.loginAccount = account.loginAccount
                        currentAccount.type = Account.TYPE_TAPTAP
                        MDKConfig.getInstance().setCurrentAccount(DBManager.getInstance().saveOrUpdate(currentAccount))

                        if (entity.isSafeMobileRequired) {
                            val uid = currentAccount.uid
                            val token = currentAccount.token
                            val email = currentAccount.email
                            BindManager.getInstance().bindSafePhone(object : BindSafePhoneCallback {

                                override fun onBack() {
                                    LoginManager.getInstance().reShowLoginUI(null)
                                }

                                override fun onSuccess() {
                                    goRealNameOrSuccess(entity, currentAccount)
                                }

                                override fun onClose() {
                                }
                            }, uid, token, email)
                            closeLoading(false)
                            return
                        }

                        goRealNameOrSuccess(entity, currentAccount)
                    }
                })
        // A null subscription from subscribe is handled like empty keys: re-login toast, deletion
        // and the login UI.
        if (sub == null) {
            // 重新登录
            MDKAccountManager.setLoginStatus(false)
            val string = MDKTools.getString("re_login")
            ReplaceableUIManager.showToast(string)
            DBManager.getInstance().deleteById(account.id)
            LoginManager.getInstance().reShowLoginUI(null)
            closeLoading(false)
            return
        }
        compositeSubscription.add(sub)
    }

    /**
     * Sends uid and token as a string map to AccountService.autoLogin. Director index 15.
     */
    private fun verifyToken(uid: String, token: String): Observable<PhoneLoginEntity> {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(15)) {
            runtimeDirector.invocationDispatch(15, this, arrayOf(uid, token)) as Observable<PhoneLoginEntity>
        } else {
            val params = HashMap<String, String>()
            params["uid"] = uid
            params["token"] = token
            AccountService.autoLogin(params)
        }
    }

    /**
     * Final step shared by the phone and TapTap paths. It saves backAccount and makes the saved
     * record current. It then checks in order: bind real name, modify real name, real person. The
     * first that applies opens its screen and closes loading as a failure without calling
     * loginResult. Example: needBindRealName false and needModifyRealName true opens only
     * ModifyRealNameManager. Only when none applies are loginResult and closeLoading(true) called.
     */
    fun goRealNameOrSuccess(entity: PhoneLoginEntity, backAccount: Account) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(13)) {
            runtimeDirector.invocationDispatch(13, this, arrayOf(entity, backAccount))
            return
        }

        MDKConfig.getInstance().setCurrentAccount(DBManager.getInstance().saveOrUpdate(backAccount))
        if (entity.needBindRealName()) {    // 需要进行实名注册（补充信息）
            // The real-name callback does nothing, so this presenter takes no further action after
            // the real-name screen; the trailing 1 is passed through unchanged.
            RealNameManager.getInstance().open(object : RealNameCallback {

                override fun onSuccess() {
                }

                override fun onFailed() {
                }
            }, 1)
            closeLoading(false)
        } else if (entity.needModifyRealName()) {    // 需要提示弹窗修改
            ModifyRealNameManager.open(entity)
            closeLoading(false)

        } else if (entity.needRealPerson()) {    // 需要实人认证
            RealPersonManager.open(entity)
            closeLoading(false)
        } else {
            LoginManager.getInstance().loginResult(backAccount.uid, backAccount.token, false)
            closeLoading(true)
        }
    }

    /**
     * Sends the signed guest-login body through AccountService.guestLogin. Director index 14.
     */
    fun guestLogin(body: RequestBody): Observable<GuestLoginEntity> {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(14)) {
            runtimeDirector.invocationDispatch(14, this, arrayOf(body)) as Observable<GuestLoginEntity>
        } else {
            AccountService.guestLogin(body)
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
