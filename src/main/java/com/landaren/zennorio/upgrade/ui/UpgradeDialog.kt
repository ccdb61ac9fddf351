/*
 * Shows an upgrade prompt whose show and dismiss requests are posted to PopupManager, which later
 * reaches release() and execute() to show or close the window itself. On confirm, overseas builds
 * store the strategy id and open the store link. Other builds derive the APK name from the package
 * URL: a cached file goes straight to a finished DownloadDialog, and a missing one is downloaded
 * under a .tmp name. After the download the suffix is stripped and the file renamed, then
 * verifyAndInstall checks the MD5 before installing and reporting the strategy id.
 */
package com.landaren.zennorio.upgrade.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.binding.UpgradeDialogBinding
import app.zennorio.config.ZennoRioConfig
import app.dialog.BaseDialog2
import app.language2.MultiLanguageManager
import app.log.SoraLog
import track.sendLog
import upgrade.UpgradeListener
import upgrade.UpgradeManager
import app.util.putInt2
import app.util.setDialogBackground
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.deleteRecursively
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getCacheDirPath
import com.landaren.zennorio.commonlib.utils.renameFile
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setSafeClickListener
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackInstallFinish
import com.landaren.zennorio.track.TrackUpdateShow
import patch.Patchable
import patch.PopupManager
import java.io.File

/**
 * Upgrade Dialog
 *
 * 【Popup 统一化】
 * - priority 40000，统一交由 PopupManager 调度
 */
class UpgradeDialog(activity: Activity,
                    dialogContent: String,
                    dialogTitle: String,
                    packageUrl: String,
                    googleStoreUrl: String = "",
                    packageSize: Int,
                    upgradeType: Int,
                    versionCode: Int,
                    strategyId: Int,
                    packageVersion: String,
                    md5: String,
                    listener: UpgradeListener?,
                    trackExtra: String?) : BaseDialog2(activity), Patchable {

    /**
     * When PopupManager reports this dialog as the current popup, the base dismiss closes the
     * window directly; otherwise the overridden dismiss posts the request to PopupManager again.
     */
    override fun execute() {
        if (PopupManager.isCurrentPopup(this)) {
            super.dismiss()
        } else {
            dismiss()
        }
    }

    /**
     * For example, "app.apk.tmp" becomes "app.apk", while ".tmp" alone (length 4) and blank names
     * are returned unchanged.
     */
    fun stripTmpSuffix(it: String): String =
        // 去掉下载临时文件的 .tmp 后缀
        if (it.isBlank()) {
            it
        } else {
            if (it.endsWith(".tmp") && it.length > 4) {
                it.substring(0, it.length - 4)
            } else {
                it
            }
        }

    fun downloadPackage(fileName: String) {
        // The DOWNLOADING dialog's callback gets the path of the finished .tmp file, renames it
        // without the suffix and verifies it. An unfinished download therefore keeps a different
        // name from the suffix-less file the confirm handler checks for.
        val dialog = DownloadDialog(activity as AppCompatActivity, DownloadDialog.Status.DOWNLOADING, { path ->
            val oldpath = path
            val newPath = stripTmpSuffix(path)
            SoraLog.debug("download rename oldpath:$oldpath newPath:$newPath")
            renameFile(oldpath, newPath)
            verifyAndInstall(newPath)
        }, mUpgradeType, mPackageVersion, mPackageUrl!!)

        UpgradeManager.getSharedDownloadState().prepareAndStart(mPackageUrl!!, "$fileName.tmp", true, dialog)
        dialog.show()
        // Set after the dialog is shown, so UpgradeManager can see that a download is in progress.
        UpgradeManager.isDownloading = true
    }

    fun apkFileName(url: String?): String {
        return if (url.isNullOrBlank()) {
            ""
        } else {
            url.split("/").let { if (it.size > 1) it.last().split(".apk")[0] + ".apk" else "" }
        }
    }

    private lateinit var binding: UpgradeDialogBinding
    private val mDialogContent = dialogContent
    private val mDialogTitle = dialogTitle
    /**
     * This is a var because openGooglePlay may reassign it before launching the store intent.
     */
    private var mGoogleStoreUrl: String? = googleStoreUrl
    private val mPackageUrl: String? = packageUrl
    private val mPackageSize = packageSize
    private val mUpgradeType = upgradeType
    private val mVersionCode = versionCode
    private val mStrategyId = strategyId
    private val mPackageVersion = packageVersion
    private val mMD5 = md5
    private var mListener = listener
    private var mTrackExtra = trackExtra

    /**
     * Back presses and outside touches cannot close the dialog, so only the buttons end it.
     */
    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /** 交由 PopupManager 关闭 */
    override fun dismiss() {
        // The window is not closed here; in this class only execute calls the base dismiss.
        PopupManager.postDismiss(this)
    }

    /** 交由 PopupManager 显示 */
    override fun show() {
        // The window is not shown here; in this class only release calls the base show.
        PopupManager.postShow(this)
    }

    override fun priority(): Int {
        return 40000
    }

    override fun getTag(): String = "upgrade_dialog"

    override fun isReady(): Boolean = true

    /**
     * Mirrors execute: the base show runs when this dialog is the current popup, and otherwise the
     * request is posted to PopupManager again.
     */
    override fun release() {
        if (PopupManager.isCurrentPopup(this)) {
            super.show()
        } else {
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window background is made transparent so the background set by setDialogBackground
        // on llUpgrade is what shows.
        binding = UpgradeDialogBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false).apply {
            setContentView(root)

            this@UpgradeDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            llUpgrade.setDialogBackground()
            upgradeTitle.text = mDialogTitle
            upgradeContent.text = mDialogContent
            // Integer division rounds down. For example, 15,728,640 bytes shows "15M", and any
            // size under 1 MiB shows "0M".
            upgradeSizeTip.text = MultiLanguageManager.translate("upgrade_dialog_tips1") + "${mPackageSize / 1024 / 1024}M"
            upgradeContent.movementMethod = ScrollingMovementMethod.getInstance()

            // Type 2 hides the cancel button and adds a bottom margin to OK. The same check makes
            // onStartUpgrade receive true.
            if (mUpgradeType == 2) {
                val params = upgradeDialogOk.layoutParams as LinearLayout.LayoutParams
                params.bottomMargin = 20.dpToPx()
                upgradeDialogCancel.setGone()
            }

            // Sends tracking with op 2, then dismisses and notifies onCancel.
            upgradeDialogCancel.setSafeClickListener {
                // 点击取消埋点
                sendLog(ActionType.UPDATE_SHOW,
                        TrackUpdateShow(op = 2,
                                updateType = mUpgradeType,
                                sourceType = mVersionCode,
                                targetVersion = mPackageVersion,
                                transno = mTrackExtra ?: ""))
                dismiss()
                mListener?.onCancel()
            }

            // Sends tracking with op 1 before choosing the store, failure, cached-file or download
            // path.
            upgradeDialogOk.setSafeClickListener {
                SoraLog.debug("download mPackageUrl:$mPackageUrl")
                // 点击更新埋点
                sendLog(ActionType.UPDATE_SHOW,
                        TrackUpdateShow(op = 1,
                                updateType = mUpgradeType,
                                sourceType = mVersionCode,
                                targetVersion = mPackageVersion,
                                transno = mTrackExtra ?: ""))
                // 海外版跳转应用商店
                if (ZennoRioConfig.isOversea) {
                    // app商店更新渠道，标记当前渠道的ID
                    SPUtils.getSP(SPUtils.SpName.SP_TABLE_UPGRADE).putInt2("app_update_strategy_id", mStrategyId)
                    // On this path the dialog is not dismissed, and the listener is notified from
                    // inside openGooglePlay.
                    openGooglePlay()
                    return@setSafeClickListener
                }

                // 下载更新包走这里
                if (mPackageUrl.isNullOrBlank()) {
                    // With no package URL, no strategy id is stored and the listener gets
                    // onFailed.
                    dismiss()
                    mListener?.onFailed()
                    return@setSafeClickListener
                }
                // app市场更新渠道，标记当前渠道的ID
                SPUtils.getSP(SPUtils.SpName.SP_TABLE_UPGRADE).putInt2("app_update_strategy_id", mStrategyId)
                // The non-null assertion holds because a blank or null URL returned above.
                val fileName = apkFileName(mPackageUrl!!)
                SoraLog.debug("download fileName:$fileName")
                val filePath = "${getCacheDirPath()}/soda_download/$fileName"

                val file = File(filePath)
                // A file already at the final name skips the download. A FINISHED dialog runs
                // verifyAndInstall on it, and onStartUpgrade is not called on this path.
                if (file.exists()) {
                    // 文件存在则判断md5是否通过，通过直接安装
                    val dialog = DownloadDialog(activity as AppCompatActivity, DownloadDialog.Status.FINISHED, { verifyAndInstall(file.absolutePath) }, mUpgradeType, mPackageVersion, mPackageUrl!!)
                    dialog.show()
                    dismiss()
                    UpgradeManager.isDownloading = true
                    return@setSafeClickListener
                }
                // A fresh download is started before this dialog is dismissed, and the listener
                // learns whether the upgrade is forced (type 2).
                downloadPackage(fileName)
                mListener?.onStartUpgrade(mUpgradeType == 2)
                dismiss()
            }
        }
    }

    /**
     * 校验 MD5 后安装更新包，校验通过并开始安装时返回 true，
     * 校验失败时删除文件并返回 false
     */
    private fun verifyAndInstall(newPath: String): Boolean {
        // A blank MD5 skips verification and installs directly. A mismatch sends isPass 2 and
        // deletes the file, so the next confirm downloads it again instead of reusing it.
        if (mMD5.isNotBlank() && !UpgradeManager.checkFileMd5(newPath, mMD5)) {
            // 更新包安装前校验 MD5 失败
            sendLog(ActionType.INSTALL_FINISH,
                    TrackInstallFinish(apk = mPackageUrl.orEmpty(),
                            md5 = mMD5,
                            targetVersion = mPackageVersion,
                            isPass = 2))
            File(newPath).deleteRecursively()
            SoraLog.debug("download 更新包校验失败，请重新下载")
            return false
        } else {
            // 安装更新包
            sendLog(ActionType.INSTALL_FINISH,
                    TrackInstallFinish(apk = mPackageUrl.orEmpty(),
                            md5 = mMD5,
                            targetVersion = mPackageVersion,
                            isPass = 1))
            // Installation is started first, then the strategy id is reported with
            // UpgradeManager.stepDialog as the step.
            UpgradeManager.installApk(activity!!, newPath)
            // 上报策略ID
            UpgradeManager.reportStrategyData(activity!!, UpgradeManager.stepDialog, mStrategyId)
            return true
        }
    }

    private fun openGooglePlay() {
        // A blank URL is replaced with an empty string, so the next check returns without
        // launching anything or calling the listener.
        if (mGoogleStoreUrl.isNullOrBlank()) {
            // 默认应用地址
            mGoogleStoreUrl = ""
            SoraLog.debug("mGoogleStoreUrl isNullOrBlank, goto default url : ")
        }

        if (mGoogleStoreUrl.isNullOrBlank()) {
            SoraLog.debug("mGoogleStoreUrl isNullOrBlank, return")
            return
        }
        SoraLog.debug("mGoogleStoreUrl = $mGoogleStoreUrl")

        try {
            // 定义打开商店Intent
            val i = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(mGoogleStoreUrl) // 商店应用内地址
                // Limiting the intent to the Play Store package makes a missing store app raise
                // ActivityNotFoundException. The fallbacks then launch the same URI with no
                // package, so any app that handles it can open it.
                setPackage("com.android.vending")  // 商店包名
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // 启动商店应用
            context.startActivity(i)
        } catch (e: ActivityNotFoundException) {
            SoraLog.debug("谷歌应用市场不存在，跳转到浏览器")
            Intent(Intent.ACTION_VIEW, Uri.parse(mGoogleStoreUrl)).let {
                context.startActivity(it)
            }
        } catch (e: Exception) {
            SoraLog.debug("谷歌应用市场跳转失败，跳转到浏览器")
            // 解析新的url打开浏览器
            Intent(Intent.ACTION_VIEW, Uri.parse(mGoogleStoreUrl)).let {
                // 启动打开浏览器
                context.startActivity(it)
            }
        }
        // 通知监听者已跳转商店
        mListener?.onStartUpgrade(mUpgradeType == 2)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Tells PopupManager that this popup's window is gone.
        PopupManager.onPopupDetached(this)
    }

}
