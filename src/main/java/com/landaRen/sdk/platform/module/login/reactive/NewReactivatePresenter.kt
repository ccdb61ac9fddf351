/*
 * Finishes a login by reactivating an account, then routes the result through binding,
 * verification and real-name steps. reactivate sends the logging account's reactivate ticket and
 * rebuilds an Account from the reply. It then hands that account to afterLogin, which picks one
 * follow-up: a third-party bind through createTicket and startTapTapBinding, a guest bind through
 * startBinding, device verification, safe-phone binding, or a real-name check that ends in
 * loginResult. The steps share state through the MDKConfig singleton (tempAccount, currentAccount)
 * and DBManager, and every request is added to compositeSubscription. Each method first checks the
 * companion's m__m and, if redirected, hands its arguments to the director instead of running its
 * own body.
 */
package com.landaRen.sdk.platform.module.login.reactive

import android.content.Intent
import android.text.TextUtils

import com.torvinor.module.platform.http.ProgressSubscriber
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.callback.BindSafePhoneCallback
import com.landaRen.sdk.platform.callback.PhoneLoginEntityProgressSubscriber
import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.sdk.platform.module.init.InitManager
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.http.APIException
import com.landaRen.support.utils.Base64Utils
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

import java.util.HashMap

/**
 * sourceViewID is passed on as the origin view when the real-name or login-verify screens are
 * opened; currentInterfaceId names the interface that most branches close.
 */
class NewReactivatePresenter(
    currentInterfaceId: String,
    @JvmField val sourceViewID: String
) : BaseInterfacePresenter(currentInterfaceId) {

    /**
     * Undoes a failed third-party bind: reports a null phone login, clears tempAccount so a later
     * afterLogin no longer takes the bind path, and closes this interface. It is called by
     * createTicket and startTapTapBinding.
     */
    private fun bindError() {
        val runtimeDirector = m__m
        // When the director redirects this method's index, the patched code gets the same
        // arguments and the body below is skipped; every method in this class repeats this guard
        // with its own index.
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(7, this, emptyArray<Any?>())
            return
        }
        LoginManager.getInstance().phoneLogin(null)
        MDKConfig.getInstance().tempAccount = null
        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
    }

    /**
     * Stores the account, then takes the first check that applies: bind real name, modify real
     * name, real-person check, or report the login as finished.
     */
    private fun realNameCheck(phoneLoginEntity: PhoneLoginEntity, account: Account) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, arrayOf<Any?>(phoneLoginEntity, account))
            return
        }
        // The account is saved and set as current before branching, so each follow-up screen finds
        // it as the current account.
        MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveOrUpdate(account)
        if (phoneLoginEntity.needBindRealName()) {
            val intent = Intent()
            // uid and token reach the real-name screen only as Intent extras.
            intent.putExtra("uid", account.getUid())
            intent.putExtra("token", account.getToken())
            RealNameManager.getInstance().open(sourceViewID, intent, 3)
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        } else if (phoneLoginEntity.needModifyRealName()) {
            ModifyRealNameManager.open(phoneLoginEntity)
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        } else if (phoneLoginEntity.needRealPerson()) {
            // Unlike the other branches, this one leaves the interface open and gives its id to
            // RealPersonManager.
            RealPersonManager.open(phoneLoginEntity, currentInterfaceId)
        } else {
            LoginManager.getInstance().loginResult(account.getUid(), account.getToken(), false)
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        }
    }

    /**
     * macKey and kid are not used by the reactivate request; they are only forwarded to
     * afterLogin. With no logging account the method does nothing: no request, no callback and no
     * UI change.
     */
    fun reactivate(macKey: String?, kid: String?) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            val loggingAccount = MDKConfig.getInstance().getLoggingAccount()
            if (loggingAccount != null) {
                MDKInternalTracker.trace(MDKInternalTracker.ACTIVE_REQUEST)
                val observable = ReactivateAccountService.INSTANCE.reactivateAccount(loggingAccount.reactivateTicket)
                val currentActivity = ComboApplication.getCurrentActivity()
                // The progress subscriber is tied to the current activity and shows the text from
                // getNoticeText while the request runs.
                compositeSubscription.add(observable.subscribe(object : PhoneLoginEntityProgressSubscriber(currentActivity) {
                    override fun call0(phoneLoginEntity: PhoneLoginEntity) {
                        MDKInternalTracker.trace(MDKInternalTracker.ACTIVE_REQUEST_SUCCESS)
                        ReactivateAccountService.INSTANCE.reactivateAccount(loggingAccount.reactivateTicket)
                        // A TYPE_TAPTAP account is converted with toTapTapAccount and any other
                        // type with toAccount. Type, login account and nickname are then copied
                        // from the logging account, so the rebuilt account keeps these local
                        // values.
                        val account = if (loggingAccount.getType() == Account.TYPE_TAPTAP) phoneLoginEntity.account.toTapTapAccount() else phoneLoginEntity.account.toAccount()
                        account.setType(loggingAccount.getType())
                        account.setLoginAccount(loggingAccount.getLoginAccount())
                        account.setNickName(loggingAccount.getNickName())
                        // The login UI is closed before afterLogin, so whichever screen afterLogin
                        // opens next is not shown on top of it.
                        LoginManager.getInstance().closeLoginUI()
                        afterLogin(account, phoneLoginEntity, macKey, kid)
                    }

                    override fun getNoticeText(): String {
                        return MDKTools.getString("login_request")
                    }

                    // On failure only the base error handling and the failure trace run;
                    // afterLogin is never reached.
                    public override fun onError(th: Throwable?) {
                        super.onError(th)
                        MDKInternalTracker.trace(MDKInternalTracker.ACTIVE_REQUEST_FAILED)
                    }
                }))
            }
        } else {
            runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(macKey, kid))
        }
    }

    /**
     * Checks run in a fixed order: a pending tempAccount, then a device grant, then a safe mobile,
     * then the real-name checks. For example, with tempAccount null, no device grant and a safe
     * mobile required, the account is saved, safe-phone binding opens, this interface closes, and
     * realNameCheck runs only later from onSuccess.
     */
    internal fun afterLogin(account: Account, phoneLoginEntity: PhoneLoginEntity, macKey: String?, kid: String?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(account, phoneLoginEntity, macKey, kid))
        } else if (MDKConfig.getInstance().tempAccount != null) {
            // A non-null macKey selects the third-party bind, with the account's mobile passed as
            // loginAccount; with no macKey the account is bound to the guest instead.
            if (macKey != null) {
                createTicket(phoneLoginEntity, account.getMobile(), account.getUid(), account.getToken(), macKey, kid)
            } else {
                // startBinding reads aid from tempAccount, so the account must be stored there
                // before it runs.
                MDKConfig.getInstance().tempAccount = account
                // A required real-name bind takes priority over the guest bind; the return means
                // startBinding is never called on this path.
                if (phoneLoginEntity.needBindRealName()) {
                    val intent = Intent()
                    intent.putExtra("code", intent.getStringExtra("code"))
                    intent.putExtra("uid", account.getUid())
                    intent.putExtra("token", account.getToken())
                    RealNameManager.getInstance().open(sourceViewID, intent, 3)
                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    return
                }
                startBinding(account)
            }
        } else if (phoneLoginEntity.isDeviceGrantRequired()) {
            // The account becomes current without being saved to DBManager and the login status is
            // set to false. The verify screen receives the verify mobile and type, plus flags for
            // whether mobile and safe mobile are non-empty.
            MDKConfig.getInstance().currentAccount = account
            MDKAccountManager.setLoginStatus(false)
            LoginManager.getInstance().startLoginVerify(
                ComboApplication.getCurrentActivity(),
                phoneLoginEntity.account.verifyMobile,
                phoneLoginEntity.account.verifyType,
                !TextUtils.isEmpty(phoneLoginEntity.account.mobile),
                !TextUtils.isEmpty(phoneLoginEntity.account.safeMobile),
                phoneLoginEntity,
                sourceViewID
            )
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        } else if (phoneLoginEntity.isSafeMobileRequired()) {
            MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveOrUpdate(account)
            // In the callback, onBack shows the login UI again, onClose closes this interface, and
            // only onSuccess continues to realNameCheck.
            BindManager.getInstance().bindSafePhone(object : BindSafePhoneCallback {
                override fun onBack() {
                    LoginManager.getInstance().reShowLoginUI(currentInterfaceId)
                }

                override fun onClose() {
                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                }

                override fun onSuccess() {
                    realNameCheck(phoneLoginEntity, account)
                }
            }, account.getUid(), account.getToken(), account.getEmail())
            // This interface closes as soon as binding starts, without waiting for the callback.
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        } else {
            realNameCheck(phoneLoginEntity, account)
        }
    }

    /**
     * Sends a signed guest-bind request. guest_id is the uid of the current account, aid is the
     * tempAccount uid, and token comes from the given account.
     */
    private fun startBinding(account: Account) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, arrayOf<Any?>(account))
            return
        }
        val map = HashMap<String, Any?>()
        map["guest_id"] = MDKAccountManager.getCurrentAccount()?.getUid()
        map["device"] = MDKConfig.getInstance().gameConfig.deviceId
        map["aid"] = MDKConfig.getInstance().tempAccount.getUid()
        map["region"] = MDKConfig.getInstance().gameConfig.region
        map["token"] = account.getToken()
        compositeSubscription.add(
            AccountService.guestBind(HttpCompleteUtils.completeSign(map)).subscribe(object : ProgressSubscriber<Any>() {
                override fun call(obj: Any?) {
                    // The guest id is read before temp2Current runs, so it refers to the account
                    // that was current when the bind succeeded.
                    val guestId = MDKAccountManager.getCurrentAccount()?.getUid()
                    val account = MDKConfig.getInstance().tempAccount.getUid()
                    val token = MDKConfig.getInstance().tempAccount.getToken()
                    MDKConfig.getInstance().temp2Current()
                    // The current account is saved and the guest record deleted, in that order,
                    // after the swap.
                    DBManager.getInstance().saveOrUpdate(MDKAccountManager.getCurrentAccount())
                    DBManager.getInstance().deleteGuest()
                    val currentAccount = MDKAccountManager.getCurrentAccount()
                    // Each callback fires only if the now-current account has a non-empty mobile
                    // or identity card, and each receives the tempAccount uid captured above.
                    if (!TextUtils.isEmpty(currentAccount?.getMobile() ?: null)) {
                        InitManager.callBindCallback(account)
                    }
                    val currentAccount2 = MDKAccountManager.getCurrentAccount()
                    if (!TextUtils.isEmpty(currentAccount2?.getIdentityCard() ?: null)) {
                        InitManager.callRealNameCallback(account)
                    }
                    // With no current account the show name falls back to an empty string.
                    BindManager.getInstance().bindSuccessTips(MDKAccountManager.getCurrentAccount()?.getShowName() ?: "", guestId, account, token)
                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                }

                override fun getNoticeText(): String {
                    return MDKTools.getString("bind_request")
                }

                // A failed guest bind only clears tempAccount; unlike the third-party path it does
                // not call bindError, so this interface stays open.
                public override fun onError(th: Throwable?) {
                    super.onError(th)
                    MDKConfig.getInstance().tempAccount = null
                }
            })
        )
    }

    /**
     * Requests an action ticket with unsigned params (action_type bind_third, account id, game
     * token). loginAccount, macKey and kid are not sent; they are only carried into
     * startTapTapBinding.
     */
    fun createTicket(entity: PhoneLoginEntity, loginAccount: String, accountId: String?, gameToken: String?, macKey: String?, kid: String?) {
        val runtimeDirector = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(4)) {
            val completeNotSign = HttpCompleteUtils.completeNotSign(hashMapOf(
                "action_type" to "bind_third",
                "account_id" to accountId,
                "game_token" to gameToken
            ))
            compositeSubscription.add(AccountService.createTicket(completeNotSign).subscribe(object : ProgressSubscriber<TicketEntity>() {
                override fun call(ticketEntity: TicketEntity?) {
                    // A null ticket entity ends the flow silently: no bind and no bindError, so
                    // this interface stays open.
                    ticketEntity ?: return
                    if (ticketEntity.isSuccess()) {
                        startTapTapBinding(entity, loginAccount, ticketEntity.getTicket(), macKey, kid)
                    } else {
                        bindError()
                    }
                }

                override fun getNoticeText(): String {
                    return MDKTools.getString("bind_request")
                }

                public override fun onError(th: Throwable?) {
                    super.onError(th)
                    bindError()
                }
            }))
        } else {
            runtimeDirector.invocationDispatch(4, this, arrayOf<Any?>(entity, loginAccount, accountId, gameToken, macKey, kid))
        }
    }

    fun startTapTapBinding(entity: PhoneLoginEntity, loginAccount: String, actionTicket: String?, macKey: String?, kid: String?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            runtimeDirector.invocationDispatch(5, this, arrayOf<Any?>(entity, loginAccount, actionTicket, macKey, kid))
            return
        }
        // mac_key, kid and the configured client id form a JSON object. That JSON is UTF-8 encoded
        // and Base64 encoded, then sent as access_token next to the action ticket, with thirdparty
        // set to "tp".
        val map = HashMap<String, Any?>()
        map["mac_key"] = macKey
        map["kid"] = kid
        map["client_id"] = MDKConfig.getInstance().gameConfig.taptapClientId
        val gsonString = GsonUtils.toString(map)
        val map2 = HashMap<String, Any?>()
        map2["action_ticket"] = actionTicket
        map2["thirdparty"] = "tp"
        val bytes = gsonString.toByteArray(Charsets.UTF_8)
        map2["access_token"] = Base64Utils.encode(bytes)
        compositeSubscription.add(
            AccountService.taptapBind(HttpCompleteUtils.completeSign(map2))
                .subscribe(object : ProgressSubscriber<Any>() {
                    override fun call(`object`: Any?) {
                        // After a successful bind the temp account is promoted before the
                        // real-name checks run.
                        MDKConfig.getInstance().temp2Current()
                        goRealNameOrBack(entity, loginAccount)
                    }

                    override fun getNoticeText(): String {
                        return MDKTools.getString("bind_request")
                    }

                    public override fun onError(th: Throwable?) {
                        // bindError runs for every failure. A repeated-bind APIException then
                        // shows its own toast in place of the default handling in super.onError.
                        bindError()
                        if (th is APIException && th.isBindRepeated()) {
                            ReplaceableUIManager.showToast(MDKTools.getString("taptap_tips_phone_bind_repeated"))
                        } else {
                            super.onError(th)
                        }
                    }
                })
        )
    }

    /**
     * Works like realNameCheck, but rebuilds the account from the reply, marks it TYPE_PHONE, and
     * stores loginAccount (the mobile passed in from afterLogin).
     */
    private fun goRealNameOrBack(phoneLoginEntity: PhoneLoginEntity, loginAccount: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            runtimeDirector.invocationDispatch(6, this, arrayOf<Any?>(phoneLoginEntity, loginAccount))
            return
        }
        val account = phoneLoginEntity.account?.toAccount()
        account?.setLoginAccount(loginAccount)
        if (account != null) {
            account.setType(Account.TYPE_PHONE)
        }
        MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveOrUpdate(account)
        if (phoneLoginEntity.needBindRealName()) {
            // This real-name screen is opened in callback form with a different mode argument than
            // in realNameCheck; its callback does nothing.
            RealNameManager.getInstance().open(object : RealNameCallback {
                override fun onFailed() {
                }

                override fun onSuccess() {
                }
            }, 5)
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        } else if (phoneLoginEntity.needModifyRealName()) {
            ModifyRealNameManager.open(phoneLoginEntity)
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        } else if (phoneLoginEntity.needRealPerson()) {
            RealPersonManager.open(phoneLoginEntity, currentInterfaceId)
        } else {
            val instance = LoginManager.getInstance()
            instance.loginResult(account!!.getUid(), account.getToken(), false)
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        }
    }

    companion object {
        // Hotfix hook; when set, redirected methods dispatch through it.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
