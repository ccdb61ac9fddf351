package com.landaren.sdk.payplatform

import android.content.Context
import com.landaren.sdk.payplatform.caller.CustomPayInfo
import com.landaren.sdk.payplatform.caller.LasionEnv
import com.landaren.sdk.payplatform.constant.NativeInnerEnv
import com.landaren.sdk.payplatform.report.EventTrack
import com.landaren.sdk.payplatform.utils.ContextUtils
import com.landaren.sdk.payplatform.utils.LasionLog
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Process-wide settings. Until init runs, the strings are empty, the environments are PROD and the
 * WeChat API is null.
 */
internal object LasionConfig {

    /**
     * 微信 SDK API
     */
    var wxApi: IWXAPI? = null
        private set

    /**
     * 微信 APP ID
     */
    var weChatAppId: String = ""
        private set

    /**
     * 自定义 game biz 参数
     * Kept apart from gameBiz, and init never resets it, so an earlier update survives a second
     * init.
     */
    var customGameBiz: String? = null
        private set

    /**
     * game biz 参数
     */
    var gameBiz: String = ""
        private set

    /**
     * 自定义支付信息
     */
    var customPayInfo: CustomPayInfo? = null
        private set

    /**
     * SDK 环境
     */
    private var currentSDKEnv: LasionEnv = LasionEnv.PROD

    fun getCurrentSDKEnv(): LasionEnv {
        return currentSDKEnv
    }

    /**
     * 原生内部环境
     */
    var currentNativeInnerEnv: NativeInnerEnv = NativeInnerEnv.PROD
        private set

    /**
     * 通用支付插件接口
     * Null when init was given no interface, or before init runs. Callers must handle both cases.
     */
    var comboInterface : IComboSupportApi? = null
        private set

    /** The cashier API's domain: the combo interface's, else the environment's. */
    val apiDomain: String
        get() = comboInterface?.getApiDomainUrl() ?: currentNativeInnerEnv.domain

    /**
     * 初始化 SDK
     *
     * @param context 上下文
     * @param weChatAppId 微信 appId
     * @param gameBiz game biz 参数
     * @param currentEnv SDK 环境
     * @param comboInterface 通用支付插件接口
     */
    fun init(context: Context, weChatAppId: String, gameBiz: String, currentEnv: LasionEnv, comboInterface: IComboSupportApi? = null) {
        this.weChatAppId = weChatAppId
        this.gameBiz = gameBiz
        currentSDKEnv = currentEnv
        // valueOf throws IllegalArgumentException if NativeInnerEnv has no constant named like the
        // LasionEnv value. Keep the two enums' names matching.
        currentNativeInnerEnv = NativeInnerEnv.valueOf(currentEnv.toString())
        // The application context keeps this singleton from holding on to an Activity.
        wxApi = WXAPIFactory.createWXAPI(
                context.applicationContext,
                weChatAppId, true
        )
        this.comboInterface = comboInterface
        // Registers with the same appId the API was created with.
        wxApi?.registerApp(weChatAppId)
        LasionLog.init(context)
        LasionLog.i("init $weChatAppId | $gameBiz | $currentEnv")
        ContextUtils.setContext(context)
        EventTrack.init(context)
    }

    /**
     * 设置自定义支付信息
     *
     * @param payInfo 自定义支付信息
     */
    fun setCustomInfo(payInfo: CustomPayInfo) {
        customPayInfo = payInfo
    }

    /**
     * 更新自定义的 game biz 参数
     */
    fun updateCustomGameBiz(gameBiz: String) {
        customGameBiz = gameBiz
    }
}
