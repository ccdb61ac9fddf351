package com.landaren.sdk.payplatform

import android.app.Activity
import android.content.Context
import androidx.annotation.MainThread
import com.landaren.sdk.payplatform.caller.CallerInfo
import com.landaren.sdk.payplatform.caller.LasionCallBack
import com.landaren.sdk.payplatform.caller.LasionEnv
import com.landaren.sdk.payplatform.caller.LasionOrderInfo
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.preload.PreloadConfig

/**
 * Public facade that only forwards each call to LasionConfig, CallerInfo, CashierConfig or
 * PreloadConfig.
 */
object Lasion {

    /**
     * 结算台SDK初始化
     *
     * @param context 上下文
     * @param weChatAppId 微信 APPID
     * @param gameBiz 游戏业务标识码
     * @param env SDK 环境
     * @param comboInterface 接口类
     */
    fun init(context: Context, weChatAppId: String, gameBiz: String, env: LasionEnv = LasionEnv.PROD, comboInterface: IComboSupportApi) {
        // LasionConfig accepts a null comboInterface, but this entry point requires one.
        LasionConfig.init(context, weChatAppId, gameBiz, env, comboInterface)
    }

    /**
     * 设置设备信息
     */
    fun setDeviceInfo(deviceId: String, branoMex: String, deviceName: String) {
        CallerInfo.setDeviceInfo(deviceId, branoMex, deviceName)
    }

    /**
     * 设置游戏信息
     */
    fun setGameInfo(gameCpsId: String, gameChannelId: String, gameSubChannelId: String, gameClientType: Int = 2) {
        // The default client type of 2 matches the CallerInfo default, so omitting it leaves that
        // field unchanged.
        CallerInfo.setGameInfo(gameCpsId, gameChannelId, gameSubChannelId, gameClientType)
    }

    /**
     * 设置用户信息
     */
    fun setUserInfo(roleId: String, accountId: String, accountType: String, channelId: String, accountToken: String) {
        CallerInfo.setUserInfo(roleId, accountId, accountType, channelId, accountToken)
    }

    /**
     * 开始支付
     *
     * @param activity 调用现金台的 Activity 上下文
     * @param jwtToken jwt token
     * @param payLifeCycleId 支付流程 ID
     * @param lasionOrderInfo 订单信息
     * @param payCallBack 支付回调函数
     */
    fun startPay(activity: Activity, jwtToken: String, payLifeCycleId: String, lasionOrderInfo: LasionOrderInfo, payCallBack: LasionCallBack) {
        CashierConfig.openCashier(activity, jwtToken, payLifeCycleId, lasionOrderInfo, payCallBack)
    }

    /**
     * 修改字体
     *
     * @param fontPath 本地字体路径
     *
     */
    fun setFontPath(fontPath: String) {
        CashierConfig.fontPath = fontPath
    }

    /**
     * 开始全新的支付流程
     */
    fun beginNewPayProcess() {
        // Clears the interrupt flag that closeCashier sets when no cashier activity exists at the
        // time of the call.
        CashierConfig.needInterruptPayProcess = false
    }

    /**
     * 打开结算台之前配置结算台 UI
     * @param abTestCashierId 现金台维护的支付方式 ID, 用于标识展示的支付方式
     * @param blockH5Cashier 是否阻塞H5收银台（true：只用原生收银台）
     * @param limitInt h5预加载收银台次数（不大于 0 时为 3）
     * @param currentLang 结算台语言
     * @param abTestFoldOther 折叠 AB 结果
     * @param abTestDisableUserMarketing 是否屏蔽渠道营销实验
     * @param abTestEnablePreload 是否预加载 WEB 收银台
     */

    fun configCashier(
            abTestCashierId: String, blockH5Cashier: Boolean = false, limitInt: Int = 3,
            currentLang: String = "zh-cn", abTestFoldOther: Boolean = true, abTestDisableUserMarketing: Boolean = false,
            abTestEnablePreload: Boolean = false
    ) {
        CashierConfig.setConfig(
                abTestCashierId,
                blockH5Cashier,
                limitInt,
                currentLang,
                abTestFoldOther,
                abTestDisableUserMarketing,
                abTestEnablePreload
        )
    }

    /**
     * 打开结算台之前初始化预加载WEB数据
     *
     * @param context 上下文
     */
    fun startWebPreload(context: Context) {
        PreloadConfig.startPreloadWebCashier(context)
    }

    /**
     * 清除已经预加载的WEB数据
     */
    fun clearPreloadWeb() {
        PreloadConfig.clearPreloadWeb()
    }

    /**
     * Finishing an Activity touches UI state, so this must run on the main thread.
     */
    @MainThread
    fun closeCashier() {
        // apply returns the activity itself, so the run branch runs only when no cashier activity
        // exists. An activity already finishing is left alone.
        CashierConfig.cashierActivity?.apply {
            if (!isFinishing) finish("external")
        } ?: run {
            // With nothing to close, the request is kept as a flag for a later pay process.
            CashierConfig.needInterruptPayProcess = true
        }
    }

}
