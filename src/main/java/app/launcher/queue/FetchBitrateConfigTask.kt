/*
 * Launch step that requests a speed-limit config from PlayApi for the current device type and
 * return URL, and stores the result through CloudDefaultConfig.resetBitrateConfig. Both the
 * response callback and the error callback dismiss the loading view and call succeed, so a failed
 * request never stops the launch.
 */
package app.launcher.queue

import account.WalletDataCenter
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.api.cloud.PlayApi
import app.combo.CloudDefaultConfig
import app.host.LifecycleBinder
import app.launch.LaunchTask
import app.net.ApiClient
import app.net.error.ToastErrorHandler
import app.util.ScreenUtil
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.telsalia.playcenter.bean.LaunchInfo

class FetchBitrateConfigTask : LaunchTask() {

    override fun run(context: Context, info: LaunchInfo) {
        // Without an AppCompatActivity there is no lifecycle to bind the request to, so the step
        // skips the fetch and passes the launch on unchanged.
        val activity = context as? AppCompatActivity ?: run {
            info.loading?.dismiss()
            succeed(info)
            return
        }
        val subscription = applySchedulers(
            ApiClient.getService(PlayApi::class.java).getSpeedLimitConfig(ScreenUtil.getDeviceType(activity).toString(), WalletDataCenter.getReturnUrl())
        )
        .subscribe({
            info.loading?.dismiss()
            CloudDefaultConfig.resetBitrateConfig(it.data)
            succeed(info)
        }, ToastErrorHandler { _, _, _ ->
            // On failure the task still goes on, without a bitrate config
            info.loading?.dismiss()
            // Passing null here means resetBitrateConfig must accept a missing config.
            CloudDefaultConfig.resetBitrateConfig(null)
            succeed(info)
        }
        )
        // Ties the subscription to the activity's destroy event.
        LifecycleBinder.bindDestroy(subscription, activity)
    }

    override fun getTaskName(): String {
        return "FetchBitrateConfig"
    }
}
