/*
 * Runs a cloud-game launch as one ordered chain of startup tasks and hands the result to the game
 * screen. startGame sets a shared starting flag so repeat taps are dropped, and launchGame builds
 * a StartUpChain from check, login, node, dispatch, queue and SDK tasks. On success,
 * LaunchSuccessCallback picks the node, fills CloudGameManager and GameSession, and calls
 * launchMainActivity. On failure, LaunchErrorCallback reports and shows the error; an invalid area
 * goes through AreaManager, which either shows a failure or restarts the host screen and
 * relaunches. The starting flag is cleared on each of these paths, or one second after the game
 * screen opens.
 */
package com.landaren.zennorio.main.startup

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.landaren.zennorio.app.CloudApplication
import com.landaren.zennorio.bean.LaunchInfo
import com.landaren.zennorio.commonlib.manager.AlertSerial
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import com.landaren.zennorio.main.startup.task.CheckNetworkTypeTask
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackLauncherError
import com.landaren.zennorio.track.TrackStartGame
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector

import area.AreaManager
import chain.StartUpChain
import channeltask.DispatchTask
import channeltask.PreDispatchTask
import channeltask.SdkLoginTask
import dialog.CommonAlertDialog
import event.GameLaunchedEvent
import flags.LaunchFlags
import i18n.I18nHelper
import launchstate.LaunchProgress
import launchstate.LaunchTimeKeeper
import launchtask.CostNoticeTask
import launchtask.DebugDirectLinkTask
import launchtask.DirectDispatchTask
import launchtask.DirectPreDispatchTask
import launchtask.EnqueueTask
import launchtask.GameTokenTask
import launchtask.LoginCheckTask
import launchtask.MaintainCheckTask
import launchtask.NodeListTask
import launchtask.ResolutionFilterTask
import launchtask.SdkInitTask
import launchtask.UpgradeCheckTask
import launchtask.WalletCheckTask
import logger.CloudLogger
import manager.AlertManager
import manager.CloudGameManager
import manager.LaunchPreparer
import manager.UserManager
import session.GameSession
import util.AppEventBus
import util.AppUtils

import kotlin.jvm.internal.Ref

/**
 * 游戏启动器：组装 StartUp 链，发起调度，落地到主 Activity
 */
object Launcher {

    /**
     * Request code used only when the launching context is the main host activity, so that
     * activity receives the game screen's result under this code.
     */
    const val REQUEST_CODE_START_GAME = 1

    // 热修复补丁分发入口
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Re-entry guard for the whole launch. While true, startGame returns early. It is cleared by
     * resetStarting, by the error callback for most reasons, by the area callbacks, and by
     * DelayedCleanupTask.
     */
    private var starting = false

    /**
     * 启动错误码
     */
    enum class LauncherError(value: Int) {
        NONE(0),
        CANCEL_LOGIN(1),
        GAME_TOKEN_FAIL(2),
        SDK_LOGIN_FAIL(3),
        TIME_NOT_ENOUGH(4),
        WALLET_REQUEST_ERROR(5),
        NOT_ALLOW_USE_MOBILE(6),
        FETCH_NODE_FAIL(7),
        DISPATCH_FAIL(8),
        GAME_MAINTAIN(9),
        BAD_NETWORK(10),
        SERVER_NOT_AVAILABLE(11),
        ENQUEUE_QUIT(12),
        COST_NOTICE_CANCEL(13),
        NEED_UPGRADE(14),
        WELINK_INIT_ERROR(15),
        SELECT_NODE_CANCEL(16),
        CHECK_STATUS_REQUEST_FAILED(17),
        ERROR_COIN_OWED(18),
        ERROR_REQUEST_TIME_OUT(19),
        ERROR_ENQUEUE_FAILED(20),
        ERROR_GET_NODES_INFO(21),
        ERROR_ACCOUNT_INVALID(22),
        ERROR_QUERY_LIMITED(23),
        CLOUD_PATCH_UPDATED(27),
        SELECT_COINS_QUEUE_CANCEL(28),
        PRE_DISPATCH_VERIFY(29),
        FILTER_RESOLUTION_FAILED(31),
        ERROR_AREA_INVALID(32);

        /**
         * The getter returns the constructor code unless the enum's director takes over. The error
         * callback compares raw reason ints against it; for example, a reason of 32 matches
         * ERROR_AREA_INVALID.
         */
        val value: Int = value
            get() {
                // Every method in this object follows the same pattern. When its class's director
                // is installed and isRedirect accepts the key and index, invocationDispatch
                // receives this and the arguments, and the local body is skipped.
                val director = m__m
                if (director != null && director.isRedirect("-66ef8205", 0)) {
                    return director.invocationDispatch("-66ef8205", 0, this) as Int
                }
                return field
            }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    /**
     * Lets outside code clear the guard so the next startGame call is not treated as a repeat.
     */
    fun resetStarting() {
        val director = m__m
        if (director != null && director.isRedirect("-6097d649", 2)) {
            director.invocationDispatch("-6097d649", 2, this)
            return
        }
        starting = false
    }

    fun isStarting(): Boolean {
        val director = m__m
        if (director != null && director.isRedirect("-6097d649", 0)) {
            return director.invocationDispatch("-6097d649", 0, this) as Boolean
        }
        return starting
    }

    /**
     * delayTimeStamp is used only to report a rejected repeat start; it is not passed on to
     * launchGame.
     */
    fun startGame(
        context: Context,
        gameBizString: String,
        supportSuperResolution: Boolean,
        costMethod: Int,
        delayTimeStamp: Long = 0,
        onGameStarted: () -> Unit = NoopGameStartedCallback
    ) {
        val director = m__m
        if (director != null && director.isRedirect("-6097d649", 1)) {
            director.invocationDispatch(
                "-6097d649", 1, this,
                context, gameBizString, supportSuperResolution, costMethod, delayTimeStamp, onGameStarted
            )
            return
        }
        // prepare runs before the repeat check, so it also runs for calls that are then dropped.
        LaunchPreparer.prepare()
        if (starting) {
            LaunchTimeKeeper.onRepeatStart(delayTimeStamp)
            return
        }
        // The flag is set before the chain starts, so any call made while the asynchronous tasks
        // run takes the repeat branch above.
        starting = true
        launchGame(context, gameBizString, supportSuperResolution, costMethod, onGameStarted)
    }

    /**
     * Builds and starts the chain without touching the starting flag. RestartMainActivityCallback
     * calls it directly while starting is still true.
     */
    private fun launchGame(
        context: Context,
        gameBizString: String,
        supportSuperResolution: Boolean,
        costMethod: Int,
        onGameStarted: () -> Unit = NoopLaunchCallback
    ) {
        val director = m__m
        if (director != null && director.isRedirect("-6097d649", 3)) {
            director.invocationDispatch(
                "-6097d649", 3, this,
                context, gameBizString, supportSuperResolution, costMethod, onGameStarted
            )
            return
        }

        // Undone by setIdle(true) in the error callback. On the success path, this code never sets
        // it back.
        LaunchFlags.setIdle(false)

        val viewModel = CloudGameManager
        viewModel.setGameBiz(gameBizString)

        // The transaction number ties together the start event, LaunchInfo, error tracking and the
        // intent extras. For example, uid 42 at 123456 ms gives "42_123456".
        val transNo = UserManager.getUid() + "_" + System.currentTimeMillis()

        launchTrackInfo@ run {
            // The cost method is stored on the manager before the start event is tracked with the
            // current game id.
            viewModel.setCostMethod(costMethod)
            TrackHelper.track(ActionType.START_GAME, TrackStartGame(transNo, viewModel.getGameId()))
        }

        viewModel.setLaunchState(3)

        // Clears node name and dispatch data from an earlier launch before the new chain fills
        // them again.
        GameSession.reset()

        val launchInfo = LaunchInfo(gameBizString, supportSuperResolution, transNo, 0, 0, false)

        // Tasks run in the order they are added. The success handler receives the shared
        // LaunchInfo, and the error handler receives a reason code, a message and a flag for
        // tracking.
        val initChain = StartUpChain(
            context,
            LaunchSuccessCallback(context, onGameStarted),
            LaunchErrorCallback(transNo, context, gameBizString, supportSuperResolution, costMethod, onGameStarted)
        )
            .addTask(LoginCheckTask())
            .addTask(GameTokenTask())

        // 渠道判断
        if ("publisher" == "publisher") {
            // SDK login goes right after the game-token task and before the upgrade and
            // maintenance checks.
            initChain.addTask(SdkLoginTask())
        }

        // Order after login: upgrade, maintenance, wallet, cost notice, network type, node list,
        // the dispatch tasks, enqueue, resolution filter, and finally SDK init.
        initChain
            .addTask(UpgradeCheckTask())
            .addTask(MaintainCheckTask())
            .addTask(WalletCheckTask())
            .addTask(CostNoticeTask())
            .addTask(CheckNetworkTypeTask())
            .addTask(NodeListTask())
            .let {
                if ("publisher" == "publisher") {
                    // Direct linking needs both a debuggable app and the stored debug flag. In any
                    // other build the flag is ignored, and pre-dispatch then dispatch are used.
                    val isEnableDirectlyLink =
                        SPUtils.getSP().getBoolean("debug_enable_directly_link", false)
                    if (AppUtils.isDebuggable(context) && isEnableDirectlyLink) {
                        //测试直连
                        it.addTask(DebugDirectLinkTask())
                    } else {
                        it.addTask(PreDispatchTask()).addTask(DispatchTask())
                    }
                } else {
                    it.addTask(DirectPreDispatchTask()).addTask(DirectDispatchTask())
                }
            }
            .addTask(EnqueueTask())
            .addTask(ResolutionFilterTask())
            .addTask(SdkInitTask())
            .start(0, launchInfo)
    }

    /**
     * Opens the game screen with the dispatch string, transaction number, cost method and
     * super-resolution flag as intent extras. It is called from the success callback.
     */
    fun launchMainActivity(
        context: Context,
        dispatch: String,
        transNo: String,
        costMethod: Int,
        supportSuperResolution: Boolean,
        onGameStarted: () -> Unit = NoopMainActivityCallback
    ) {
        val director = m__m
        if (director != null && director.isRedirect("-6097d649", 4)) {
            director.invocationDispatch(
                "-6097d649", 4, this,
                context, dispatch, transNo, costMethod, supportSuperResolution, onGameStarted
            )
            return
        }

        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("mihoyo_app_wl_dispatch", dispatch)
        intent.putExtra("mihoyo_app_wl_dispatch_trans_no", transNo)
        intent.putExtra("mihoyo_app_dispatch_cost_method", costMethod)
        intent.putExtra("mihoyo_app_dispatch_super_resolution", supportSuperResolution)

        // Only the main host activity starts the screen for a result. Any other context uses a
        // plain startActivity.
        when (context) {
            is MiHoYoCloudMainActivity -> {
                context.startActivityForResult(intent, REQUEST_CODE_START_GAME)
            }

            else -> {
                context.startActivity(intent)
            }
        }

        // The callback runs as soon as the start request is made, not when the game screen
        // appears.
        onGameStarted()

        // The guard stays set for this one second, so a tap during the screen transition is still
        // dropped.
        AppUtils.getMainHandler().postDelayed(DelayedCleanupTask, 1000)
    }

    // --- 回调 ---
    private class LaunchSuccessCallback(
        private val context: Context,
        private val onGameStarted: () -> Unit
    ) : (LaunchInfo, StartUpChain) -> Unit {

        /**
         * Copies the chain's result into manager and session state, then opens the game screen.
         */
        override fun invoke(info: LaunchInfo, chain: StartUpChain) {
            val director = m__m
            if (director != null && director.isRedirect("56308234", 0)) {
                director.invocationDispatch("56308234", 0, this, info, chain)
                return
            }
            val viewModel = CloudGameManager
            val finishResult = info.dispatch?.finish_result
            val finishDispatch = finishResult?.node_id
            val finishDispatchName = finishResult?.node_alias
            val finishDispatchNameI18n = finishResult?.node_alias_i18n
            // The node from finish_result is used only when its id is non-empty and it has an
            // alias or an i18n alias. For example, id "n1" with both aliases empty falls back to
            // selectedNode.
            if (!finishDispatch.isNullOrEmpty() && !(finishDispatchName.isNullOrEmpty() && finishDispatchNameI18n.isNullOrEmpty())) {
                CloudLogger.info("StartUpChain onSuccess: apply finish_result node")
                viewModel.setNodeId(finishDispatch ?: "")
                // A non-empty i18n key is translated; otherwise the plain alias is used, and an
                // empty string if both are null.
                val nodeName = (finishDispatchNameI18n
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { I18nHelper.getString(it) }
                    ?: finishDispatchName)
                GameSession.setNodeName(nodeName ?: "")
            } else {
                CloudLogger.info("StartUpChain onSuccess: apply selectedNode")
                viewModel.setNodeId(info.selectedNode?.nodeId ?: "")
                val nodeName = (info.selectedNode?.nodeAliasI18n
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { I18nHelper.getString(it) }
                    ?: info.selectedNode?.nodeName)
                GameSession.setNodeName(nodeName ?: "")
            }
            // The session id always comes from finish_result, whichever branch picked the node,
            // and is empty when finish_result is missing.
            viewModel.setSessionId(info.dispatch?.finish_result?.session_id ?: "")
            // The selected node id is stored even when finish_result supplied the node, so the two
            // ids can differ.
            GameSession.setSelectedNodeId(info.selectedNode?.nodeId ?: "")
            // The launch state changes from the 3 set in launchGame only when the chain marked the
            // cost notice as skipped.
            if (info.skipCostNotice) {
                viewModel.setLaunchState(2)
            }
            // sdk_msg becomes the dispatch string passed to GameSession and to the intent; it is
            // empty when absent.
            val dispatch = info.dispatch?.finish_result?.sdk_msg ?: ""
            val timeStamp = System.currentTimeMillis()

            GameSession.setDispatchInfo(
                dispatch,
                timeStamp,
                info.transNo,
                info.dispatch?.finish_result?.cost_method ?: 0,
                info.superResolutionSupported,
            )
            launchMainActivity(
                context,
                dispatch,
                info.transNo,
                info.dispatch?.finish_result?.cost_method ?: 0,
                info.superResolutionSupported,
                onGameStarted
            )
        }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    private class LaunchErrorCallback(
        private val transNo: String,
        private val context: Context,
        private val gameBizString: String,
        private val supportSuperResolution: Boolean,
        private val costMethod: Int,
        private val onGameStarted: () -> Unit
    ) : (Int, String, Boolean, StartUpChain) -> Unit {

        /**
         * Handles a failed chain: restores idle, tracks and shows the error, then either clears
         * the guard or starts the area refresh.
         */
        override fun invoke(reason: Int, msg: String, trackError: Boolean, chain: StartUpChain) {
            val director = m__m
            if (director != null && director.isRedirect("56308235", 0)) {
                director.invocationDispatch("56308235", 0, this, reason, msg, trackError, chain)
                return
            }
            LaunchFlags.setIdle(true)
            if (trackError) {
                TrackHelper.track(
                    ActionType.PLAYER_START_GAME_FAILED,
                    TrackLauncherError(reason, transNo)
                )
            }
            // The alert with the numeric reason is always raised. The dialog below is added only
            // when the message is non-empty.
            AlertManager.getInstance().showAlert(AlertSerial.LAUNCH_GAME_ERROR, "启动游戏失败（${reason}）", reason)
            CloudLogger.info("Launcher error , reason : $reason , message : $msg")

            if (msg.isNotEmpty()) {
                // The dialog is hosted by the top activity if it is still alive. Otherwise the
                // launch context is used, which must then be an AppCompatActivity.
                val topActivity = CloudApplication.app.topActivity?.takeIf {
                    !it.isFinishing && !it.isDestroyed
                } ?: context as AppCompatActivity
                CommonAlertDialog(topActivity).apply {
                    this.setTitleText(I18nHelper.getString("launch_game_error"))
                    this.setMessage(msg)
                    this.setConfirmText(I18nHelper.getString("ok"))
                    this.setCancelVisible(false)
                    this.setCancelable(false)
                    this.show()
                }
            }

            when {
                // This is the only reason that keeps starting true; the area callbacks clear it or
                // relaunch later.
                reason == LauncherError.ERROR_AREA_INVALID.value -> {
                    // 区域失效：刷新区域列表，游戏 ID 未变则提示失败，否则重启主界面并重新启动
                    val restartMainActivity = RestartMainActivityCallback(
                        context, gameBizString, supportSuperResolution, costMethod, onGameStarted
                    )
                    // A shared box: CloudUpdatedCallback writes it, and AreaChangedCallback reads
                    // whatever has been written by the time it runs.
                    val cloudUpdated = Ref.BooleanRef()
                    val onCloudUpdated = CloudUpdatedCallback(cloudUpdated)
                    val onAreaChanged = AreaChangedCallback(context, cloudUpdated, restartMainActivity)
                    val onFailed = AreaFailedCallback(restartMainActivity)
                    // ResetStartingCallback is passed so AreaManager can clear the guard on a path
                    // that neither restarts nor fails.
                    AreaManager.refreshAreaList(
                        context,
                        transNo,
                        "",
                        onCloudUpdated,
                        onAreaChanged,
                        ResetStartingCallback,
                        onFailed
                    )
                }

                else -> {
                    // Any other reason ends the attempt, so the next startGame runs normally.
                    starting = false
                }
            }
        }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    private class RestartMainActivityCallback(
        private val context: Context,
        private val gameBizString: String,
        private val supportSuperResolution: Boolean,
        private val costMethod: Int,
        private val onGameStarted: () -> Unit
    ) : () -> Unit {

        /**
         * FLAG_ACTIVITY_CLEAR_TOP brings an existing host activity forward and finishes the
         * activities above it. launchGame then runs a fresh chain without the repeat check.
         */
        override fun invoke() {
            val director = m__m
            if (director != null && director.isRedirect("-7a2ae337", 0)) {
                director.invocationDispatch("-7a2ae337", 0, this)
                return
            }
            val intent = Intent(context, MiHoYoCloudMainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            launchGame(context, gameBizString, supportSuperResolution, costMethod, onGameStarted)
        }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    private class CloudUpdatedCallback(
        private val cloudUpdated: Ref.BooleanRef
    ) : () -> Unit {

        override fun invoke() {
            val director = m__m
            if (director != null && director.isRedirect("-73e7327d", 0)) {
                director.invocationDispatch("-73e7327d", 0, this)
                return
            }
            // Marks that the refresh reported an update, which forces a restart in
            // AreaChangedCallback even when the game id is unchanged.
            cloudUpdated.element = true
        }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    private class AreaChangedCallback(
        private val context: Context,
        private val cloudUpdated: Ref.BooleanRef,
        private val restartMainActivity: () -> Unit
    ) : (String, String) -> Unit {

        override fun invoke(prevGameId: String, nextGameId: String) {
            val director = m__m
            if (director != null && director.isRedirect("-73e7327c", 0)) {
                director.invocationDispatch("-73e7327c", 0, this, prevGameId, nextGameId)
                return
            }
            // With no update and prev "g1", next "g1", the guard is cleared and a failure dialog
            // is shown. With next "g2", or after an update, the screen restarts and the launch
            // runs again.
            if (!cloudUpdated.element && prevGameId == nextGameId) {
                starting = false
                val topActivity =
                    CloudApplication.app.topActivity?.takeIf {
                        !it.isFinishing && !it.isDestroyed
                    } ?: context as AppCompatActivity
                CommonAlertDialog(topActivity).apply {
                    this.setTitleText(I18nHelper.getString("launch_game_error"))
                    this.setMessage(I18nHelper.getString("area_get_area_list_fail"))
                    this.setConfirmText(I18nHelper.getString("ok"))
                    this.setCancelVisible(false)
                    this.setCancelable(false)
                    this.show()
                }
            } else restartMainActivity()
        }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    private class AreaFailedCallback(
        private val restartMainActivity: () -> Unit
    ) : (Throwable) -> Unit {

        override fun invoke(error: Throwable) {
            val director = m__m
            if (director != null && director.isRedirect("-73e7327b", 0)) {
                director.invocationDispatch("-73e7327b", 0, this, error)
                return
            }
            // Any refresh error leads to a restart and relaunch rather than a failure dialog.
            restartMainActivity()
        }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    private object NoopGameStartedCallback : () -> Unit {
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Default callback for startGame. Unless redirected, it does nothing.
         */
        override fun invoke() {
            val director = m__m
            if (director != null && director.isRedirect("1ef477cd", 0)) {
                director.invocationDispatch("1ef477cd", 0, this)
            }
        }
    }

    private object NoopLaunchCallback : () -> Unit {
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Default for launchGame's callback. Unless redirected, it does nothing.
         */
        override fun invoke() {
            val director = m__m
            if (director != null && director.isRedirect("625627d7", 0)) {
                director.invocationDispatch("625627d7", 0, this)
            }
        }
    }

    private object ResetStartingCallback : () -> Unit {
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Clears the guard when the area refresh invokes it.
         */
        override fun invoke() {
            val director = m__m
            if (director != null && director.isRedirect("-73e7327a", 0)) {
                director.invocationDispatch("-73e7327a", 0, this)
                return
            }
            starting = false
        }
    }

    private object NoopMainActivityCallback : () -> Unit {
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Default for launchMainActivity's callback. Unless redirected, it does nothing.
         */
        override fun invoke() {
            val director = m__m
            if (director != null && director.isRedirect("-30abf46c", 0)) {
                director.invocationDispatch("-30abf46c", 0, this)
            }
        }
    }

    private object DelayedCleanupTask : Runnable {
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * A single shared Runnable, so each successful launch posts this same object again.
         */
        override fun run() {
            val director = m__m
            if (director != null && director.isRedirect("-30abf46b", 0)) {
                director.invocationDispatch("-30abf46b", 0, this)
                return
            }
            // Progress is released before it is cleared. The launched event is posted before the
            // guard drops, so listeners run while starting is still true.
            LaunchProgress.release()
            LaunchProgress.clear()
            AppEventBus.post(GameLaunchedEvent())
            starting = false
        }
    }
}
