/*
 * Sends push-related trace events to ComboTracker through two event classes, each with its own
 * fixed constructor arguments and its own stage constants. Both trace methods send the current
 * role id, or "" when there is no account module. They leave the account type and id empty and
 * pass the caller's ext map on unchanged.
 */
package com.torvinor.framework.trace

import com.landaren.combo.MHYCombo
import com.landaren.combo.tracer.ComboTraceEvent
import com.landaren.combo.tracer.ComboTracker
import kotlin.jvm.JvmStatic

object JPushTracker {

    /**
     * 发起配置请求、请求成功、请求失败
     */
    class JPushEvent(yodaId: Int) : ComboTraceEvent(1031, "jiguang", -1, yodaId) {
        /**
         * These are stage numbers: for example, JPushEvent(STAGE_REQUEST_SUCCESS) gets yodaId 2.
         */
        companion object {
            const val STAGE_START_REQUEST_JPUSH_CONFIG = 1
            const val STAGE_REQUEST_SUCCESS = 2
            const val STAGE_REQUEST_FAILED = 3
        }
    }

    /**
     * 1、接受消息数据
     * 2、点击消息
     */
    class JPushReceiverEvent(yodaId: Int) : ComboTraceEvent(1040, "jiguang_push", -1, yodaId) {
        companion object {
            const val STAGE_MESSAGE_RECEIVE = 1
            const val STAGE_MESSAGE_CLICK = 2
        }
    }


    @JvmStatic
    fun traceJPush(event: JPushEvent, ext: HashMap<String, Any> = HashMap()) {
        val roleId = MHYCombo.accountModule()?.roleId ?: ""
        ComboTracker.log(
            event,
            roleId, "", "", ext
        )
    }

    @JvmStatic
    fun traceJPushReceiver(event: JPushReceiverEvent, ext: HashMap<String, Any> = HashMap()) {
        val roleId = MHYCombo.accountModule()?.roleId ?: ""
        ComboTracker.log(
            event,
            roleId, "", "", ext
        )
    }

}
