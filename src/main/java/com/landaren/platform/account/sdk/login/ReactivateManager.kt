/*
 * Runs login for an account that is pending deletion. It shows a confirm dialog through the
 * host-supplied reactivateViewHandler, sends a reactivate request when the user confirms, and
 * turns the reply into a finished login or a failure on the caller's ILoginCallback.
 * dealReactiveProcess picks the plain or the business dialog, and their confirm handlers call
 * reactivateAccount or reactivateBizAccount. A plain reply can chain into the business dialog.
 * Each reply goes through LoginManager.processRisk first, then through afterReactivateAndRisk or
 * afterReactivate, which handle a required real-name step before saving the account.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.bean.ReactivateBaseInfo
import com.landaren.platform.account.sdk.bean.ReactivateBizInfo
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.constant.OneKeyLoginStage
import com.landaren.platform.account.sdk.constant.PwdLoginStage
import com.landaren.platform.account.sdk.constant.SmsLoginStage
import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.HttpUtils
import com.landaren.platform.account.sdk.network.RequestStage
import com.landaren.platform.account.sdk.network.RequestUtils
import com.landaren.platform.account.sdk.network.dispatchDefault
import com.landaren.platform.account.sdk.network.progressSubscribe
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.report.PorteUITracking
import com.landaren.platform.account.sdk.ui.IPorteReactivateEventListener
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import java.util.Locale

/**
 * Has no fields. Every method works only on its arguments and on shared singletons such as
 * PorteAccountManager, PorteCustomUIHelper and the report utilities.
 */
object ReactivateManager {
    /**
     * Finishes a login after a successful reactivate reply that processRisk did not take over. The
     * account is built from the entity of the original login attempt, with login type, account
     * type and nickname taken from reactivateInfo. It is then updated with the reply's real-person
     * flag, login ticket and token.
     */
    private fun afterReactivate(
        activity: Activity,
        reactivateInfo: ReactivateBaseInfo,
        loginEntity: LoginEntity?,
        responseEntity: LoginEntity,
        iLoginCallback: ILoginCallback?

    ) {
        // beforeEntity is null when loginEntity is null, and every later step receives that null
        // unchanged.
        val beforeEntity = loginEntity?.toAccount()?.also {
            it.loginType = reactivateInfo.loginType
            it.accountType = reactivateInfo.accountType
            it.nickName = reactivateInfo.nickName
        }

        // Runs after the also block, so the account carries the reply's ticket and token rather
        // than those of the first login attempt.
        beforeEntity?.update(
            responseEntity.needRealPerson,
            responseEntity.loginTicket,
            responseEntity.tokenEntity
        )

        // The real-name requirement is read from the reply, not from loginEntity.
        val realName = responseEntity.realNameInfoEntity
        if (realName != null && realName.required) {
            // The account is made current before the real-name step, so the success lambda below
            // can hand PorteAccountManager.currentAccount to onSuccess.
            PorteAccountManager.setCurrentAccount(beforeEntity, false)
            // When the host allows the in-SDK real-name step, it runs and reports success on
            // completion. Otherwise the caller gets a failure code chosen by actionType:
            // add_realname gives -20023, update_realname gives -20024 and any other value gives
            // -20000. The action ticket, or an empty string, is sent as the message.
            if (PorteCustomUIHelper.isLoginRealNameEnable) {
                LoginManager.loginRealName(
                    activity,
                    null,
                    realName.actionType,
                    realName.actionTicket,
                    iLoginCallback,
                    {
                        // Runs when the real-name step completes and reports the account that was
                        // set as current above.
                        iLoginCallback?.onSuccess(PorteAccountManager.currentAccount)
                        PorteReportUtils.reportLoginFinish(true)
                    }
                )
            } else {
                iLoginCallback?.onFailed(
                    when (realName.actionType) {
                        "add_realname" -> {
                            -20023
                        }

                        "update_realname" -> {
                            -20024
                        }

                        else -> {
                            -20000
                        }
                    },
                    realName.actionTicket ?: ""
                )
            }

            // Logged for both branches above. The return then skips the account switch check and
            // the save below.
            PorteH5logUtils.report(
                "login",
                "after_reactivate",
                hashMapOf(
                    "msg" to "need realname",
                    "action_type" to realName.actionType
                )
            )
            return
        }

        // Without a real-name step, the account is saved and success is reported only if
        // checkSwitchAccountMys calls its first lambda. Its second lambda fails the login with
        // -20080.
        LoginManager.checkSwitchAccountMys(
            beforeEntity,
            {
                PorteAccountManager.saveAccount(beforeEntity)
                iLoginCallback?.onSuccess(beforeEntity)
                PorteReportUtils.reportLoginFinish(true)
            },
            {
                iLoginCallback?.onFailed(
                    -20080,
                    "登录失败，请稍后再试"
                )

            }
        )
    }

    /**
     * Same finishing steps as afterReactivate, but for the entity that processRisk hands back
     * after its own risk step. That entity is non-null and is taken as final. The account is built
     * from it directly, with no update call, and its own realNameInfoEntity decides the real-name
     * branch.
     */
    private fun afterReactivateAndRisk(
        activity: Activity,
        loginType: Int,
        accountType: Int,
        nickName: String?,
        loginEntity: LoginEntity,
        iLoginCallback: ILoginCallback?

    ) {
        val beforeEntity = loginEntity.toAccount().also {
            it.loginType = loginType
            it.accountType = accountType
            it.nickName = nickName
        }

        // Here the real-name info comes from the risk result entity.
        val realName = loginEntity.realNameInfoEntity
        if (realName != null && realName.required) {
            PorteAccountManager.setCurrentAccount(beforeEntity, false)
            if (PorteCustomUIHelper.isLoginRealNameEnable) {
                LoginManager.loginRealName(
                    activity,
                    null,
                    realName.actionType,
                    realName.actionTicket,
                    iLoginCallback,
                    {
                        iLoginCallback?.onSuccess(PorteAccountManager.currentAccount)
                        PorteReportUtils.reportLoginFinish(true)
                    }
                )
            } else {
                iLoginCallback?.onFailed(
                    when (realName.actionType) {
                        "add_realname" -> {
                            -20023
                        }

                        "update_realname" -> {
                            -20024
                        }

                        else -> {
                            -20000
                        }
                    },
                    realName.actionTicket ?: ""
                )
            }

            // The event name differs from afterReactivate's, which keeps the two paths apart in
            // the logs.
            PorteH5logUtils.report(
                "login",
                "after_reactivate_and_risk",
                hashMapOf(
                    "msg" to "need realname",
                    "action_type" to realName.actionType
                )
            )
            return
        }

        // The save, success and -20080 failure handling is the same as in afterReactivate.
        LoginManager.checkSwitchAccountMys(
            beforeEntity,
            {
                PorteAccountManager.saveAccount(beforeEntity)
                iLoginCallback?.onSuccess(beforeEntity)
                PorteReportUtils.reportLoginFinish(true)
            },
            {
                iLoginCallback?.onFailed(
                    -20080,
                    "登录失败，请稍后再试"
                )

            }
        )
    }

    /**
     * Sends the reactivate request for the plain case, using the ticket from entity's
     * reactivateInfoEntity. closeAction comes from the dialog's onConfirm. It gets true when the
     * flow goes on (success, handover to risk, or handover to the business dialog) and false on a
     * failed reply or a network error.
     */
    private fun reactivateAccount(
        activity: Activity,
        loginType: LoginType,
        reactivateInfo: ReactivateBaseInfo,
        entity: LoginEntity?,
        iLoginCallback: ILoginCallback?,
        closeAction: ((loginSuccess: Boolean) -> Unit)? = null

    ) {
        val env = PorteInfo

        // Without an application context no request is built. The caller gets -20001 and no start
        // event is reported.
        if (env.applicationContext == null) {
            iLoginCallback?.onFailed(
                -20001,
                ""
            )
            return
        }
        // The start event is reported before the service is created.
        PorteReportUtils.reportReactivateStart()

        // A null service ends the method here.
        val service = HttpUtils.create(LoginApiService::class.java, env.loginBaseUrl) ?: return

        // Null when entity or its reactivateInfoEntity is null. It is still put into the map under
        // action_ticket.
        val actionInfo = entity?.reactivateInfoEntity?.ticket

        // createSign and createBody are reached as RequestUtils members through run. Both take the
        // same map.
        RequestUtils.run {
            val dataMap = hashMapOf(
                "action_ticket" to actionInfo
            )

            service.reactivateAccount(ds = createSign(dataMap), body = createBody(dataMap))
        }.dispatchDefault()
            .progressSubscribe(
                RequestStage.LOGIN.value,
                {
                    // The account is also pending deletion for a business: ask again for that one
                    if (it.body()?.data?.deletingBizAccount == true) {
                        // Counted as a reactivate success even though login isn't finished yet.
                        // The business dialog takes over with the reply's ticket, business name
                        // and day count, and its own confirm calls reactivateBizAccount.
                        PorteReportUtils.reportReactivateFinishSucceed()
                        val info = ReactivateBizInfo(
                            it.body()?.data?.ticket,
                            it.body()?.data?.reactivateBiz,
                            it.body()?.data?.deleteAfterDays
                        )
                        showReactivateBizDialog(
                            activity,
                            loginType,
                            reactivateInfo,
                            info,
                            entity,
                            iLoginCallback
                        )
                        // Reports true to the first dialog's closeAction, as for the other
                        // non-failure outcomes.
                        closeAction?.invoke(true)
                        return@progressSubscribe
                    }

                    // Checked before isSuccess. When processRisk returns true, it has taken the
                    // reply and will call one of the three lambdas: finish through
                    // afterReactivateAndRisk, fail, or cancel. The entity inside the first lambda
                    // is the one processRisk gives, and it shadows this method's entity parameter.
                    if (LoginManager.processRisk(
                            activity,
                            reactivateInfo.loginType,
                            "",
                            it,
                            { entity ->
                                afterReactivateAndRisk(
                                    activity,
                                    reactivateInfo.loginType,
                                    reactivateInfo.accountType,
                                    reactivateInfo.nickName,
                                    entity,
                                    iLoginCallback
                                )
                            },
                            { code, message ->
                                iLoginCallback?.onFailed(
                                    code,
                                    message
                                )
                            },
                            { message ->
                                iLoginCallback?.onCancel(message)
                            }
                        )
                    ) {
                        // Counted as a reactivate success once risk handling has taken over,
                        // whatever its later outcome.
                        PorteReportUtils.reportReactivateFinishSucceed()
                        closeAction?.invoke(true)
                        return@progressSubscribe
                    }

                    // Plain success path: the reply data carries the new ticket, token and
                    // real-name info used by afterReactivate.
                    if (it.body()?.isSuccess == true) {
                        PorteReportUtils.reportReactivateFinishSucceed()
                        val data = it.body()?.data
                        // When data is null, no callback runs here, but closeAction still gets
                        // true.
                        if (data != null) {
                            afterReactivate(activity, reactivateInfo, entity, data, iLoginCallback)
                        }
                        closeAction?.invoke(true)
                    } else {
                        // The server return code is preferred over the HTTP status code, and the
                        // message falls back to a fixed network-error text.
                        iLoginCallback?.onFailed(
                            it.body()?.retCode ?: it.code(),
                            it.body()?.message ?: "网络异常，请检查网络环境后再试"
                        )
                        // On failure, both the reactivate finish and the login finish are reported
                        // as failed, then closeAction gets false.
                        PorteReportUtils.reportReactivateFinishFailed()
                        PorteReportUtils.reportLoginFinish(false)
                        closeAction?.invoke(false)
                    }
                },
                {
                    // The request itself failed. It is logged against the reactivate endpoint
                    // path, and the caller gets a client network code from
                    // CommonResponse.clientNetErrCode.
                    LoginManager.loginRequestErrorReport(
                        PorteInfo.loginBaseUrl, "account/ma-cn-passport/app/reactivateAccount", it.message ?: ""
                    )
                    iLoginCallback?.onFailed(
                        CommonResponse.clientNetErrCode(it),
                        "网络异常，请检查网络环境后再试"
                    )
                    PorteReportUtils.reportReactivateFinishFailed()
                    PorteReportUtils.reportLoginFinish(false)
                    closeAction?.invoke(false)
                }
            )
    }

    /**
     * Business counterpart of reactivateAccount. It sends the ticket from reactivateBizInfo and
     * reports the Biz start and finish events. It has no deletingBizAccount check, so the reply
     * goes straight to processRisk and then to afterReactivate, which still uses the original
     * login entity.
     */
    private fun reactivateBizAccount(
        activity: Activity,
        reactivateInfo: ReactivateBaseInfo,
        reactivateBizInfo: ReactivateBizInfo,
        entity: LoginEntity?,
        iLoginCallback: ILoginCallback?,
        closeAction: ((loginSuccess: Boolean) -> Unit)? = null

    ) {
        val env = PorteInfo
        if (env.applicationContext == null) {
            iLoginCallback?.onFailed(
                -20001,
                ""
            )
            return
        }

        // The start event is reported after the context check, as in reactivateAccount.
        PorteReportUtils.reportReactivateBizStart()
        val service = HttpUtils.create(LoginApiService::class.java, env.loginBaseUrl) ?: return

        val actionInfo = reactivateBizInfo.ticket

        RequestUtils.run {
            val dataMap = hashMapOf(
                "action_ticket" to actionInfo
            )
            service.reactivateBizAccount(ds = createSign(dataMap), body = createBody(dataMap))
        }.dispatchDefault()
            .progressSubscribe(
                RequestStage.LOGIN.value,
                {
                    // Same risk handover as in reactivateAccount. A true result closes the dialog
                    // with true and skips the success check below.
                    if (LoginManager.processRisk(
                            activity,
                            reactivateInfo.loginType,
                            "",
                            it,
                            { entity ->
                                afterReactivateAndRisk(
                                    activity,
                                    reactivateInfo.loginType,
                                    reactivateInfo.accountType,
                                    reactivateInfo.nickName,
                                    entity,
                                    iLoginCallback
                                )
                            },
                            { code, message ->
                                iLoginCallback?.onFailed(
                                    code,
                                    message
                                )
                            },
                            { message ->
                                iLoginCallback?.onCancel(message)
                            }
                        )
                    ) {
                        PorteReportUtils.reportReactivateBizFinishSucceed()
                        closeAction?.invoke(true)
                        return@progressSubscribe
                    }

                    // When data is null, closeAction still gets true but no callback runs.
                    if (it.body()?.isSuccess == true) {
                        PorteReportUtils.reportReactivateBizFinishSucceed()
                        val data = it.body()?.data
                        if (data != null) {
                            afterReactivate(activity, reactivateInfo, entity, data, iLoginCallback)
                        }
                        closeAction?.invoke(true)
                    } else {
                        // Same code and message fallbacks as the plain request.
                        iLoginCallback?.onFailed(
                            it.body()?.retCode ?: it.code(),
                            it.body()?.message ?: "网络异常，请检查网络环境后再试"
                        )
                        PorteReportUtils.reportReactivateBizFinishFailed()
                        PorteReportUtils.reportLoginFinish(false)
                        closeAction?.invoke(false)
                    }
                },
                {
                    LoginManager.loginRequestErrorReport(
                        PorteInfo.loginBaseUrl, "account/ma-cn-passport/app/reactivateAccount", it.message ?: ""
                    )
                    // Network failure ends the login with a client network code and closes the
                    // dialog with false.
                    iLoginCallback?.onFailed(
                        CommonResponse.clientNetErrCode(it),
                        "网络异常，请检查网络环境后再试"
                    )
                    PorteReportUtils.reportReactivateBizFinishFailed()
                    PorteReportUtils.reportLoginFinish(false)
                    closeAction?.invoke(false)
                }
            )
    }

    /**
     * Maps the integer login type to the tracking call for SMS, password or one-key login. Any
     * other type reports nothing. The five helpers below follow the same pattern and differ only
     * in the stage value.
     */
    private fun reportReactivateBizCancel(loginType: Int) {
        when (loginType) {
            LoginType.SMS_LOGIN.type -> {
                PorteUITracking.reportSmsLogin(SmsLoginStage.CLICK_REACTIVATE_BIZ_CANCEL.stage)
            }
            LoginType.PWD_LOGIN.type -> {
                PorteUITracking.reportPwdLogin(PwdLoginStage.CLICK_REACTIVATE_BIZ_CANCEL.stage)
            }
            LoginType.ONEKEY_LOGIN.type -> {
                PorteUITracking.reportOneKeyLogin(OneKeyLoginStage.CLICK_REACTIVATE_BIZ_CANCEL.stage)
            }
            else -> {
            }
        }
    }

    /**
     * Confirm click on the business dialog.
     */
    private fun reportReactivateBizConfirm(loginType: Int) {
        when (loginType) {
            LoginType.SMS_LOGIN.type -> {
                PorteUITracking.reportSmsLogin(SmsLoginStage.CLICK_REACTIVATE_BIZ_CONFIRM.stage)
            }
            LoginType.PWD_LOGIN.type -> {
                PorteUITracking.reportPwdLogin(PwdLoginStage.CLICK_REACTIVATE_BIZ_CONFIRM.stage)
            }
            LoginType.ONEKEY_LOGIN.type -> {
                PorteUITracking.reportOneKeyLogin(OneKeyLoginStage.CLICK_REACTIVATE_BIZ_CONFIRM.stage)
            }
            else -> {
            }
        }
    }

    /**
     * Opening of the business dialog.
     */
    private fun reportReactivateBizOpenView(loginType: Int) {
        when (loginType) {
            LoginType.SMS_LOGIN.type -> {
                PorteUITracking.reportSmsLogin(SmsLoginStage.OPEN_REACTIVATE_BIZ_VIEW.stage)
            }
            LoginType.PWD_LOGIN.type -> {
                PorteUITracking.reportPwdLogin(PwdLoginStage.OPEN_REACTIVATE_BIZ_VIEW.stage)
            }
            LoginType.ONEKEY_LOGIN.type -> {
                PorteUITracking.reportOneKeyLogin(OneKeyLoginStage.OPEN_REACTIVATE_BIZ_VIEW.stage)
            }
            else -> {
            }
        }
    }

    /**
     * Cancel click on the plain dialog.
     */
    private fun reportReactivateCancel(loginType: Int) {
        when (loginType) {
            LoginType.SMS_LOGIN.type -> {
                PorteUITracking.reportSmsLogin(SmsLoginStage.CLICK_REACTIVATE_CANCEL.stage)
            }
            LoginType.PWD_LOGIN.type -> {
                PorteUITracking.reportPwdLogin(PwdLoginStage.CLICK_REACTIVATE_CANCEL.stage)
            }
            LoginType.ONEKEY_LOGIN.type -> {
                PorteUITracking.reportOneKeyLogin(OneKeyLoginStage.CLICK_REACTIVATE_CANCEL.stage)
            }
            else -> {
            }
        }
    }

    /**
     * Confirm click on the plain dialog.
     */
    private fun reportReactivateConfirm(loginType: Int) {
        when (loginType) {
            LoginType.SMS_LOGIN.type -> {
                PorteUITracking.reportSmsLogin(SmsLoginStage.CLICK_REACTIVATE_CONFIRM.stage)
            }
            LoginType.PWD_LOGIN.type -> {
                PorteUITracking.reportPwdLogin(PwdLoginStage.CLICK_REACTIVATE_CONFIRM.stage)
            }
            LoginType.ONEKEY_LOGIN.type -> {
                PorteUITracking.reportOneKeyLogin(OneKeyLoginStage.CLICK_REACTIVATE_CONFIRM.stage)
            }
            else -> {
            }
        }
    }

    /**
     * Opening of the plain dialog.
     */
    private fun reportReactivateOpenView(loginType: Int) {
        when (loginType) {
            LoginType.SMS_LOGIN.type -> {
                PorteUITracking.reportSmsLogin(SmsLoginStage.OPEN_REACTIVATE_VIEW.stage)
            }
            LoginType.PWD_LOGIN.type -> {
                PorteUITracking.reportPwdLogin(PwdLoginStage.OPEN_REACTIVATE_VIEW.stage)
            }
            LoginType.ONEKEY_LOGIN.type -> {
                PorteUITracking.reportOneKeyLogin(OneKeyLoginStage.OPEN_REACTIVATE_VIEW.stage)
            }
            else -> {
            }
        }
    }

    /**
     * Shows the business-account dialog through the host's reactivateViewHandler. Confirm runs
     * reactivateBizAccount with the closeAction that the handler passes in, and cancel ends the
     * flow through onCancel.
     */
    private fun showReactivateBizDialog(
        activity: Activity,
        loginType: LoginType,
        reactivateInfo: ReactivateBaseInfo,
        reactivateBizInfo: ReactivateBizInfo,
        entity: LoginEntity?,
        iLoginCallback: ILoginCallback?
    ) {
        // Reported before the handler check, so it is sent even when no handler is set and no
        // dialog is shown.
        reportReactivateBizOpenView(reactivateInfo.loginType)
        // Fills in the business name (empty when null) and the day count. deleteAfterDays is
        // clamped at zero: null gives 0, -2 gives 0 and 15 gives 15.
        val message = String.format(
            Locale.getDefault(),
            "当前%s账号正在“注销确认期”中\n是否重新激活账号并登录？\n请注意，重新激活后注销流程将取消。\n※注销确认期为自提交注销起%d天内。",
            reactivateBizInfo.reactivateBiz ?: "",
            (reactivateBizInfo.deleteAfterDays?.toLong() ?: 0).let {
                if (it >= 0) it else 0
            }
        )
        // Without a handler, no dialog is shown and no callback runs.
        val handler = PorteCustomUIHelper.reactivateViewHandler ?: return
        handler.invoke(
            activity,
            loginType,
            "账号注销中",
            message,
            "取消",
            "重新激活",
            object : IPorteReactivateEventListener {
                // Cancel sends no request and ends the flow with onCancel(-20033).
                override fun onCancel() {
                    reportReactivateBizCancel(reactivateInfo.loginType)
                    iLoginCallback?.onCancel(
                        -20033
                    )
                }

                override fun onConfirm(closeAction: ((loginSuccess: Boolean) -> Unit)?) {
                    reportReactivateBizConfirm(reactivateInfo.loginType)
                    reactivateBizAccount(
                        activity,
                        reactivateInfo,
                        reactivateBizInfo,
                        entity,
                        iLoginCallback,
                        closeAction
                    )
                }
            }
        )
    }

    /**
     * Plain-account dialog with a fixed message that has no formatted fields. A null handler is
     * skipped by the safe call, after the open-view report.
     */
    private fun showReactivateDialog(
        activity: Activity,
        loginType: LoginType,
        reactivateInfo: ReactivateBaseInfo,
        entity: LoginEntity?,
        iLoginCallback: ILoginCallback?
    ) {
        reportReactivateOpenView(reactivateInfo.loginType)
        val handler = PorteCustomUIHelper.reactivateViewHandler
        val message =
            "当前账号正在“注销确认期”中\n是否重新激活账号并登录？\n请注意，重新激活后注销流程将取消。\n※注销确认期为自提交注销起3天内。"
        handler?.invoke(
            activity,
            loginType,
            "账号注销中",
            message,
            "取消",
            "重新激活",
            object : IPorteReactivateEventListener {
                // Same cancel handling as the business dialog, with the plain-dialog tracking
                // stage.
                override fun onCancel() {
                    reportReactivateCancel(reactivateInfo.loginType)
                    iLoginCallback?.onCancel(
                        -20033
                    )
                }

                // The enum loginType is passed on so that a reply flagging a business account can
                // open the business dialog with the same type.
                override fun onConfirm(closeAction: ((loginSuccess: Boolean) -> Unit)?) {
                    reportReactivateConfirm(reactivateInfo.loginType)
                    reactivateAccount(
                        activity,
                        loginType,
                        reactivateInfo,
                        entity,
                        iLoginCallback,
                        closeAction
                    )
                }
            }
        )
    }

    /**
     * Entry point from the login flow when the account is pending deletion. The plain dialog is
     * chosen only when deletingBizAccount is exactly false. A null entity, a null
     * reactivateInfoEntity or a null flag all lead to the business dialog, which is built from
     * whatever ticket, business name and day count are present.
     */
    internal fun dealReactiveProcess(
        activity: Activity,
        loginType: LoginType,
        reactivateInfo: ReactivateBaseInfo,
        entity: LoginEntity?,
        iLoginCallback: ILoginCallback?
    ) {
        if (entity?.reactivateInfoEntity?.deletingBizAccount == false) {
            showReactivateDialog(
                activity,
                loginType,
                reactivateInfo,
                entity,
                iLoginCallback
            )
        } else {
            showReactivateBizDialog(
                activity,
                loginType,
                reactivateInfo,
                ReactivateBizInfo(
                    entity?.reactivateInfoEntity?.ticket,
                    entity?.reactivateInfoEntity?.reactivateBiz,
                    entity?.reactivateInfoEntity?.deleteAfterDays
                ),
                entity,
                iLoginCallback
            )
        }
    }
}
