/*
 * Drives a screen that reactivates the account being logged in, then sends that account through
 * binding, device verification, safe-phone binding or real-name checks. The init block builds
 * ReactivateAccountLayout. Tapping the main button sends the logging account's reactivateTicket,
 * and a successful reply feeds afterLogin. afterLogin picks a path from MDKConfig's temp account,
 * the intent's "mac_key" extra and the flags on PhoneLoginEntity. The binding paths chain
 * requests: createTicket feeds startTapTapBinding, whose success promotes the temp account before
 * goRealNameOrBack saves it. Each subscription is added to one CompositeSubscription that
 * onDestroy unsubscribes, and the companion navigate overloads start SdkActivity with a "model"
 * extra naming this class.
 */
package com.landaRen.sdk.platform.module.login.reactive

import rx.subscriptions.CompositeSubscription

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.SdkActivity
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
import com.landaRen.sdk.platform.module.BaseActivity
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
import com.landaren.combo.support.ToastUtils

import java.util.HashMap

/**
 * @ClassName ReactivateAccountActivity
 * @Description 激活账号对话框
 */
@Deprecated(message = "使用plugin ui重构")
class ReactivateAccountActivity(sdkActivity: SdkActivity, intent: Intent) : BaseActivity(sdkActivity, intent) {
    /**
     * Created once in init and only read through safe calls after that.
     */
    private var mLayout: ReactivateAccountLayout? = null
    /**
     * Collects every request subscription this screen starts, so onDestroy can cancel them all
     * together and stop callbacks arriving after the host is finished.
     */
    private var compositeSubscription = CompositeSubscription()

    init {
        mLayout = ReactivateAccountLayout(sdkActivity)
        sdkActivity.setContentView(mLayout)

        MDKInternalTracker.trace(MDKInternalTracker.ACTIVE_REVEAL)

        mLayout?.run {
            setMainStyleListener {
                // The account to reactivate comes from MDKConfig's logging account, not from the
                // intent; when it is null the tap does nothing, with no request and no trace.
                val reactiveAccount = MDKConfig.getInstance().getLoggingAccount()
                reactiveAccount?.run {
                    MDKInternalTracker.trace(MDKInternalTracker.ACTIVE_REQUEST)
                    compositeSubscription.add(ReactivateAccountService.INSTANCE.reactivateAccount(this.reactivateTicket)
                        .subscribe(object : PhoneLoginEntityProgressSubscriber(sdkActivity) {
                            override fun call0(entity: PhoneLoginEntity) {
                                MDKInternalTracker.trace(MDKInternalTracker.ACTIVE_REQUEST_SUCCESS)
                                ReactivateAccountService.INSTANCE.reactivateAccount(
                                    this@run.reactivateTicket
                                )
                                // When getType() returns 4 the server account is converted with
                                // toTapTapAccount, and any other type with toAccount. The type,
                                // login account and nickname are then copied from the local
                                // logging account, so the converted record keeps the client's
                                // values for those fields.
                                val tapAccount =
                                    (if (this@run.getType() == 4) entity.getAccount()
                                        .toTapTapAccount() else entity.getAccount().toAccount())
                                tapAccount.type = this@run.getType()
                                tapAccount.loginAccount = this@run.getLoginAccount()
                                tapAccount.nickName = this@run.getNickName()
                                afterLogin(tapAccount, entity)
                            }

                            // Text the progress subscriber shows while the reactivation request is
                            // running.
                            override fun getNoticeText(): String {
                                return MDKTools.getString("login_request")
                            }

                            override fun onError(e: Throwable?) {
                                // The base error handling runs first; the failure trace is
                                // recorded after it.
                                super.onError(e)
                                MDKInternalTracker.trace(MDKInternalTracker.ACTIVE_REQUEST_FAILED)
                            }
                        }));
                }
            }
            // Close finishes the host, records the close trace, then hands back through
            // onBackPressed(true).
            setCloseOnClickListener {
                sdkActivity.finish()
                MDKInternalTracker.trace(MDKInternalTracker.ACTIVE_CLOSE)
                onBackPressed(true);
            }
        }
    }

    /**
     * The checks run in a fixed order and the first match returns. With a temp account present, a
     * "mac_key" extra leads to createTicket and its absence leads to guest binding. Otherwise a
     * device-grant requirement leads to login verification and a safe-mobile requirement leads to
     * safe-phone binding. Anything else goes straight to realNameCheck.
     */
    internal fun afterLogin(reactiveAccount: Account, entity: PhoneLoginEntity) {
        // Tap 绑定
        if (MDKConfig.getInstance().getTempAccount() != null) {
            // "mac_key" and "kid" are only set by navigate(macKey, kid, backModel).
            val macKey = intent.getStringExtra("mac_key")
            if (macKey != null) {
                // 携带 mac_key 时创建 ticket 绑定 Tap
                val loginAccount = reactiveAccount.mobile
                // The reactivated account's mobile is passed on as the login account for the later
                // rebuilt phone account.
                createTicket(
                    entity,
                    loginAccount,
                    reactiveAccount.uid,
                    reactiveAccount.token,
                    macKey,
                    intent.getStringExtra("kid")
                )
            } else {
                // 游客账号绑定
                MDKConfig.getInstance().setTempAccount(reactiveAccount)
                // The real-name screen gets the intent's "code" extra plus the reactivated uid and
                // token, and the host is finished before it opens.
                if (entity.needBindRealName()) {
                    sdkActivity.finish()
                    val realNameIntent = Intent()
                    realNameIntent.putExtra("code", intent.getStringExtra("code"))
                    realNameIntent.putExtra("uid", reactiveAccount.uid)
                    realNameIntent.putExtra("token", reactiveAccount.token)
                    RealNameManager.getInstance()
                        .open("com.landaRen.sdk.platform.module.bind.NewGuestBindPhoneActivity", realNameIntent, 3)
                } else {
                    // startBinding reads the temp account set just above as the "aid" parameter.
                    startBinding(reactiveAccount)
                }
            }
            return
        }
        if (entity.isDeviceGrantRequired()) {
            // The account is saved and made current before verification starts. The two booleans
            // passed on record whether the server account has a non-empty mobile and a non-empty
            // safe mobile.
            MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveOrUpdate(reactiveAccount)
            LoginManager.getInstance().startLoginVerify(
                sdkActivity, entity.getAccount().verifyMobile,
                entity.getAccount().getVerifyType(), !TextUtils.isEmpty(entity.getAccount().mobile),
                !TextUtils.isEmpty(entity.getAccount().getSafeMobile()), entity, null
            )
            // The host is finished only after the verify flow has been started.
            sdkActivity.finish()
            return
        }
        if (entity.isSafeMobileRequired()) {
            MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveOrUpdate(reactiveAccount)
            // The host is hidden rather than finished while safe-phone binding is shown, so onBack
            // and onSuccess can make it visible again.
            sdkActivity.window.decorView.visibility = View.GONE
            BindManager.getInstance().bindSafePhone(object : BindSafePhoneCallback {
                // Closing finishes the host without restoring its visibility.
                override fun onClose() {
                    sdkActivity.finish()
                }

                override fun onBack() {
                    sdkActivity.finish()
                    // Going back leaves this screen, shows the login UI again and restores the
                    // host's visibility.
                    LoginManager.getInstance().reShowLoginUI(null)
                    sdkActivity.window.decorView.visibility = View.VISIBLE
                }

                override fun onSuccess() {
                    // On success the flow continues with the real-name checks; realNameCheck
                    // finishes the host itself.
                    realNameCheck(entity, reactiveAccount)
                    sdkActivity.window.decorView.visibility = View.VISIBLE
                }
            }, reactiveAccount.uid, reactiveAccount.token, reactiveAccount.email)
            return
        }
        realNameCheck(entity, reactiveAccount)
    }

    /**
     * 绑定流程异常
     */
    private fun bindError() {
        // Finishes the host, reopens phone login and clears the temp account, so a later
        // afterLogin no longer takes the binding branch.
        sdkActivity.finish()
        LoginManager.getInstance().phoneLogin(null)
        MDKConfig.getInstance().setTempAccount(null)
    }

    private fun goRealNameOrBack(entity: PhoneLoginEntity, loginAccount: String?) {
        // Rebuilds the account from the server entity rather than using the reactivated one,
        // forcing TYPE_PHONE and the caller's login account before saving it as current.
        val newAccount = entity.getAccount()?.toAccount()
        newAccount?.loginAccount = loginAccount
        newAccount?.type = Account.TYPE_PHONE
        MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveOrUpdate(newAccount)
        sdkActivity.finish()
        // Only the first requirement that applies is handled: bind real name, modify real name,
        // real person, and otherwise the login result is reported with the rebuilt uid and token.
        if (entity.needBindRealName()) {
            // Both callback methods are empty, so this flow does nothing further on either
            // outcome.
            RealNameManager.getInstance().open(object : RealNameCallback {
                override fun onSuccess() {
                }

                override fun onFailed() {
                }
            }, 5)
        } else if (entity.needModifyRealName()) {
            ModifyRealNameManager.open(entity)
        } else if (entity.needRealPerson()) {
            RealPersonManager.open(entity)
        } else {
            LoginManager.getInstance().loginResult(newAccount!!.uid, newAccount.token, false)
        }
    }

    /**
     * Follows the same requirement order as goRealNameOrBack, but saves the given account as it
     * is. The real-name screen is opened with an intent holding only uid and token.
     */
    private fun realNameCheck(entity: PhoneLoginEntity, account: Account) {
        sdkActivity.finish()
        MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveOrUpdate(account)
        if (entity.needBindRealName()) {
            val realNameIntent = Intent()
            realNameIntent.putExtra("uid", account.uid)
            realNameIntent.putExtra("token", account.token)
            RealNameManager.getInstance().open(
                "",
                realNameIntent, 3
            )
        } else if (entity.needModifyRealName()) {
            ModifyRealNameManager.open(entity)
        } else if (entity.needRealPerson()) {
            RealPersonManager.open(entity)
        } else {
            LoginManager.getInstance().loginResult(account.uid, account.token, false)
        }
    }

    /**
     * 游客账号绑定流程
     */
    private fun startBinding(account: Account) {
        // The request pairs the current account's uid as "guest_id" with the temp account's uid as
        // "aid". It also sends the reactivated token, device id and region, and is signed through
        // completeSign.
        val map = HashMap<String, Any?>()
        val guestAccount = MDKAccountManager.getCurrentAccount()
        map["guest_id"] = guestAccount?.uid
        map["device"] = MDKConfig.getInstance().getGameConfig().deviceId
        map["aid"] = MDKConfig.getInstance().getTempAccount().uid
        map["region"] = MDKConfig.getInstance().getGameConfig().region
        map["token"] = account.token
        compositeSubscription.add(
            AccountService.guestBind(
                HttpCompleteUtils.completeSign(
                    map
                )
            ).subscribe(object : ProgressSubscriber<Any>() {
                override fun getNoticeText(): String {
                    return MDKTools.getString("bind_request")
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    // A failed bind clears the temp account after the base error handling.
                    MDKConfig.getInstance().setTempAccount(null)
                }

                override fun call(o: Any?) {
                    // These ids are read before temp2Current, which replaces the current account
                    // with the temp one.
                    val aid = MDKAccountManager.getCurrentAccount()?.uid
                    val guestId = MDKConfig.getInstance().getTempAccount().uid
                    val ticket = MDKConfig.getInstance().getTempAccount().token
                    MDKConfig.getInstance().temp2Current()
                    // The promoted account is persisted and the stored guest record is removed
                    // before the host closes.
                    DBManager.getInstance().saveOrUpdate(MDKAccountManager.getCurrentAccount())
                    DBManager.getInstance().deleteGuest()
                    sdkActivity.finish()
                    // The bind and real-name callbacks fire only when the promoted account has a
                    // non-empty mobile or identity card, respectively; both receive guestId.
                    if (!TextUtils.isEmpty(MDKAccountManager.getCurrentAccount()?.mobile)) {
                        InitManager.callBindCallback(guestId)
                    }
                    if (!TextUtils.isEmpty(MDKAccountManager.getCurrentAccount()?.identityCard)) {
                        InitManager.callRealNameCallback(guestId)
                    }
                    BindManager.getInstance().bindSuccessTips(
                        MDKAccountManager.getCurrentAccount()?.showName ?: "", aid,
                        guestId,
                        ticket
                    )
                }
            })
        );
    }

    /**
     * 创建ticket,用于绑定tap账号
     */
    fun createTicket(
        entity: PhoneLoginEntity,
        loginAccount: String,
        accountId: String?,
        gameToken: String?,
        macKey: String?,
        kid: String?
    ) {
        // The ticket request uses action_type "bind_third" and goes through completeNotSign,
        // unlike the bind requests here, which are signed.
        val map = hashMapOf<String, Any?>(
            "action_type" to "bind_third",
            "account_id" to accountId,
            "game_token" to gameToken
        )
        compositeSubscription.add(AccountService.createTicket(HttpCompleteUtils.completeNotSign(map))
            .subscribe(object : ProgressSubscriber<TicketEntity>() {
                override fun getNoticeText(): String {
                    return MDKTools.getString("bind_request")
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    bindError()
                }

                override fun call(ticketEntity: TicketEntity?) {

                    // A null ticket entity ends the flow silently, without bindError.
                    ticketEntity ?: return
                    if (ticketEntity.isSuccess()) {
                        //拿到ticket以后进行 Tap 绑定
                        startTapTapBinding(entity, loginAccount, ticketEntity.getTicket(), macKey, kid)
                    } else {
                        // A reply that is not successful is handled like a request error.
                        bindError()
                    }
                }
            }))
    }

    /**
     * 调用TAP绑定接口,传递包含mac_key、kid、client_id的access_token
     */
    fun startTapTapBinding(
        entity: PhoneLoginEntity,
        loginAccount: String,
        actionTicket: String?,
        macKey: String?,
        kid: String?
    ) {
        // The access_token is built from a map of mac_key, kid and the configured client id. That
        // map is serialised to JSON by GsonUtils, turned into UTF-8 bytes and Base64-encoded; for
        // example the map's JSON text becomes one Base64 string sent under "access_token".
        val tokenMap = HashMap<String, Any?>()
        tokenMap["mac_key"] = macKey
        tokenMap["kid"] = kid
        tokenMap["client_id"] = MDKConfig.getInstance().getGameConfig().taptapClientId
        val body = HashMap<String, Any?>()
        body["action_ticket"] = actionTicket
        body["thirdparty"] = "tp"
        val json = GsonUtils.toString(tokenMap)
        val bytes = json.toByteArray(Charsets.UTF_8)
        body["access_token"] = Base64Utils.encode(bytes)
        compositeSubscription.add(
            AccountService.taptapBind(HttpCompleteUtils.completeSign(body)).subscribe(
                object : ProgressSubscriber<Any>() {
                    override fun getNoticeText(): String {
                        return MDKTools.getString("bind_request")
                    }

                    override fun onError(e: Throwable?) {
                        // bindError runs first for every error. A repeated-bind APIException then
                        // only shows a toast and skips super.onError, while other errors get the
                        // default handling.
                        bindError()
                        if (e is APIException) {
                            if (e.isBindRepeated()) {
                                ToastUtils.show(MDKTools.getString("taptap_tips_phone_bind_repeated"))
                                return
                            }
                        }
                        super.onError(e)
                    }

                    override fun call(result: Any?) {
                        // The temp account is promoted before goRealNameOrBack saves the rebuilt
                        // phone account as current.
                        MDKConfig.getInstance().temp2Current()
                        goRealNameOrBack(entity, loginAccount)
                    }

                })
        );
    }

    /**
     * Only the two login back models get a fresh intent. It carries check_agreement_status false,
     * plus "username" when the logging account has a non-empty loginAccount of TYPE_ACCOUNT or
     * TYPE_PHONE; a TYPE_ACCOUNT account with loginAccount "demo" yields username "demo". Every
     * other back model receives backIntent unchanged.
     */
    override fun getBackData(): Intent? {
        if (TextUtils.equals(backModel, "com.landaRen.sdk.platform.module.login.NewAccountLoginActivity")
            || TextUtils.equals(backModel, "com.landaRen.sdk.platform.module.login.NewPhoneLoginActivity")
        ) {
            var intent = Intent()
            intent.putExtra("check_agreement_status", false)
            var loggingAccount = MDKConfig.getInstance().getLoggingAccount()
            if (loggingAccount != null && !TextUtils.isEmpty(loggingAccount.loginAccount)) {
                if (loggingAccount.type == Account.TYPE_ACCOUNT
                    || loggingAccount.type == Account.TYPE_PHONE
                ) {
                    intent.putExtra("username", loggingAccount.loginAccount)
                }
            }
            return intent
        }
        return backIntent
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any request still in flight after the base teardown.
        compositeSubscription.unsubscribe()
    }

    companion object {
        fun navigate() {
            // Opens the screen with no back model, so getBackData returns backIntent.
            navigate(null)
        }

        fun navigate(backModel: String?) {
            // The host activity is started from MDKConfig's activity with CLEAR_TOP and NEW_TASK,
            // so an existing SdkActivity in the task has the activities above it cleared.
            val intent = Intent(MDKConfig.getInstance().getActivity(), SdkActivity::class.java)
            intent.putExtra(
                "model",
                "com.landaRen.sdk.platform.module.login.reactive.ReactivateAccountActivity"
            )
            // back_model is only added when non-empty, so getBackData's comparisons never see an
            // empty value.
            if (!TextUtils.isEmpty(backModel)) {
                intent.putExtra("back_model", backModel)
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK);
            MDKConfig.getInstance().getActivity().startActivity(intent)
        }

        fun navigate(code: String, backModel: String?) {
            val intent = Intent(MDKConfig.getInstance().getActivity(), SdkActivity::class.java)
            intent.putExtra(
                "model",
                "com.landaRen.sdk.platform.module.login.reactive.ReactivateAccountActivity"
            )
            if (!TextUtils.isEmpty(backModel)) {
                intent.putExtra("back_model", backModel)
            }
            // The "code" extra is the one afterLogin forwards to the guest real-name screen.
            intent.putExtra("code", code)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK);
            MDKConfig.getInstance().getActivity().startActivity(intent)
        }

        fun navigate(macKey: String?, kid: String?, backModel: String?) {
            val intent = Intent(MDKConfig.getInstance().getActivity(), SdkActivity::class.java)
            // The key extras are added whenever macKey differs from an empty string. A null macKey
            // also passes this check, but it reads back as null, so afterLogin then takes the
            // guest-binding branch.
            if (macKey != "") {
                intent.putExtra("mac_key", macKey)
                intent.putExtra("kid", kid)
            }

            intent.putExtra(
                "model",
                "com.landaRen.sdk.platform.module.login.reactive.ReactivateAccountActivity"
            )
            if (!TextUtils.isEmpty(backModel)) {
                intent.putExtra("back_model", backModel)
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK);
            MDKConfig.getInstance().getActivity().startActivity(intent)
        }
    }
}
