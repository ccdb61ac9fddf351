/*
 * Fetches per-activity memory requirements over the network and later checks a locally read copy
 * against the app's free Java heap and the system's available memory to decide whether an activity
 * may open. doRequest passes the response to the caller's callback, serialized back to a JSON
 * string, or null on failure. access parses the string from getConfigFromLocal into
 * DeviceConfigEntry and finds the entry whose id equals the activity id. When m__m is set and
 * isRedirect returns true for index 0 or 1, that method goes through invocationDispatch instead.
 */
package com.landaRen.sdk.inner.impl

import com.torvinor.framework.utils.ComboLog
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaRen.sdk.inner.WebViewActivityTracker
import com.landaRen.sdk.inner.api.AccessInfo
import com.landaRen.sdk.inner.api.IConfigInnerInterface
import com.landaRen.sdk.inner.entry.DeviceConfigEntry
import com.landaRen.sdk.inner.impl.abtract.AbstractInnerLinkOpenConfig
import com.landaRen.sdk.inner.utils.MemTools
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.info.SDKInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.JsonHelper
import java.util.concurrent.TimeUnit

class LinkInnerOpenMemoryConfig constructor(
  configName: String,
  configApi: IConfigInnerInterface
): AbstractInnerLinkOpenConfig(configName,configApi) {

  companion object {
    @JvmField
    var m__m: RuntimeDirector? = null
  }

  override fun doRequest(result: (String?) -> Unit) {
    val runtimeDirector = m__m
    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
      runtimeDirector.invocationDispatch(
        0,
        this,
        arrayOf(result)
      )
      return
    }
    //hotfix callBody

    try {
      val info = SDKInfo

      val clientType = if (info.clientType == 28 || info.clientType == 27) {
        2
      } else {
        info.clientType
      }
      ComboNetClient.default()
        .requestWithUrlId("h5InnerOpenMemConfig")
        .withClientConfig {
          it.connectTimeout(10, TimeUnit.SECONDS)
          it.callTimeout(30, TimeUnit.SECONDS)
        }
        .withRequestConfig {
          // Only game_biz is sent as a query; the client type, with 27 and 28 mapped to 2, goes
          // only in the header.
          it.queries(
            "game_biz" to SDKInfo.gameBiz()
          )
          it.header("x-rpc-client_type", clientType.toString())
        }
        .enqueue(object :
          ComboResponseCallback<DeviceConfigEntry>() {

          override fun onSuccess(entry: DeviceConfigEntry?) {
            ComboLog.d("InnerOpen onSuccess $entry")
            if (entry != null) {
              result.invoke(JsonHelper.toJSONString(entry))
            } else {
              result.invoke(null)
            }
          }


          override fun onFailure(code: Int, t: Throwable) {
            result.invoke(null)
          }

        })
    } catch (e: Exception) {
      result.invoke(null)
    }
  }


  override fun access(accessInfo: AccessInfo): Boolean {
    val runtimeDirector = m__m
    if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {

      return runtimeDirector.invocationDispatch(
        1,
        this,
        arrayOf(accessInfo)
      ) as Boolean
    }
    //hotfix callBody

    try {
      // This check fails closed: a missing config, device list or activity entry raises an alarm
      // through WebViewActivityTracker and returns false. Any exception is logged and also ends in
      // false.
      val config = getConfigFromLocal()
      ComboLog.v("InnerOpen ${javaClass.simpleName} access config=$config")
      if (config.isEmpty()) {
        WebViewActivityTracker.alarmActivityConfigEmpty(accessInfo.activityId, "all configs does not exist")
        return false
      }

      val configs = JsonHelper.fromJSON(
        config,
        DeviceConfigEntry::class.java
      )

      // The safe call makes a null parse result count the same as an empty list.
      if (configs?.deviceConfigList.isNullOrEmpty()) {
        WebViewActivityTracker.alarmActivityConfigEmpty(accessInfo.activityId, "device configs does not exist")
        return false
      }

      val target = configs?.deviceConfigList?.find { it.id == accessInfo.activityId }
      if (target == null) {
        WebViewActivityTracker.alarmActivityConfigEmpty(accessInfo.activityId, "activity config does not exist")
        return false
      }

      // Both limits at 0 allow access without measuring memory, and either limit at -1 denies it.
      // A mix such as 0 and 512 falls through to the memory check, where the 0 limit then only
      // needs more than 0 free.
      if (target.minRequireSysMem == 0 && target.minRequireJavaHeapMem == 0) {
        return true
      } else if (target.minRequireSysMem == -1 || target.minRequireJavaHeapMem == -1) {
        return false
      }

      // 获取当前应用最大内存
      val maxMem = Runtime.getRuntime().maxMemory() / (1024 * 1024)
      val appMemInfo = MemTools.getAppMemInfo()
      // 获取当前应用剩余可用内存
      if (appMemInfo.javaHeap == -1) {
        return false
      }
      // With maxMem 512 and javaHeap 200, this is 312.
      val javaCanUseMem = maxMem - appMemInfo.javaHeap
      val sysMemInfo = MemTools.getSysMemInfo()
      val systemCanUseMem = sysMemInfo.sysAvailMem - sysMemInfo.lowMemRuntimeMemLimit
      ComboLog.v("InnerOpen access javaCanUseMem=$javaCanUseMem systemCanUseMem=$systemCanUseMem")
      val extra = HashMap<String, String>()
      extra["activityId"] = accessInfo.activityId
      extra["config"] = config
      extra["javaCanUseMem"] = "$javaCanUseMem"
      extra["systemCanUseMem"] = "$systemCanUseMem"
      // The measured values and the raw config are reported on every path that reaches the
      // comparison, before the result is known.
      WebviewH5Log.h5Report(
        "webview_invoke_access_for_memory",
        "",
        extra,
        WebviewType.WEBVIEW_TYPE_ACTIVITY
      )
      // Both comparisons are strict, so a limit equal to the free amount fails. For example, a
      // heap limit of 256 passes against 312 free. A system limit of 1000 passes when sysAvailMem
      // 1500 minus lowMemRuntimeMemLimit 300 leaves 1200.
      return target.minRequireJavaHeapMem < javaCanUseMem.toInt() && target.minRequireSysMem < systemCanUseMem

    } catch (e: java.lang.Exception) {
      ComboLog.e("InnerOpen access exception: ${e.message}")
    }

    return false

  }

}
