/*
 * Builds a cloud-game dispatch request from the incoming LaunchInfo, the saved stream settings,
 * device state and optional debug preferences, signs it, and sends it through
 * PlayApi.dispatchGame. The reply's result_code decides the outcome: a home-page failure, a
 * maintenance LaunchInfo passed to succeed, an unavailable failure with a blocking dialog, or a
 * normal launch. A normal launch first copies node and finish_result details into
 * WalletDataCenter. Request errors are mapped from numeric codes to LauncherError values. Every
 * path ends in either succeed or reportFailure from LaunchTask, except a home-page result that
 * reports failure with a false flag.
 */
package app.dispatch.task

import account.WalletDataCenter
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.api.cloud.PlayApi
import app.combo.CloudDefaultConfig
import app.dialog.MessageRemarkDialog
import app.host.bindDestroy
import app.language2.MultiLanguageManager
import app.launch.LaunchTask
import app.login.ApiErrorHandler
import app.net.error.NetErrorHandler
import app.net.ApiClient
import app.ping.PingServerManager
import app.util.NetworkUtils
import app.util.getBoolean
import app.util.isDebugPanelEnabled
import app.util.isDebugBuild
import area.SelectAreaHelper
import com.landaRen.support.utils.Tools
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.telsalia.playcenter.bean.DispatchResp
import com.landaren.telsalia.playcenter.bean.DispatchResultCode
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.bean.PaasDispatchHint
import com.landaren.telsalia.playcenter.bean.PaasGameDispatchRequestBody
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import playcenter.SdkHolder
import app.base.ConfigKeys2

class PaasDispatchTask : LaunchTask() {
    override fun run(context: Context, info: LaunchInfo) {
        // The caller must pass an AppCompatActivity as the context; any other Context type makes
        // this cast throw before a request is built.
        val activity = context as AppCompatActivity
        val resolution = CloudDefaultConfig.getActivityResolution(activity)
        // The selected bitrate's top value is multiplied by 1024, falling back to 5000 when
        // nothing is selected; for example, the fallback gives 5000 * 1024 = 5,120,000.
        val bitrate = (CloudDefaultConfig.getSelectedBitrate()?.top ?: 5_000) * 1024
        val gameBiz = info.gameBiz
        val videoCodec = SdkHolder.getService()?.mediaCodecType ?: 0
        // In debug builds, a selected gear index other than -1 is sent as the fps value; otherwise
        // the last fps saved for this activity is used.
        val videoFps =
            if (isDebugBuild() && CloudDefaultConfig.getSelectedGearIndex() != -1) {
                CloudDefaultConfig.getSelectedGearIndex()
            } else {
                CloudDefaultConfig.getLastSelectedFps(activity)
            }
        val nodeString: String? = info.nodeString
        // A hint is attached only when the debug panel is enabled and the direct-link preference
        // is on; otherwise the hint field is null.
        val gameDirectLink = if (
            isDebugPanelEnabled(context) &&
            SPUtils.getPreferences().getBoolean("debug_enable_dispatch_directly_link", false)
        ) {
            PaasDispatchHint(
                hint_ip = SPUtils.getPreferences().getString("debug_dispatch_directly_link_ip", "")!!,
                hint_region_id = SPUtils.getPreferences().getString("debug_dispatch_directly_region_id", "")!!,
            )
        } else {
            null
        }
        val streamResolution = "${info.streamingWidth}x${info.streamingHeight}"
        // Translate the device network type into the request's network code
        val networkType = when {
            NetworkUtils.getNetworkType(activity) == 1 -> 1
            NetworkUtils.getNetworkType(activity) == 4 -> 2
            NetworkUtils.getNetworkType(activity) == 6 -> 3
            else -> 4
        }
        val launchParamsStr = CloudDefaultConfig.buildLaunchParamsJson(activity, resolution[0], resolution[1])

        val referrer =  WalletDataCenter.getReturnUrl()

        val transNo = info.transNo

        // The sign field starts empty because the signature is computed from the body's own fields
        // after it is built.
        val bodyPaas = PaasGameDispatchRequestBody(
            bit_rate = bitrate,
            biz_key = gameBiz,
            codec_type = videoCodec,
            env = "2",
            fps = videoFps,
            node = nodeString ?: "",
            hint = gameDirectLink,
            resolution = streamResolution,
            net_state = networkType,
            user_data = launchParamsStr,
            sign = "",
            game_id = referrer,
            dispatch_type = 0,
            trans_no = transNo
        )
        // This signing step must run after every field above is set, or the signature will not
        // cover the values actually sent; a null result from signNew sends an empty sign.
        val signMap = bodyPaas.getSignMap()
        val signKey = ConfigKeys2.getSignKey()
        bodyPaas.sign=Tools.signNew(signMap, signKey)?:""
        // Stores the ping manager's last node string before the request goes out, so it is
        // recorded whatever the dispatch outcome.
        WalletDataCenter.setStateKey(PingServerManager.lastNodeString)
        val disposable = ApiClient.getService(PlayApi::class.java).dispatchGame(bodyPaas)
            .applySchedulers().subscribe(
                { resp ->
                    if (resp.data.result_code == DispatchResultCode.HOME_PAGE.name) {
                        // A home-page result stops here with the false flag, so none of the area
                        // or wallet values below are updated.
                        reportFailure(LauncherError.INSTANT_LAUNCH_HOME_PAGE.value, "", false)
                    } else {

                        // Area id and i18n key are saved only when both are present, and this runs
                        // for maintenance, unavailable and normal results alike.
                        if (resp.data.finish_result?.game_id!=null&&resp.data.finish_result?.name_i18n!=null){
                            SelectAreaHelper.setGameId(resp.data.finish_result?.game_id)
                            SelectAreaHelper.setI18nKey(resp.data.finish_result?.name_i18n)
                        }

                        if (resp.data.result_code == DispatchResultCode.MAINTENANCE.name) {
                            // Maintenance still counts as success: the new LaunchInfo has no
                            // selected node and a DispatchResp holding only the maintenance code
                            // and info, so later tasks can detect it.
                            val launchInfo = LaunchInfo(
                                info.gameBiz,
                                info.autoRecommend,
                                info.transNo,
                                info.streamingWidth,
                                info.streamingHeight,
                                info.superResolutionSupported,
                                selectedNode = null,
                                walletInfo = info.walletInfo,
                                dispatch = DispatchResp(
                                    DispatchResultCode.MAINTENANCE.name,
                                    maintenance_info= resp.data.maintenance_info
                                ),
                                nodeString = info.nodeString,
                                skipCheckNetworkType = info.skipCheckNetworkType
                                )
                            succeed(launchInfo)

                        } else if (resp.data.result_code == DispatchResultCode.UNAVAILABLE.name) {
                            // The failure is reported first, then a dialog with only a confirm
                            // button and no cancel is shown on the same activity.
                            reportFailure(LauncherError.SERVER_NOT_AVAILABLE.value, "")

                            val remarkDialog = MessageRemarkDialog(activity)
                            remarkDialog.setTitleText(MultiLanguageManager.translate("title_launch_game_unavailable"))
                            remarkDialog.setMessage(MultiLanguageManager.translate("zennorio_queue_tip"))
                            remarkDialog.setConfirmText(MultiLanguageManager.translate("ok"))

                            remarkDialog.setCancelVisible(false)
                            remarkDialog.setCancelable(false)
                            remarkDialog.show()

                        }else{
                            // Defaults apply when fields are missing: start time 0, retry count 1,
                            // an empty game id and source tag, and "-" for the divider.
                            val nodeInfo = resp.data.getNodeInfo()
                            WalletDataCenter.setStartTime(nodeInfo?.netValue ?: 0L)
                            WalletDataCenter.setRetryCount(nodeInfo?.queueState ?: 1)
                            WalletDataCenter.setGameId(resp.data.finish_result?.cloud_provider?:"")

                            WalletDataCenter.setDivider(resp.data.finish_result?.region_id?:"-")
                            WalletDataCenter.setSourceTag(resp.data.finish_result?.queue_type?:"")


                            // Passes the full response as dispatch together with the chosen node,
                            // carrying the other fields over unchanged from the incoming info.
                            succeed(
                                LaunchInfo(
                                    info.gameBiz,
                                    info.autoRecommend,
                                    info.transNo,
                                    info.streamingWidth,
                                    info.streamingHeight,
                                    info.superResolutionSupported,
                                    selectedNode = nodeInfo,
                                    walletInfo = info.walletInfo,
                                    dispatch = resp.data,
                                    nodeString = info.nodeString,
                                    skipCheckNetworkType = info.skipCheckNetworkType
                                )
                            )
                        }
                    }
                },
                ApiErrorHandler(false, false) { code: Int, msg: String, _: Throwable ->
                    when (code) {
                        -110008, -110003 -> reportFailure(LauncherError.INSTANT_LAUNCH_HOME_PAGE.value, "", false)
                        -104999 -> reportFailure(LauncherError.DISPATCH_FAIL.value, "")
                        -100 -> reportFailure(LauncherError.ERROR_ACCOUNT_INVALID.value, msg)
                        -110009 -> reportFailure(LauncherError.ERROR_AREA_INVALID.value, "")
                        // Codes not listed here fall through to DISPATCH_FAIL with the server
                        // message; -104999 also maps to DISPATCH_FAIL but with an empty message.
                        NetErrorHandler.ERROR_QUERY_LIMITED -> reportFailure(LauncherError.ERROR_QUERY_LIMITED.value, msg)
                        NetErrorHandler.ERROR_NET -> reportFailure(LauncherError.ERROR_REQUEST_TIME_OUT.value, msg)
                        -110010 -> reportFailure(LauncherError.GAME_DISPATCH_RATE_LIMIT.value, msg)
                        else -> reportFailure(LauncherError.DISPATCH_FAIL.value, msg)
                    }
                }
            )
        // The subscription's disposable is passed to bindDestroy together with the activity that
        // started it.
        disposable.bindDestroy(activity)
    }

    /**
     * A fixed string literal, so renaming the class does not change the name this task reports.
     */
    override fun getTaskName(): String = "PassDispatchTask"
}
