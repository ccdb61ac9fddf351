/*
 * Drives the two-step device verification behind the verify screen: request a code after a
 * human-machine check, then exchange the entered code for a game token. getCode runs
 * ManMachineVerify, whose passed callback leads to realGetCode, which requests a pre-grant and
 * keeps the returned ticket; grant needs that ticket plus the captcha and, on success, stores the
 * new token and calls verifySuccess to pick the next step. The companion flag isVerified is shared
 * across instances and read by NewAccountVerifyActivity for its back intent; onCreate resets it
 * and onDestroy discards the current account when verification did not finish. As in the activity,
 * every member first checks the shared RuntimeDirector for a redirect at its own index.
 */
package com.landaRen.sdk.platform.module.other

import android.text.TextUtils
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.GrantEntity
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.entity.PreGrantEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class NewAccountVerifyPresenter(currentInterfaceId: String, @JvmField val entity: PhoneLoginEntity) :
    BaseInterfacePresenter(currentInterfaceId) {

    @JvmField
    var model = AccountVerifyModel()

    /**
     * Empty until a pre-grant succeeds; realGetCode sets it from the response and clears it on
     * error, and grant refuses to run while it is empty.
     */
    @JvmField
    var ticket = ""

    /**
     * No request is sent until the check's passed callback fires; phoneNumber only goes to the
     * check, while way and callback are carried on to realGetCode, which alone reports to
     * callback.
     */
    fun getCode(phoneNumber: String, way: String, callback: IGetCaptchaCallback) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(phoneNumber, way, callback))
        } else {
            // 追踪获取验证码开始
            MDKInternalTracker.traceVerify(1, 9)
            ManMachineVerify.verify(
                "/device/api/preGrantByTicket", "device_grant", null, phoneNumber, null,
                object : ManMachineVerify.MMVerifyCallback {

                    // This field belongs to the callback object, so the local lookups inside its
                    // methods read it rather than the presenter's companion director; the same
                    // holds for both subscribers below.
                    @JvmField
                    var runtimeDirector: RuntimeDirector? = null

                    override fun passed(verify: String?) {
                        val runtimeDirector = runtimeDirector
                        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                            runtimeDirector.invocationDispatch(0, this, arrayOf(verify))
                        } else {
                            realGetCode(way, verify, callback)
                        }
                    }
                })
        }
    }

    /**
     * Sends the device id, the chosen way, the current account's deviceGrantTicket (an empty
     * string when there is no account or no ticket) and the result of the check.
     */
    private fun realGetCode(way: String, verify: String?, callback: IGetCaptchaCallback) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            runtimeDirector.invocationDispatch(4, this, arrayOf(way, verify, callback))
        } else {
            val subscription =
                model.preGrant(MDKConfig.getInstance().gameConfig.deviceId,
                    way,
                    MDKConfig.getInstance().currentAccount?.deviceGrantTicket ?: "",
                    verify
                )
                    .subscribe(object : ProgressSubscriber<PreGrantEntity>() {

                        @JvmField
                        var runtimeDirector: RuntimeDirector? = null

                        override fun call(preGrantEntity: PreGrantEntity?) {
                            val runtimeDirector = runtimeDirector
                            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                                runtimeDirector.invocationDispatch(
                                    0,
                                    this,
                                    arrayOf(preGrantEntity)
                                )
                            } else {
                                // A null response ends here without calling either callback
                                // method, so the caller hears neither success nor failure.
                                if (preGrantEntity == null) return
                                ticket = preGrantEntity.ticket
                                callback.onSuccess()
                                // 追踪获取验证码结果
                                MDKInternalTracker.traceVerify(1, 10)
                            }
                        }

                        override fun onError(throwable: Throwable?) {
                            val runtimeDirector = runtimeDirector
                            if (runtimeDirector != null && runtimeDirector.isRedirect(
                                    1
                                )
                            ) {
                                runtimeDirector.invocationDispatch(
                                    1,
                                    this,
                                    arrayOf(throwable)
                                )
                            } else {
                                super.onError(throwable)
                                // Clearing the ticket makes a later grant stop at the no_captcha
                                // toast until a new code request succeeds.
                                ticket = ""
                                callback.onFailed()
                                // 追踪获取验证码结果
                                MDKInternalTracker.traceVerify(1, 11)
                            }
                        }

                    })
            // Added to the base class's compositeSubscription, which also receives the request
            // started by grant.
            compositeSubscription.add(subscription)
        }

    }


    /**
     * The ticket check comes first, so a user who never received a code sees no_captcha even when
     * a captcha was typed.
     */
    fun grant(captcha: String?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(captcha))
        } else {
            if (TextUtils.isEmpty(ticket)) {
                ReplaceableUIManager.showToast(
                    MDKTools.getString(
                        "no_captcha"
                    )
                )
                return
            }
            if (TextUtils.isEmpty(captcha)) {
                ReplaceableUIManager.showToast(
                    MDKTools.getString(
                        "captcha_empty"
                    )
                )
                return
            }
            // 追踪授权开始
            MDKInternalTracker.traceVerify(1, 12)
            // TextUtils.isEmpty is true for null, so captcha is non-null by this point and the !!
            // does not throw.
            val subscription = model.grant(ticket, captcha!!)
                .subscribe(object : ProgressSubscriber<GrantEntity>() {

                    @JvmField
                    var runtimeDirector: RuntimeDirector? = null

                    override fun call(grantEntity: GrantEntity?) {
                        val runtimeDirector = runtimeDirector
                        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                            runtimeDirector.invocationDispatch(0, this, arrayOf(grantEntity))
                        } else {
                            if (grantEntity == null) return
                            // The new token is put on the current account, which is saved and then
                            // replaced in the config by the returned record, so verifySuccess and
                            // later reads see the stored copy; with no current account,
                            // saveOrUpdate receives null.
                            val currentAccount = MDKConfig.getInstance().currentAccount
                            currentAccount?.token = grantEntity.gameToken
                            val savedAccount = DBManager.getInstance().saveOrUpdate(currentAccount)
                            MDKConfig.getInstance().setCurrentAccount(savedAccount)
                            verifySuccess()
                            // 追踪授权成功情况
                            MDKInternalTracker.traceVerify(1, 13)
                        }
                    }

                    override fun onError(throwable: Throwable?) {
                        val runtimeDirector = runtimeDirector
                        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                            runtimeDirector.invocationDispatch(1, this, arrayOf(throwable))
                        } else {
                            // ticket is left as it is on failure, so the user can retry grant with
                            // another captcha without requesting a new code.
                            super.onError(throwable)
                            // 追踪授权失败情况
                            MDKInternalTracker.traceVerify(1, 14)
                        }
                    }

                })
            compositeSubscription.add(subscription)
        }
    }

    /**
     * Sets the shared flag first so that onDestroy keeps the account and the activity's back
     * intent reports success. The checks run in order and the first match wins: bind real name,
     * then modify real name, then real person; only when none applies is the login result
     * reported.
     */
    private fun verifySuccess() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            runtimeDirector.invocationDispatch(5, this, EmptyArgs.ARGS)
        } else {
            isVerified = true
            entity.account.token = MDKConfig.getInstance().currentAccount?.getToken()

            if (entity.needBindRealName()) { // 通过转到本框架认证界面
                RealNameManager.getInstance().open(1)
                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                return
            }
            if (entity.needModifyRealName()) { // 展示修改身份证弹框
                ModifyRealNameManager.open(entity)
                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                return
            }
            // Unlike the other branches this one does not close the interface here;
            // currentInterfaceId is handed to RealPersonManager instead.
            if (entity.needRealPerson()) { // 展示智能验证
                RealPersonManager.open(entity, currentInterfaceId)
                return
            }
            // The uid and token come from the account that grant saved and set as current.
            LoginManager.getInstance().loginResult(MDKConfig.getInstance().currentAccount?.uid,
                MDKConfig.getInstance().currentAccount?.token,
                false)
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        }
    }

    /**
     * onSuccess follows a stored ticket and onFailed a request error; neither is called for a null
     * response.
     */
    interface IGetCaptchaCallback {
        fun onSuccess()
        fun onFailed()
    }

    override fun onCreate() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, EmptyArgs.ARGS)
        } else {
            super.onCreate()
            // isVerified lives in the companion, so without this reset it would carry over from an
            // earlier presenter instance.
            isVerified = false
        }

    }

    override fun onDestroy() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, EmptyArgs.ARGS)
        } else {
            super.onDestroy()
            val currentAccount = MDKConfig.getInstance().currentAccount
            // A missing account also counts as an empty token; then no row is deleted but
            // clearCurrentAccount still runs. Leaving before verifySuccess therefore removes the
            // account from both the database and the config.
            if (currentAccount?.getToken().isNullOrEmpty() || !isVerified) {
                //当token为空或者没有验证成功时，将当前账号清空
                MDKConfig.getInstance().currentAccount?.let {
                    // A database error is only logged, so the account is still cleared from the
                    // config afterwards.
                    try {
                        DBManager.getInstance().deleteById(it.getId())
                    } catch (e: Exception) {
                        LogUtils.w(e)
                    }
                }
                MDKConfig.getInstance().clearCurrentAccount()
            }
        }

    }

    companion object {

        @JvmField
        var runtimeDirector: RuntimeDirector? = null

        /**
         * Read by NewAccountVerifyActivity.getBackData as the verify_success extra; set true only
         * in verifySuccess and reset to false in onCreate.
         */
        var isVerified: Boolean = false
            get() {
                val runtimeDirector = runtimeDirector
                return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(
                        0,
                        this,
                        EmptyArgs.ARGS
                    ) as Boolean
                } else {
                    field
                }
            }
            set(value) {
                val runtimeDirector = runtimeDirector
                if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                    runtimeDirector.invocationDispatch(1, this, arrayOf(value))
                } else {
                    field = value
                }
            }
    }
}
