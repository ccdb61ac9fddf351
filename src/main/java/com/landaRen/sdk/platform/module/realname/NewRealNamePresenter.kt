/*
 * Validates a name and identity number entered for real-name binding, then either hands them to a
 * listener (passportVerify) or runs a two-request chain itself (verify). In verify, the
 * createTicket request is subscribed first; a successful ticket leads to goVerify, which encrypts
 * the pair and sends it through bindIdentityCard. bindIdentityCardSubscriber then records the card
 * on the current account and calls bindSuccess. bindSuccess reports success to RealNameManager and
 * may divert to a real-person check; otherwise it reports the login result and closes the screen.
 * Every method first checks the shared companion RuntimeDirector, and when that reports a redirect
 * for the method's index, it forwards the arguments to invocationDispatch instead of running its
 * own body.
 */
package com.landaRen.sdk.platform.module.realname

import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.entity.BindRealNameEntity
import com.landaRen.sdk.platform.entity.LoginEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.RSAUtils
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.account.sdk.ui.IPorteRealNameEventListener
import com.landaren.platform.account.sdk.callback.ICommonCallback
import com.landaren.combo.account.LoginFlowTracker
import rx.Observable
import util.EmptyArgs

/**
 * mIsLoginCallback decides whether bindSuccess reports the bound account to LoginManager before
 * closing. currentInterfaceId goes to the base presenter and is reused as the screen to close or
 * to hand to RealPersonManager.
 */
class NewRealNamePresenter(currentInterfaceId: String, @JvmField var mIsLoginCallback: Boolean, @JvmField var previousViewID: String?) :
        BaseInterfacePresenter(currentInterfaceId) {

    private fun createTicket(uuid: String?, token: String?): Observable<TicketEntity> {
        val runtimeDirector = m__m
        // Each method checks redirects with its own index (createTicket is 5). The anonymous
        // callbacks below keep their own m__m and number their overrides separately.
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            return runtimeDirector.invocationDispatch(5, this, arrayOf(uuid, token)) as Observable<TicketEntity>
        } else {
            // Values are typed Any? because uid and token may still be null after verify's
            // fallback to the current account. The map goes through
            // HttpCompleteUtils.completeNotSign before AccountService sends it.
            val map = hashMapOf<String, Any?>(
                    Pair("action_type", "bind_realname"),
                    Pair("account_id", uuid),
                    Pair("game_token", token))
            return AccountService.createTicket(HttpCompleteUtils.completeNotSign(map))
        }
    }

    private fun bindIdentityCard(ticket: String, name: String, card: String): Observable<BindRealNameEntity> {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            return runtimeDirector.invocationDispatch(6, this, arrayOf(ticket, name, card)) as Observable<BindRealNameEntity>
        } else {
            // Name and card number are each encrypted with the same embedded public key. Only
            // these two fields are encrypted; the ticket from createTicket is sent as is, together
            // with is_crypto=true.
            val realName = RSAUtils.encryptByPublicKey(name, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDvekdPMHN3AYhm/vktJT+YJr7cI5DcsNKqdsx5DZX0gDuWFuIjzdwButrIYPNmRJ1G8ybDIF7oDW2eEpm5sMbL9zs\n9ExXCdvqrn51qELbqj0XxtMTIpaCHFSI50PfPpTFV9Xt/hmyVwokoOXFlAEgCn+Q\nCgGs52bFoYMtyi+xEQIDAQAB\n")
            val identity = RSAUtils.encryptByPublicKey(card, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDvekdPMHN3AYhm/vktJT+YJr7cI5DcsNKqdsx5DZX0gDuWFuIjzdwButrIYPNmRJ1G8ybDIF7oDW2eEpm5sMbL9zs\n9ExXCdvqrn51qELbqj0XxtMTIpaCHFSI50PfPpTFV9Xt/hmyVwokoOXFlAEgCn+Q\nCgGs52bFoYMtyi+xEQIDAQAB\n")
            val map = hashMapOf<String, Any?>(
                    Pair("ticket", ticket),
                    Pair("realname", realName),
                    Pair("identity", identity),
                    Pair("is_crypto", true))
            return AccountService.bindRealName(HttpCompleteUtils.completeNotSign(map))
        }
    }

    fun passportVerify(name: String, number: String, listener: IPorteRealNameEventListener?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(name, number, listener))
        } else {
            // Checks run in order and stop at the first failure with a single toast, so an empty
            // name is reported before anything about the number.
            if (TextUtils.isEmpty(name)) {
                ReplaceableUIManager.showToast(MDKTools.getString("name_empty"))
                return
            }
            if (name.length < 2) {
                ReplaceableUIManager.showToast(MDKTools.getString("invaild_name"))
                return
            }
            if (TextUtils.isEmpty(number)) {
                ReplaceableUIManager.showToast(MDKTools.getString("realname_empty"))
                return
            }
            // This parses as (length not 15 and not 18) or a bad x. Any length other than 15 or 18
            // fails, and a 15- or 18-character number still fails when isVaildXNumber rejects it.
            if (number.length != 18 && number.length != 15 || !isVaildXNumber(number)) {
                ReplaceableUIManager.showToast(MDKTools.getString("invaild_realname"))
                return
            }
            // With a null listener nothing happens after validation: no request is sent and no
            // toast is shown. The listener performs the binding and reports back through this
            // callback.
            listener?.onConfirm(name, number, object : ICommonCallback {
                var m__m: RuntimeDirector? = null

                override fun onSuccess() {
                    val runtimeDirector = m__m
                    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                        runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY)
                    } else {
                        // Closes the fixed "Login.RealName" interface, not currentInterfaceId as
                        // bindSuccess does.
                        ReplaceableUIManager.closeUserInterface("Login.RealName")
                    }
                }

                override fun onFailed(errCode: Int, errMsg: String) {
                    val runtimeDirector = m__m
                    if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                        runtimeDirector.invocationDispatch(1, this, arrayOf(errCode, errMsg))
                    } else {
                        // The error message is shown as received, and the code and message are
                        // also reported to LoginFlowTracker.
                        ReplaceableUIManager.showToast(errMsg)
                        LoginFlowTracker.passportResponseErrorReport(errCode, errMsg)
                    }
                }
            })
        }
    }

    /**
     * Uses the same validation as passportVerify, but the presenter performs the binding itself
     * instead of delegating it.
     */
    fun verify(name: String, number: String, uid: String?, token: String?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(name, number, uid, token))
        } else {
            // Local vars shadow the parameters so the fallback below can replace them. The
            // replaced values are what the ticket request, the bind subscriber and bindSuccess
            // later see.
            var uid = uid
            var token = token
            if (TextUtils.isEmpty(name)) {
                ReplaceableUIManager.showToast(MDKTools.getString("name_empty"))
                return
            }
            if (name.length < 2) {
                ReplaceableUIManager.showToast(MDKTools.getString("invaild_name"))
                return
            }
            if (TextUtils.isEmpty(number)) {
                ReplaceableUIManager.showToast(MDKTools.getString("realname_empty"))
                return
            }
            if (number.length != 18 && number.length != 15 || !isVaildXNumber(number)) {
                ReplaceableUIManager.showToast(MDKTools.getString("invaild_realname"))
                return
            }
            // Fall back to the current account when no uid or token is given
            if (TextUtils.isEmpty(uid)) {
                val account = MDKAccountManager.getCurrentAccount()
                uid = account?.uid
            }
            if (TextUtils.isEmpty(token)) {
                val account = MDKAccountManager.getCurrentAccount()
                token = account?.token
            }
            // The subscription is added to compositeSubscription alongside the presenter's other
            // requests. The bind request is only started from inside this subscriber.
            val verify = createTicket(uid, token)
                    .subscribe(object : ProgressSubscriber<TicketEntity>() {
                        var m__m: RuntimeDirector? = null

                        override fun getNoticeText(): String {
                            val runtimeDirector = m__m
                            return if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                                runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY) as String
                            } else {
                                MDKTools.getString("real_name_request")
                            }
                        }

                        override fun call(ticketEntity: TicketEntity?) {
                            val runtimeDirector = m__m
                            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                                runtimeDirector.invocationDispatch(0, this, arrayOf(ticketEntity))
                            } else {
                                // A null or unsuccessful ticket ends the flow here: no bind
                                // request is made and this branch shows no message.
                                if (ticketEntity != null && ticketEntity.isSuccess) {
                                    goVerify(ticketEntity.ticket, name, number, uid, token)
                                }
                            }
                        }
                    })
            compositeSubscription.add(verify)
        }
    }

    private fun goVerify(ticket: String, name: String, number: String, uid: String?, token: String?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, arrayOf(ticket, name, number, uid, token))
        } else {
            // Trace 16 is recorded before the bind request; traces 17 and 18 in
            // bindIdentityCardSubscriber mark its success and error outcomes.
            MDKInternalTracker.traceRealName(1, 16)
            val goVerify = bindIdentityCard(ticket, name, number).subscribe(bindIdentityCardSubscriber(number, uid, token))
            compositeSubscription.add(goVerify)
        }
    }

    /**
     * number, uid and token are captured in the returned subscriber so its callbacks can use them
     * after the request completes.
     */
    @VisibleForTesting
    internal fun bindIdentityCardSubscriber(number: String, uid: String?, token: String?): ProgressSubscriber<BindRealNameEntity> {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, arrayOf(number, uid, token)) as ProgressSubscriber<BindRealNameEntity>
        } else object : ProgressSubscriber<BindRealNameEntity>() {
            var m__m: RuntimeDirector? = null

            override fun getNoticeText(): String {
                val runtimeDirector = m__m
                return if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                    runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY) as String
                } else {
                    MDKTools.getString("real_name_request")
                }
            }

            override fun call(bindRealNameEntity: BindRealNameEntity?) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(0, this, arrayOf(bindRealNameEntity))
                } else {
                    // The plain card number, not the encrypted one, is stored on the current
                    // account before bindSuccess runs. With no current account this step is
                    // skipped, but bindSuccess still runs.
                    val account = MDKAccountManager.getCurrentAccount()
                    account?.setIdentityCard(number)
                    bindSuccess(bindRealNameEntity, uid, token)
                    MDKInternalTracker.traceRealName(1, 17)
                }
            }

            override fun onError(e: Throwable?) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                    runtimeDirector.invocationDispatch(2, this, arrayOf(e))
                } else {
                    // super.onError keeps the base ProgressSubscriber's error handling, and the
                    // failure trace is added after it. bindSuccess is not reached on this path.
                    super.onError(e)
                    MDKInternalTracker.traceRealName(1, 18)
                }
            }
        }
    }

    private fun bindSuccess(entity: BindRealNameEntity?, uid: String?, token: String?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(7, this, arrayOf(entity, uid, token))
        } else {
            // Success is reported to RealNameManager first, so it fires even when the flow below
            // diverts to the real-person check.
            RealNameManager.getInstance().callback(true)
            if (entity != null) {
                // uid and token come from the request; name, mobile and email come from the
                // current account when one exists, otherwise they keep LoginEntity's defaults.
                val loginEntity = LoginEntity()
                loginEntity.uid = uid
                loginEntity.token = token
                val account = MDKAccountManager.getCurrentAccount()
                if (account != null) {
                    loginEntity.name = account.notNullName
                    loginEntity.mobile = account.notNullMobile
                    loginEntity.email = account.notNullEmail
                    loginEntity.emailVerify = account.notNullEmailVerify
                }
                val phoneLoginEntity = PhoneLoginEntity(loginEntity)
                phoneLoginEntity.updateRealPeopleInfo(entity.operation, entity.realName, entity.idCard)
                // When a real-person check is required, RealPersonManager takes over with this
                // screen's id. The method returns early, which skips the login result and leaves
                // this interface open.
                if (phoneLoginEntity.needRealPerson()) {
                    RealPersonManager.open(phoneLoginEntity, currentInterfaceId)
                    return
                }
            }
            if (mIsLoginCallback) {
                // The login result reports the account whose real name was bound.
                LoginManager.getInstance().loginResult(uid, token, false)
            }
            // Reached when entity is null or when no real-person check is needed.
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        }
    }

    // An "x" check character is only allowed once, as the last character
    private fun isVaildXNumber(number: String): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return runtimeDirector.invocationDispatch(4, this, arrayOf(number)) as Boolean
        } else {
            var vaild = true
            // "12X45" contains x but does not end with it, so it fails. "1X34X" ends with x, but
            // indexOf finds the first x at 1, not 4, so it also fails. "1234X" passes. A number
            // with no x is always accepted here, and the length check is left to the caller.
            if (number.lowercase().contains("x")) {
                vaild = number.lowercase().endsWith("x")
                vaild = vaild and (number.lowercase().indexOf("x") == number.length - 1)
            }
            return vaild
        }
    }

    /**
     * Shared by all instances; when set, it can redirect any of the methods above by index.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
