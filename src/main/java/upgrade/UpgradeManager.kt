/*
 * Runs the in-app upgrade flow from one singleton. startUpgradeCheck and checkUpgrade send actions
 * through a lazily built UpgradePresenter, and this object also implements UpgradeProtocol, whose
 * overrides handle LatestReleaseBean results. handleLatestRelease uses saved per-strategy show
 * counts and times to decide whether to show an UpgradeDialog, then records the show and reports a
 * strategy step. A shared SodaDownloader is started and cancelled by a ConnectivityManager
 * callback that registerNetworkCallback installs and unregisterNetworkCallback removes. The
 * settings from the last startUpgradeCheck call stay in fields and are read when later results are
 * handled, and every method first checks m__m and may hand the call to it.
 */
package upgrade

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.landaren.zennorio.app.CloudApplication
import com.landaren.zennorio.commonlib.bean.BaseBean
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.getAppContext
import com.landaren.zennorio.commonlib.utils.getAppVersion
import com.landaren.zennorio.commonlib.utils.installApkFile
import com.landaren.zennorio.upgrade.entities.LatestReleaseBean
import com.landaren.zennorio.upgrade.entities.ReportStrategyVoBean
import com.landaren.zennorio.upgrade.manager.UpgradeHelper
import com.landaren.zennorio.upgrade.ui.UpgradeDialog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.download.SodaDownloader
import app.placeholder.EmptyMarker
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.net.upgrade.UpgradePresenter
import protocol.UpgradeProtocol
import app.util.EventBus
import app.util.JsonUtils
import app.appcontext.Md5Utils
import app.util.putBoolean
import app.util.putInt
import app.util.putString
import java.io.File

/**
 * The object keeps a Context and an UpgradeDialog in its fields until they are replaced, and the
 * annotation silences lint's static-field warning for them.
 */
@SuppressLint("StaticFieldLeak")
object UpgradeManager : UpgradeProtocol {

    /**
     * When this is set and isRedirect returns true for this object's key and a method's index,
     * that method returns or passes on the result of invocationDispatch and skips its own body.
     * When it is null, every method runs the body below.
     */
    @JvmField
    var m__m: RuntimeDirector? = null

    /** 为true时不受弹窗次数限制，也不记录弹窗次数 */
    private var forceMode: Boolean = false

    /** 主动触发更新的时候，如果检测为已经更新，提示用户 */
    private var showToastWhenLatest: Boolean = false // 主动触发更新

    /**
     * 存储apk文件路径
     */
    var apkFilePath: String = ""

    /**
     * Set by checkAgreeUpdate, then run once and cleared by onLatestRelease. A second
     * checkAgreeUpdate before a result arrives replaces it.
     */
    private var agreeBlock: (() -> Unit)? = null

    /** 更新弹框 */
    private var upgradeDialog: UpgradeDialog? = null

    /** 弹对话框用的上下文 */
    private var context: Context? = null

    /**
     * Prefix of the per-strategy show counter, with the strategy id appended. For example,
     * strategy 42 uses "upgrade_dialog_count_key42", so each strategy counts its shows separately.
     */
    private var dialogCountKey = "upgrade_dialog_count_key"
    var dialogShowTimeKey = "upgrade_dialog_show_time_key"
    /** 阶段定义（步骤状态） */
    private var stepCheck = 1
    var stepDialog = 2
    var stepInstall = 3
    /**
     * stepReport is sent whenever the saved app version differs from the running one, and
     * stepInstall is sent with it only from startUpgradeCheck. stepCheck is sent after each shown
     * dialog.
     */
    private var stepReport = 4

    /**
     * A single downloader shared by getSharedDownloadState and NetworkCallbackImpl, which starts
     * and cancels it as connectivity changes.
     */
    private val downloadState: SodaDownloader = SodaDownloader()
    /**
     * Holds the hasUpdate flag of the last handled release. It is written even when no dialog
     * follows.
     */
    var hasUpdateKey = "upgrade_dialog_has_update_key"

    /**
     * Set by startUpgradeCheck and passed to the dialog as trackExtra. checkUpgrade leaves the
     * previous value in place.
     */
    private var dispatchTransNo = ""

    /**
     * Set by startUpgradeCheck and passed to the dialog as versionCode, while the dialog's
     * upgradeType comes from the release data.
     */
    private var updateType = 1

    /**
     * Built on first use, with this object passed to the presenter as its UpgradeProtocol.
     */
    private val dispatcherLazy = lazy { UpgradePresenter(this) }
    /**
     * Every dispatch in this object goes through this getter, so a redirect here replaces the
     * presenter for all checks and reports.
     */
    val dispatcher: UpgradePresenter
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 8)) {
                runtimeDirector.invocationDispatch(
                    "-4470f46d",
                    8,
                    this,
                    *arrayOf()
                ) as UpgradePresenter
            } else {
                dispatcherLazy.value
            }
        }

    var isDownloading: Boolean = false
    private var connectivityManager: ConnectivityManager? = null
    /**
     * Non-null only between registerNetworkCallback and unregisterNetworkCallback, and it stops
     * the callback from being registered twice.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    fun getSharedDownloadState(): SodaDownloader {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 28)) {
            return runtimeDirector.invocationDispatch(
                "-4470f46d",
                28,
                this,
                *arrayOf<Any>()
            ) as SodaDownloader
        }
        return downloadState
    }

    fun isDownloadReady(): Boolean {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 27)) {
            runtimeDirector.invocationDispatch(
                "-4470f46d",
                27,
                this,
                *arrayOf()
            ) as Boolean
        } else {
            // Answers from the shared downloader's isDownloading() state.
            downloadState.isDownloading()
        }
    }

    fun unregisterNetworkCallback() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 17)) {
            runtimeDirector.invocationDispatch("-4470f46d", 17, this, *arrayOf())
            return
        }

        // Unregisters through the manager saved at registration, then clears the field so
        // registerNetworkCallback can register a fresh callback. With nothing registered, this
        // only clears the field.
        networkCallback?.let {
            connectivityManager?.unregisterNetworkCallback(it)
        }
        networkCallback = null
    }


    override fun notifyFailed(listener: UpgradeListener?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 14)) {
            runtimeDirector.invocationDispatch("-4470f46d", 14, this, *arrayOf(listener))
            return
        }

        // A null listener means the failure is dropped.
        listener?.onFailed()
    }

    override fun onBaseResult(bean: BaseBean<Any>) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 21)) {
            runtimeDirector.invocationDispatch("-4470f46d", 21, this, *arrayOf(bean))
            return
        }


    }

    override fun onLatestRelease(bean: LatestReleaseBean) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 22)) {
            runtimeDirector.invocationDispatch("-4470f46d", 22, this, *arrayOf(bean))
            return
        }
        SoraLog.debug("setRedDot ${bean}" )
        // An EmptyMarker is posted to EventBus subscribers only when the release reports an
        // update.
        if(bean.data.hasUpdate){
            EventBus.post(EmptyMarker())
        }
        // The block is cleared before it runs, so it fires at most once per check. If the block
        // calls checkAgreeUpdate again, its new callback is not wiped out.
        val block = agreeBlock
        agreeBlock = null
        block?.invoke()
    }

    override fun handleLatestRelease(bean: LatestReleaseBean, listener: UpgradeListener?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 20)) {
            runtimeDirector.invocationDispatch("-4470f46d", 20, this, *arrayOf(bean, listener))
            return
        }
        SoraLog.debug("setLatestRelease ${bean}" )
        // The flag is saved before any limit check, so it reflects the latest result even when the
        // dialog is skipped.
        SPUtils.getInstance().putBoolean(hasUpdateKey, bean.data.hasUpdate)
        if (!bean.data.hasUpdate) {
            SoraLog.debug("hasUpdate is false" )
            // The toast appears only if the last startUpgradeCheck asked for it; checkUpgrade does
            // not reset the flag.
            if (showToastWhenLatest) {
                Toast.makeText(
                        getAppContext(),
                        MultiLanguageManager.translate("upgrade_dialog_isnew"),
                        Toast.LENGTH_SHORT
                    ).show()
            }
            listener?.onSkipped()
            return
        }
        // forceMode bypasses both show limits and, further down, skips counting this show.
        if (!forceMode) {
            UpgradeHelper.getFirstShowTime(bean.data.strategyId)
            // Period type 0 caps total shows per strategy, and a dialogNum of 0 or less turns the
            // cap off. For example, with dialogNum 2, shows pass at stored counts 0 and 1 and are
            // skipped at 2, because the count rises only after a show.
            if (bean.data.dialogPeriodType == 0 && bean.data.dialogNum > 0 && SPUtils.getInstance().getInt(dialogCountKey + bean.data.strategyId, 0) >= bean.data.dialogNum) {
                SoraLog.debug("超过弹窗总次数")
                listener?.onSkipped()
                return
            }
            // Period type 1 caps shows within dialogPeriod, counted by UpgradeHelper from the
            // recorded show times of this strategy.
            if (bean.data.dialogPeriodType == 1 && bean.data.dialogNum > 0 && UpgradeHelper.countShowTimesSince(bean.data.dialogPeriod, bean.data.strategyId) >= bean.data.dialogNum) {
                SoraLog.debug("周期内超过弹窗总次数")
                listener?.onSkipped()
                return
            }
        }

        // The dialog uses the context from startUpgradeCheck when it is an AppCompatActivity, and
        // otherwise the top AppCompatActivity from CloudApplication.
        val dialogText = bean.data.dialogContent
        val dialogTitle = bean.data.dialogTitle
        // userDefined is parsed as a JSON map, and its "url" entry becomes googleStoreUrl. If the
        // entry is missing, an empty string is passed instead.
        val userData = JsonUtils.parseMap<Any>(bean.data.userDefined)
        val url = userData.get("url") as String?
        val activity = context as? AppCompatActivity ?: CloudApplication.app.getTopAppCompatActivity()!!
        // Only one upgrade dialog is kept: one still showing is dismissed before the new one
        // replaces the field.
        if (upgradeDialog?.isShowing == true) {
            upgradeDialog?.dismiss()
        }

        upgradeDialog = UpgradeDialog(
            activity = activity,
            dialogContent = dialogText,
            dialogTitle = dialogTitle,
            packageUrl = bean.data.packageUrl,
            googleStoreUrl = url ?: "",
            packageSize = bean.data.packageSize,
            upgradeType = bean.data.updateType,
            versionCode = updateType,
            strategyId = bean.data.strategyId,
            packageVersion = bean.data.packageVersion,
            md5 = bean.data.packageMd5,
            listener = listener,
            trackExtra = dispatchTransNo
        )
        upgradeDialog!!.show()

        // onShown fires right after show(), before the count is saved.
        listener?.onShown()
        //仅处理非强制模式下的保存操作
        if (!forceMode) {
            // The count and show time are stored only after the dialog is shown, so the limit
            // checks above see only earlier shows.
            val showCount = SPUtils.getInstance().getInt(dialogCountKey + bean.data.strategyId, 0)
            SPUtils.getInstance().putInt(dialogCountKey + bean.data.strategyId, showCount + 1)
            UpgradeHelper.recordShowTime(bean.data.strategyId)
        }

        // Each shown dialog reports stepCheck with the release's strategy id, whether forced or
        // not.
        reportStrategyData(getAppContext(), stepCheck, bean.data.strategyId)

    }


    /** 检查是否同意更新，保存回调 */
    fun checkAgreeUpdate(block: () -> Unit) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 15)) {
            runtimeDirector.invocationDispatch("-4470f46d", 15, this, *arrayOf(block))
            return
        }
        SoraLog.debug("checkAgreeUpdate")
        // The callback waits in agreeBlock until onLatestRelease runs it. This path sends
        // CheckLatestReleaseAction rather than CheckUpgradeAction.
        agreeBlock = block
        dispatcher.dispatch(UpgradeProtocol.CheckLatestReleaseAction())
    }

    /** 检查升级 */
    fun checkUpgrade() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 13)) {
            runtimeDirector.invocationDispatch("-4470f46d", 13, this, *arrayOf())
            return
        }
        SoraLog.debug("checkUpgrade")
        //版本变化时，自动上报一次
        val version =
            SPUtils.getInstance(SPUtils.SpName.SP_TABLE_UPGRADE).getString("app_update_report_version_data_key", "")
        // Comparing with the version saved in the upgrade table sends stepReport once per version
        // change, and saving the new version afterwards stops repeats. startUpgradeCheck uses the
        // same key, so only the first of the two to run after a change reports.
        if (version != getAppVersion()) {
            reportStrategyData(getAppContext(), stepReport)
            SPUtils.getInstance(SPUtils.SpName.SP_TABLE_UPGRADE).putString(
                "app_update_report_version_data_key",
                getAppVersion()
            )
        }
        // No listener is sent, and context, forceMode and the toast flag keep whatever the last
        // startUpgradeCheck set.
        dispatcher.dispatch(UpgradeProtocol.CheckUpgradeAction(null))
    }

    /**
     * 检查升级
     *
     * @param listener 升级过程中的事件回调
     * @param forceMode 为true时不受弹窗次数限制
     * @param showToastWhenLatest 主动触发更新的时候，如果检测为已经更新，提示用户
     */
    fun startUpgradeCheck(
        context: Context,
        listener: UpgradeListener?,
        forceMode: Boolean = false,
        showToastWhenLatest: Boolean = false,
        updateType: Int = 1,
        dispatchTransNo: String = ""
    ) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 11)) {
            runtimeDirector.invocationDispatch(
                "-4470f46d",
                11,
                this,
                *arrayOf(context, listener, forceMode, showToastWhenLatest, updateType, dispatchTransNo)
            )
            return
        }
        SoraLog.debug("checkUpgrade")
        // These fields outlive the call, because handleLatestRelease reads them when the release
        // result is handled.
        this.updateType = updateType
        this.dispatchTransNo = dispatchTransNo
        //版本变化时，自动上报一次
        val version =
            SPUtils.getInstance(SPUtils.SpName.SP_TABLE_UPGRADE).getString("app_update_report_version_data_key", "")
        if (version != getAppVersion()) {
            // After a version change, stepInstall and then stepReport are sent. No strategy id is
            // passed, so both fall back to the saved one.
            reportStrategyData(getAppContext(), stepInstall)
            reportStrategyData(getAppContext(), stepReport)
            SPUtils.getInstance(SPUtils.SpName.SP_TABLE_UPGRADE).putString(
                "app_update_report_version_data_key",
                getAppVersion()
            )
        }
        this.context = context
        this.forceMode = forceMode
        this.showToastWhenLatest = showToastWhenLatest

        // Unlike checkUpgrade, the caller's listener travels with the action.
        dispatcher.dispatch(UpgradeProtocol.CheckUpgradeAction(listener))
    }


    fun registerNetworkCallback() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 16)) {
            runtimeDirector.invocationDispatch("-4470f46d", 16, this, *arrayOf())
            return
        }

        // Registration happens once, and later calls do nothing until unregisterNetworkCallback
        // clears the field.
        if (networkCallback == null) {
            networkCallback = NetworkCallbackImpl()
            val networkRequest =
                NetworkRequest.Builder()
                    .build()
            // The manager is kept so unregisterNetworkCallback can unregister from the same
            // instance.
            connectivityManager =
                getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            connectivityManager?.registerNetworkCallback(networkRequest, networkCallback!!)
        }
    }

    /**
     * Keeps the shared downloader in step with connectivity. It reaches downloadState through the
     * enclosing object, while m__m here is its own companion field, separate from
     * UpgradeManager.m__m.
     */
    class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }

        override fun onAvailable(network: Network) {
            val runtimeDirector = m__m

            if (runtimeDirector != null && runtimeDirector.isRedirect("228296a2", 0)) {
                runtimeDirector.invocationDispatch("228296a2", 0, this, *arrayOf(network))
                return
            }

            super.onAvailable(network)
            SoraLog.debug("download NetworkCallbackImpl onAvailable")
            // A newly available network starts the download.
            downloadState.startDownload()
        }

        override fun onLost(network: Network) {
            val runtimeDirector = m__m

            if (runtimeDirector != null && runtimeDirector.isRedirect("228296a2", 1)) {
                runtimeDirector.invocationDispatch("228296a2", 1, this, *arrayOf(network))
                return
            }

            super.onLost(network)
            SoraLog.debug("download NetworkCallbackImpl onLost")
            // Losing a network cancels the download, and a later onAvailable or validated network
            // starts it again.
            downloadState.cancel()
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            val runtimeDirector = m__m

            if (runtimeDirector != null && runtimeDirector.isRedirect("228296a2", 2)) {
                runtimeDirector.invocationDispatch(
                    "228296a2",
                    2,
                    this,
                    *arrayOf(network, networkCapabilities)
                )
                return
            }

            super.onCapabilitiesChanged(network, networkCapabilities)
            // Only a validated network restarts the download, so startDownload can be called both
            // here and from onAvailable for the same network. Wi-Fi versus mobile changes only the
            // log line.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                // 网络已连接，可以执行联网操作
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    SoraLog.debug("download NetworkCallbackImpl wifi网络已连接")
                } else {
                    SoraLog.debug("download NetworkCallbackImpl 移动网络已连接")
                }
                downloadState.startDownload()
            }
        }
    }


    fun reportStrategyData(context: Context, step: Int, strategyId: Int = 0) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 18)) {
            runtimeDirector.invocationDispatch(
                "-4470f46d",
                18,
                this,
                *arrayOf(context, step, strategyId)
            )
            return
        }

        SoraLog.debug("reportStrategyData step :" + step + " strategyId:" + strategyId)
        val reportbean = ReportStrategyVoBean()
        reportbean.step = step
        // A strategyId of 0 means none was given, so the id saved under app_update_strategy_id in
        // the upgrade table is used, and that is itself 0 when unset.
        if (strategyId == 0)
            reportbean.strategy_id = SPUtils.getInstance(SPUtils.SpName.SP_TABLE_UPGRADE)
                .getInt("app_update_strategy_id", 0)
        else
            reportbean.strategy_id = strategyId
        // The time is in whole seconds, so 5999 ms since the epoch becomes 5.
        reportbean.time = System.currentTimeMillis() / 1000
        // Reports go through the same presenter as the upgrade checks.
        dispatcher.dispatch(UpgradeProtocol.ReportStrategyAction(reportbean))
    }

    fun installApk(activity: Activity, filePath: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 23)) {
            runtimeDirector.invocationDispatch("-4470f46d", 23, this, *arrayOf(activity, filePath))
            return
        }

        SoraLog.debug("download installApk filePath : $filePath" )
        // The path is saved in the shared field before the install starts.
        UpgradeManager.apkFilePath = filePath
        installApkFile(activity, filePath)
    }

    fun checkFileMd5(filePath: String, md5: String): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4470f46d", 26)) {
            return runtimeDirector.invocationDispatch(
                "-4470f46d",
                26,
                this,
                *arrayOf(filePath, md5)
            ) as Boolean
        }

        val file = File(filePath)
        // A missing file or a blank expected hash returns false without hashing.
        if (!file.exists()) {
            SoraLog.debug("download checkFileMd5 file not exist" )
            return false
        }
        if (md5.isBlank()) {
            SoraLog.debug("download checkFileMd5 md5 blank" )
            return false
        }
        val fileMd5 = Md5Utils.fileMd5(file)
        SoraLog.debug("download checkFileMd5 fileMd5:$fileMd5 md5:$md5" )
        // This is plain string equality, so the case of the Md5Utils output must match the
        // expected value, and any mismatch returns false.
        return fileMd5 == md5
    }
}
