/*
 * Runs a network speed test that chooses a package name for the cloud service and broadcasts it
 * through pingResultLiveData. getPingResult either replays a recent successful result or starts a
 * TaskChain. The chain's first lambda asks DispatchApi for SDK parameters and passes them to the
 * SDK's getNodeList. Every outcome, including the chain's failure lambda and a failed request,
 * ends in endPingSpeedTest, which clears isPinging and posts the result. All state lives in this
 * singleton, so only one test runs at a time.
 */
package app.ping

import account.AccountSession
import android.content.Context
import app.api.cloud.DispatchApi
import app.zennorio.config.ZennoRioConfig
import app.combo.CloudDefaultConfig
import app.dispatch.task.CheckCgSdkPatchTask
import app.host.bindActivity
import app.launch.TaskChain
import app.log.SoraLog
import app.net.ApiClient
import app.net.error.ToastErrorHandler
import app.util.NotStickyLiveData
import app.util.minutesToMillis
import com.landaren.zennorio.commonlib.bean.BaseBean
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService
import com.landaren.zennorio.richTap.RichTapManager
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackPlayerSpeedResult
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.bean.ListPingServerRequestBody
import com.landaren.telsalia.playcenter.bean.ListPingServerRsp
import com.landaren.zennorio.interfaces.sdkholder.NodeListListener
import playcenter.SdkHolder
import track.sendLog

/**********
 *
 * <p>
 * object : PingServerManager
 * package : app.ping
 *
 **********/
object PingServerManager {
    /**
     * Set when a test starts and cleared only in endPingSpeedTest; while it is true, further
     * getPingResult calls return at once and wait for the posted result.
     */
    private var isPinging = false
    /**
     * Only successful tests write this, so a failed test never replaces an earlier success.
     */
    private var lastPingResult: Pair<Long, String>? = null // Pair<pingTime, nodeString>
    /**
     * Carries a package name, or an empty string when no node was chosen or pinging is disabled;
     * callers observe it rather than getting a return value.
     */
    var pingResultLiveData = NotStickyLiveData<String>()
        private set

    /**
     * Stays true until the first valid result is logged, and that first result is always logged
     * with event 1.
     */
    private var isFirstTest = true

    var lastNodeString: String = ""
        private set

    /**
     * Only when isPingResultValid is true does this log the speed result and update lastNodeString
     * and isFirstTest; the package name is stored and posted either way, with null turned into an
     * empty string. Callers pass errorCode 1 for success, 2 for a failed request, 3 for an empty
     * sdkParam, and 4 for a missing SDK, an empty package name or an SDK error.
     */
    fun endPingSpeedTest(
        packageName: String?, nodeStringFromRichTap: String = "",
        isPingResultValid: Boolean = false,
        traceId: String = "",
        speedType: Int = 0,
        errorCode: Int = 0
    ) {
        SoraLog.i("endPingSpeedTest: nodeString = $nodeStringFromRichTap")
        if (isPingResultValid) {
            // Example: the first valid test with source 5 logs event 1, and a later test with
            // source 5 logs event 5.
            val event = if (isFirstTest) 1 else speedType
            sendLog(
                ActionType.PLAYER_SPEED_RESULT,
                TrackPlayerSpeedResult(traceId, event, nodeStringFromRichTap, errorCode)
            )
            lastNodeString = traceId
            isFirstTest = false
        }

        CloudDefaultConfig.setPackageName(packageName ?: "")
        isPinging = false

        // This reaches the original caller and also any caller that returned early while isPinging
        // was true.
        pingResultLiveData.postValue(packageName ?: "")
    }

    fun getPingResult(context: Context, source: Int, autoRetry: Boolean = false) {
        SoraLog.i("getPingResult: start, isPinging = $isPinging")
        // When pinging is disabled, the caller gets an empty result at once and isPinging is left
        // unchanged.
        if (!ZennoRioConfig.pingEnabled) {
            pingResultLiveData.postValue("")
            return
        }
        if (isPinging) {
            SoraLog.i("getPingResult: isPinging, wait pingResultLiveData")
            return
        }
        // autoRetry skips the cache check and always runs a fresh test.
        if (!autoRetry) {
            lastPingResult?.let {
                val currentTime = System.currentTimeMillis()
                // The window is read from Box in minutes, with a default of 10. A result 9 minutes
                // old (540000 ms, within 600000 ms) is replayed, while one 11 minutes old starts a
                // new test.
                val pingResultValidTime =
                    Box.getInt("ping_result_valid_duration", 10).minutesToMillis()
                SoraLog.i(
                    "getPingResult: pingResultValidTime = $pingResultValidTime, currentTime - it.first = ${currentTime - it.first}"
                )
                // 在有效期内直接使用， 否则重新测
                if (currentTime - it.first <= pingResultValidTime) {
                    SoraLog.i("getPingResult: onValid, callback last result, nodeString = ${it.second}")
                    pingResultLiveData.postValue(it.second)
                    return
                }
            }
        }
        SoraLog.i("getPingResult: onInValid, begin ping task chain")
        // This is set before the asynchronous chain starts, so calls that arrive meanwhile return
        // early instead of starting a second test.
        isPinging = true
        // The second lambda ends the test with only an empty package name, so nothing is logged
        // for it. CheckCgSdkPatchTask is the only task added before proceed.
        TaskChain(context, { _, _ ->
            SoraLog.i("getPingResult: CheckCgSdkPatchTask succeed, start listPingServer")
            // ping server
            val account = AccountSession.loadUserId()
            // The traceId is sent as trans_no and reused in every endPingSpeedTest call of this
            // run, so the logged result matches the request.
            val traceId = account + "_" + System.currentTimeMillis()
            // 调用 ListPingServer 接口获取 SdkParam
            ApiClient.getService(DispatchApi::class.java)
                .listPingServer(
                    ListPingServerRequestBody(
                        trans_no = traceId
                    )
                )
                .applySchedulers().subscribe(
                    { bean: BaseBean<ListPingServerRsp> ->
                        if (bean.data.sdkParam.isEmpty()) {
                            SoraLog.i("getPingResult: listPingServer succeed, data is empty")
                            endPingSpeedTest("", "", true, traceId, source, 3)
                        } else {
                            // 测速前先停止正在运行的 RichTap
                            if (RichTapManager.isPlaying()) {
                                RichTapManager.stopVibration()
                            }
                            SoraLog.i("getPingResult: listPingServer succeed, call sdk startPing")
                            val sdkService: SdkHolderService? = SdkHolder.getSdkService()
                            // Without an SDK service, the test ends with code 4 and the ?. call
                            // below is skipped, so endPingSpeedTest runs once.
                            if (sdkService == null) {
                                endPingSpeedTest("", "", true, traceId, source, 4)
                            }
                            sdkService?.getNodeList(
                                bean.data.sdkParam,
                                object : NodeListListener {
                                    override fun onSuccess(
                                        packageNameFromSdk: String?,
                                        nodeStringFromRichTap: String?
                                    ) {
                                        // An empty package name from the SDK counts as a failed
                                        // test and is not cached.
                                        if (packageNameFromSdk.isNullOrEmpty()) {
                                            SoraLog.i("getPingResult: startPing succeed, nodeString is empty")
                                            endPingSpeedTest(
                                                "",
                                                nodeStringFromRichTap ?: "",
                                                true,
                                                traceId,
                                                source,
                                                4
                                            )
                                        } else {
                                            SoraLog.i("getPingResult: startPing succeed, nodeString = $packageNameFromSdk")
                                            // Only this branch updates lastPingResult, stamped
                                            // with the time the SDK answered.
                                            lastPingResult = Pair(
                                                System.currentTimeMillis(),
                                                packageNameFromSdk
                                            )
                                            endPingSpeedTest(
                                                packageNameFromSdk,
                                                nodeStringFromRichTap ?: "",
                                                true,
                                                traceId,
                                                source,
                                                1
                                            )
                                        }
                                    }

                                    // The SDK's errorCode and errorMessage are not passed on; the
                                    // test is logged with code 4.
                                    override fun onError(
                                        errorCode: Int,
                                        errorMessage: String?,
                                        nodeStringFromRichTap: String?
                                    ) {
                                        endPingSpeedTest(
                                            "",
                                            nodeStringFromRichTap ?: "",
                                            true,
                                            traceId,
                                            source,
                                            4
                                        )
                                    }

                                }
                            )

                        }
                    },
                    ToastErrorHandler(false, false) { _, _, _ ->
                        endPingSpeedTest("", "", true, traceId, source, 2)
                    }
                ).bindActivity(context)
        }, { _, _, _, _ ->
            endPingSpeedTest("")
        }).addTask(CheckCgSdkPatchTask())
            .proceed(0, LaunchInfo("", false, "", 0, 0, false))
    }
}
