package app.dispatch.task

import account.WalletDataCenter
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.api.cloud.DispatchApi
import app.base.ConfigKeys2
import app.combo.CloudDefaultConfig
import app.host.bindDestroy
import app.launch.LaunchTask
import app.login.ApiErrorHandler
import app.net.error.NetErrorHandler
import app.net.ApiClient
import app.util.NetworkUtils
import app.util.isDebugBuild
import app.util.isDebugPanelEnabled
import area.SelectAreaHelper
import com.landaRen.support.utils.Tools
import com.landaren.telsalia.playcenter.bean.DispatchResultCode
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.bean.PaasDispatchHint
import com.landaren.telsalia.playcenter.bean.PaasDispatchRequestBody
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import playcenter.SdkHolder

/**
 * Asks the dispatcher for a game machine on the node the speed test chose (paasDispatch). The
 * answer goes on with the launch as [LaunchInfo.dispatch]: the tasks after this one look at its
 * result code (a bad network, a queue, maintenance, no machine). Server errors end the launch
 * with the matching launcher error.
 */
class DispatchTask : LaunchTask() {

    override fun getTaskName(): String = "DispatchTask"

    override fun run(context: Context, info: LaunchInfo) {
        val activity = context as AppCompatActivity
        val resolution = CloudDefaultConfig.getActivityResolution(activity)
        // The selected bitrate's top value (5000 when none is selected) is sent in bits: x 1024.
        val bitrate = (CloudDefaultConfig.getSelectedBitrate()?.top ?: 5000) * 1024
        val fps = if (isDebugBuild() && CloudDefaultConfig.getSelectedGearIndex() != -1) {
            CloudDefaultConfig.getSelectedGearIndex()
        } else {
            CloudDefaultConfig.getLastSelectedFps(activity)
        }
        // The debug tools can name the machine and region to dispatch to.
        val hint = if (isDebugPanelEnabled(context) &&
            SPUtils.getPreferences().getBoolean("debug_enable_dispatch_directly_link", false)
        ) {
            PaasDispatchHint(
                SPUtils.getPreferences().getString("debug_dispatch_directly_link_ip", "")!!,
                SPUtils.getPreferences().getString("debug_dispatch_directly_region_id", "")!!
            )
        } else {
            null
        }
        val networkType = when (NetworkUtils.getNetworkType(activity)) {
            1 -> 1
            4 -> 2
            6 -> 3
            else -> 4
        }
        val node = info.selectedNode
        val body = PaasDispatchRequestBody(
            bitrate,
            info.gameBiz,
            "",
            SdkHolder.getService()?.mediaCodecType ?: 0,
            "2",
            fps = fps,
            hint = hint,
            node_id = node?.nodeId ?: "",
            regions = node?.regionIds ?: emptyList(),
            resolution = "${info.streamingWidth}x${info.streamingHeight}",
            net_state = networkType,
            user_data = CloudDefaultConfig.buildLaunchParamsJson(activity, resolution[0], resolution[1]),
            game_id = WalletDataCenter.getReturnUrl(),
            node = info.nodeString
        )
        // Signed once every field is set.
        body.sign = Tools.signNew(body.signMap, ConfigKeys2.getKeyAppKeyValue()) ?: ""
        CloudDefaultConfig.setDispatchRequest(body)
        val apiType = if (ConfigKeys2.isOldResolutionFlag()) 1 else null
        ApiClient.getService(DispatchApi::class.java).paasDispatch(apiType, body)
            .applySchedulers()
            .subscribe({ resp ->
                val dispatch = resp.data
                val finish = dispatch.finish_result
                // The area is taken over only when both its game id and name key came back.
                if (finish?.game_id != null && finish.name_i18n != null) {
                    SelectAreaHelper.setGameId(finish.game_id)
                    SelectAreaHelper.setI18nKey(finish.name_i18n)
                }
                if (dispatch.result_code == DispatchResultCode.FINISHED.name) {
                    WalletDataCenter.setGameId(finish?.cloud_provider ?: "")
                    WalletDataCenter.setDivider(finish?.region_id ?: "-")
                    WalletDataCenter.setSourceTag(finish?.queue_type ?: "")
                }
                info.dispatch = dispatch
                succeed(info)
            }, ApiErrorHandler(false, false) { code: Int, msg: String, _: Throwable ->
                when (code) {
                    -104999 -> reportFailure(LauncherError.DISPATCH_FAIL.value, "")
                    -100 -> reportFailure(LauncherError.ERROR_ACCOUNT_INVALID.value, msg)
                    -110009 -> reportFailure(LauncherError.ERROR_AREA_INVALID.value, "")
                    NetErrorHandler.ERROR_QUERY_LIMITED -> reportFailure(LauncherError.ERROR_QUERY_LIMITED.value, msg)
                    NetErrorHandler.ERROR_NET -> reportFailure(LauncherError.ERROR_REQUEST_TIME_OUT.value, msg)
                    -110010 -> reportFailure(LauncherError.GAME_DISPATCH_RATE_LIMIT.value, msg)
                    else -> reportFailure(LauncherError.DISPATCH_FAIL.value, msg)
                }
            })
            .bindDestroy(activity)
    }
}
