/*
 * Drives login from the saved-account selection screen: startVerify picks a path by account type
 * and configuration. Guest accounts log in again through a signed guest request, and other
 * accounts go either to the passport module or to the MDK token check. That check verifies TapTap
 * accounts with TapTap's mac key and kid and all other accounts with their stored uid and token. A
 * successful MDK check may first hand off to reactivation or safe-phone binding, then
 * goRealNameOrSuccess saves the account, closes the screen and opens a real-name step or reports
 * the login result. Token-invalid failures delete the saved account, clear the login status and
 * return to the phone or account login page.
 */
package com.landaRen.sdk.platform.module.login

import android.view.View
import com.torvinor.module.platform.http.ProgressSubscriber
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.callback.BindSafePhoneCallback
import com.landaRen.sdk.platform.callback.PhoneLoginEntityProgressSubscriber
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.GuestLoginEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.login.third.TapTapManager
import com.landaRen.sdk.platform.module.other.LoginSuccessTipsManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.http.APIException
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.account.LoginFlowTracker
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.taptap.sdk.login.TapTapLogin

/**
 *
 * <p>
 * Description:
 * 选择账号的p层
 * <p>
 * <br/>
 *
 */
@Deprecated(message = "使用plugin ui重构")
class SelectUiPresenter constructor(activity: SelectUiActivity) : BaseMvpPresenter<SelectUiActivity, SelectUiModel>(activity, SelectUiModel()) {
    /**
     * 返回登录页面
     */
    internal fun backLoginView() {
        // The fallback page depends only on initConfig.isAccount: false opens phone login and true
        // opens account login, and both are called with null.
        if (!MDKConfig.getInstance().initConfig.isAccount) {
            //回到手机号登录页面
            LoginManager.getInstance().phoneLogin(null)
        } else {
            LoginManager.getInstance().accountLogin(null)
        }

    }

    /**
     * MDK 逻辑的登录
     */
    private fun mdkAccountListLogin(account: Account) {
        // TapTap accounts are checked against the current TapTap session instead of the saved
        // token; every other type skips this block and goes to verifyToken further down.
        if (account.type == Account.TYPE_TAPTAP) {
            //tap账号的走tap逻辑
            val taptapAccount = TapTapLogin.getCurrentTapAccount()
            val accessToken = taptapAccount?.accessToken
            val macKey = accessToken?.macKey
            val kid = accessToken?.kid

            // With no TapTap account or access token, the safe calls above leave macKey and kid
            // null; when the check succeeds, the saved entry is deleted and the user is asked to
            // log in again.
            if (StringUtils.isEmpty(macKey, kid)) {
                MDKAccountManager.setLoginStatus(false)
                ToastUtils.show(MDKTools.getString("re_login"))
                DBManager.getInstance().deleteById(account.id)
                // The screen closes and returns to the login page only when no non-TapTap saved
                // account remains; otherwise the user stays on the list to pick another entry.
                if (DBManager.getInstance().firstNotTapTap == null) {
                    backLoginView()
                    mActivity.getSdkActivity().finish()
                }
                return
            }

            // compilePresenterVerify takes a success lambda and an error lambda and can return
            // null; the null result is handled below exactly like a missing session.
            val subscriber = TapTapManager.getInstance().compilePresenterVerify(
                    mActivity.getSdkActivity(),
                    mModel as ApiContract.TapTapVerify,
                    macKey,
                    kid,
                    { phoneLoginEntity ->
                        val backAccount =
                            phoneLoginEntity!!.getAccount()!!.toTapTapAccount().apply {
                                setType(account.type)
                                loginAccount = account.loginAccount
                            }
                        // Reactivation is checked before safe-phone binding: the account is parked
                        // in loggingAccount and this activity's class name is passed to
                        // ReactivateManager.navigate.
                        if (phoneLoginEntity.isReactiveRequired) {
                            MDKConfig.getInstance().loggingAccount = backAccount
                            ReactivateManager.navigate(SUI_ACTIVITY_NAME)
                            return@compilePresenterVerify
                        } else if (phoneLoginEntity.isSafeMobileRequired) {
                            // Only mLayout is hidden while binding is shown; onBack and onSuccess
                            // show it again, and onClose finishes the activity instead.
                            mActivity.mLayout?.visibility = View.GONE
                            BindManager.getInstance().bindSafePhone(object : BindSafePhoneCallback {
                                override fun onBack() {
                                    mActivity.mLayout?.visibility = View.VISIBLE
                                }

                                override fun onSuccess() {
                                    // A successful bind continues to the same completion as a
                                    // login that needed no binding.
                                    goRealNameOrSuccess(phoneLoginEntity, backAccount)
                                    mActivity.mLayout?.visibility = View.VISIBLE
                                }

                                override fun onClose() {
                                    mActivity.getSdkActivity().finish()
                                }

                            }, backAccount.uid, backAccount.token, backAccount.email)
                            return@compilePresenterVerify
                        }
                        goRealNameOrSuccess(phoneLoginEntity, backAccount)

                    },
                    { e ->
                        if (e is APIException) {
                            ToastUtils.show(e.describe)
                            //Token 过期了还是什么了 需要进行删除处理
                            if (e.isTokenInvalid || e.code == -288) {
                                DBManager.getInstance().deleteById(account.id)
                                MDKAccountManager.setLoginStatus(false)
                                backLoginView()
                            }
                        }
                    }
            )
            // Same cleanup as the empty mac key or kid case above.
            if (subscriber == null) {
                MDKAccountManager.setLoginStatus(false)
                ToastUtils.show(MDKTools.getString("re_login"))
                DBManager.getInstance().deleteById(account.id)
                if (DBManager.getInstance().firstNotTapTap == null) {
                    backLoginView()
                    mActivity.getSdkActivity().finish()
                }
            } else {
                // Each request's subscription is collected in compositeSubscription, as in the
                // other paths of this presenter.
                compositeSubscription.add(subscriber)
            }
            return
        }

        // Non-TapTap MDK path: the request, success and failure are traced with the list entry's
        // uid.
        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_REQUEST, account.uid)
        //通过verifyToken去查询用户信息
        val loginRequest = mModel.verifyToken(account.uid, account.token)
        val subscriber =
                loginRequest.subscribe(object :
                    PhoneLoginEntityProgressSubscriber(mActivity.getSdkActivity()) {

                    override fun call0(phoneLoginEntity: PhoneLoginEntity) {
                        MDKInternalTracker.traceAccountListLogin(
                                MDKInternalTracker.ACCOUNT_LIST_LOGIN_SUCCESS,
                                account.uid
                        )
                        // Order matters here: reactivation is checked first, then device grant,
                        // then safe-phone binding, and only the first match runs.
                        if (phoneLoginEntity!!.isReactiveRequired) {
                            MDKConfig.getInstance().loggingAccount = account
                            ReactivateManager.navigate(SUI_ACTIVITY_NAME)
                            return
                        }

                        // A required device grant is handled as an invalid token, and unlike the
                        // TapTap path the screen closes even if other saved accounts remain.
                        if (phoneLoginEntity.isDeviceGrantRequired) {
                            ToastUtils.show(MDKTools.getString("token_invalid"))
                            MDKAccountManager.setLoginStatus(false)
                            DBManager.getInstance().deleteById(account.id)
                            backLoginView()
                            mActivity.getSdkActivity().finish()
                            return
                        }

                        // apply returns the same object, so the reassignment keeps the reference;
                        // this path also copies nickName from the list entry, which the TapTap
                        // path does not.
                        var backSwitchAccount = phoneLoginEntity.getAccount()!!.toAccount()
                        backSwitchAccount = backSwitchAccount.apply {
                            setType(account.type)
                            loginAccount = account.loginAccount
                            nickName = account.nickName
                        }
                        if (phoneLoginEntity.isSafeMobileRequired) {
                            // This path hides the whole window decor view, not mLayout as the
                            // TapTap path does; the callbacks restore or finish in the same way.
                            mActivity.getSdkActivity().getWindow().getDecorView().setVisibility(View.GONE)
                            BindManager.getInstance().bindSafePhone(object : BindSafePhoneCallback {
                                override fun onBack() {
                                    mActivity.getSdkActivity().getWindow().getDecorView().setVisibility(View.VISIBLE)
                                }

                                override fun onSuccess() {
                                    goRealNameOrSuccess(phoneLoginEntity, backSwitchAccount)
                                    mActivity.getSdkActivity().getWindow().getDecorView().setVisibility(View.VISIBLE)
                                }

                                override fun onClose() {
                                    mActivity.getSdkActivity().finish()
                                }

                            }, backSwitchAccount.uid, backSwitchAccount.token, backSwitchAccount.email)
                            return
                        }
                        goRealNameOrSuccess(phoneLoginEntity, backSwitchAccount)
                    }

                    // Supplies the token_invalid string as the API-exception text for this
                    // subscriber.
                    override fun getAPIExceptionShow(): String {
                        return MDKTools.getString("token_invalid")
                    }

                    // Base handling runs first, then the failure trace; only a token-invalid
                    // APIException deletes the entry, and here the activity finishes before
                    // backLoginView is called.
                    override fun onError(throwable: Throwable?) {
                        super.onError(throwable)
                        MDKInternalTracker.traceAccountListLogin(
                                MDKInternalTracker.ACCOUNT_LIST_LOGIN_FAILED,
                                account.uid
                        )
                        if (throwable is APIException && throwable.isTokenInvalid) {
                            DBManager.getInstance().deleteById(account.id)
                            MDKAccountManager.setLoginStatus(false)
                            mActivity.getSdkActivity().finish()
                            backLoginView()
                        }
                    }
                })
        compositeSubscription.add(subscriber)
    }

    /**
     * 接入护照的账号列表登录
     *
     * @param account
     */
    private fun passportAccountListLogin(account: Account) {
        // The request trace is recorded before the null check, so when passportPlatform returns
        // null nothing else happens and no callback fires.
        MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_REQUEST, account.uid)
        val passportModule = MDKInternal.passportPlatform()
        passportModule?.login(ComboApplication.getCurrentActivity(), account.uid,
            object : ILoginCallback {
                override fun onAuthLoginEnd(aid: com.landaren.platform.account.sdk.bean.Account?) {
                    super.onAuthLoginEnd(aid)
                }

                // The parameter shadows the outer account, so the success trace uses the passport
                // aid while onFailed traces the list entry's uid.
                override fun onSuccess(account: com.landaren.platform.account.sdk.bean.Account?) {
                    MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_SUCCESS, account?.aid)
                    // When a real-person check is needed, the activity closes only in that check's
                    // callback and loginResult is not called from here.
                    if (account != null && account.needRealPerson) {
                        RealPersonManager.passportRealPeron({
                            mActivity.getSdkActivity().finish()
                        }, null)
                    } else {
                        mActivity.getSdkActivity().finish()
                        LoginManager.getInstance().loginResult(
                            account?.aid,
                            account?.tokenStr,
                            false

                        )
                    }
                }

                override fun onFailed(code: Int, msg: String) {
                    MDKInternalTracker.traceAccountListLogin(MDKInternalTracker.ACCOUNT_LIST_LOGIN_FAILED, account.uid)
                    ReplaceableUIManager.showToast(PassportBridge.toastMessage(code, msg))

                    // Only token-invalid codes close the screen and return to login, while every
                    // failure is shown and reported to LoginFlowTracker.
                    if (PassportBridge.isTokenInvalid(code)) {
                        mActivity.getSdkActivity().finish()
                        backLoginView()
                    }
                    LoginFlowTracker.passportResponseErrorReport(code, msg)
                }

                // Cancel shows the login UI again without finishing this activity.
                override fun onCancel(code: Int) {
                    LoginManager.getInstance().reShowLoginUI(null)
                }
            })
    }


    /**
     * Entry point from the screen; a null account is ignored without any message.
     */
    fun startVerify(account: Account?) {
        if (account == null) {
            return
        }

        // The guest request carries the client type and device id, and completeSign adds the game
        // version header and the signature to form the body.
        if (account.type == Account.TYPE_GUEST) {
            //游客处理
            val requestMap = hashMapOf(
                "client" to SDKInfo.getClientType(),
                "device" to MDKConfig.getInstance().getGameConfig().deviceId
            )

            val headMap = mapOf(
                "g_version" to SDKInfo.getCallerInfo().gameVersion
            )
            val requestBody = HttpCompleteUtils.completeSign(requestMap, headMap)
            MDKInternalTracker.traceAccountListLogin(
                    MDKInternalTracker.ACCOUNT_LIST_LOGIN_REQUEST,
                    account.uid
            )
            val subscriber = (mModel as SelectUiModel).guestLogin(requestBody)
                    .subscribe(object : ProgressSubscriber<GuestLoginEntity>() {
                        // The activity is finished first, then the object returned by
                        // saveGuestAccount becomes currentAccount; loginResult gets true here,
                        // while the other paths pass false.
                        override fun call(guestEntity: GuestLoginEntity?) {
                            mActivity.getSdkActivity().finish()
                            val guestAccount = guestEntity!!.obtainGuest()
                            MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveGuestAccount(guestAccount)
                            LoginManager.getInstance().loginResult(guestAccount.getUid(), guestAccount.getToken(), true)
                            LoginSuccessTipsManager.getInstance().showOld()
                            MDKInternalTracker.traceAccountListLogin(
                                    MDKInternalTracker.ACCOUNT_LIST_LOGIN_SUCCESS,
                                    account.uid
                            )
                        }

                        // A guest failure clears the login status but keeps the saved guest entry.
                        override fun onError(throwable: Throwable?) {
                            super.onError(throwable)
                            MDKAccountManager.setLoginStatus(false)
                            MDKInternalTracker.traceAccountListLogin(
                                    MDKInternalTracker.ACCOUNT_LIST_LOGIN_FAILED,
                                    account.uid
                            )
                        }

                    })

            compositeSubscription.add(subscriber)
            return
        }

        // Every non-guest account takes exactly one of these two paths, chosen by whether passport
        // is open.
        if (MDKInternal.isOpenPassport()) {
            passportAccountListLogin(account)
        } else {
            mdkAccountListLogin(account)
        }
    }


    /**
     * The account is saved and the screen is closed before any follow-up, and the object returned
     * by saveOrUpdate becomes currentAccount.
     */
    fun goRealNameOrSuccess(entity: PhoneLoginEntity, backAccount: Account) {
        MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveOrUpdate(backAccount)
        mActivity.getSdkActivity().finish()

        // The checks are exclusive and run in this order; only when none applies is loginResult
        // reported and the welcome tips shown, so the real-name flows handle the result
        // themselves.
        if (entity.needBindRealName()) {
            RealNameManager.getInstance().open(1)
        } else if (entity.needModifyRealName()) {
            ModifyRealNameManager.open(entity)
        } else if (entity.needRealPerson()) {
            RealPersonManager.open(entity)
        } else {
            LoginManager.getInstance().loginResult(backAccount.getUid(), backAccount.getToken(), false)
            //弹出欢迎信息
            LoginSuccessTipsManager.getInstance().showOld()
        }
    }

    companion object {
        /**
         * Class name passed to ReactivateManager.navigate by both MDK paths.
         */
        private val SUI_ACTIVITY_NAME = SelectUiActivity::class.java.name
    }

}
