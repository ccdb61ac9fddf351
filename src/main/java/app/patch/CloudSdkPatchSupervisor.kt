/*
 * Fetches a cloud SDK patch description from the server, decides whether this device should
 * install or roll back to that patch version, and reports each step to the server. fetchPatch
 * first reports the outcome of any earlier install saved in the preferences file, then sets a
 * process-wide fetching flag, requests patch data and hands it to a single-thread executor running
 * InstallTask. InstallTask checks version rules, the blacklist and device targeting, downloads and
 * verifies the file, then hands it to the PatchInstaller, whose callback saves the result and
 * clears the flag. shouldShowDialog, recordDialogShown and refreshDialogState track how often a
 * patch dialog has been shown per strategy and period.
 */
package app.patch

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.log.SoraLog
import app.net.ApiClient
import app.patch.dialog.ExecutingCloudSdkPatchDialogConfig
import app.common.DeviceInfo2
import app.util.JsonUtils
import app.appcontext.Md5Utils
import app.util.SpUtils
import account.KibanaManager
import com.landaren.zennorio.cn.patch.bean.PatchData
import com.landaren.zennorio.cn.patch.bean.ReportPatchStrategyData
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.deleteRecursively
import com.landaren.zennorio.commonlib.utils.parseIntOrDefault
import com.landaren.zennorio.interfaces.patch.ExecutingCloudSdkPatchDialogPeriodType
import com.landaren.zennorio.interfaces.patch.ExecutingCloudSdkPatchDialogUpdateType
import com.landaren.zennorio.interfaces.router.BaseBean
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackPlayerPatchDownloadEnd
import com.landaren.zennorio.track.TrackPlayerPatchDownloadStart
import com.landaren.zennorio.track.TrackPlayerPatchInstallEnd
import com.landaren.zennorio.track.TrackPlayerPatchInstallStart
import patch.api.PatchApiService
import patch.download.FileDownloader
import track.sendLog
import java.io.File
import java.io.FileInputStream
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern

/**
 * Construction throws when currentVersion is null, so later uses of currentVersion ?: "" never
 * take the fallback; patchCacheDir defaults to the app cache directory and receives downloaded
 * patch files.
 */
@Suppress("UNREACHABLE_CODE")
class CloudSdkPatchSupervisor @JvmOverloads constructor(
        private val context: Context,
        unused: String?,
        private val appId: Int,
        private val channel: String,
        private val deviceId: String,
        private val currentVersion: String?,
        private val patchCacheDir: File = context.cacheDir
) {
    /**
     * Members here belong to the class, not to an instance, so the fetching flag is shared by
     * every supervisor in the process.
     */
    companion object {

        /**
         * All keys below are stored as strings in this one preferences file.
         */
        const val SP_FILE_NAME = "cloud_sdk_patch"

        /**
         * The value is a comma-terminated list, for example "1.2.0,1.3.0,", built by
         * addToBlackList.
         */
        const val BLACK_LIST_KEY = "cloud_sdk_patch_black-list"

        /**
         * Holds the SDK version saved through saveCurrentSdkVersion; shouldInstall and both
         * pending-report checks compare patch versions against it.
         */
        const val CUR_SDK_VERSION_KEY = "cur_sdk_version"

        /**
         * Written together with the next two keys by saveInstalledStrategy, and reset to empty
         * strings once the outcome has been reported.
         */
        const val INSTALLED_STRATEGY_ID_KEY = "installed_patch_strategy_id"

        const val INSTALLED_ACTION_KEY = "installed_patch_action"

        const val INSTALLED_VERSION_KEY = "installed_patch_version"

        /**
         * Used as a prefix; each patch version gets its own counter key, for example
         * download_failure_times_1.3.0.
         */
        const val DOWNLOAD_FAILURE_KEY = "download_failure_times"

        // 下载失败阈值（超过该阈值加入黑名单）
        const val MAX_DOWNLOAD_FAILURES = 3

        /**
         * 是否正在获取补丁（查看网络，下载，合成补丁）
         */
        @Volatile
        private var fetching = false

        /**
         * Reads the volatile flag, which is set and cleared from both the subscriber and the
         * executor thread.
         */
        fun isPatchFetching(): Boolean {
            return fetching
        }

        fun saveCurrentSdkVersion(context: Context, currentSdkVersion: String) {
            SpUtils.putStringInFile(context, SP_FILE_NAME, CUR_SDK_VERSION_KEY, currentSdkVersion);
        }

        /**
         * Called by InstallTask and the callbacks on each exit of a fetch so the next fetchPatch
         * is not skipped.
         */
        fun setFetching(value: Boolean) {
            fetching = value
        }
    }

    // 补丁策略ID
    @Volatile
    private var patchStrategyId: Int = 0

    //从patch接口获取的patch结果
    private var patchData: PatchData? = null

    // dialog 控制配置
    private var dialogState: ExecutingCloudSdkPatchDialogConfig? = null

    // patch本地重试次数
    private var initialRetryCount = 5

    // 被阻止的补丁版本，以逗号分隔
    private var blockedVersions = ""

    //key 的value代表错误次数
    private val downloadFailureCounts: MutableMap<String, String> = HashMap()

    /**
     * One worker thread, so install tasks run one at a time in submission order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        validateCurrentVersion()
    }

    /**
     * Copies title, content and update type from the latest patchData into the existing dialog
     * config; returns null until shouldShowDialog has created one, and with no patchData the title
     * and content become "" and the update type RECOMMEND.
     */
    fun refreshDialogState(): ExecutingCloudSdkPatchDialogConfig? {
        dialogState?.apply {
            patchDialogTitle = patchData?.dialogTitle ?: ""
        }

        dialogState?.apply {
            patchDialogContent = patchData?.dialogContent ?: ""
        }

        dialogState?.apply {
            updateType = patchData?.updateType ?: ExecutingCloudSdkPatchDialogUpdateType.RECOMMEND.value
        }

        return dialogState
    }

    private fun validateCurrentVersion() {
        if (currentVersion == null) throw RuntimeException("currentVersion shouldn't be null.")
    }

    /**
     * 检测准备更新的版本是否在阻止列表中
     */
    private fun isInBlackList(unused: String, checkVersion: String): Boolean {
        // Re-reads the stored list on each call, so versions added by addToBlackList since the
        // last check are seen.
        blockedVersions = SpUtils.getStringFromFile(context, SP_FILE_NAME, BLACK_LIST_KEY)
        if (TextUtils.isEmpty(blockedVersions)) return false
        // Matching is exact per entry: "1.2.0,1.3.0," splits into "1.2.0", "1.3.0" and "", so
        // "1.3" is not treated as blocked.
        val split = blockedVersions.split(",").toTypedArray()
        for (version in split) if (version == checkVersion) return true
        return false
    }

    /**
     * 把 version 加入阻止列表 blockedVersions
     */
    private fun addToBlackList(version: String) {
        // Appends the version plus a trailing comma without checking for duplicates; an empty list
        // and "1.3.0" give "1.3.0,".
        blockedVersions = SpUtils.getStringFromFile(context, SP_FILE_NAME, BLACK_LIST_KEY) + "$version,"
        SpUtils.putStringInFile(context, SP_FILE_NAME, BLACK_LIST_KEY, blockedVersions)
    }

    @SuppressLint("CheckResult")
    private fun reportStrategy(patchStrategyId: Int, operateType: Int) {

        // Fire-and-forget report with the time in seconds; operateType is 1 before download, 2
        // after the MD5 matches, 3 after a successful install, 4 or 5 from the pending-result
        // checks and 6 before a rollback is observed, and the response is only logged.
        ApiClient.getService(PatchApiService::class.java)
                .reportPatchStrategy(ReportPatchStrategyData(appId,
                                           patchStrategyId,
                                           System.currentTimeMillis() / 1000,
                                           operateType,
                                           channel,
                                           currentVersion ?: ""))
                .applySchedulers()
                .subscribe({ ReportResultHandler.onReportReturned(it) },
                           { SoraLog.i("reportPatchStrategyData error, ${it.message}") })
    }

    /**
     * Passing three empty strings is how the pending-report checks mark an outcome as already
     * reported.
     */
    private fun saveInstalledStrategy(strategyId: String, action: String, version: String) {
        SoraLog.i("saveInstalledStrategy: strategyId = $strategyId, action = $action")
        SpUtils.putStringInFile(context, SP_FILE_NAME, INSTALLED_STRATEGY_ID_KEY, strategyId)
        SpUtils.putStringInFile(context, SP_FILE_NAME, INSTALLED_ACTION_KEY, action)
        SpUtils.putStringInFile(context, SP_FILE_NAME, INSTALLED_VERSION_KEY, version)
    }


    private fun setInitialRetryCount(count: Int) {
        initialRetryCount = count
    }

    /**
     * The first show of a period stamps its start time, which shouldShowDialog uses to decide when
     * the period has elapsed; with no dialog config this does nothing.
     */
    fun recordDialogShown() {
        dialogState?.apply {
            if (patchDialogNum == 0) {
                patchPeriodDialogFirstAlert = System.currentTimeMillis()
            }
            patchDialogNum = patchDialogNum + 1
        }
    }

    /**
     * An empty patch version never installs; otherwise the version is compared with the stored SDK
     * version, the cached patchData version (set only after a successful install or rollback
     * callback) and the stored installed version.
     */
    private fun shouldInstall(patchVersion: String, patchAction: Int): Boolean {
        if (patchVersion.isEmpty()) {
            return false
        }

        val currentSDKVersion = SpUtils.getStringFromFile(context, SP_FILE_NAME, CUR_SDK_VERSION_KEY)
        val currentInstalledPatchVersion = patchData?.patchVersion ?: ""
        val installedPatchVersion = SpUtils.getStringFromFile(context, SP_FILE_NAME, INSTALLED_VERSION_KEY)

        SoraLog.i("currentSDKVersion = $currentSDKVersion, currentInstalledPatchVersion = $currentInstalledPatchVersion, patchVersion = $patchVersion, installedPatchVersion = $installedPatchVersion")

        // Action 1 installs when the patch differs from all three: patch "2.1" with stored SDK
        // "2.0" and nothing installed gives true. Other actions require a non-empty stored SDK
        // version equal to the patch version not yet recorded: stored "2.0" with patch "2.0" gives
        // true.
        return when (patchAction) {
            1 -> {
                currentSDKVersion != patchVersion
                        && currentInstalledPatchVersion != patchVersion
                        && installedPatchVersion != patchVersion
            }
            else -> {
                currentSDKVersion.isNotEmpty()
                        && currentSDKVersion == patchVersion
                        && currentInstalledPatchVersion != patchVersion
                        && installedPatchVersion != patchVersion
            }
        }
    }

    /**
     * Returns false for silent updates or when no patch data is cached; otherwise creates or
     * rebuilds the dialog config and decides from its counters whether one more dialog may be
     * shown.
     */
    fun shouldShowDialog(): Boolean {

        val data = patchData ?: return false

        if (data.updateType == ExecutingCloudSdkPatchDialogUpdateType.SILENT.value) {
            return false
        }

        dialogState?.let {
            // Any change in strategy, allowed count, period type or period length from the server
            // discards the old counters and starts again at zero shows.
            if (data.patchStrategyId != it.patchStrategyId
                    || data.dialogNum != it.patchTotalNumPeriod
                    || data.dialogPeriodType != it.patchPeriodType
                    || data.dialogPeriod != it.patchPeriodDay) {
                dialogState = ExecutingCloudSdkPatchDialogConfig(patchStrategyId = data.patchStrategyId,
                                                                 updateType = data.updateType,
                                                                 patchTotalNumPeriod = data.dialogNum,
                                                                 patchPeriodType = data.dialogPeriodType,
                                                                 patchPeriodDay = data.dialogPeriod,
                                                                 patchDialogTitle = data.dialogTitle,
                                                                 patchDialogContent = data.dialogContent,
                                                                 patchDialogNum = 0,
                                                                 patchPeriodDialogFirstAlert = 0L)
                return true
            } else {
                // An allowed count of 0 means no limit on shows.
                if (it.patchTotalNumPeriod == 0) {
                    return true
                } else if (it.patchPeriodType == ExecutingCloudSdkPatchDialogPeriodType.PERIOD.ordinal) {
                    // Elapsed seconds since the first show of the period: period 1 day, first show
                    // 25 hours ago gives 90000 > 86400, so the count resets to 0 and the next
                    // recordDialogShown starts a new period.
                    val periodTimeGap = (System.currentTimeMillis() - it.patchPeriodDialogFirstAlert) / 1000
                    if (periodTimeGap > it.patchPeriodDay * 24 * 60 * 60) {
                        it.patchDialogNum = 0
                        return true
                    }
                }

                // Otherwise shows are allowed while fewer than the allowed count have been
                // recorded, for example 2 of 3.
                if (it.patchTotalNumPeriod - it.patchDialogNum > 0) {
                    return true
                }
            }
        } ?: let {
            // First call with patch data creates the config with zero shows, so the first dialog
            // is always allowed.
            dialogState = ExecutingCloudSdkPatchDialogConfig(patchStrategyId = data.patchStrategyId,
                                                             updateType = data.updateType,
                                                             patchTotalNumPeriod = data.dialogNum,
                                                             patchPeriodType = data.dialogPeriodType,
                                                             patchPeriodDay = data.dialogPeriod,
                                                             patchDialogTitle = data.dialogTitle,
                                                             patchDialogContent = data.dialogContent,
                                                             patchDialogNum = 0,
                                                             patchPeriodDialogFirstAlert = 0L)
            return true
        }

        return false
    }

    /**
     * Compares the cached patchData version with the stored SDK version: a saved action "1" whose
     * version now matches reports 4, a saved action "2" whose version differs reports 5, and
     * either case clears the saved record so it is reported once.
     */
    fun reportPendingPatchResult() {
        val currentSDKVersion = SpUtils.getStringFromFile(context, SP_FILE_NAME, CUR_SDK_VERSION_KEY)
        val action = SpUtils.getStringFromFile(context, SP_FILE_NAME, INSTALLED_ACTION_KEY)

        if (action == "1" && patchData?.patchVersion == currentSDKVersion) {
            reportStrategy(patchData?.patchStrategyId ?: 0, 4)
            saveInstalledStrategy("", "", "")
        } else if (action == "2" && patchData?.patchVersion != currentSDKVersion) {
            reportStrategy(patchData?.patchStrategyId ?: 0, 5)
            saveInstalledStrategy("", "", "")
        }
    }

    /**
     * Same outcome check as reportPendingPatchResult but using the saved strategy id and version;
     * it is skipped when nothing is saved or the saved id equals the cached strategy, and a saved
     * id that is not a number ends in the catch with only a log.
     */
    private fun checkInstalledPatchReport() {
        try {
            // SharedPreferences: installed_patch_strategy_id, installed_patch_action, installed_patch_version
            val installedPatchStrategyId = SpUtils.getStringFromFile(context, SP_FILE_NAME, INSTALLED_STRATEGY_ID_KEY)
            val installedPatchVersion = SpUtils.getStringFromFile(context, SP_FILE_NAME, INSTALLED_VERSION_KEY)
            // SharedPreferences: cur_sdk_version
            val currentSDKVersion = SpUtils.getStringFromFile(context, SP_FILE_NAME, CUR_SDK_VERSION_KEY)
            // SharedPreferences: installed_patch_action
            val action = SpUtils.getStringFromFile(context, SP_FILE_NAME, INSTALLED_ACTION_KEY)

            SoraLog.i("checkInstalledPatchReport: installedPatchStrategyId = $installedPatchStrategyId, installedPatchVersion = $installedPatchVersion, currentSDKVersion = $currentSDKVersion, action = $action")
            if (TextUtils.isEmpty(installedPatchStrategyId) || patchData?.patchStrategyId?.toString() == installedPatchStrategyId) {
                return
            }
            if (action == "1" && installedPatchVersion == currentSDKVersion) {
                reportStrategy(installedPatchStrategyId.toInt(), 4)
                saveInstalledStrategy("", "", "")
            } else if (action == "2" && installedPatchVersion != currentSDKVersion) {
                reportStrategy(installedPatchStrategyId.toInt(), 5)
                saveInstalledStrategy("", "", "")
            }
        } catch (e: Exception) {
            SoraLog.i("checkInstalledReport error, ${e.message}")
        }
    }

    /**
     * 检查当前设备型号是不是与 userDefine 内的适配
     */
    private fun checkDeviceTarget(userDefine: Map<String, String>): Boolean {
        // Both rules are optional: targetBrand must appear in the device name ignoring case, and
        // targetModelRegex must match the whole name, so "Pixel.*" accepts "Pixel 7" but not
        // "Google Pixel 7".
        val deviceName = DeviceInfo2.getDeviceName()

        val targetBrand = userDefine["targetBrand"]
        if (targetBrand != null && targetBrand.isNotEmpty()) {
            if (!deviceName.contains(targetBrand, true)) {
                SoraLog.i("checkUserDefine refused : brand $targetBrand, deviceName : $deviceName")
                return false
            }
        }
        val targetModelRegex = userDefine["targetModelRegex"]
        // An empty regex matches only an empty name, so it refuses any device with a name; a regex
        // that fails to compile is only printed and the device passes.
        if (targetModelRegex != null) {
            try {
                val regex = Pattern.compile(targetModelRegex)
                val matchResult = regex.matcher(deviceName)
                if (!matchResult.matches()) {
                    SoraLog.i("checkUserDefine refused : regex $targetModelRegex, deviceName : $deviceName")
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        SoraLog.i("check model paas , $deviceName")
        return true
    }

    /**
     * 检查是否符合用户自定义
     */
    private fun checkUserDefine(userDefine: Map<String, String>): Boolean {
        SoraLog.i("cloudSdkPatch checkUserDefine $userDefine")
        // Checks run in order targetApiLevel, minApiLevel, then device targeting, and the first
        // failure returns false.
        val api = Build.VERSION.SDK_INT

        val targetApiLevel = userDefine["targetApiLevel"]
        if (targetApiLevel != null) {
            // A value that parses to 0 or less disables the rule; targetApiLevel "30" refuses
            // every device not on API 30.
            val targetApiLevelInt = parseIntOrDefault(targetApiLevel, 0)
            if (targetApiLevelInt > 0 && targetApiLevelInt != api) {
                SoraLog.i("checkUserDefine refused : targetApiLevel $targetApiLevelInt, localApiLevel : $api")
                return false
            }
        }

        val minApiLevel = userDefine["minApiLevel"]
        if (minApiLevel != null) {
            val minApiLevelInt = parseIntOrDefault(minApiLevel, 0)
            // minApiLevel "26" refuses a device on API 24 and accepts API 26 and above.
            if (minApiLevelInt > 0 && api < minApiLevelInt) {
                SoraLog.i("checkUserDefine refused : minApiLevel $minApiLevelInt, localApiLevel : $api")
                return false
            }
        }

        SoraLog.i("check apiLevel paas , $api")
        return checkDeviceTarget(userDefine)
    }

    /**
     * 记录下载失败
     */
    private fun recordDownloadFailure(patchVersion: String) {

        // 只记录下载失败的情况
        sendLog(ActionType.PLAYER_PATCH_DOWNLOAD_END,
                TrackPlayerPatchDownloadEnd(System.currentTimeMillis().toString(), 2, patchVersion), false)

        // Each patch version has its own counter stored as a string.
        val failureKeyPerVersion = "${DOWNLOAD_FAILURE_KEY}_$patchVersion"
        val currentFailureStr = SpUtils.getStringFromFile(context, SP_FILE_NAME, failureKeyPerVersion)
        var currentFailureCount = if (TextUtils.isEmpty(currentFailureStr)) {
            0
        } else {
            // A stored value that is not a number throws here, which InstallTask's catch turns
            // into a logged failure.
            currentFailureStr!!.toInt()
        }
        // The post-increment compares the old count: stored counts go 1, 2, 3 on the first three
        // failures, and the fourth reads 3, so 3 >= 3 blacklists the version and the counter is
        // not written again.
        if (currentFailureCount++ >= MAX_DOWNLOAD_FAILURES) {
            addToBlackList(patchVersion)
        } else {
            SpUtils.putStringInFile(context, SP_FILE_NAME, failureKeyPerVersion, currentFailureCount.toString())
        }
    }

    /**
     * Reports the previous install outcome before the fetching guard, so that report runs even
     * while another fetch is in progress.
     */
    @SuppressLint("CheckResult")
    fun fetchPatch(patchFetchListener: PatchInstaller) {

        //发送上个补丁的结果
        checkInstalledPatchReport()

        if(fetching){
            return;
        }
        fetching = true

        ApiClient.getService(PatchApiService::class.java)
                .getPatch(appId, channel, currentVersion ?: "")
                .applySchedulers()
                .subscribe({
                    patchResult ->
                    if (patchResult == null || patchResult.data.patchStrategyId == 0) {
                        SoraLog.i("isFetchingFile = false 1")
                        setFetching(false)
                    } else {
                        val patchData = patchResult.data
                        SoraLog.i("PatchResult : $patchData, patchVersion = ${patchData.patchVersion}")
                        val action = patchData.patchAction
                        // The id is kept on the instance because every report made later for this
                        // fetch, including those from the callbacks, reads it from here.
                        patchStrategyId = patchData.patchStrategyId
                        // Only refreshes cached data for the strategy already cached; data for a
                        // new strategy is cached only after an install or rollback callback
                        // reports success.
                        if (this.patchData != null && this.patchData!!.patchStrategyId == patchStrategyId) {
                            this.patchData = patchData
                        }
                        // Download and install run off the subscriber thread; the fetching flag
                        // stays set until the task or a callback clears it.
                        executor.submit(InstallTask(action, this, patchData, patchFetchListener))
                    }
                }, FetchErrorHandler)

    }

    /**
     * 负责安装补丁
     */
    private class InstallTask(private val patchAction: Int, private val supervisor: CloudSdkPatchSupervisor, private val patchData: PatchData, private val listener: PatchInstaller) : Runnable {
        /**
         * Action 1 downloads and installs, action 2 asks the installer to roll back, and any other
         * action just clears the flag.
         */
        override fun run() {
            try {
                when (patchAction) {
                    1 -> {
                        // Stops when the version is already current or recorded as installed.
                        if (!supervisor.shouldInstall(patchData.patchVersion, patchAction)) {
                            SoraLog.i("isFetchingFile = false 2")
                            setFetching(false)
                            return
                        }
                        if (supervisor.isInBlackList(BLACK_LIST_KEY, patchData.patchVersion)) {
                            SoraLog.i("patch in black list.")
                            SoraLog.i("isFetchingFile = false 3")
                            setFetching(false)
                            return
                        }

                        //数据类型转化
                        val userDefine: Map<String, String> = JsonUtils.parseMap(patchData.userDefined)

                        // 检查发放范围
                        if (!supervisor.checkUserDefine(userDefine)) {
                            SoraLog.i("this device can not match userDefined")
                            setFetching(false)
                            return
                        }

                        // From here the strategy is reported as started even if the download later
                        // fails.
                        supervisor.reportStrategy(supervisor.patchStrategyId, 1)
                        sendLog(ActionType.PLAYER_PATCH_DOWNLOAD_START,
                                TrackPlayerPatchDownloadStart(System.currentTimeMillis().toString(), patchData.patchVersion), false)
                        // 记录下载开始
                        val downloadBeginTime = System.currentTimeMillis()

                        SoraLog.i("DevicesUtils.readCpuAbi() = ${DevicesUtils.readCpuAbi()}, DevicesUtils.isSupport64BitCpu() = ${DevicesUtils.isSupport64BitCpu()}")
                        // 64-bit devices use fileUrl; others use arm32Url from the userDefined
                        // JSON, or an empty URL when it is missing.
                        val arm64 = DevicesUtils.isSupport64BitCpu()
                        val fileUrl = if (arm64) {
                            patchData.fileUrl
                        } else {
                            JsonUtils.parseMap<String>(patchData.userDefined)["arm32Url"] ?: ""
                        }
                        // A null result counts as a failed download, the same as an MD5 mismatch.
                        val patchFile = FileDownloader.downloadFile(fileUrl, supervisor.patchCacheDir, patchData.fileName)
                        val md5 = patchFile?.let { Md5Utils.fileMd5(it) }
                        // The MD5 comparison ignores case, so upper- and lower-case hex digests
                        // match.
                        if (null != patchFile && md5 != null && md5.equals(patchData.md5, true)) {
                            // The size is what the stream reports as available, used only in the
                            // download report.
                            val size = FileInputStream(patchFile).use { it.available() }
                            SoraLog.i("patchFile exist, md5 = $md5 size = $size")
                            KibanaManager.getInstance().reportPatchDownload(
                                    mapOf(
                                            "download_size" to size,
                                            "download_cost" to System.currentTimeMillis() - downloadBeginTime,
                                            "patch_id" to patchData.patchStrategyId,
                                            "download_url" to fileUrl)
                            )
                            supervisor.reportStrategy(supervisor.patchStrategyId, 2)
                            SoraLog.i("Patch file download succeed.")
                            // 下载结束
                            sendLog(ActionType.PLAYER_PATCH_DOWNLOAD_END,
                                    TrackPlayerPatchDownloadEnd(System.currentTimeMillis().toString(), 1, patchData.patchVersion), false)
                            // The flag is not cleared here; InstallCallback clears it when the
                            // installer calls back.
                            installPatch(patchData, patchFile)
                        } else {
                            //下载失败，或文件的 MD5 不符
                            patchFile?.delete()
                            // Failed or corrupt downloads are counted per version and the file is
                            // deleted first, so a later attempt downloads it again.
                            supervisor.recordDownloadFailure(patchData.patchVersion)
                            SoraLog.i("isFetchingFile = false 4")
                            setFetching(false)
                        }
                    }
                    // Rollback skips the blacklist and device checks that action 1 applies and
                    // only needs shouldInstall to pass.
                    2 -> {
                        if (!supervisor.shouldInstall(patchData.patchVersion, patchAction)) {
                            SoraLog.i("isFetchingFile = false 8")
                            setFetching(false)
                            return
                        }

                        supervisor.reportStrategy(supervisor.patchStrategyId, 6)
                        // The installer performs the rollback and calls InstallFallbackCallback
                        // with a result code, which clears the flag.
                        listener.observeProgress(InstallFallbackCallback(supervisor, patchData))
                    }
                    else -> {
                        SoraLog.i("isFetchingFile = false 6")
                        setFetching(false)
                    }
                }
            } catch (e: Exception) {
                // Any exception in the task, including a failed download, parse or report call,
                // ends the fetch and clears the flag.
                e.printStackTrace()
                SoraLog.i("isFetchingFile = false 11, Exception = ${e.message}")
                setFetching(false)
            }
        }

        private fun installPatch(patchData: PatchData, patchFile: File) {
            sendLog(ActionType.PLAYER_PATCH_INSTALL_START,
                    TrackPlayerPatchInstallStart(System.currentTimeMillis().toString(), patchData.patchVersion), false)
            // The installer receives the verified file and reports its result through
            // InstallCallback.
            listener.applyPatch(patchFile, patchData, InstallCallback(patchData, supervisor, patchFile))
        }
    }

    /**
     * 补丁安装完成
     */
    private class InstallCallback(private val patchData: PatchData, private val supervisor: CloudSdkPatchSupervisor, private val patchFile: File) : (Int) -> Unit {
        /**
         * Codes below 10 count as success: the patch data is cached, strategy 3 is reported and
         * the install is saved for the next pending check. Codes of 10 and above delete the file
         * and blacklist the version at once, with no failure count.
         */
        override fun invoke(resultCode: Int) {
            if (resultCode < 10) {
                sendLog(ActionType.PLAYER_PATCH_INSTALL_END,
                        TrackPlayerPatchInstallEnd(System.currentTimeMillis().toString(), 1, patchData.patchVersion), false)
                supervisor.patchData = patchData
                supervisor.reportStrategy(supervisor.patchStrategyId, 3)
                supervisor.saveInstalledStrategy(supervisor.patchStrategyId.toString(), patchData.patchAction.toString(), patchData.patchVersion)
            } else {
                sendLog(ActionType.PLAYER_PATCH_INSTALL_END,
                        TrackPlayerPatchInstallEnd(System.currentTimeMillis().toString(), 2, patchData.patchVersion), false)
                patchFile.deleteRecursively()
                supervisor.addToBlackList(patchData.patchVersion)
            }
            SoraLog.i("isFetchingFile = false 7")
            setFetching(false)
        }
    }

    /**
     * 补丁回滚
     */
    private class InstallFallbackCallback(private val supervisor: CloudSdkPatchSupervisor, private val patchData: PatchData) : (Int) -> Unit {
        /**
         * A code below 10 saves and caches the rollback like an install; a failure leaves no
         * record and no blacklist entry, so the rollback can be offered again on the next fetch.
         */
        override fun invoke(resultCode: Int) {
            if (resultCode < 10) {
                supervisor.saveInstalledStrategy(supervisor.patchStrategyId.toString(), patchData.patchAction.toString(), patchData.patchVersion)
                supervisor.patchData = patchData
            }
            SoraLog.i("isFetchingFile = false 9")
            setFetching(false)
        }
    }

    /**
     * 请求补丁失败
     */
    private object FetchErrorHandler : (Throwable) -> Unit {
        /**
         * Request errors only log and clear the flag; nothing is retried or reported.
         */
        override fun invoke(error: Throwable) {
            SoraLog.i("isFetchingFile = false 10, throwable = ${error.message}")
            setFetching(false)
        }
    }

    /**
     * Report responses are only logged by their retcode; no state depends on them.
     */
    private object ReportResultHandler {
        fun onReportReturned(result: BaseBean<Any?>) {
            SoraLog.i("reportPatchStrategyData : retcode = ${result.retcode}")
        }
    }

}
