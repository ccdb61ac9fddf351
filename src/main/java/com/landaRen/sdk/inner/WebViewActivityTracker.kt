/*
 * Reports activity-page events through ComboTracker, tagging each event with an
 * ActivityInnerOpenStage ordinal and the account's role id, type and id. The load-start,
 * load-finish and close traces take activity_id from the page URL's query and report nothing if
 * the URL or that parameter is empty. Otherwise they launch on Dispatchers.IO in a lazily created
 * MainScope, gather memory figures there and log. The pre-open trace instead logs on the caller's
 * thread with check and A/B results and no memory data. A config-empty alarm goes through
 * WebviewH5Log with its own error code.
 */
package com.landaRen.sdk.inner

import android.net.Uri
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.landaRen.sdk.inner.utils.MemTools
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.MHYCombo
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.tracer.ComboTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 活动页面内部域名跳转策略相关埋点
 */
object WebViewActivityTracker {
    const val PARAMS_WEBVIEW_ID = "webview_id"
    const val PARAMS_ACTIVITY_ID = "activity_id"
    const val PARAMS_AB_RESULT = "ab_result"
    const val PARAMS_CHECK_RESULT = "result"
    const val PARAMS_SYS_MEM = "sys_mem"
    const val PARAMS_HEAP_MEM = "heap_mem"

    // 配置为空的错误码
    const val ALARM_CONFIG_EMPTY = -10086

    /**
     * Shared by every IO launch, and each launch overrides the scope's main dispatcher with
     * Dispatchers.IO.
     */
    private val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    private fun hashMap(webViewLaunchId: String?, subActivityId: String): HashMap<String, Any> {
        val appMemInfo = MemTools.getAppMemInfo()
        val systemMemInfo = MemTools.getSysMemInfo()
        // Converts bytes to MiB, for example 536870912 bytes gives 512.
        val curMaxMem = Runtime.getRuntime().maxMemory() / 1048576
        // -1 when javaHeap is unknown (-1) or the max is not positive; otherwise the headroom, for
        // example max 512 and javaHeap 180 give 332.
        val vmHeapMemory =
            if (appMemInfo.javaHeap == -1 || curMaxMem <= 0) -1 else curMaxMem - appMemInfo.javaHeap

        // -1 if either figure is -1; otherwise available memory minus the low-memory limit, which
        // can be negative when memory is below that limit.
        val availableSystemMem =
            if (systemMemInfo.sysAvailMem == -1 || systemMemInfo.lowMemRuntimeMemLimit == -1) -1
            else (systemMemInfo.sysAvailMem - systemMemInfo.lowMemRuntimeMemLimit)
        val map = hashMapOf<String, Any>(
            PARAMS_HEAP_MEM to vmHeapMemory,
            PARAMS_SYS_MEM to availableSystemMem,
            PARAMS_WEBVIEW_ID to (webViewLaunchId ?: ""),
            PARAMS_ACTIVITY_ID to subActivityId
        )
        return map
    }

    private fun log(stage: ActivityInnerOpenStage, map: HashMap<String, Any>) {
        ComboTracker.log(
            WebViewActivityPageEvent(stage.ordinal),
            ComboInternal.accountChannelInternal().roleId,
            MHYCombo.accountModule()?.accountType ?: "",
            MHYCombo.accountModule()?.accountId ?: "",
            map
        )
    }

    private fun safeLogInIOThread(
        stage: ActivityInnerOpenStage,
        webViewLaunchId: String?,
        activityId: String
    ) {
        // Catches only failures to start the coroutine; exceptions thrown by hashMap or log inside
        // it are not caught by this block.
        try {
            mainScope.launch(Dispatchers.IO) {
                log(stage, hashMap(webViewLaunchId, activityId))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("safeLogInIOThread Exception=${e.message}")
        }
    }

    fun alarmActivityConfigEmpty(activityId: String, msg: String) {
        val param = hashMapOf(
            "module" to "webview",
            "activityId" to activityId
        )
        WebviewH5Log.alarm(ALARM_CONFIG_EMPTY, "reason:$msg", param)
    }

    /**
     * 活动页面打开前上报检查结果
     * @param activityId  活动id
     * @param result  检查结果
     * @param abResult 是否是灰度
     */
    fun traceActivityPageBeforeOpen(activityId: String?, result: Boolean, abResult: Boolean) {
        // Unlike the other traces, this logs synchronously and sends no memory or webview id
        // fields.
        val map = hashMapOf<String, Any>(
            PARAMS_ACTIVITY_ID to (activityId ?: ""),
            PARAMS_CHECK_RESULT to result,
            PARAMS_AB_RESULT to abResult
        )
        log(ActivityInnerOpenStage.STAGE_BEFORE_INNER_OPEN, map)
    }

    /**
     * 上报活动页面访问结束
     */
    fun traceActivityPageClose(url: String?, webViewLaunchId: String?) {
        // Both the URL and its activity_id must be non-empty before anything is logged, which
        // keeps pages without that parameter out of the events.
        if (url.isNullOrEmpty()) {
            return
        }
        val activityId = getOpenActivityPage(url)
        if (activityId.isNullOrEmpty()) {
            return
        }
        safeLogInIOThread(
            ActivityInnerOpenStage.STAGE_ACT_PAGE_CLOSE, webViewLaunchId, activityId
        )
    }

    /**
     * 活动页面加载结束时上报
     */
    fun traceActivityPageLoadFinish(url: String?, webViewLaunchId: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val activityId = getOpenActivityPage(url)
        if (activityId.isNullOrEmpty()) {
            return
        }
        safeLogInIOThread(
            ActivityInnerOpenStage.STAGE_USE_INNER_OPEN_SUCCESS, webViewLaunchId, activityId
        )
    }

    /**
     * 活动页面开始加载时上报
     */
    fun traceActivityPageLoadStart(url: String?, webViewLaunchId: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        val activityId = getOpenActivityPage(url)
        if (activityId.isNullOrEmpty()) {
            return
        }
        safeLogInIOThread(
            ActivityInnerOpenStage.STAGE_USE_INNER_OPEN, webViewLaunchId, activityId
        )
    }

    private fun getOpenActivityPage(url: String): String? {
        return try {
            // Returns null when the parameter is absent; a non-hierarchical URI such as "mailto:x"
            // makes getQueryParameter throw, and that is turned into null as well.
            Uri.parse(url).getQueryParameter("activity_id")
        } catch (e: java.lang.Exception) {
            null
        }
    }
}
