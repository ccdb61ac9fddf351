/*
 * Builds platform tracking events and sends them through ComboTracker.log. Nested ComboTraceEvent
 * subclasses fix an event id and name per area and hold that area's stage and type constants. The
 * public helpers wrap type and stage into the matching event and pass it, with any extra map, to
 * traceInternal, which adds the role id and the account type and id. Each method first checks m__m
 * with its own index and dispatches there instead of running its body; static helpers pass null as
 * the receiver and private ones pass this.
 */
package com.torvinor.module.platform.trace

import com.torvinor.module.platform.data.SDKData
import com.landaren.combo.MHYCombo
import com.landaren.combo.tracer.ComboTraceEvent
import com.landaren.combo.tracer.ComboTracker
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.util.HashMap

/**
 *
 * 平台统一埋点工具类
 * <br> 增加方式：
 * <br>  1. 在对应Event中新增STAGE定义
 * <br>  2. 继承ComboTraceEvent定义Event，或直接使用ComboTraceEvent
 * <br>  3. 提供上报埋点方法，参考[tracePay]
 */
object MDKTracker {

    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Takes type before stage. Stages run from 1 to 16 and types from 0 to 3, with TYPE_NONE as
     * the placeholder.
     */
    class PayEvent(type: Int, stage: Int) : ComboTraceEvent(1008, "pay", type, stage) {
        companion object {
            const val STAGE_FETCH_PRICE = 1 //游戏-获取商品
            const val STAGE_FETCH_PRICE_SUCCESS = 2 //游戏-获取商品成功
            const val STAGE_FETCH_PRICE_FAILED = 3 //游戏-获取商品失败
            const val STAGE_PAY_INTERFACE = 4 //游戏-调用支付接口
            const val STAGE_COUNTER_REVEAL = 5 //柜台-展示
            const val STAGE_CREATE_ORDER = 6 //平台-下单
            const val STAGE_CREATE_ORDER_SUCCESS = 7 //平台-下单成功
            const val STAGE_CREATE_ORDER_FAILED = 8 //平台-下单失败
            const val STAGE_PAY_SUCCESS = 9 //支付成功
            const val STAGE_PAY_FAILED = 10 //支付失败
            const val STAGE_PAY_CHANNEL_CREATE_ORDER = 11 //渠道-创建订单
            const val STAGE_PAY_CHANNEL_START_CHANNEL_PAY = 12 //渠道-调用第三方支付
            const val STAGE_PAY_THIRD_PAY_SUCCESS = 13 //渠道-第三方支付成功
            const val STAGE_PAY_THIRD_PAY_FAILED = 14 //渠道-第三方支付失败
            const val STAGE_PAY_DOUYIN_GET_RISK_INFO = 15 //抖音获取风控信息
            const val STAGE_PAY_DOUYIN_PAY = 16 //抖音支付
            const val TYPE_ALIPAY = 1 //支付宝
            const val TYPE_WECHAT = 2 //微信
            const val TYPE_HUABEI = 3 // 花呗
            const val TYPE_NONE = 0 // 用作占位
        }
    }

    /**
     * Types 1 and 2 pick the kind of limit; stages 1 to 4 follow the alert from shown to closed or
     * continued.
     */
    class RestrictionEvent(type: Int, stage: Int) : ComboTraceEvent(1020, "restriction", type, stage) {
        companion object {
            const val TYPE_PAY_LIMIT = 1 //限额
            const val TYPE_PLAY_TIME_LIMIT = 2 //游戏时长
            const val STAGE_SHOW_ALTER = 1 //显示弹窗
            const val STAGE_CLICK_CLOSE = 2 //点击关闭
            const val STAGE_CLICK_PAY_CONTINUE = 3 //点击支付
            const val STAGE_CLICK_PAY_CONTINUE_AND_NO_MORE_TIP = 4 //点击继续支付不再提醒
        }
    }

    /**
     * These three define no constants, so callers supply both type and stage.
     */
    class AttributionInitEvent(type: Int, stage: Int) : ComboTraceEvent(200, "init", type, stage)

    class AttributionReportEvent(type: Int, stage: Int) : ComboTraceEvent(201, "reported", type, stage)

    class AppsFlyerReportEvent(type: Int, stage: Int) : ComboTraceEvent(109, "appsflyer", type, stage)

    /**
     * Fixes type at -1, so only a stage is chosen, from 1 to 4.
     */
    class GoodsPlatformEvent(stage: Int) : ComboTraceEvent(1030, "goods_platform", -1, stage) {
        companion object {
            const val STAGE_REQUEST_LIST_GOODS = 1 //请求列表
            const val STAGE_REQUEST_SUCCESS = 2 //请求成功
            const val STAGE_REQUEST_FAILED = 3 //请求失败
            const val STAGE_REQUEST_FINISH_RECORD = 4 //请求结束
        }
    }

    /**
     * Also uses type -1. The modelId given to traceOAID becomes the stage, drawn from the
     * constants 5 to 10 here.
     */
    class OAIDInitComboEvent(stage: Int) : ComboTraceEvent(1034, "get_oaid", -1, stage) {
        companion object {
            const val OAID_SDK_INIT = 5
            const val OAID_INIT_RESULT = 6
            const val GET_IS_SUPPORTED = 7
            const val IS_SUPPORTED_RESULT = 8
            const val GET_OAID = 9
            const val GET_OAID_RESULT = 10
        }
    }

    /**
     * 上报平台SDK的埋点
     *
     * @param event 平台SDK的埋点
     */
    @JvmStatic
    fun trace(event: ComboTraceEvent) {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, null, arrayOf<Any?>(event))
            return
        }
        // Sends any ComboTraceEvent, including ones built elsewhere, with traceInternal's default
        // of a fresh empty map.
        traceInternal(event)
    }

    /**
     * 发送支付埋点
     *
     * @param type 支付流程类型
     * @param stage 支付阶段
     */
    @JvmStatic
    fun tracePay(type: Int, stage: Int) {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, null, arrayOf<Any?>(type, stage))
            return
        }
        // Uses traceInternal's default, so the log gets an empty extras map rather than null.
        traceInternal(PayEvent(type, stage))
    }

    /**
     * 发送支付埋点
     *
     * @param type 支付流程类型
     * @param stage 支付阶段
     * @param ext extra_infos
     */
    @JvmStatic
    fun tracePay(type: Int, stage: Int, ext: Map<String, Any?>) {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, null, arrayOf<Any?>(type, stage, ext))
            return
        }
        // traceInternal filters ext into a new map and does not modify the caller's map.
        traceInternal(PayEvent(type, stage), ext)
    }

    /**
     * 发送限制弹窗埋点
     *
     * @param type 限制弹窗的种类（支付限额/游戏时长限制）
     * @param stage 限制弹窗的阶段
     */
    @JvmStatic
    fun traceRestriction(type: Int, stage: Int) {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, null, arrayOf<Any?>(type, stage))
            return
        }
        traceInternal(RestrictionEvent(type, stage))
    }

    /**
     * 发送Attribution模块的 init的埋点
     *
     * @param type 流程类型
     * @param stage 阶段
     * @param map extra_infos
     */
    @JvmStatic
    fun trackAttributionInit(type: Int, stage: Int, map: HashMap<String, Any?>? = HashMap()) {
        // map may be passed as null explicitly, and traceInternal then hands null to
        // ComboTracker.log instead of an empty map.
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            runtimeDirector.invocationDispatch(4, null, arrayOf<Any?>(type, stage, map))
            return
        }
        traceInternal(AttributionInitEvent(type, stage), map)
    }

    /**
     *  发送Attribution模块绑定上报的埋点
     *
     * @param type 流程类型
     * @param stage 阶段
     * @param map extra_infos
     */
    @JvmStatic
    fun trackAttributionReport(type: Int, stage: Int, map: HashMap<String, Any?>? = HashMap()) {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            runtimeDirector.invocationDispatch(6, null, arrayOf<Any?>(type, stage, map))
            return
        }
        traceInternal(AttributionReportEvent(type, stage), map)
    }

    /**
     * 发送appsflyer绑定上报的埋点
     *
     * @param type 流程类型
     * @param stage 阶段
     * @param map extra_infos
     */
    @JvmStatic
    fun trackAppsFlyerReport(type: Int = -1, stage: Int, map: HashMap<String, Any?>? = HashMap()) {
        // type defaults to -1, so Kotlin callers can pass only stage by name. Without
        // @JvmOverloads, Java callers must pass all three arguments.
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(7, null, arrayOf<Any?>(type, stage, map))
            return
        }
        traceInternal(AppsFlyerReportEvent(type, stage), map)
    }

    /**
     * 发送余额直购Api返回的商品数据完成时长埋点
     *
     * @param duration 耗时
     */
    @JvmStatic
    fun traceGoodsPlatformRecordSuccess(duration: Long) {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(10)) {
            runtimeDirector.invocationDispatch(10, null, arrayOf<Any?>(duration))
            return
        }
        // Success is recorded as result "1" and failure (traceGoodsPlatformRecordFailed) as "2".
        // Both are logged under stage STAGE_REQUEST_FINISH_RECORD.
        traceGoodsPlatformRecordInner("1", duration)
    }

    /**
     * 发送余额直购Api请求失败的时长埋点
     *
     * @param duration 耗时
     */
    @JvmStatic
    fun traceGoodsPlatformRecordFailed(duration: Long) {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            runtimeDirector.invocationDispatch(9, null, arrayOf<Any?>(duration))
            return
        }
        traceGoodsPlatformRecordInner("2", duration)
    }

    /**
     * 发送余额直购阶段埋点
     *
     * @param stage 阶段
     * @param errorCode 错误码
     */
    @JvmStatic
    fun traceGoodsPlatform(stage: Int, errorCode: Int? = null) {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            runtimeDirector.invocationDispatch(8, null, arrayOf<Any?>(stage, errorCode))
            return
        }
        // errorCode null yields an empty map; errorCode 5 yields {"error_code": 5}.
        traceInternal(GoodsPlatformEvent(stage), hashMapOf<String, Any?>().apply {
            errorCode?.let { put("error_code", it) }
        })
    }

    private fun traceGoodsPlatformRecordInner(result: String, duration: Long) {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(11)) {
            runtimeDirector.invocationDispatch(11, this, arrayOf<Any?>(result, duration))
            return
        }
        // Every value is a string, and only one duration is measured. Example: duration 1500 gives
        // server_duration and total_duration "1500", with thirdparty_duration and is_cache_hit
        // fixed at "0".
        traceInternal(GoodsPlatformEvent(GoodsPlatformEvent.STAGE_REQUEST_FINISH_RECORD), hashMapOf(
            "result" to result,
            "server_duration" to duration.toString(),
            "thirdparty_duration" to "0",
            "total_duration" to duration.toString(),
            "is_cache_hit" to "0"
        ))
    }

    @JvmStatic
    fun traceOAID(modelId: Int, value: Map<String, Any?>? = HashMap()) {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            runtimeDirector.invocationDispatch(5, null, arrayOf<Any?>(modelId, value))
            return
        }
        // value null reaches ComboTracker.log as null; null entries inside a non-null map are
        // dropped.
        traceInternal(OAIDInitComboEvent(modelId), value)
    }

    /**
     * map may be null; its entries without a value are left out of what ComboTracker.log gets.
     * The default is a new empty map on each call.
     */
    private fun traceInternal(event: ComboTraceEvent, map: Map<String, Any?>? = HashMap()) {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(12)) {
            runtimeDirector.invocationDispatch(12, this, arrayOf<Any?>(event, map))
            return
        }
        // Without an account module, account type and id are sent as empty strings. Example: map
        // {"a" to 1, "b" to null} reaches log as a new HashMap holding only "a" to 1.
        ComboTracker.log(event,
                SDKData.instance.gameData.roleId,
                MHYCombo.accountModule()?.accountType ?: "",
                MHYCombo.accountModule()?.accountId ?: "",
                map?.filterValues { it != null }?.let { HashMap<String, Any>(it as Map<String, Any>) })
    }
}
