/*
 * Decides per feature ID whether this device takes the gray-release path, and records each
 * decision as a trace event. init must create the config, client data, scheduler and processor
 * before isGray is used. isGray delegates to LogicProcessor and turns any exception into false,
 * including reading a property that init never set.
 */
package com.torvinor.framework.drm

import com.torvinor.framework.drm.impl.ClientData
import com.torvinor.framework.drm.impl.LogicProcessor
import com.torvinor.framework.drm.impl.UpdateScheduler
import com.torvinor.framework.utils.ComboLog
import com.landaren.combo.trace.H5LogProxy

/**
 * 功能灰度管理器
 * 该对象必须调用 init 后才能正常使用。
 */

object DrmManager {

    lateinit var config: Map<String, Any>

    lateinit var clientData: ClientData
    /**
     * 更新调度器
     */
    lateinit var updateScheduler: UpdateScheduler

    lateinit var logicProcessor: LogicProcessor

    /**
     * Fields are read from clientData by key; a failure here is only logged, so reporting never
     * changes the isGray result.
     */
    private fun addReport(featureId: String, isGray: Boolean) {
        runCatching {
            H5LogProxy.recordEvent(hashMapOf(
                "feature_id" to featureId,
                "is_gray" to isGray.toString(),
                "device_fp" to clientData["branoMex"],
                "manufacturer" to clientData["manufacturer"],
                "sdk_version" to clientData["sdkVersion"],
            ))
        }.onFailure {
            ComboLog.e("DrmManager: $featureId: addReport ex", it)
        }

    }

    /**
     * 初始化本对象
     */
    fun init() {
        ComboLog.i("DrmManager: init")
        // If a constructor throws, the properties after it stay unset, and isGray then falls back
        // to false.
        runCatching {
            config = mutableMapOf()
            clientData = ClientData()
            updateScheduler = UpdateScheduler()
            logicProcessor = LogicProcessor()
        }.onFailure {
            ComboLog.e("DrmManager: init ex", it)
        }
    }

    /**
     * 给定功能点，判断当前设备是否为灰度版本
     *
     * isGray 为true 默认执行灰度的内容，
     * isGray 为false 默认执行正常的内容
     *
     * @param key 指定的功能点 ID
     * @return true 灰度版本，false 是非灰度版本或查询出错
     */
    fun isGray(key: String): Boolean {
        val isGray = runCatching {
            logicProcessor.isGray(key)
        }.onFailure {
            ComboLog.e("DrmManager: $key: isGray ex", it)
        }.getOrDefault(false)
        ComboLog.i("DrmManager: $key: isGray = $isGray")
        addReport(key, isGray)
        return isGray
    }
}
