/*
 * Requests a game machine from the dispatch service and passes the returned sdk_msg to the
 * caller's callback. retryDispatchGame collects resolution, bitrate, codec, fps, network and
 * launch settings into a signed PaasGameDispatchRequestBody and sends it through PlayApi. A
 * response goes through invokeCallback to DispatchSuccessHandler, which fills WalletDataCenter
 * before calling success; errors reach DispatchFailureHandler through ToastErrorHandler. Each
 * method first lets runtimeDirector take the call through invocationDispatch, and then returns
 * without running its own body.
 */
package app.dispatch

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.api.cloud.PlayApi
import app.base.ConfigKeys2
import app.combo.CloudDefaultConfig
import app.host.LifecycleBinder
import app.net.ApiClient
import app.net.error.ToastErrorHandler
import account.AccountSession
import account.WalletDataCenter
import app.util.NetworkUtils
import app.util.getBoolean
import app.util.isDebugBuild
import app.util.isDebugPanelEnabled
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.interfaces.router.BaseBean
import com.landaren.telsalia.playcenter.bean.PaasDispatchHint
import com.landaren.telsalia.playcenter.bean.PaasGameDispatchRequestBody
import com.landaren.telsalia.playcenter.bean.PaasGameDispatchResp
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaRen.support.utils.Tools
import playcenter.SdkHolder

object DispatchGame {
    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    /**
     * When runtimeDirector redirects, callback and arg go to invocationDispatch with a null
     * receiver; otherwise callback runs directly with arg.
     */
    @JvmStatic
    fun <T> invokeCallback(callback: (T) -> Unit, arg: T) {
        runtimeDirector?.let {
            if (it.isRedirect("bcc47ee", 1)) {
                it.invocationDispatch("bcc47ee", 1, null, *arrayOf(callback, arg))
                return
            }
        }
        callback(arg)
    }

    /**
     * 调用派发接口申请游戏机器, [success]带回派发结果中的sdk_msg
     */
    fun retryDispatchGame(
        context: Context,
        dispatchType: Int,
        success: (String) -> Unit,
        failure: () -> Unit
    ) {
        runtimeDirector?.let {
            if (it.isRedirect("bcc47ee", 0)) {
                it.invocationDispatch("bcc47ee", 0, this, *arrayOf(context, dispatchType, success, failure))
                return
            }
        }
        // context must be an AppCompatActivity, otherwise this cast throws before any request is
        // built.
        val activity = context as AppCompatActivity
        var dpiList = CloudDefaultConfig.getActivityResolution(activity)
        // No selected bitrate, or a null top, falls back to 5000 before scaling by 1024: top 3000
        // gives 3072000, and no selection gives 5120000.
        var userBitrate = CloudDefaultConfig.getSelectedBitrate()?.top.let { (it ?: 5000) } * 1024
        var decoderType = SdkHolder.getService()?.getMediaCodecType() ?: 0
        // Only debug builds with a gear index other than -1 send that index as fps; all other
        // cases use the last fps saved for this activity.
        var fps =
            if (isDebugBuild() && CloudDefaultConfig.getSelectedGearIndex() != -1) {
                CloudDefaultConfig.getSelectedGearIndex()
            } else {
                CloudDefaultConfig.getLastSelectedFps(activity)
            }
        var packageName = CloudDefaultConfig.getPackageName()
        // 调试开关打开时, 直接指定派发的地址与区域
        var ghzHint = when {
                isDebugPanelEnabled(context)
                        && SPUtils.prefs().getBoolean("debug_enable_dispatch_directly_link") -> {
                        // Unset preferences yield empty strings here, so the hint can hold an
                        // empty ip or region; outside this debug case hint is null.
                        var ip = SPUtils.prefs().getString("debug_dispatch_directly_link_ip", "")!!
                        var region = SPUtils.prefs().getString("debug_dispatch_directly_region_id", "")!!
                        PaasDispatchHint(ip, region)
                   } else -> null
            }

        // This value is sent as resolution: the fps limit and the bitrate level joined by "x", so
        // 60 and 3 give "60x3".
        var bitrate = "${CloudDefaultConfig.getFpsLimit()}x${CloudDefaultConfig.getBitrateLevel()}"
        // 将本机网络类型映射为派发接口的取值
        var networkType = when {
            // A raw type of 4 becomes net_state 2, and any value other than 1, 4 or 6 becomes 4.
            NetworkUtils.getNetworkType(activity) == 1 -> 1
            NetworkUtils.getNetworkType(activity) == 4 -> 2
            NetworkUtils.getNetworkType(activity) == 6 -> 3
            else -> 4
        }

        // dpiList needs at least two entries, which are passed as the two resolution dimensions.
        var extParam =
            CloudDefaultConfig.buildLaunchParamsJson(activity, dpiList[0], dpiList[1])
        var saasSdkToken = WalletDataCenter.getReturnUrl()
        var requestId = "${AccountSession.loadUserId()}_${System.currentTimeMillis()}"
        val dispatchRequest = PaasGameDispatchRequestBody(
            bit_rate = userBitrate,
            biz_key = "hkrpg_cn",
            codec_type = decoderType,
            env = "2",
            fps = fps,
            node = packageName,
            hint = ghzHint,
            resolution = bitrate,
            net_state = networkType,
            user_data = extParam,
            queue_type = "",
            game_id = saasSdkToken,
            trans_no = requestId,
            dispatch_type = dispatchType
        )
        // Signing happens after every other field is set, so changing a field later would leave
        // the sign stale; a null sign is sent as an empty string.
        val signMap = dispatchRequest.getSignMap()
        val sign = Tools.signNew(signMap, ConfigKeys2.getSignKey())
        dispatchRequest.sign = sign ?: ""

        var dispatchSuccessHandler = DispatchSuccessHandler(failure, success)
        var dispatchFailureHandler = DispatchFailureHandler(failure)
        // Success goes through invokeCallback so it can be redirected as well; errors are handed
        // to ToastErrorHandler together with the failure handler.
        var disposable = ApiClient.getService(PlayApi::class.java).dispatchGame(dispatchRequest)
            .applySchedulers()
            .subscribe(
                { invokeCallback(dispatchSuccessHandler, it) },
                ToastErrorHandler(false, false, dispatchFailureHandler)
            )
        LifecycleBinder.bindDestroy(disposable, activity)
    }

    /**
     * 成功回调
     */
    private class DispatchSuccessHandler(
        private val failure: () -> Unit,
        private val success: (sdk: String) -> Unit
    ) : (BaseBean<PaasGameDispatchResp>) -> Unit {
        companion object {
            @JvmField
            var runtimeDirector: RuntimeDirector? = null
        }

        override fun invoke(it: BaseBean<PaasGameDispatchResp>) {
            runtimeDirector?.let { director ->
                if (director.isRedirect("-2e6f23d5", 0)) {
                    director.invocationDispatch("-2e6f23d5", 0, this, *arrayOf(it))
                    return
                }
            }
            // Only FINISHED with a non-null sdk_msg reaches success; any other result code, or a
            // missing sdk_msg, calls failure instead.
            if (it.data.result_code == "FINISHED") {
                val sdkMsg = it.data.finish_result?.sdk_msg
                if (sdkMsg != null) {
                    // Wallet values are stored before success runs so the callback can read them;
                    // missing values default in turn to 0, 1, an empty string, "-" and an empty
                    // string.
                    WalletDataCenter.setStartTime(it.data.getNodeInfo()?.netValue?:0L)
                    WalletDataCenter.setRetryCount(it.data.getNodeInfo()?.queueState?:1)
                    WalletDataCenter.setGameId(it.data.finish_result?.cloud_provider?:"")
                    WalletDataCenter.setDivider(it.data.finish_result?.region_id?:"-")
                    WalletDataCenter.setSourceTag(it.data.finish_result?.queue_type?:"")
                    success(sdkMsg)
                } else {
                    failure()
                }
            } else {
                failure()
            }
        }
    }

    /**
     * 失败回调
     */
    private class DispatchFailureHandler(private val failure: () -> Unit) :
        (Int, String, Throwable) -> Unit {
        companion object {
            @JvmField
            var runtimeDirector: RuntimeDirector? = null
        }

        /**
         * code, msg and throwable are not used; every error reported here ends in one call to
         * failure.
         */
        override fun invoke(code: Int, msg: String, throwable: Throwable) {
            runtimeDirector?.let {
                if (it.isRedirect("-2e6f23d4", 0)) {
                    it.invocationDispatch("-2e6f23d4", 0, this, *arrayOf(code, msg, throwable))
                    return
                }
            }
            failure()
        }
    }
}
