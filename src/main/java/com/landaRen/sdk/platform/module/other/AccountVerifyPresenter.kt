/*
 * Runs a two-step device grant check. getCode runs a human-machine check first, and only when it
 * passes does realGetCode ask for a pre-grant, whose ticket is kept in the ticket field. grant
 * then sends that ticket with the user's captcha and stores the returned game token on the current
 * account. Tracker events 9 to 14 mark the start, success and failure of each step, and every
 * request is added to compositeSubscription.
 */
package com.landaRen.sdk.platform.module.other

import android.text.TextUtils
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.GrantEntity
import com.landaRen.sdk.platform.entity.PreGrantEntity
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaren.combo.support.ToastUtils

/**
 * 设备授权验证
 * 流程：1. 通过人机验证后获取验证码，成功后保存 ticket
 *       2. 提交用户输入的验证码完成验证
 */
@Deprecated("使用plugin ui重构")
class AccountVerifyPresenter(val activity: AccountVerifyActivity) :
    BaseMvpPresenter<AccountVerifyActivity, AccountVerifyModel>(
        activity,
        AccountVerifyModel()
    ) {
    /**
     * Shared by both steps: a successful pre-grant sets it, a failed one resets it to empty, and
     * grant refuses to submit while it is empty.
     */
    var ticket = ""

    /**
     * 发送获取验证码请求
     * @param way String 获取验证码的方式
     * @param isAccountVerify Boolean 是否是拉起风验的判断；
     * 1. 为true： 使用 deviceGrantTicket 获取验证码；
     * 2. 为false： 使用 用户切换的账号信息来获取验证码；
     * @param verifyToken String? 人机验证结果
     */
    private fun realGetCode(way: String, isAccountVerify: Boolean, verifyToken: String?) {
        // When isAccountVerify is true the ticket comes from the temp account. Otherwise it comes
        // from the current account, or is an empty string if there is no current account or its
        // ticket is null.
        mModel.preGrant(
            MDKConfig.getInstance().gameConfig.deviceId, way
            , if (isAccountVerify) MDKConfig.getInstance().tempAccount.deviceGrantTicket else MDKAccountManager.getCurrentAccount()?.deviceGrantTicket ?: ""
            , verifyToken
        ).subscribe(object : ProgressSubscriber<PreGrantEntity?>() {
            override fun call(entity: PreGrantEntity?) {
                // A null body leaves ticket unchanged, and the activity is not told that a code
                // was sent.
                if (entity == null) {
                    return
                }
                ticket = entity.ticket
                mActivity.getCodeSuccess()
                MDKInternalTracker.traceVerify(1, 10)
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // With the ticket cleared, a later grant call shows the no-captcha toast instead
                // of sending an old ticket.
                ticket = ""
                MDKInternalTracker.traceVerify(1, 11)
            }
        }).let(compositeSubscription::add)
    }

    /**
     * 发送取得验证码请求
     * @param phoneNumber String  手机号，用于人机验证
     * @param way String          取回验证码方式
     * @param isAccountVerify Boolean 是否是拉起风验的判断；
     * 1. 为true： 使用 deviceGrantTicket 获取验证码；
     * 2. 为false： 使用 用户切换的账号信息来获取验证码；
     */
    fun getCode(phoneNumber: String, way: String, isAccountVerify: Boolean = false) {
        MDKInternalTracker.traceVerify(1, 9)
        // realGetCode is reached only through the passed callback, so no code is requested unless
        // the check succeeds.
        ManMachineVerify.verify(
            "/device/api/preGrantByTicket",
            "device_grant",
            null,
            phoneNumber,
            null,
            object : ManMachineVerify.MMVerifyCallback {
                override fun passed(verifyToken: String?) {
                    realGetCode(way, isAccountVerify, verifyToken)
                }
            })
    }

    /**
     * 提交验证码
     *
     * @param captcha 用户输入的验证码
     */
    fun grant(type: Int, captcha: String?) {
        // A missing ticket is reported before an empty captcha, and either case stops the
        // submission.
        when {
            TextUtils.isEmpty(ticket) -> {
                ToastUtils.show(MDKTools.getString("no_captcha"))
                return
            }
            TextUtils.isEmpty(captcha) -> {
                ToastUtils.show(MDKTools.getString("captcha_empty"))
                return
            }
        }
        MDKInternalTracker.traceVerify(1, 12)
        // The isEmpty check above rules out null, so the assertion holds.
        mModel.grant(ticket, captcha!!)
            .subscribe(object : ProgressSubscriber<GrantEntity?>() {
                override fun call(entity: GrantEntity?) {
                    if (entity == null) {
                        return
                    }
                    // If there is no current account, no token is set and null is passed to
                    // saveOrUpdate.
                    MDKAccountManager.getCurrentAccount()?.token = entity.gameToken
                    DBManager.getInstance()
                        .saveOrUpdate(MDKAccountManager.getCurrentAccount())
                    mActivity.verifySuccess()
                    MDKInternalTracker.traceVerify(1, 13)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    MDKInternalTracker.traceVerify(1, 14)
                }
            }).let(compositeSubscription::add)
    }

    override fun onDestroy() {
        super.onDestroy()

        val token: String? = MDKAccountManager.getCurrentAccount()?.token

        // Cleanup runs when the current account has no token or the activity's verifySuccess flag
        // is false. For example, leaving after a code was sent but before a grant succeeded
        // deletes the stored account by id and clears the current account.
        if (token.isNullOrEmpty() || !activity.verifySuccess) {
            MDKAccountManager.getCurrentAccount()?.id?.apply {
                DBManager.getInstance().deleteById(this)
            }
            MDKConfig.getInstance().clearCurrentAccount()
        }
    }
}
