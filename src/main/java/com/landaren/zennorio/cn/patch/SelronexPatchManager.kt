/*
 * Holds process-wide patch state in one shared manager and drives two separate SDK paths. initSdk
 * configures the Selronex runtime with a PlatPatchSupervisor and an event reporter, after which
 * installPatch uninstalls or installs based on the shouldUninstall flag. fetchPatch lazily builds
 * a CloudSdkPatchSupervisor and hands it a SelronexPatchCallback that updates or rolls back
 * through the player service's current SDK holder. The dialog and result methods read that
 * supervisor and return null or false, or do nothing, until fetchPatch has run with a player
 * service available.
 */
package com.landaren.zennorio.cn.patch

import account.KibanaManager
import android.content.Context
import app.appcontext.AppInfo2
import app.channel.ChannelProvider as ChannelInfoProvider
import com.landaren.zennorio.cn.patch.bean.PatchData
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.manager.SelronexStep
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.commonlib.utils.getAppVersionName
import com.landaren.zennorio.interfaces.player.IPlayerService
import com.landaren.hotfix.runtime.event.SelronexEvent
import app.context.RuntimeConfigManager
import app.patch.dialog.ExecutingCloudSdkPatchDialogConfig
import selronex.Selronex
import selronex.SelronexConfig
import app.log.SoraLog
import app.patch.CloudSdkPatchSupervisor
import app.patch.PatchInstaller
import com.landaren.zennorio.interfaces.sdkholder.UpdatePluginCallback
import app.service.ServiceLoader2
import patch2.PlatPatchSupervisor
import java.io.File

/**
 * 此类的initialized和shouldUninstall变量
 * 可以由分区的实现控制
 *
 */
class SelronexPatchManager {

    /**
     * instance is one shared manager from SelronexPatchManagerHolder, so every caller sees the same
     * flags and the same supervisor.
     */
    companion object {

        // Selronex 初始化使用的应用 ID
        private const val APP_ID = 1953445976

        /**
         * The holder object is initialized on first access, and JVM class initialization runs that
         * only once, even with concurrent first calls.
         */
        val instance = SelronexPatchManagerHolder.manager

        /**
         * Added as the Selronex supervisor in initSdk; each event is logged locally and sent as a
         * REPORTER step with an empty map.
         */
        private fun reportEvent(event: SelronexEvent, detail: String) {
            SoraLog.debug("selronex reporter :$event , $detail")
            KibanaManager.getInstance()
                .reportSelronex(mutableMapOf(), SelronexStep.REPORTER, "event is $event,detail is $detail")
        }

        //日志上报补丁包安装结果
        private fun reportInstallResult(result: Int) {
            SoraLog.debug("补丁安装结果：$result")
            // The Int from the delegateInstallPatch callback is reported as its decimal string
            // under INSTALL_PATCH_RESULT.
            KibanaManager.getInstance()
                .reportSelronex(mutableMapOf(), SelronexStep.INSTALL_PATCH_RESULT, result.toString())
        }
    }

    /**
     * Set true only at the end of initSdk or through setInitialized; installPatch checks only this
     * flag.
     */
    private var initialized: Boolean = false
    /**
     * Defaults to false, so installPatch installs unless updateShouldUninstall or
     * setShouldUninstall set it true first.
     */
    private var shouldUninstall: Boolean = false

    /**
     * Created by the first fetchPatch that finds a player service, then reused; while null, the
     * methods using it return null or false or do nothing.
     */
    private var selronexSdk: CloudSdkPatchSupervisor? = null

    fun getInitialized(): Boolean {
        return initialized
    }

    fun setInitialized(value: Boolean) {
        initialized = value
    }

    fun getShouldUninstall(): Boolean {
        return shouldUninstall
    }

    fun setShouldUninstall(value: Boolean) {
        shouldUninstall = value
    }

    /**
     * Marks the dialog as shown on the supervisor; no effect before fetchPatch has created it.
     */
    fun releaseSdk() {

        selronexSdk?.recordDialogShown()
    }

    fun initSdk(context: Context) {

        // A missing channel info or a missing selronex_channel key both fall back to the fixed
        // default channel.
        val channel =
            ChannelInfoProvider.getChannelInfo(context)?.channels()?.get("selronex_channel")
                ?: "examplecorp"

        // The report carries the current initialized value, so a repeated initSdk call reports
        // isInit is true.
        KibanaManager.getInstance().apply {
            reportSelronex(
                mutableMapOf(),
                SelronexStep.INIT,
                "env is release,appid is $APP_ID,channel is $channel , isInit is $initialized"
            )
        }

        // Environment is fixed to release here, unlike fetchPatch, which chooses dev or release
        // from runtime config.
        val supervisor = PlatPatchSupervisor(
            context,
            "release",
            APP_ID,
            channel,
            DevicesUtils.getDeviceId(context),
            context.getAppVersionName()
        )
        val config =
            SelronexConfig.Builder(context)
                .setPatchSupervisor(supervisor)
                .addSupervisor { event, detail ->
                    reportEvent(event, detail)
                }
                .build()

        Selronex.instance().init(config)

        // Set only after Selronex init returns. If init throws, the flag stays false and
        // installPatch stays inactive.
        initialized = true

    }

    /**
     * Without a completed initSdk the call is silently ignored. The shouldUninstall value at call
     * time decides the branch, so updateShouldUninstall must run first to take effect.
     */
    fun installPatch() {
        if (initialized) {
            if (shouldUninstall) {
                SoraLog.debug("SafeModeShouldUninstallPatch = true，卸载AppPatch")
                Selronex.instance().uninstallPatch()
            } else {
                // The install result arrives as an Int through the callback and is only reported,
                // not stored.
                Selronex.instance().delegateInstallPatch {
                    reportInstallResult(it)
                }
            }
        }
    }

    fun updateShouldUninstall(shouldUninstall: Boolean) {
        SoraLog.debug("SafeModeShouldUninstallPatch: shouldUninstall = $shouldUninstall")
        this.shouldUninstall = shouldUninstall
    }

    /**
     * Reads the static fetching state of CloudSdkPatchSupervisor, independent of whether this
     * manager has created selronexSdk.
     */
    fun isSdkSupported(): Boolean {
        return CloudSdkPatchSupervisor.isPatchFetching()
    }

    fun fetchPatch(context: Context) {
        val playerService = ServiceLoader2.getPlayerService()
        // Without a player service there is no SDK holder to update or roll back. The fetch is
        // skipped and selronexSdk stays null.
        if (playerService == null) {
            return
        }

        // Resolved on every call, but only used when the supervisor is first built.
        val channel =
            ChannelInfoProvider.getChannelInfo(context)?.channels()?.get("selronex_channel")
                ?: "examplecorp"

        // Only the first call that gets here builds the supervisor; later calls reuse it, so a
        // changed context, channel or config is not picked up.
        if (selronexSdk == null) {

            // A null or empty appId becomes "0" and then 0; "1234" becomes 1234; a non-numeric
            // value makes toInt throw NumberFormatException.
            val appId = RuntimeConfigManager.getConfig().appEnv.cloudSdkPatchUpgrade.appId
            selronexSdk = CloudSdkPatchSupervisor(
                context,
                // 环境类型为 0 时使用 dev 环境
                if (RuntimeConfigManager.getConfig().appEnv.env == 0) "dev" else "release",
                (if (appId.isNullOrEmpty()) {
                    "0"
                } else {
                    RuntimeConfigManager.getConfig().appEnv.cloudSdkPatchUpgrade.appId
                }).toInt(),
                channel,
                DevicesUtils.getDeviceId(context),
                AppInfo2.getVersionName()
            )
        }

        SoraLog.debug("SelronexManager $this : fetch patch begin")
        // A new callback bound to the current context and player service is built for every fetch.
        selronexSdk?.fetchPatch(
            SelronexPatchCallback(
                context,
                playerService
            )
        )
    }

    /**
     * Null until fetchPatch has created the supervisor.
     */
    fun getDialogConfig(): ExecutingCloudSdkPatchDialogConfig? {
        return selronexSdk?.refreshDialogState()
    }

    /**
     * Only forwards to reportPendingPatchResult; no effect without a supervisor.
     */
    fun cancelUpdate() {
        selronexSdk?.reportPendingPatchResult()
    }

    fun saveSdkVersion(
        context: Context,
        currentSdkVersion: String
    ) {
        // Static call, so it works before fetchPatch has created a supervisor.
        CloudSdkPatchSupervisor.saveCurrentSdkVersion(context, currentSdkVersion)
    }

    fun isPatchReady(): Boolean {
        // False when no supervisor exists yet.
        return selronexSdk?.shouldShowDialog() ?: false
    }

    object SelronexPatchManagerHolder {
        val manager = SelronexPatchManager()
    }

    /**
     * Connects supervisor requests to the player service: observeProgress rolls back and
     * applyPatch updates the SDK in the shared patch directory, each passing the supervisor's Int
     * callback on to the holder's result.
     */
    class SelronexPatchCallback(
        private val context: Context,
        private val service: IPlayerService
    ) : PatchInstaller {

        override fun observeProgress(callback: (Int) -> Unit) {

            SoraLog.debug("should uninstall the patch")
            KibanaManager.getInstance()
                .reportMhyPatch(mapOf("step" to "callUninstallExamplecorpPatch"))
            // With no current SDK holder this returns without invoking callback, so the supervisor
            // gets no result.
            val currentSdkHolder = service.obtainCurrentSdkHolder() ?: return
            currentSdkHolder.rollbackSdk(
                CloudConfig.getPatchDir(context.applicationContext).absolutePath,
                RollbackResultCallback(callback)
            )

        }

        override fun applyPatch(
            file: File,
            patchInfo: PatchData,
            callback: (Int) -> Unit
        ) {

            SoraLog.debug("fetch patch $patchInfo")
            KibanaManager.getInstance()
                .reportMhyPatch(mapOf("step" to "fetchPatch", "info" to patchInfo.toString()))
            SoraLog.debug(
                "onFetchFile: workPath = ${
                    CloudConfig.getPatchDir(context.applicationContext).absolutePath
                }, updateFile = ${file.absolutePath}"
            )

            // Same early return as observeProgress: no holder means no update and no callback.
            val currentSdkHolder = service.obtainCurrentSdkHolder() ?: return
            // Passes the fetched patchVersion, the patch work directory and the downloaded file
            // path; the result reaches the supervisor through UpdateResultCallback.
            currentSdkHolder.updateSdk(
                patchInfo.patchVersion,
                CloudConfig.getPatchDir(context.applicationContext).absolutePath,
                file.absolutePath,
                UpdateResultCallback(callback)
            )
        }

        /**
         * Adapts the lambda to UpdatePluginCallback, forwarding the result unchanged.
         */
        class UpdateResultCallback(private val callback: (Int) -> Unit) :
            UpdatePluginCallback {
            override fun onResult(result: Int) {
                callback.invoke(result)

            }
        }

        /**
         * Same forwarding as UpdateResultCallback, used for rollbacks.
         */
        class RollbackResultCallback(private val callback: (Int) -> Unit) :
            UpdatePluginCallback {
            override fun onResult(result: Int) {
                callback.invoke(result)

            }
        }

    }
}
