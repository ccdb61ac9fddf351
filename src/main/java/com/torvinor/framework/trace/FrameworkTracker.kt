/*
 * Defines a fixed set of "main" trace events, which differ only by yodaId, and one log method that
 * forwards them to ComboTracker. log builds a parameter map from the passport app id and the login
 * lifecycle id. It then merges the caller's map on top of those entries. For every event except
 * COMBO_INIT, it also attaches the account type and id from MHYCombo's account module. The role id
 * is always sent empty.
 */
package com.torvinor.framework.trace

import com.landaren.combo.MHYCombo
import com.landaren.combo.tracer.ComboTraceEvent
import com.landaren.combo.tracer.ComboTracker
import com.landaren.platform.utilities.LifecycleIdHelper
import kotlin.jvm.JvmStatic

object FrameworkTracker {

    /**
     * Every event passes the same 100, "main" and 0 to ComboTraceEvent; only yodaId changes, from
     * 1 to 14 below.
     */
    class MainTraceEvent constructor(yodaId: Int) :
        ComboTraceEvent(100, "main", 0, yodaId)

    val COMBO_INIT: MainTraceEvent = MainTraceEvent(yodaId = 1)

    val GAME_CALL_LOGIN: MainTraceEvent = MainTraceEvent(yodaId = 2)

    @JvmStatic
    val USER_CHANNEL_LOGIN: MainTraceEvent = MainTraceEvent(yodaId = 3)

    @JvmStatic
    val USER_CHANNEL_LOGIN_SUCCESS: MainTraceEvent = MainTraceEvent(yodaId = 4)

    @JvmStatic
    val USER_CHANNEL_LOGIN_FAILED: MainTraceEvent = MainTraceEvent(yodaId = 5)

    val COMBO_LOGIN: MainTraceEvent = MainTraceEvent(yodaId = 6)

    val COMBO_LOGIN_SUCCESS: MainTraceEvent = MainTraceEvent(yodaId = 7)

    val COMBO_LOGIN_FAILED: MainTraceEvent = MainTraceEvent(yodaId = 8)

    val GAME_ENTER_GAME: MainTraceEvent = MainTraceEvent(yodaId = 9)

    val GAME_ENTER_GAME_SUCCESS: MainTraceEvent = MainTraceEvent(yodaId = 10)

    val GAME_ENTER_GAME_FAILED: MainTraceEvent = MainTraceEvent(yodaId = 11)

    val BBS_SUPPORT: MainTraceEvent = MainTraceEvent(yodaId = 12)

    val COMBO_LOGIN_CANCEL: MainTraceEvent = MainTraceEvent(yodaId = 13)

    val GEE_VERIFY_RESULT: MainTraceEvent = MainTraceEvent(yodaId = 14)

    @JvmStatic
    @JvmOverloads
    fun log(event: MainTraceEvent, map: HashMap<String, Any>? = HashMap()) {
        val roleId = ""
        // Account info is not reported for the init event
        val account = event != COMBO_INIT
        val accountType = if (account) {
            // If the account module is null, the account type is sent as "".
            MHYCombo.accountModule()?.accountType ?: ""
        } else {
            ""
        }
        val accountId = if (account) {
            MHYCombo.accountModule()?.accountId ?: ""
        } else {
            ""
        }
        val paramsMap = HashMap<String, Any>()
        /**
         * The passport app id is read for every event, including COMBO_INIT.
         */
        paramsMap["passport_app_id"] = MHYCombo.accountModule()?.passportAppId ?: ""
        paramsMap["lifecycle_id"] = LifecycleIdHelper.loginLifecycleId//传入 lifeCycleId 值

        /**
         * A null or empty map adds nothing. A caller key equal to "passport_app_id" or
         * "lifecycle_id" replaces the value set above.
         */
        if (map?.isNotEmpty() == true) {
            paramsMap.putAll(map)
        }

        ComboTracker.log(
            event,
            roleId,
            accountType,
            accountId,
            paramsMap
        )
    }
}
