/*
 * A single status field decides what the dialog shows, and every change goes through updateStatus,
 * which redraws the text, bar and button from status and progress. The download listener callbacks
 * feed both values. Until onCreate inflates the layout there is no binding, so callbacks that
 * arrive early only store their values, and the first refresh in onCreate shows them. The button's
 * action is chosen from the current status, so a tap while downloading does nothing.
 */
package com.landaren.zennorio.upgrade.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.binding.DialogApkDownloadBinding
import app.dialog.BaseDialog2
import app.download2.DownloadListener
import app.language2.MultiLanguageManager
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisible
import upgrade.UpgradeManager

/**
 * The download of an upgrade package: shows its progress while it downloads (as the download's
 * listener), then offers to install it ([onFinished] gets the file's path and returns false if its
 * check failed), to retry after a failed download, or to download again a package whose check
 * failed. A forced upgrade ([upgradeType] 2) cannot be dismissed.
 */
class DownloadDialog(
    activity: AppCompatActivity,
    private var status: Status,
    private val onFinished: ((String) -> Boolean)?,
    private val upgradeType: Int,
    private val packageVersion: String,
    private val packageUrl: String
) : BaseDialog2(activity), DownloadListener {

    enum class Status { DOWNLOADING, FINISHED, FAILED, APK_DAMAGE }

    /**
     * Null until onCreate; refresh returns at once while it is null.
     */
    private var binding: DialogApkDownloadBinding? = null
    /**
     * Last reported percent; onProgress keeps it within 0..100.
     */
    private var progress = 0
    /**
     * Path given by onComplete and handed to onFinished when Install is tapped; empty until a
     * download completes.
     */
    private var filePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = DialogApkDownloadBinding.inflate(layoutInflater)
        binding = view
        setContentView(view.root)
        // With upgrade type 2, back presses and outside taps cannot close the dialog.
        setCancelable(upgradeType != 2)
        view.btnConfirm.setOnClickListener { onButton() }
        refresh()
    }

    private fun onButton() {
        when (status) {
            // The check result returned here is ignored, so the dialog stays in FINISHED whatever
            // onFinished answers.
            Status.FINISHED -> onFinished?.invoke(filePath)
            Status.FAILED, Status.APK_DAMAGE -> {
                // The status switches before the download restarts, so progress events from the
                // new download are drawn.
                updateStatus(Status.DOWNLOADING)
                UpgradeManager.getSharedDownloadState().startDownload()
            }
            Status.DOWNLOADING -> {}
        }
    }

    private fun updateStatus(newStatus: Status) {
        status = newStatus
        refresh()
    }

    private fun refresh() {
        val view = binding ?: return
        when (status) {
            Status.DOWNLOADING -> {
                // A template with a placeholder such as %s or %1$s has it replaced by the percent:
                // "Downloading %s" at 42 gives "Downloading 42%". A template without % gets the
                // percent appended after a space.
                view.description.text = MultiLanguageManager.getText("upgrade_download_progress", "Downloading %s")
                    .let { if (it.contains("%")) it.replace(Regex("%[0-9$]*[sd]"), "$progress%") else "$it $progress%" }
                view.progressOfDownload.setVisible()
                view.progressOfDownload.progress = progress
                view.btnConfirm.setGone()
            }
            Status.FINISHED -> {
                view.description.text = MultiLanguageManager.getText("upgrade_download_finished", "Download finished")
                view.progressOfDownload.setGone()
                view.btnConfirm.setVisible()
                view.btnConfirm.text = MultiLanguageManager.getText("upgrade_download_start_install", "Install")
            }
            Status.FAILED -> {
                view.description.text = MultiLanguageManager.getText("upgrade_download_network_error", "Download failed")
                view.progressOfDownload.setGone()
                view.btnConfirm.setVisible()
                view.btnConfirm.text = MultiLanguageManager.getText("retry", "Retry")
            }
            Status.APK_DAMAGE -> {
                view.description.text = MultiLanguageManager.getText("upgrade_dialog_tips3", "The package is damaged")
                view.progressOfDownload.setGone()
                view.btnConfirm.setVisible()
                view.btnConfirm.text = MultiLanguageManager.getText("retry", "Retry")
            }
        }
    }

    override fun onStart() {
        super<BaseDialog2>.onStart()
        // Progress is reset only when the dialog is shown in the downloading state; a dialog
        // opened on a finished or failed download keeps its view.
        if (status != Status.DOWNLOADING) return
        progress = 0
        updateStatus(Status.DOWNLOADING)
    }

    override fun onProgress(percent: Int) {
        // Values are clamped, so 130 becomes 100 and -5 becomes 0. The view is redrawn only while
        // downloading, so a late event cannot overwrite a finished or failed screen.
        progress = percent.coerceIn(0, 100)
        if (status == Status.DOWNLOADING) refresh()
    }

    override fun onComplete(url: String, path: String) {
        filePath = path
        progress = 100
        // onFinished checks the package here. false gives APK_DAMAGE. true, or no callback (null
        // is not equal to false), gives FINISHED.
        updateStatus(if (onFinished?.invoke(path) == false) Status.APK_DAMAGE else Status.FINISHED)
    }

    override fun onError(url: String, errorInfo: String, usedCache: Boolean) {
        // errorInfo and usedCache are not used; every error shows the same retry state.
        updateStatus(Status.FAILED)
    }
}
