/*
 * Launches a cloud-game session. startGame uses isLaunching to block a second launch, then builds
 * a LaunchInfo and runs an ordered TaskChain of check, ping, dispatch and queue tasks. On success,
 * the chain's first callback copies the chosen node and dispatch result into WalletDataCenter and
 * CloudDefaultConfig, then calls startGameWithTransNo, which opens MainActivity with the dispatch
 * extras at most once per second. On failure, the second callback reports the error and shows a
 * dialog; for an invalid area it lets the user pick an area and restarts launchInternal. Every
 * method first offers its call to m__m and skips its own body when that redirect is taken.
 */
package app.launch

import account.AccountSession
import account.KibanaManager
import account.WalletDataCenter
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import app.base.ConfigKeys2
import app.zennorio.config.ZennoRioConfig
import app.combo.CloudDefaultConfig
import app.dialog.MessageRemarkDialog
import app.dispatch.task.CheckCgSdkPatchTask
import app.dispatch.task.DispatchTask
import app.dispatch.task.MihoyoPingServerTask
import app.dispatch.task.MihoyoPingServerTaskV2
import app.dispatch.task.PaasDispatchTask
import app.enqueue.EnqueueTaskHelper
import app.enqueue.FloatingEnqueueManager
import app.event.DataLoader
import app.language2.MultiLanguageManager
import app.launcher.queue.BadNetworkTask
import app.launcher.queue.CheckAppUpgradeTask
import app.launcher.queue.CheckCgSuperResolutionTask
import app.launcher.queue.CheckGameTimeTask
import app.launcher.queue.CheckMaintainStatusTask
import app.launcher.queue.CheckPatchUpdatedTask
import app.launcher.queue.CheckStatusTask
import app.launcher.queue.EnqueueLauncherTask
import app.launcher.queue.FakeDispatchTask
import app.launcher.queue.FetchBitrateConfigTask
import app.launcher.queue.NonDomesticTask
import app.launcher.queue.WeakNetworkTask
import app.log.SoraLog
import app.net.NetworkEvent
import app.util.EventBus
import app.util.getMainHandler
import app.util.isDebugPanelEnabled
import app.viewmodel.SharedStateViewModel
import area.SelectAreaHelper
import com.landaren.zennorio.app.CloudApplication
import com.landaren.zennorio.commonlib.manager.AlertSerial
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import com.landaren.zennorio.main.startup.task.CheckNetworkTypeTask
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackLauncherError
import com.landaren.zennorio.track.TrackStartGame
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Ref
import patch.PopupManager
import track.sendLog

/**
 * Holds launch state in process-wide fields, so every caller shares one isLaunching flag, one
 * throttle timestamp and one stored view model.
 */
object Launcher {

    /**
     * Set true in startGame and cleared by resetLaunching, by the failure paths that do not retry,
     * and one second after the game screen is opened; launchInternal itself never reads it.
     */
    var isLaunching = false
        private set

    /**
     * Timestamp in ms of the last throttled entry, compared against System.currentTimeMillis() in
     * throttleLaunch; starting at 0 lets the first entry through.
     */
    var lastLaunchTime = 0L

    /**
     * Replaced on every startGame call, including calls rejected as duplicates that pass a view model.
     * startGameWithTransNo posts the enter-game block to whichever view model is stored last.
     */
    var launchViewModel: SharedStateViewModel? = null

    /**
     * Lets outside code release the launch guard, for example when a launch is dropped without
     * reaching a callback that clears it.
     */
    fun resetLaunching(){
        // When m__m is set and reports a redirect for this method, invocationDispatch runs in
        // place of the body and the method returns at once.
        if (m__m?.isRedirect("-6097d649",5) == true) {
            m__m?.invocationDispatch("-6097d649",5, this, *emptyArray<Any>()) as? Any
            return
        }
        isLaunching = false
    }

    /**
     * Entry point for a launch. It picks the instant-launch chain only when both the module switch
     * and the user setting are on; onGameStarted is passed through the chain and runs after the
     * game activity is started.
     */
    fun startGame(
        context: Context,
        gameBiz: String,
        isUse: Boolean,
        mode: Int,
        startGameTimeStamp: Long = 0,
        viewModel: SharedStateViewModel? = null,
        onGameStarted: () -> Unit = {}
        ,
    ) {
        if (m__m?.isRedirect("-6097d649",3) == true) {
            m__m?.invocationDispatch("-6097d649",3, this, *arrayOf(context, gameBiz, isUse, mode, startGameTimeStamp, viewModel, onGameStarted)) as? Unit
            return
        }
        // With no launch running, launchViewModel is replaced even by null, so a stale model from
        // an earlier launch is dropped.
        SoraLog.instance.debug("Use Launcher")
        // Assigned before the isLaunching check, so a repeated tap still swaps in its view model.
        // A repeated tap without one keeps the stored view model.
        if (viewModel != null || !isLaunching) launchViewModel = viewModel
        // A second call while a launch is in progress does not start another chain; it only
        // forwards its click timestamp to the floating queue manager.
        if (isLaunching) {
            FloatingEnqueueManager.postEnterGameClick(startGameTimeStamp)
            return
        }
        // Set before any chain is built, so a call arriving while the chain is still working takes
        // the duplicate branch above.
        isLaunching = true
        // The reward-notification fetch runs alongside the launch; nothing here waits for it.
        if (ZennoRioConfig.module_popNotifications) {
            DataLoader.instance.fetchRewardNotifications()
        }

        if (ZennoRioConfig.module_instantLaunch && ConfigKeys2.settings.isInstantLaunch()) {
            launchInternalV2(context, gameBiz, isUse, mode, viewModel, onGameStarted)
        } else {
            launchInternal(context, gameBiz, isUse, mode, viewModel, onGameStarted)
        }
    }

    /**
     * Builds and runs the standard launch chain. A transaction number is fixed once per run and
     * shared by the tracking logs, the LaunchInfo and the failure reports.
     */
    private fun launchInternal(
        context: Context,
        gameBiz: String,
        isUse: Boolean,
        mode: Int,
        viewModel: SharedStateViewModel?,
        onGameStarted: () -> Unit = {}
        ,
    ) {
        if (m__m?.isRedirect("-6097d649",6) == true) {
            m__m?.invocationDispatch("-6097d649",6, this, *arrayOf(context, gameBiz, isUse, mode, viewModel, onGameStarted)) as? Unit
            return
        }
        // Disables the popup switch while launching; the failure callback turns it back on.
        PopupManager.postEnableSwitch(false)
        WalletDataCenter.setPrefix(gameBiz)
        // The transaction number is user id, an underscore, then current ms; user 42 at 5000 ms
        // gives "42_5000", so retries by the area flow get a new number.
        val transNo = AccountSession.loadUserId() + "_" + System.currentTimeMillis()
        WalletDataCenter.setMode(mode)
        sendLog(
            ActionType.START_GAME,
            TrackStartGame(transNo, WalletDataCenter.getPlatform())
        )
        // Starts each launch at level 3; the success callback lowers it to 2 only when a task set
        // skipCostNotice.
        WalletDataCenter.setInitialLevel(3)
        // Clears shared config before the tasks write into it, so values from an earlier launch do
        // not carry over.
        CloudDefaultConfig.resetState()
        val launchInfo = LaunchInfo(
            gameBiz,
            isUse,
            transNo,
            0,
            0,
            false,
        )
        // Only this chain honours the skip-network-check setting; launchInternalV2 never sets
        // skipCheckNetworkType and has no CheckNetworkTypeTask.
        if (ZennoRioConfig.module_instantLaunch && ConfigKeys2.settings.isSkipNetworkCheck()) {
            launchInfo.skipCheckNetworkType = true
        }
        // The first lambda is the success callback, taking the filled LaunchInfo. The second is
        // the failure callback, taking reason, message, specialReport flag and the chain.
        val chain = TaskChain(context,
            { launchInfo, _ ->
                if (m__m?.isRedirect("56308234", 0) == true) {
                    m__m?.invocationDispatch(
                        "56308234",
                        0,
                        null,
                        *arrayOf(launchInfo, null)
                    )
                    return@TaskChain
                }
                // The ping step's spinner ends with the launch.
                launchInfo.pingServerDialog?.dismiss()
                // Because && binds tighter than ||, the selectedNode branch runs when node_id is
                // empty, or when both alias fields are empty. For example, node_id "n1",
                // node_alias "" and node_alias_i18n "k" make this false, so the finish_result node
                // is used.
                if (launchInfo.dispatch?.finish_result?.node_id.isNullOrEmpty() || launchInfo.dispatch?.finish_result?.node_alias.isNullOrEmpty() && launchInfo.dispatch?.finish_result?.node_alias_i18n.isNullOrEmpty()
                ) {
                    SoraLog.instance.debug("StartUpChain onSuccess: apply selectedNode")
                    // Missing node data becomes an empty string instead of leaving the previous
                    // launch's id in place.
                    WalletDataCenter.setDeviceId(launchInfo.selectedNode?.nodeId ?:"")
                    // The display name is the translated text for the i18n key when that key is
                    // non-empty; otherwise it is the node name, and "" when there is no node.
                    CloudDefaultConfig.setCloudVersion((launchInfo.selectedNode?.let { node ->
                        node.nodeAliasI18n?.takeIf { it.isNotEmpty() }?.let { MultiLanguageManager.getText(it) }
                            ?: node.nodeName
                    } ?:""))
                } else {
                    SoraLog.instance.debug("StartUpChain onSuccess: apply finish_result node")
                    WalletDataCenter.setDeviceId(
                        launchInfo.dispatch?.finish_result?.node_id ?: ""
                    )
                    CloudDefaultConfig.setCloudVersion(
                        (launchInfo.dispatch?.finish_result?.let {
                            it.node_alias_i18n?.takeIf { it.isNotEmpty() }?.run { MultiLanguageManager.getText(this) }
                                ?: it.node_alias
                        } ?: "")
                    )
                }
                // The session id always comes from the dispatch result, whichever branch above
                // chose the node.
                WalletDataCenter.setProductId(
                    launchInfo.dispatch?.finish_result?.session_id ?: ""
                )
                // The game version is filled from selectedNode's id in both branches, even when
                // the device id came from finish_result.
                CloudDefaultConfig.setGameVersion(
                    (launchInfo.selectedNode?.nodeId
                        ?: ""))
                // Applied after the level-3 default set at launch start, so it overrides it for
                // this launch only.
                if (launchInfo.skipCostNotice) {
                    WalletDataCenter.setInitialLevel(2)
                }
                // Stores the same sdk message, transaction number, cost method and
                // super-resolution flag that are passed on below, together with the moment of
                // dispatch.
                CloudDefaultConfig.setDispatchState(
                    launchInfo.dispatch?.finish_result?.sdk_msg ?: "",
                    System.currentTimeMillis(),
                    launchInfo.transNo,
                    launchInfo.dispatch?.finish_result?.cost_method ?: 0,
                    launchInfo.superResolutionSupported
                )
                // Passing launchInfo.transNo keeps the game screen tied to the transaction logged
                // at start.
                startGameWithTransNo(
                    context,
                    launchInfo.dispatch?.finish_result?.sdk_msg ?: "",
                    launchInfo.transNo,
                    launchInfo.dispatch?.finish_result?.cost_method ?: 0,
                    launchInfo.superResolutionSupported,
                    onGameStarted
                )
            },
            { reason, message, specialReport, chain ->
                if (m__m?.isRedirect("56308235", 0) == true) {
                    m__m?.invocationDispatch(
                        "56308235",
                        0,
                        null,
                        *arrayOf(reason, message, specialReport, chain)
                    )
                    return@TaskChain
                }
                // Dismissing again on failure keeps the spinner from outliving a chain that
                // stopped early; the ?. makes this a no-op when no dialog was shown.
                launchInfo.pingServerDialog?.dismiss()
                // Undoes the postEnableSwitch(false) from the start of the launch.
                PopupManager.postEnableSwitch(true)
                // A mutable box captured by the area lambdas below; beforePopDialog sets it, and
                // onConfirmed reads it later.
                val isAreaChanged = Ref.BooleanRef()
                // Only failures a task flags as special get the extra failed-start tracking log;
                // the alert below is sent for every reason.
                if (specialReport) {
                    sendLog(
                        ActionType.PLAYER_START_GAME_FAILED,
                        TrackLauncherError(reason, transNo)
                    )
                }
                // The alert text embeds the numeric reason, and the reason is also passed as its
                // own argument.
                KibanaManager.getInstance().reportAlert(
                    AlertSerial.LAUNCH_GAME_ERROR,
                    "启动游戏失败（$reason）",
                    reason
                )
                SoraLog.instance.debug("Launcher error , reason : $reason , message : $message")
                // An empty message means the task chose not to show a dialog; the reason still
                // drives the area handling below.
                if (message.isNotEmpty()) {
                    // Fall back to the launching context when the top activity is gone
                    val activity = CloudApplication.app.getTopActivity()
                        ?.takeIf { !it.isFinishing && !it.isDestroyed }
                        ?: context as AppCompatActivity
                    // The dialog cannot be cancelled and has no cancel button, so only the confirm
                    // button closes it.
                    val dialog =
                        MessageRemarkDialog(activity)
                    dialog.setTitleText(MultiLanguageManager.getText("launch_game_error"))
                    dialog.apply {
                        setMessage(message)
                        setConfirmText(MultiLanguageManager.getText("ok"))
                        setCancelVisible(false)
                        setCancelable(false)
                        show()
                    }
                }
                // An invalid area leaves isLaunching true, and the area helper callbacks decide
                // whether to retry or release it; every other reason releases it at once.
                if (reason == LauncherError.ERROR_AREA_INVALID.value) {
                    SelectAreaHelper.selectAreaWithConfirm(
                        context,
                        transNo,
                        nodeId = "",
                        beforePopDialog = { isAreaChanged.element = true },
                        onConfirmed = { prevGameId, nextGameId ->
                            if (isAreaChanged.element || prevGameId != nextGameId) {
                                // CLEAR_TOP returns to an existing main activity before the chain
                                // is rebuilt, so the retry starts from the home screen.
                                val mainActivity = Intent(context, MiHoYoCloudMainActivity::class.java)
                                mainActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                context.startActivity(mainActivity)
                                // The retry reuses the same arguments and gets a new transaction
                                // number; isLaunching stays true across it.
                                launchInternal(context, gameBiz, isUse, mode, viewModel, onGameStarted)
                            } else {
                                // The area picker was not shown and the game id is unchanged, so
                                // there is nothing new to retry with; the launch ends with an
                                // error dialog.
                                isLaunching = false
                                val activity3 = CloudApplication.app.getTopActivity()
                                    ?.takeIf { !it.isFinishing && !it.isDestroyed }
                                    ?: context as AppCompatActivity
                                val errInfo = MessageRemarkDialog(activity3)
                                errInfo.setTitleText(MultiLanguageManager.getText("launch_game_error"))
                                errInfo.apply {
                                    setMessage(MultiLanguageManager.getText("area_get_area_list_fail"))
                                    setConfirmText(MultiLanguageManager.getText("ok"))
                                    setCancelVisible(false)
                                    setCancelable(false)
                                    show()
                                }
                            }
                        },
                        onClosed = { isLaunching = false },
                        onError = { _ ->
                            val mainActivity = Intent(context, MiHoYoCloudMainActivity::class.java)
                            mainActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            context.startActivity(mainActivity)
                            launchInternal(context, gameBiz, isUse, mode, viewModel, onGameStarted)
                        }
                    )
                } else {
                    // Releasing the guard here allows the user's next tap to start a fresh launch.
                    isLaunching = false
                }
            })
        // The direct-link chain needs both this stored debug flag and an enabled debug panel;
        // either one alone gives the full chain.
        val enableDirectlyLink = SPUtils.getPrefs().getBoolean("debug_enable_directly_link", false)
        // The debug chain skips upgrade, status, ping and queue tasks, and uses FakeDispatchTask
        // in place of a real dispatch.
        if (isDebugPanelEnabled(context) && enableDirectlyLink) {
            chain.addTask(CheckCgSdkPatchTask())
                .addTask(CheckCgSuperResolutionTask())
                .addTask(FakeDispatchTask())
        } else {
            // Tasks run in insertion order, so the checks, bitrate fetch and network-type check
            // all come before the ping and dispatch tasks that follow.
            chain.addTask(CheckAppUpgradeTask())
                .addTask(CheckCgSdkPatchTask())
                .addTask(CheckPatchUpdatedTask())
                .addTask(CheckStatusTask())
                .addTask(CheckGameTimeTask())
                .addTask(FetchBitrateConfigTask())
                .addTask(CheckNetworkTypeTask())
                .addTask(CheckCgSuperResolutionTask())
            // The ping variant is chosen once, when the chain is built; a module switch changed
            // later does not affect a running launch.
            if (ZennoRioConfig.module_improvedSpeedTest) {
                chain.addTask(MihoyoPingServerTaskV2())
            } else {
                chain.addTask(MihoyoPingServerTask())
            }
            // Dispatch comes after the ping task, and the queue and post-dispatch network checks
            // come after dispatch.
            chain.addTask(DispatchTask())
                .addTask(BadNetworkTask())
                .addTask(EnqueueLauncherTask())
                .addTask(CheckMaintainStatusTask())
                .addTask(WeakNetworkTask())
                .addTask(NonDomesticTask())
        }

        // Starts the chain from position 0 with the shared launchInfo; each task reads and fills
        // that same object.
        chain.proceed(0, launchInfo)
    }

    /**
     * Instant-launch form of launchInternal. Its success callback matches the standard one, but
     * the failure callback also clears the view model's state, and the task list is shorter.
     */
    private fun launchInternalV2(
        context: Context,
        gameBiz: String,
        isUse: Boolean,
        mode: Int,
        viewModel: SharedStateViewModel?,
        onGameStarted: () -> Unit
        ,
    ) {
        if (m__m?.isRedirect("-6097d649",8) == true) {
            m__m?.invocationDispatch("-6097d649",8, this, *arrayOf(context, gameBiz, isUse, mode, viewModel, onGameStarted)) as? Unit
            return
        }
        // The distinct log tag shows which chain was taken, since both start with the same steps.
        SoraLog.instance.debug("Use LauncherV2")
        PopupManager.postEnableSwitch(false)
        WalletDataCenter.setPrefix(gameBiz)
        val transNo = AccountSession.loadUserId() + "_" + System.currentTimeMillis()
        WalletDataCenter.setMode(mode)
        sendLog(
            ActionType.START_GAME,
            TrackStartGame(transNo, WalletDataCenter.getPlatform())
        )
        WalletDataCenter.setInitialLevel(3)
        CloudDefaultConfig.resetState()
        // Built the same way as in launchInternal, but skipCheckNetworkType is never set here.
        val launchInfo = LaunchInfo(
            gameBiz,
            isUse,
            transNo,
            0,
            0,
            false,
        )
        // The success callback applies node and dispatch data exactly as in launchInternal, so a
        // change to one usually belongs in both.
        val chain = TaskChain(context,
            { launchInfo, _ ->
                if (m__m?.isRedirect("-4ef799b0", 0) == true) {
                    m__m?.invocationDispatch(
                        "-4ef799b0",
                        0,
                        null,
                        *arrayOf(launchInfo, null)
                    )
                    return@TaskChain
                }
                launchInfo.pingServerDialog?.dismiss()
                // Same node choice as launchInternal: node_id empty, or both alias fields empty,
                // selects selectedNode.
                if (launchInfo.dispatch?.finish_result?.node_id.isNullOrEmpty() || launchInfo.dispatch?.finish_result?.node_alias.isNullOrEmpty() && launchInfo.dispatch?.finish_result?.node_alias_i18n.isNullOrEmpty()
                ) {
                    SoraLog.instance.debug("StartUpChain onSuccess: apply selectedNode")
                    WalletDataCenter.setDeviceId(launchInfo.selectedNode?.nodeId ?:"")
                    CloudDefaultConfig.setCloudVersion((launchInfo.selectedNode?.let { node ->
                        node.nodeAliasI18n?.takeIf { it.isNotEmpty() }?.let { MultiLanguageManager.getText(it) }
                            ?: node.nodeName
                    } ?:""))
                } else {
                    SoraLog.instance.debug("StartUpChain onSuccess: apply finish_result node")
                    WalletDataCenter.setDeviceId(
                        launchInfo.dispatch?.finish_result?.node_id ?: ""
                    )
                    CloudDefaultConfig.setCloudVersion(
                        (launchInfo.dispatch?.finish_result?.let {
                            it.node_alias_i18n?.takeIf { it.isNotEmpty() }?.run { MultiLanguageManager.getText(this) }
                                ?: it.node_alias
                        } ?: "")
                    )
                }
                WalletDataCenter.setProductId(
                    launchInfo.dispatch?.finish_result?.session_id ?: ""
                )
                CloudDefaultConfig.setGameVersion(
                    (launchInfo.selectedNode?.nodeId
                        ?: ""))
                if (launchInfo.skipCostNotice) {
                    WalletDataCenter.setInitialLevel(2)
                }
                CloudDefaultConfig.setDispatchState(
                    launchInfo.dispatch?.finish_result?.sdk_msg ?: "",
                    System.currentTimeMillis(),
                    launchInfo.transNo,
                    launchInfo.dispatch?.finish_result?.cost_method ?: 0,
                    launchInfo.superResolutionSupported
                )
                startGameWithTransNo(
                    context,
                    launchInfo.dispatch?.finish_result?.sdk_msg ?: "",
                    launchInfo.transNo,
                    launchInfo.dispatch?.finish_result?.cost_method ?: 0,
                    launchInfo.superResolutionSupported,
                    onGameStarted
                )
            },
            { reason, message, specialReport, chain ->
                if (m__m?.isRedirect("-4ef799af", 0) == true) {
                    m__m?.invocationDispatch(
                        "-4ef799af",
                        0,
                        null,
                        *arrayOf(reason, message, specialReport, chain)
                    )
                    return@TaskChain
                }
                launchInfo.pingServerDialog?.dismiss()
                // Posting null resets the home page state the instant launch had set up; when
                // viewModel is null nothing is posted.
                viewModel?.stateLiveData?.postValue(null)
                PopupManager.postEnableSwitch(true)
                val isAreaChanged = Ref.BooleanRef()
                if (specialReport) {
                    sendLog(
                        ActionType.PLAYER_START_GAME_FAILED,
                        TrackLauncherError(reason, transNo)
                    )
                }
                // The INSTANT_LAUNCH_HOME_PAGE reason is not alerted, though it is still logged
                // and can still show a dialog.
                if (reason != LauncherError.INSTANT_LAUNCH_HOME_PAGE.value) {
                    KibanaManager.getInstance().reportAlert(
                        AlertSerial.LAUNCH_GAME_ERROR,
                        "启动游戏失败（$reason）",
                        reason
                    )
                }
                SoraLog.instance.debug("Launcher error , reason : $reason , message : $message")
                if (message.isNotEmpty()) {
                    // Fall back to the launching context when the top activity is gone
                    val activity = CloudApplication.app.getTopActivity()
                        ?.takeIf { !it.isFinishing && !it.isDestroyed }
                        ?: context as AppCompatActivity
                    val dialog =
                        MessageRemarkDialog(activity)
                    dialog.setTitleText(MultiLanguageManager.getText("launch_game_error"))
                    dialog.apply {
                        setMessage(message)
                        setConfirmText(MultiLanguageManager.getText("ok"))
                        setCancelVisible(false)
                        setCancelable(false)
                        show()
                    }
                }
                // Area handling matches launchInternal, and retries here also restart through
                // launchInternal, not launchInternalV2.
                if (reason == LauncherError.ERROR_AREA_INVALID.value) {
                    SelectAreaHelper.selectAreaWithConfirm(
                        context,
                        transNo,
                        nodeId = "",
                        beforePopDialog = {
                            isAreaChanged.element = true
                        },
                        onConfirmed = { prevGameId, nextGameId ->
                            if (isAreaChanged.element || prevGameId != nextGameId) {
                                val mainActivity =
                                    Intent(context, MiHoYoCloudMainActivity::class.java)
                                mainActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                context.startActivity(mainActivity)
                                // The retry runs the standard chain with the original arguments;
                                // isLaunching remains true.
                                launchInternal(
                                    context,
                                    gameBiz,
                                    isUse,
                                    mode,
                                    viewModel,
                                    onGameStarted
                                )
                            } else {
                                isLaunching = false
                                val activity3 = CloudApplication.app.getTopActivity()
                                    ?.takeIf { !it.isFinishing && !it.isDestroyed }
                                    ?: context as AppCompatActivity
                                val errInfo = MessageRemarkDialog(activity3)
                                errInfo.setTitleText(MultiLanguageManager.getText("launch_game_error"))
                                errInfo.apply {
                                    setMessage(MultiLanguageManager.getText("area_get_area_list_fail"))
                                    setConfirmText(MultiLanguageManager.getText("ok"))
                                    setCancelVisible(false)
                                    setCancelable(false)
                                    show()
                                }
                            }
                        },
                        onClosed = {
                            isLaunching = false
                        },
                        onError = { _ ->
                            val mainActivity =
                                Intent(context, MiHoYoCloudMainActivity::class.java)
                            mainActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            context.startActivity(mainActivity)
                            launchInternal(
                                context,
                                gameBiz,
                                isUse,
                                mode,
                                viewModel,
                                onGameStarted
                            )
                        }
                    )
                } else {
                    // Clears the guard for any failure reason other than an invalid area.
                    isLaunching = false
                }
            })
        val enableDirectlyLink = SPUtils.getPrefs().getBoolean("debug_enable_directly_link", false)
        if (isDebugPanelEnabled(context) && enableDirectlyLink) {
            chain.addTask(CheckCgSdkPatchTask())
                .addTask(CheckCgSuperResolutionTask())
                .addTask(FakeDispatchTask())
        } else {
            // Compared with launchInternal, this list drops the status, game-time, network-type
            // and bad-network tasks, always uses MihoyoPingServerTaskV2, and uses PaasDispatchTask
            // for dispatch.
            chain
                .addTask(CheckAppUpgradeTask())
                .addTask(CheckCgSdkPatchTask())
                .addTask(CheckPatchUpdatedTask())
                .addTask(FetchBitrateConfigTask())
                .addTask(CheckCgSuperResolutionTask())
                .addTask(MihoyoPingServerTaskV2())
                .addTask(PaasDispatchTask())
                .addTask(EnqueueLauncherTask())
                .addTask(CheckMaintainStatusTask())
                .addTask(WeakNetworkTask())
                .addTask(NonDomesticTask())
        }

        // Starts from the first task, as in launchInternal.
        chain.proceed(0, launchInfo)
    }

    /**
     * Opens the game screen once dispatch succeeds. It returns without action when already in
     * game, and otherwise runs at most once per second through throttleLaunch; calls dropped by
     * either guard do not clear isLaunching here.
     */
    fun startGameWithTransNo(
        context: Context,
        sdkMsg: String,
        transNo: String,
        costMethod: Int,
        superResolutionSupported: Boolean,
        onGameStarted: () -> Unit = {}
    ) {
        if (m__m?.isRedirect("-6097d649",9) == true) {
            m__m?.invocationDispatch("-6097d649",9, this, *arrayOf(context, sdkMsg, transNo, costMethod, superResolutionSupported, onGameStarted)) as? Unit
            return
        }
        // Checked before the throttle, so an in-game return does not update lastLaunchTime.
        if (ConfigKeys2.settings.isInGame()) {
            SoraLog.instance.debug("startGame: is in game, return")
            return
        }
        // A call within 1000 ms of the last run is dropped; for example, a second call 600 ms
        // after the first fails 600 > 1000 and does nothing.
        throttleLaunch(1000L) {
            if (m__m?.isRedirect("-30abf46b",0) == true) {
                m__m?.invocationDispatch("-30abf46b",0, null, *arrayOf<Any>()) as? Unit
                return@throttleLaunch
            }
            // Returns the Boolean from Handler.postDelayed as its last expression; the redirect
            // path uses false when dispatch gives no Boolean.
            val enterGameBlock: () -> Boolean = {
                if (m__m?.isRedirect("1cfcc4bf",0) == true) {
                    m__m?.invocationDispatch("1cfcc4bf",0, null, *arrayOf<Any>()) as? Boolean ?: false
                } else {
                    SoraLog.instance.debug("startGame enterGameBlock invoke")
                    // The entering-game setting is cleared before the game activity is started.
                    ConfigKeys2.settings.setEnteringGame(false)
                    // The extras carry the dispatch result to MainActivity; card availability is
                    // false when no wallet is loaded.
                    val intent = Intent(context, MainActivity::class.java).apply {
                        putExtra("mihoyo_app_wl_dispatch", sdkMsg)
                        putExtra("mihoyo_app_wl_dispatch_trans_no", transNo)
                        putExtra("mihoyo_app_dispatch_cost_method", costMethod)
                        putExtra(
                            "mihoyo_app_dispatch_super_resolution",
                            superResolutionSupported
                        )
                        putExtra(
                            "mihoyo_app_dispatch_play_card_available",
                            DataLoader.instance.getWallet()?.cardAvailable() ?: false
                        )
                    }
                    // Only the main home activity starts the game for a result with
                    // MAIN_REQUEST_CODE; any other context uses a plain startActivity.
                    if (context is ComponentActivity && context is MiHoYoCloudMainActivity) {
                        context.startActivityForResult(intent, MAIN_REQUEST_CODE)
                    } else {
                        context.startActivity(intent)
                    }
                    // The recorded dispatch is entered: the home page's resume does not enter it again.
                    CloudDefaultConfig.isDispatched = true
                    // Runs right after the activity start is requested, before the other
                    // activities are finished.
                    onGameStarted.invoke()
                    // Finishes queue activities right away, while dialog cleanup waits one second.
                    EnqueueTaskHelper.instance.finishAllActivities()
                    // isLaunching is cleared only after this one-second delay, so taps during the
                    // switch to the game still take the duplicate branch in startGame.
                    getMainHandler()
                        .postDelayed(
                            {
                                if (m__m?.isRedirect("1cfcc4bf",1) == true) {
                                    m__m?.invocationDispatch("1cfcc4bf",1, null, *arrayOf<Any>()) as? Unit
                                } else {
                                    EnqueueTaskHelper.instance.dismissAllDialogs()
                                    EventBus.instance.post(NetworkEvent())
                                    // After this, a new startGame call starts a fresh chain.
                                    isLaunching = false
                                }
                            },
                            1000
                        )
                }
            }
            // The mode is read again at entry time, not taken from the chain that ran, so a
            // setting changed during the launch switches the entry path.
            if (ZennoRioConfig.module_instantLaunch && ConfigKeys2.settings.isInstantLaunch()) {
                // The block is posted as a value for the home page observer to call once its logo
                // is hidden; with no stored launchViewModel, nothing runs and isLaunching is not
                // cleared here.
                launchViewModel?.eventLiveData?.postValue {
                    SoraLog.instance.debug("homePageViewModel?.instantLaunchLogoHideData callback")
                    enterGameBlock.invoke()
                }
            } else {
                // Outside instant launch the game screen opens immediately inside the throttled
                // call.
                enterGameBlock.invoke()
            }
        }
    }

    // Runs block only if more than interval ms have passed since the last run
    private fun throttleLaunch(interval: Long, block: () -> Unit) {
        if (m__m?.isRedirect("-6097d649",13) == true) {
            m__m?.invocationDispatch("-6097d649",13, this, *arrayOf(interval, block)) as? Unit
            return
        }
        // Uses a strict greater-than, so a call exactly 1000 ms after the last one is still
        // dropped.
        if (System.currentTimeMillis() - lastLaunchTime > interval) {
            block()
            // Recorded after block returns, so the next window is measured from the end of the
            // run, not its start.
            lastLaunchTime = System.currentTimeMillis()
        }
    }

    /**
     * Request code used only for the startActivityForResult call from the main home activity.
     */
    const val MAIN_REQUEST_CODE = 0x01

    /**
     * Optional RuntimeDirector; when null, every redirect check is false and each method runs its
     * own body.
     */
    @JvmField
    var m__m: RuntimeDirector? = null

}
