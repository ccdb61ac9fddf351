/*
 * Maps ApiException codes to app reactions: a maintenance check, a blacklist dialog, a forced
 * logout, sub-code forwarding, or a generic callback with an optional toast. onApiExceptionCall is
 * the entry point, and most branches report to mBlock, though the order of the callback relative
 * to logout and UI differs per code. The blacklist and maintenance flows look up the top
 * AppCompatActivity when they run. When there is none, they fall back to a toast, and the
 * blacklist flow also logs out. Delayed work is posted to mainHandler, so dialogs and the app exit
 * happen after the current call returns.
 */
package app.login

import account.AccountSession
import androidx.appcompat.app.AppCompatActivity
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.net.error.ApiException
import app.net.error.NetErrorHandler
import app.util.mainHandler
import com.landaren.zennorio.app.CloudApplication
import com.landaren.zennorio.commonlib.utils.exitApp
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.interfaces.blacklist.BlackListInfo
import com.landaren.zennorio.interfaces.blacklist.BlackListUtils
import com.landaren.telsalia.torvinor.SdkLoginManager
import maintenance.MaintenanceUtils

/**
 * API 错误处理器
 * 
 * 处理 API 返回的各种错误码，包括：
 * - -100、-100002: 执行登出
 * - -100004: 黑名单用户，显示黑名单信息
 * - -104999: 维护状态，显示维护提示
 * - 2001: 以子错误码回调
 */
class ApiErrorHandler(
    /**
     * 是否显示错误提示
     */
    private val showErrorToast: Boolean = true,
    
    /**
     * 登出时是否显示错误提示
     */
    private val forceLogout: Boolean = true,
    
    /**
     * 错误回调
     * @param code 错误码
     * @param message 错误消息
     * @param throwable 异常对象
     */
    private val mBlock: (Int, String, Throwable) -> Unit = NoopErrorCallback,
) : NetErrorHandler(showErrorToast, mBlock) {

    /**
     * 不记录错误日志
     */
    override fun logError(e: Throwable) {
    }

    /**
     * 处理 API 异常
     */
    override fun onApiExceptionCall(e: ApiException) {
        // The -104999 branch calls mBlock first and then queues the maintenance check.
        when (e.code) {
            -104999 -> {
                // 回调错误信息
                this.mBlock(e.code, e.errorMessage, e)
                // 处理维护操作
                mainHandler.post {
                    // Queued on mainHandler, so the check runs after this handler returns and
                    // after the callback above has already run.
                    runMaintenanceCheck(this)
                }
            }

            -100004 -> {
                // 黑名单
                handleBlackListOrLogout(
                    e.errorMessage,
                    onShown = {},
                    onLogout = {
                        SdkLoginManager.getInstance().logoutWithoutConfirm()
                        this.mBlock(e.code, "", e)
                    }
                )
            }
            -100002 -> {
                // Here forceLogout gates only the toast; logout and the callback happen
                // regardless.
                if(this.forceLogout) {
                    e.errorMessage.showToast(type = 1)
                }
                // Logout completes before mBlock is called, so the callback runs after
                // logoutWithoutConfirm has returned.
                SdkLoginManager.getInstance().logoutWithoutConfirm()
                this.mBlock(e.code, e.errorMessage, e)
            }
            -100 -> {
                if(this.forceLogout) {
                    e.errorMessage.showToast()
                }
                SdkLoginManager.getInstance().logoutWithoutConfirm()
                this.mBlock(e.code, e.errorMessage, e)
            }
            2001 -> {
                // 以子错误码回调
                this.mBlock(e.subCode, e.errorMessage, e)
            }
            else -> {
                // For unlisted codes the callback runs first, then the toast if enabled, then a
                // debug log; logError is empty, so this log is the only record.
                this.mBlock(e.code, e.errorMessage, e)
                if (this.showErrorToast) {
                    e.errorMessage.showToast()
                }
                SoraLog.d("code:${e.code} msg:${e.errorMessage}")
            }
        }
    }

    private fun handleBlackListOrLogout(
        errMsg: String,
        onShown: () -> Unit,
        onLogout: () -> Unit
    ) {
        // 黑名单 - 显示黑名单弹窗
        val topActivity = CloudApplication.app.getTopAppCompatActivity()
        // Without a foreground activity no dialog can be shown, so this logs out through
        // onLogout and toasts directly.
        if (topActivity != null) {
            BlackListUtils.getBlackListInfo(
                topActivity,
                BlackListHandler(
                    onLogout = onLogout,
                    errMsg = errMsg,
                    onShown = onShown
                )
            )
        } else {
            // With the -100004 onLogout, this logs out and calls mBlock with an empty message, so
            // the toast is the only place errMsg appears.
            onLogout()
            errMsg.showToast()
        }
    }

    /**
     * 账号黑名单业务信息回调处理
     */
    class BlackListHandler(
        private val onLogout: () -> Unit,
        private val errMsg: String,
        private val onShown: () -> Unit
    ) : (BlackListInfo?) -> Unit {

        /**
         * 回调处理
         */
        override fun invoke(info: BlackListInfo?) {
            // Read before onLogout runs, so the id passed to the dialog is the one captured before
            // logout.
            val userId = AccountSession.loadUserId()
            onLogout()
            // The flag is set before the 100 ms delay and is cleared in showBlackListDialog only
            // when no activity is found.
            BlackListUtils.setDialogShowing(true)

            // 延迟 100ms 显示黑名单弹窗
            mainHandler.postDelayed(
                { showBlackListDialog(errMsg, info, userId, onShown) },
                100
            )
        }

        companion object {

            private fun showBlackListDialog(
                errMsg: String,
                info: BlackListInfo?,
                userId: String,
                onShown: () -> Unit
            ) {
                val topActivity = CloudApplication.app.getTopAppCompatActivity()
                // Looked up again after the delay rather than reusing the activity found in
                // handleBlackListOrLogout.
                if (topActivity != null) {
                    BlackListUtils.showBlackListDialog(topActivity, errMsg, info, userId, onShown, EmptyShownAction)
                }
                else {
                    BlackListUtils.setDialogShowing(false)
                    // This is a second logoutWithoutConfirm call, since invoke already ran
                    // onLogout before the delay.
                    SdkLoginManager.getInstance().logoutWithoutConfirm()
                    errMsg.showToast()
                }
            }

            /**
             * Passed as the last argument to showBlackListDialog and does nothing when invoked.
             */
            private object EmptyShownAction: () -> Unit {
                override fun invoke() = Unit
            }
        }
    }

    /**
     * 查看维护状态
     */
    private fun showMaintenanceDialog() {
        val topActivity = CloudApplication.app.getTopAppCompatActivity()
        // With no activity, only a translated toast is shown and no exit is scheduled.
        if (topActivity != null) {
            MaintenanceUtils.checkMaintenance(
                topActivity,
                MaintenanceDialogTask(
                    activity = topActivity
                )
            )
        }
        else
            MultiLanguageManager.translate("zennorio_app_maintenance").showToast()
    }

    /**
     * 维护检查回调：延迟退出应用
     * @param activity 当前活动
     */
    class MaintenanceDialogTask(
        private val activity: AppCompatActivity
    ): () -> Unit {

        /**
         * 延迟 500ms 执行退出
         */
        override fun invoke() {
            // The app exits 500 ms after MaintenanceUtils invokes this task, using the activity
            // captured at construction.
            mainHandler.postDelayed({ hideActivityDialog(activity) }, 500)
        }

        companion object {
            fun hideActivityDialog(activity: AppCompatActivity) {
                activity.exitApp()
            }
        }
    }

    /**
     * 默认的空错误回调
     */
    private object NoopErrorCallback: (Int, String, Throwable) -> Unit {
        /**
         * This default mBlock ignores all arguments, so callers without a callback get only the
         * toasts and logout side effects.
         */
        override operator fun invoke(i: Int, s: String, e: Throwable) = Unit
    }

    companion object {

        /**
         * Called only from the task posted in the -104999 branch, and forwards to
         * showMaintenanceDialog on the given handler.
         */
        private fun runMaintenanceCheck(handler: ApiErrorHandler) { handler.showMaintenanceDialog() }
    }
}
