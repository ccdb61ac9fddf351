/*
 * Runs one launch step in three stages. First it settles whether super resolution may be used,
 * from a stored compatibility flag and a cloud shield, and tells the SDK service. Next it resolves
 * a streaming pipeline for the activity and fails the step if that pipeline is unavailable.
 * Otherwise it copies the pipeline's support flag and streaming size into LaunchInfo and passes
 * them on to CloudDefaultConfig. Finally it either shows one blocking notice, whose confirm
 * completes the step, or completes at once; the companion flag keeps its value across runs in the
 * same process.
 */
package app.launcher.queue

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.base.ConfigKeys2
import app.base.FunctionKeys
import app.zennorio.config.ZennoRioConfig
import app.combo.CloudDefaultConfig
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import app.launch.LaunchTask
import app.log.SoraLog
import app.util.putBoolean2
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.view.dialog.ImageTipsDialog
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import playcenter.SdkHolder

/**
 * check module_h264Dialog、module_expectationManagementNewDialog flag
 * check h264 support
 */
internal class CheckCgSuperResolutionTask : LaunchTask() {

    override fun run(context: Context, info: LaunchInfo) {
        // The flag comes from the common table and reads as false when the key was never written.
        SPUtils.getSharedPreferences(SPUtils.SpName.SP_TABLE_COMMON)
            .getBoolean("key_super_resolution_compatible", false)
            .also { compatible ->
                val isSuperResolutionShielded = CloudConfig.isFeatureShielded(
                    context, FunctionKeys.FunctionKeysHolder.cgKeyFunctionSuperResolution
                )
                // If either flag is set, the saved super-resolution preference is forced to false,
                // so the stored choice agrees with what the SDK is told next.
                if (compatible || isSuperResolutionShielded) {
                    SPUtils.getSharedPreferences()
                        .putBoolean2(ConfigKeys2.getSuperResolutionKey(), false)
                }
                // Example: compatible false and not shielded gives true; either one true gives
                // false. A null service skips the call.
                SdkHolder.getService()?.enableSuperResolution(!isSuperResolutionShielded && !compatible)
            }

        // The cast throws if context is not an AppCompatActivity, so callers must pass an
        // activity.
        val pipeline =
            CloudDefaultConfig.resolvePipeline(context as AppCompatActivity)
        // The step reports failure and returns before any pipeline value is written into info.
        if (!pipeline.isAvailable()) {
            reportFailure(
                LauncherError.FILTER_RESOLUTION_FAILED.value,
                MultiLanguageManager.getText("cg_gpu_device_status_msg_WorkingProperly")
            )
            return
        }

        info.superResolutionSupported = pipeline.isSuperResolutionSupported()
        info.streamingWidth = pipeline.getStreamingWidth()
        info.streamingHeight = pipeline.getStreamingHeight()
        SoraLog.debug("streamingWidth = ${info.streamingWidth}, info.streamingHeight = ${info.streamingHeight}, pipeline.isH264 = ${pipeline.isH264()}, isH264DialogShow = $h264DialogShown")
        CloudDefaultConfig.setFpsLimit(pipeline.getStreamingWidth())
        CloudDefaultConfig.setBitrateLevel(pipeline.getStreamingHeight())

        // There are two routes to a dialog. Example: module_h264Dialog on, an H264 pipeline and
        // h264DialogShown false give a dialog even with the expectation module off.
        if ((ZennoRioConfig.module_h264Dialog && pipeline.isH264() && !h264DialogShown) || (ZennoRioConfig.module_expectationManagementNewDialog && CloudDefaultConfig.isServiceReady())) {
            // The image dialog wins whenever its module is on, even when the H264 condition was
            // the one that matched.
            if (ZennoRioConfig.module_expectationManagementNewDialog) {
                ImageTipsDialog(
                    context = context,
                    type = ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeH264,
                    onConfirm = {
                        succeed(info)
                    }).show()
            } else {
                // There is no cancel button and the dialog can't be cancelled, so only confirm
                // moves the launch on.
                MessageRemarkDialog(context).apply {
                    setCancelVisible(false)
                    setTitleText(MultiLanguageManager.getText("performance_issue_tips_dialog_title"))
                    setMessage(MultiLanguageManager.getText("performance_issue_tips_dialog_content"))
                    setConfirmText(MultiLanguageManager.getText("performance_issue_tips_dialog_confirm_button"))
                    setCancelable(false)
                    setOnEnsure {
                        succeed(info)
                    }
                }.show()
            }

            // The flag is set as soon as either dialog is shown, before the user answers, so later
            // runs skip the H264 route.
            h264DialogShown = true
        } else {
            succeed(info)
        }
    }

    override fun getTaskName(): String {
        return "CheckCgSuperResolutionTask"
    }

    companion object {
        /**
         * This lives in the companion object, so it is shared by every instance for the life of
         * the process.
         */
        var h264DialogShown = false
    }
}
