/*
 * Drives a bind flow in three chained network steps: taptapBind checks the username and password
 * and logs in through the model, createTicket turns the returned uid and token into a ticket, and
 * startBinding submits that ticket with macKey and kid. Each step subscribes with a progress
 * subscriber whose success callback starts the next step, and each subscription is added to
 * compositeSubscription. After binding, the flow either hands off to reactivation or, in
 * goRealNameOrBack, saves the account, closes the bind screen and opens real-name,
 * modify-real-name or real-person steps before reporting the login result. The loginEntity field
 * carries the login response from the first step to the last.
 */
package com.landaRen.sdk.platform.module.bind

import android.text.TextUtils
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.callback.PhoneLoginEntityProgressSubscriber
import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.LoginEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.other.LoginSuccessTipsManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import rx.Subscription
import util.EmptyArgs

/**
 * Each method here, and in each anonymous callback, first reads a static RuntimeDirector; when it
 * is set and isRedirect returns true for that method's own index, the call and its arguments go to
 * invocationDispatch and the local body is skipped. Indices are per class: the presenter uses 0 to
 * 4, each subscriber 0 to 2, and the real-name callback 0 and 1.
 */
@Deprecated("用不到了")
class TaptapBindAccountPresenter constructor(activity: TaptapBindAccountActivity) :
    BaseMvpPresenter<TaptapBindAccountActivity, TaptapBindAccountModel>(
        activity,
        TaptapBindAccountModel()
    ) {
    /**
     * Shared by every instance of the presenter; while it is null, every method runs its own body.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Set in taptapBind's success callback and read by goRealNameOrBack after the bind succeeds,
     * so the login step must have filled it before that method runs.
     */
    @JvmField
    var loginEntity: LoginEntity? = null

    /**
     * Runs only after a successful bind whose login response does not require reactivation.
     */
    private fun goRealNameOrBack(parentEntity: PhoneLoginEntity, username: String) {
        val director = m__m
        if (director != null && director.isRedirect(3)) {
            director.invocationDispatch(3, this, arrayOf(parentEntity, username))
            return
        }
        // Converts the stored login entity to an account, then overwrites loginAccount with the
        // entered username and type with 2; with a null loginEntity the safe calls do nothing and
        // the result is null.
        val malyeAccount = loginEntity?.toAccount().apply {
            this?.loginAccount = username
            this?.type = 2
        }
        // Whatever saveOrUpdate returns becomes the current account, and this happens before the
        // bind screen is closed.
        MDKConfig.getInstance().currentAccount =
            DBManager.getInstance().saveOrUpdate(malyeAccount)
        mActivity.sdkActivity.finish() //关闭绑定界面
        // Real-name binding takes priority: on this branch no login result is sent here, and only
        // the callback's onSuccess goes on to reportLoginSuccess.
        if (parentEntity.needBindRealName()) {
            RealNameManager.getInstance().open(object : RealNameCallback {
                @JvmField
                var m__m: RuntimeDirector? = null

                override fun onSuccess() {
                    val director = m__m
                    if (director != null && director.isRedirect(0)) {
                        director.invocationDispatch(0, this, EmptyArgs.EMPTY)
                        return
                    }
                    reportLoginSuccess()
                }

                override fun onFailed() {
                    val director = m__m
                    if (director != null && director.isRedirect(1)) {
                        director.invocationDispatch(1, this, EmptyArgs.EMPTY)
                    }
                }
            }, 5)
        } else {
            // Modify-real-name does not end this branch, but real-person does: when needRealPerson
            // is true the method returns before loginResult, the success tips and
            // reportLoginSuccess.
            if (parentEntity.needModifyRealName()) {
                ModifyRealNameManager.open(parentEntity)
            }
            if (parentEntity.needRealPerson()) {
                RealPersonManager.open(parentEntity)
                return
            }
            // Reached only when neither real-name binding nor a real-person check is required;
            // sends the saved account's uid and token with false as the last argument.
            LoginManager.getInstance().loginResult(malyeAccount!!.uid, malyeAccount!!.token, false)
            LoginSuccessTipsManager.getInstance().showOld()
            reportLoginSuccess()
        }
    }

    /**
     * Both the real-name callback's onSuccess and the plain path of goRealNameOrBack end here.
     */
    private fun reportLoginSuccess() {
        val director = m__m
        if (director != null && director.isRedirect(4)) {
            director.invocationDispatch(4, this, EmptyArgs.EMPTY)
            return
        }
        if (!MDKConfig.getInstance().initConfig.isTemple && !MDKConfig.getInstance().initConfig.isUser) {
        }
    }

    /**
     * Second step: requests a ticket for the uid and token from the login, while username, macKey
     * and kid are only carried through to startBinding.
     */
    fun createTicket(
        parentEntity: PhoneLoginEntity,
        username: String,
        uid: String?,
        token: String?,
        macKey: String?,
        kid: String?,
    ) {
        val director = m__m
        if (director != null && director.isRedirect(1)) {
            director.invocationDispatch(
                1,
                this,
                arrayOf(parentEntity, username, uid, token, macKey, kid)
            )
            return
        }
        // As in the other two steps, the returned subscription is added to compositeSubscription
        // at the end of the method.
        val ticketSubscriber: Subscription = (mModel as TaptapBindAccountModel)
            .createTicket(uid, token)
            .subscribe(object : ProgressSubscriber<TicketEntity>() {
                @JvmField
                var m__m: RuntimeDirector? = null

                override fun getNoticeText(): String {
                    val director = m__m
                    if (director != null && director.isRedirect(1)) {
                        return director.invocationDispatch(
                            1,
                            this,
                            EmptyArgs.EMPTY
                        ) as String
                    }
                    // Notice text for the progress subscriber; all three subscribers in this class
                    // use the same bind_request string key.
                    return MDKTools.getString("bind_request")
                }

                override fun showToast(s: String?) {
                    val director = m__m
                    if (director != null && director.isRedirect(2)) {
                        director.invocationDispatch(2, this, arrayOf(s))
                        return
                    }
                    ToastUtils.show(s)
                }

                override fun call(ticketEntity: TicketEntity?) {

                    // A null ticket ends the chain without a message, and this check comes before
                    // the redirect, so a redirected handler never receives null.
                    ticketEntity ?: return
                    val director = m__m
                    if (director != null && director.isRedirect(0)) {
                        director.invocationDispatch(0, this, arrayOf(ticketEntity))
                        return
                    }
                    // A ticket whose isSuccess is false also stops the chain here, with no message
                    // from this code.
                    if (ticketEntity.isSuccess)
                        startBinding(parentEntity, username, ticketEntity.ticket, macKey, kid)
                }
            })
        compositeSubscription.add(ticketSubscriber)
    }

    /**
     * Third step: binds with the ticket plus macKey and kid; the response value t is never read,
     * only its arrival moves the flow on.
     */
    fun startBinding(
        parentEntity: PhoneLoginEntity,
        username: String,
        ticket: String?,
        macKey: String?,
        kid: String?,
    ) {
        val director = m__m
        if (director != null && director.isRedirect(2)) {
            director.invocationDispatch(
                2,
                this,
                arrayOf(parentEntity, username, ticket, macKey, kid)
            )
            return
        }
        val bindingSubscriber: Subscription =
            (mModel as TaptapBindAccountModel).thirdPartyBind(ticket, macKey, kid)
                .subscribe(object : ProgressSubscriber<Any>() {
                    @JvmField
                    var m__m: RuntimeDirector? = null

                    override fun call(t: Any?) {
                        val director = m__m
                        if (director != null && director.isRedirect(0)) {
                            director.invocationDispatch(0, this, arrayOf(t))
                            return
                        }
                        // An account flagged for reactivation is stored as loggingAccount, not
                        // saved as the current account, and goes to the reactivation screen
                        // instead of goRealNameOrBack.
                        if (parentEntity.isReactiveRequired) {
                            MDKConfig.getInstance().loggingAccount =
                                parentEntity.account.toAccount()
                            ReactivateManager.navigate()
                        } else {
                            goRealNameOrBack(parentEntity, username)
                        }
                    }

                    override fun getNoticeText(): String {
                        val director = m__m
                        if (director != null && director.isRedirect(1)) {
                            return director.invocationDispatch(
                                1,
                                this,
                                EmptyArgs.EMPTY
                            ) as String
                        }
                        return MDKTools.getString("bind_request")
                    }

                    override fun showToast(s: String?) {
                        val director = m__m
                        if (director != null && director.isRedirect(2)) {
                            director.invocationDispatch(2, this, arrayOf(s))
                            return
                        }
                        ToastUtils.show(s)
                    }
                })
        compositeSubscription.add(bindingSubscriber)
    }

    /**
     * First step: checks the input, then logs in with the username and password.
     */
    fun taptapBind(username: String, password: String, macKey: String?, kid: String?) {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, arrayOf(username, password, macKey, kid))
            return
        }
        // The username is checked before the password, so with both empty only username_empty is
        // shown, and no request is sent for either case.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(MDKTools.getString("username_empty"))
            return
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(MDKTools.getString("password_empty"))
            return
        }
        val loginSubscriber: Subscription = (mModel as TaptapBindAccountModel).login(username, password, null)
            .subscribe(object : PhoneLoginEntityProgressSubscriber(mActivity.sdkActivity) {
                @JvmField
                var m__m: RuntimeDirector? = null

                override fun call0(parentEntity: PhoneLoginEntity) {
                    val director = m__m
                    if (director != null && director.isRedirect(0)) {
                        director.invocationDispatch(0, this, arrayOf(parentEntity))
                        return
                    }
                    // Stores the response account in loginEntity for goRealNameOrBack, then passes
                    // its uid and token to createTicket; with a null account both are passed as
                    // null.
                    loginEntity = parentEntity.account
                    val entity: LoginEntity? = loginEntity
                    val account = entity?.toAccount()
                    createTicket(parentEntity, username, account?.uid, account?.token, macKey, kid)
                }

                override fun getNoticeText(): String {
                    val director = m__m
                    if (director != null && director.isRedirect(1)) {
                        return director.invocationDispatch(
                            1,
                            this,
                            EmptyArgs.EMPTY
                        ) as String
                    }
                    return MDKTools.getString("bind_request")
                }

                override fun showToast(s: String?) {
                    val director = m__m
                    if (director != null && director.isRedirect(2)) {
                        director.invocationDispatch(2, this, arrayOf(s))
                        return
                    }
                    ToastUtils.show(s)
                }
            })
        compositeSubscription.add(loginSubscriber)
    }
}
