/*
 * Fetches a device blacklist over the network and later checks a locally read copy of it to decide
 * whether this device may open the page. doRequest passes the response to the caller's callback,
 * serialized back to a JSON string, or null on failure. access parses the string from
 * getConfigFromLocal and lets isInBlacklist match its items against the device model and system
 * version. When m__m is set and its isRedirect returns true for a method's index (0, 1 or 2), that
 * method hands its arguments to invocationDispatch and skips its own body.
 */
package com.landaRen.sdk.inner.impl

import com.torvinor.framework.utils.ComboLog
import com.landaRen.sdk.inner.api.AccessInfo
import com.landaRen.sdk.inner.api.IConfigInnerInterface
import com.landaRen.sdk.inner.entry.BlackDeviceEntry
import com.landaRen.sdk.inner.entry.BlackListItem
import com.landaRen.sdk.inner.impl.abtract.AbstractInnerLinkOpenConfig
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.info.SDKInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.JsonHelper
import java.util.concurrent.TimeUnit

class LinkInnerOpenBlockDeviceConfig constructor(
  configName: String,
  configApi: IConfigInnerInterface
): AbstractInnerLinkOpenConfig(configName, configApi) {

  companion object {
    @JvmField
    var m__m: RuntimeDirector? = null
  }

  /**
   * A failure callback, a null entry and an exception while building the request all end in
   * result.invoke(null), so the caller gets null rather than an exception.
   */
  override fun doRequest(result: (String?) -> Unit) {
    val runtimeDirector = m__m
    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
      runtimeDirector.invocationDispatch(0, this, arrayOf(result))
      return
    }
    try {
      val info = SDKInfo

      // Client types 27 and 28 are sent as 2, in both the client query and the x-rpc-client_type
      // header; any other value is sent unchanged.
      val clientType = if (info.clientType == 28 || info.clientType == 27) {
        2
      } else {
        info.clientType
      }
      ComboNetClient.default()
        .requestWithUrlId("h5InnerOpenBlackDeviceConfig")
        .withClientConfig {
          it.connectTimeout(10, TimeUnit.SECONDS)
          it.callTimeout(30, TimeUnit.SECONDS)
        }
        .withRequestConfig {
          it.queries("client" to "$clientType", "game_biz" to SDKInfo.gameBiz())
          it.header("x-rpc-client_type", clientType.toString())
        }
        .enqueue(object :
          ComboResponseCallback<BlackDeviceEntry>() {

          override fun onFailure(code: Int, t: Throwable) {
            result.invoke(null)
          }

          override fun onSuccess(entry: BlackDeviceEntry?) {
            ComboLog.i("InnerOpen requestBlockList onSuccess $entry")
            if (entry != null) {
              result.invoke(JsonHelper.toJSONString(entry))
            } else {
              result.invoke(null)
            }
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
    val config = getConfigFromLocal()
    ComboLog.v("InnerOpen ${javaClass.simpleName} access config=$config")
    // This check fails open: an empty config, a null parse, a switch that is not true or an empty
    // list all allow access, and only a blacklist match returns false.
    if (config.isEmpty()) {
      return true
    }
    val mem = JsonHelper.fromJSON(
      config,
      BlackDeviceEntry::class.java
    ) ?: return true

    if (mem.switch != true) {
      return true
    }

    if (mem.deviceBlackConfigs.isNullOrEmpty()) {
      return true
    }
    val list = JsonHelper.toList(
      mem.deviceBlackConfigs,
      BlackListItem::class.java
    )
    if (list.isEmpty()) {
      return true
    } else {
      return !isInBlacklist(list, accessInfo)
    }
  }

  /**
   * An item matches when its device equals the device model or is "*" and its osVersion equals the
   * system version or is "*". For example, device "*" with osVersion "10" blocks every device
   * reporting systemVersion "10".
   */
  private fun isInBlacklist(list: List<BlackListItem>, info: AccessInfo): Boolean {
    val runtimeDirector = m__m
    if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
      return runtimeDirector.invocationDispatch(
        2,
        this,
        arrayOf(list, info)
      ) as Boolean
    }
    //hotfix callBody
    val result = list.find {
      (it.device == info.deviceModel && it.osVersion == info.systemVersion) || (it.osVersion == "*" && it.device == info.deviceModel) || (it.osVersion == info.systemVersion && it.device == "*") || (it.osVersion == "*" && it.device == "*")
    }
    ComboLog.v("InnerOpen ${javaClass.simpleName} isInBlacklist result=${result != null}")

    return result != null
  }

}
