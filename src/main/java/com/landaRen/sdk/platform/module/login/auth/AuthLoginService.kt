/*
 * Exchanges an auth ticket for a login and routes the result to the follow-up step that the
 * response asks for. loginByAuthTicket builds the request. afterLogin, called with the response,
 * records the account info, tracks success and checks the entity's flags in order: reactivation,
 * device grant, safe phone binding, and otherwise goRealNameOrBack. goRealNameOrBack saves the
 * account as current, then opens real-name binding, real-name modification or real-person
 * verification, or finishes the login. Each function and callback first offers its call to a
 * RuntimeDirector in this object and skips its body when redirected.
 */
package com.landaRen.sdk.platform.module.login.auth

import android.text.TextUtils
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.callback.BindSafePhoneCallback
import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import rx.Observable
import util.EmptyArgs

object AuthLoginService {

    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    // hotfix redirect for the real name callback of goRealNameOrBack
    @JvmField
    var realNameCallbackDirector: RuntimeDirector? = null

    // hotfix redirect for the bind safe phone callback of afterLogin
    @JvmField
    var bindSafePhoneCallbackDirector: RuntimeDirector? = null

    /**
     * auth verify success
     * 1. check pop-up after login
     * 2. login found success
     *
     * @param entity result
     * @param account account
     * @param currentInterfaceId interface where user click login button
     */
    private fun goRealNameOrBack(entity: PhoneLoginEntity, account: Account, currentInterfaceId: String) {
        // This function checks index 2; afterLogin uses 1 and loginByAuthTicket 0.
        runtimeDirector?.let {
            val arguments = arrayOf(entity, account, currentInterfaceId)
            if (it.isRedirect(2)) {
                it.invocationDispatch(2, this, arguments)
                return
            }
        }

        // The account is saved or updated in the database, and the returned object becomes the
        // current account before any branch runs, so each follow-up screen sees it.
        MDKConfig.getInstance().run {
            setCurrentAccount(DBManager.getInstance().saveOrUpdate(account))
        }

        // The branches are exclusive and checked in this order, so only the first true flag acts.
        // Real-person verification is the only branch here that leaves the source screen open.
        if (entity.needBindRealName()) {
            RealNameManager.getInstance().open(object : RealNameCallback {
                override fun onSuccess() {
                    realNameCallbackDirector?.let {
                        val arguments = EmptyArgs.EMPTY
                        if (it.isRedirect(0)) {
                            it.invocationDispatch(0, this, arguments)
                            return
                        }
                    }
                }

                override fun onFailed() {
                    realNameCallbackDirector?.let {
                        val arguments = EmptyArgs.EMPTY
                        if (it.isRedirect(1)) {
                            it.invocationDispatch(1, this, arguments)
                            return
                        }
                    }
                }
            }, 1)
            // The source screen is closed only after the real-name screen has been opened.
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        } else if (entity.needModifyRealName()) {
            ModifyRealNameManager.open(entity)
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        } else if (entity.needRealPerson()) {
            // 需要实人认证
            RealPersonManager.open(entity, currentInterfaceId)
        } else {
            // With no follow-up needed, the login result is delivered with the account's uid and
            // token and false, then the source screen closes.
            LoginManager.getInstance().loginResult(account.uid, account.token, false)
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        }
    }

    /**
     * handle result after input
     *
     * @param parentEntity result
     * @param sourceViewID interface where user click login button
     */
    fun afterLogin(parentEntity: PhoneLoginEntity?, username: String?, ticket: String?, sourceViewID: String) {
        runtimeDirector?.let {
            val arguments = arrayOf(parentEntity, username, ticket, sourceViewID)
            if (it.isRedirect(1)) {
                it.invocationDispatch(1, this, arguments)
                return
            }
        }

        // A null entity ends the handling with no tracking and no UI change.
        if (parentEntity == null) return
        // Maps the source screen id to a tracking source; for example "Login.AccountLogin" gives
        // SOURCE_VIEW_ACCOUNT, and an unknown id gives an empty string.
        val sourceView = when (sourceViewID) {
            "Login.PhoneLogin" -> AuthTracker.SOURCE_VIEW_CAPTCHA
            "Login.AccountLogin" -> AuthTracker.SOURCE_VIEW_ACCOUNT
            "Login.MiYouSheLogin" -> AuthTracker.SOURCE_VIEW_AUTH
            else -> ""
        }

        // The account info is recorded with type 5, the same type that is set on the converted
        // account below.
        MDKConfig.getInstance().setAccountInfo(parentEntity.account?.uid, 5)

        AuthTracker.loginSucceed(ticket, sourceView)

        parentEntity.account.let {
            // The converted account takes type 5 and uses the username as both nickname and login
            // account; a null username leaves both empty.
            it.toAccount().apply {
                type = 5
                nickName = username ?: ""
                loginAccount = nickName
            }.let { currentAccount ->
                if (parentEntity.isReactiveRequired()) {
                    MDKConfig.getInstance().setLoggingAccount(currentAccount)
                    ReactivateManager.navigate(sourceViewID)
                    ReplaceableUIManager.closeUserInterface(sourceViewID)
                } else if (parentEntity.isDeviceGrantRequired()) {
                    // Device grant makes the account current but sets the login status to false
                    // during verification; whether mobile and safeMobile are non-empty is passed
                    // as two booleans.
                    MDKConfig.getInstance().setCurrentAccount(currentAccount)
                    MDKAccountManager.setLoginStatus(false)
                    LoginManager.getInstance().startLoginVerify(
                        ComboApplication.getCurrentActivity(),
                        it.verifyMobile, it.verifyType,
                        !TextUtils.isEmpty(it.mobile),
                        !TextUtils.isEmpty(it.safeMobile),
                        parentEntity, sourceViewID
                    )
                    ReplaceableUIManager.closeUserInterface(sourceViewID)
                } else if (parentEntity.isSafeMobileRequired()) {
                    // 绑定安全手机
                    BindManager.getInstance().bindSafePhone(object : BindSafePhoneCallback {
                        // After the phone is bound, the flow continues to goRealNameOrBack with
                        // the same entity and account.
                        override fun onSuccess() {
                            bindSafePhoneCallbackDirector?.let {
                                val arguments = EmptyArgs.EMPTY
                                if (it.isRedirect(0)) {
                                    it.invocationDispatch(0, this, arguments)
                                    return
                                }
                            }

                            goRealNameOrBack(parentEntity, currentAccount, sourceViewID)
                        }

                        override fun onClose() {
                            bindSafePhoneCallbackDirector?.let {
                                val arguments = EmptyArgs.EMPTY
                                if (it.isRedirect(2)) {
                                    it.invocationDispatch(2, this, arguments)
                                    return
                                }
                            }

                            // Closing the bind screen also closes the source screen.
                            ReplaceableUIManager.closeUserInterface(sourceViewID)
                        }

                        override fun onBack() {
                            bindSafePhoneCallbackDirector?.let {
                                val arguments = EmptyArgs.EMPTY
                                if (it.isRedirect(1)) {
                                    it.invocationDispatch(1, this, arguments)
                                    return
                                }
                            }

                            // Going back clears the current account and shows the source screen
                            // again, unless it is still on the UI stack.
                            MDKConfig.getInstance().clearCurrentAccount()

                            if (!UIStack.contains(sourceViewID)) {
                                ReplaceableUIManager.showUserInterface(sourceViewID)
                            }
                        }
                    }, currentAccount.uid, currentAccount.token, currentAccount.email)
                    // The source screen closes right after the bind screen is requested; onBack
                    // can bring it back.
                    ReplaceableUIManager.closeUserInterface(sourceViewID)
                } else {
                    goRealNameOrBack(parentEntity, currentAccount, sourceViewID)
                }
            }
        }
    }

    fun loginByAuthTicket(ticket: String?): Observable<PhoneLoginEntity> {
        runtimeDirector?.let {
            val arguments = arrayOf(ticket)
            if (it.isRedirect(0)) {
                return it.invocationDispatch(0, this, arguments) as Observable<PhoneLoginEntity>
            }
        }

        // The request map carries only the ticket and goes through
        // HttpCompleteUtils.completeNotSign before AccountService sends it.
        var params = HashMap<String, Any?>().apply {
            put("ticket", ticket)
        }

        return AccountService.loginByAuthTicket(HttpCompleteUtils.completeNotSign(params))
    }
}
