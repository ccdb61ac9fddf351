package com.torvinor.module.platform.utils

import com.landaren.combo.info.SDKInfo
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.trace.H5LogProxy

/**
 * Helpers of the platform (account) layer: its texts, the client type as the web pages name it,
 * its H5-log events and the masked account name.
 */
object PlatformTools {

    /** The SDK text for [key] in the current language (the key itself when unknown). */
    @JvmStatic
    fun getString(key: String): String = MultiLangManager.getString(key)

    /** The platform name of a client type, as web pages take it in their query. */
    @JvmStatic
    fun clientTypeStr(clientType: Int): String = when (clientType) {
        SDKInfo.CLIENT_ANDROID -> "android"
        SDKInfo.CLIENT_MIHOYO_CLOUD -> "cloud_android"
        SDKInfo.CLIENT_DOUYIN_CLOUD_ANDROID -> "douyin_android"
        SDKInfo.CLIENT_DOUYIN_CLOUD_IOS -> "douyin_ios"
        else -> clientType.toString()
    }

    /** Sends [params] to the H5 log, marked as a platform event. */
    @JvmStatic
    fun kibanaReport(params: Map<String, Any?>) {
        val event = HashMap<String, Any?>(params)
        event["module"] = "platform"
        H5LogProxy.recordEvent(event)
    }

    /**
     * The account name as shown to others: a nick name as it is; otherwise the first three and
     * last two characters with asterisks between ("123******01"); names of five characters or
     * fewer keep only their first character.
     */
    @JvmStatic
    fun getAsteriskName(name: String?, hasNickName: Boolean): String {
        if (name.isNullOrEmpty()) return ""
        if (hasNickName) return name
        return if (name.length <= 5) {
            name.take(1) + "*".repeat(name.length - 1)
        } else {
            name.take(3) + "*".repeat(6) + name.takeLast(2)
        }
    }
}
