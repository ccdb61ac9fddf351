/*
 * Keeps the context and config passed to init and derives app-level values from them, falling back
 * to string resources looked up by name when a config field is empty. Every App value is lazy, so
 * init must run before its first read; a read before init caches the fallback for the rest of the
 * process. getAstrolabeConfig gathers these values with user, region and device fields into one
 * config object.
 */
package com.landaren.astrolabe.core.common

import android.annotation.SuppressLint
import android.content.Context
import app.common.DeviceInfo2
import app.log2.RoutePathsHolder
import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.utils.native_.AstrolabeConfig
import java.util.UUID

@SuppressLint("StaticFieldLeak")
internal object Params {
  private var mContext: Context? = null
  private var mParams: Astrolabe.ConfigParams? = null

  fun init(context: Context, params: Astrolabe.ConfigParams) {
    this.mContext = context
    this.mParams = params
  }

  object App {
    val appVersionName: String by lazy {
      val params = mParams
      if (params != null && params.appVersion.length > 0) {
        params.appVersion
      } else {
        DeviceInfo2.AppInfo2.versionName
      }
    }

    /**
     * Generated once per process, so every report in one run shares the same id.
     */
    val lifecycleId: String by lazy {
      UUID.randomUUID().toString()
    }

    val appId: String by lazy {
      val params = mParams
      if (params != null && params.appId.length > 0) {
        params.appId
      } else {
        loadKeeperParam("symbol_upload_plugin_appId")
      }
    }
    /**
     * Empty when no config was given or its secret is empty; unlike appId there is no resource
     * fallback.
     */
    val appSecret: String by lazy {
      if (mParams != null && (mParams?.appSecret?.length ?:0) > 0) {
        mParams?.appSecret ?: ""
      } else {
        ""
      }
    }

    val buildId: String by lazy {
      loadKeeperParam("symbol_upload_plugin_buildId")
    }

    /**
     * Without init this is fixed as release.
     */
    val compileType: String by lazy {
      val params = mParams
      if (params != null) {
        params.compileType.value
      } else {
        "release"
      }
    }

    val symbolId: String by lazy {
      val params = mParams
      if (params != null && params.symbolId.length > 0) {
        params.symbolId
      } else {
        loadKeeperParam("symbol_upload_plugin_symbol_id")
      }
    }


    /**
     * Resolves a string resource by name in the app's own package and returns empty without a
     * context; an unknown name yields id 0, getString then throws, and the failure is logged and
     * turned into an empty string.
     */
    private fun loadKeeperParam(key: String): String {
      return try {
        val context = mContext ?: return ""
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        context.resources.getString(id)
      } catch (e: Exception) {
        RoutePathsHolder.getInstance().e("Params", "loadKeeperParam failed, key: $key", e)
        ""
      }
    }

    fun globalUseDeviceName(): Boolean {
      return mParams?.useDeviceName ?: false
    }

    fun isAccEnabled(): Boolean = mParams?.accEnabled ?: false

    fun isAreaSensitive(): Boolean {
        return mParams?.areaSensitive ?: false
    }

    fun isShenheReportSizeLimit(): Boolean {
      return mParams?.isShenheReportSizeLimit ?: false
    }
  }

  /**
   * Builds a fresh AstrolabeConfig on each call through chained setters; the system version reads
   * like "Android 13,level 33".
   */
  fun getAstrolabeConfig(): AstrolabeConfig {
    return AstrolabeConfig()
      .setAreaSensitive(App.isAreaSensitive())
      .setUseDeviceName(App.globalUseDeviceName())
      .setArea(Astrolabe.getInternalArea().value)
      .setRegion(Astrolabe.getRegion())
      .setChannel(Astrolabe.getChannel())
      .setAId(Astrolabe.accountId)
      .setUserDeviceId(Astrolabe.userDeviceId)
      .setUserId(Astrolabe.userId)
      .setPlatform("Android")
      .setBrand(DeviceInfo2.brand)
      .setCpuArchitecture(DeviceInfo2.abi)
      .setDeviceId(DeviceInfo2.deviceId)
      .setDeviceModel(DeviceInfo2.deviceSummary)
      .setDeviceName(DeviceInfo2.deviceName)
      .setIsRoot(DeviceInfo2.isRooted)
      .setPackageName(DeviceInfo2.AppInfo2.packageName)
      .setRom(DeviceInfo2.romName)
      .setSystemVersion("Android " + DeviceInfo2.osVersion + ",level " + DeviceInfo2.sdkVersion)
      .setAppId(App.appId)
      .setLifecycleId(App.lifecycleId)
      .setAppVersion(App.appVersionName)
      .setSymbolId(App.symbolId)
      .setCompileType(App.compileType)

  }
}
