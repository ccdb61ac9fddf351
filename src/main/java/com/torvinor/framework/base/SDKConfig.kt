/*
 * Holds process-wide SDK state in one lazily created instance: the game activity and the game's
 * result callback, both set by init. Results pass through callback(funcName, result), which
 * notifies the game listener if one is set and reports the event either way.
 */
package com.torvinor.framework.base

import android.app.Activity
import com.torvinor.framework.ComboCallback
import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.utils.ComboDataReportUtils

class SDKConfig private constructor() {

    private object SDKConfigHolder {
        val holder = SDKConfig()
    }

    companion object {
        const val CHANNEL_CONFIG_PATH = "channel_config_v1.5.json"
        const val PLAT_LOWER = "android"
        const val PLAT = "Android"
        const val BASE_PRE_NAME = "combo_sdk_"

        /** The instance in the getter form most callers use. */
        @JvmStatic
        fun getInstance(): SDKConfig = instance

        /**
         * Renamed on the JVM so the property getter does not clash with getInstance();
         * activityProperty does the same for getActivity().
         */
        @get:JvmName("instanceProperty")
        val instance: SDKConfig = SDKConfigHolder.holder
    }

    @get:JvmName("activityProperty")
    lateinit var activity: Activity

    /** The game activity in the getter form many callers use. */
    fun getActivity(): Activity = activity
    var callback: ComboCallback? = null

    /**
     * 确认 Activity 是否初始化完成
     */
    fun activityInit(): Boolean = this::activity.isInitialized

    fun callback(funcName: String, result: String) {
        //SDK和CP 监听
        callback?.onResult(funcName, result)
        ComboDataReportUtils.report("callback", funcName, "", result)
    }

    /**
     *  SDK-初始化
     */
    fun init(activity: Activity, comboCallback: ComboCallback) {
        // Reading activity before this line throws; activityInit reports whether it has been set.
        this.activity = activity
        ComboApplication.setGameActivity(activity)
        this.callback = comboCallback
    }
}
