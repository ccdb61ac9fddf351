/*
 * Singleton that builds an AccessInfo from an activity id, Build.MODEL and the Android release
 * string, passes it to a lazily created LinkInnerOpenConfigProxy and returns that proxy's boolean
 * answer. The hasRequest flag makes init trigger the proxy's request once, and setEnv clears it so
 * a later init requests again.
 */
package com.landaRen.sdk.inner

import android.os.Build
import com.torvinor.framework.utils.ComboLog
import com.landaRen.sdk.inner.api.AccessInfo
import com.landaRen.sdk.inner.impl.proxy.LinkInnerOpenConfigProxy
import com.landaRen.sdk.inner.utils.MemTools
import org.json.JSONObject

/**
 * LinkInnerOpen manager
 */
object LinkInnerOpenManager {
    /**
     * Set only after request() returns, so if request throws the flag stays false and the next
     * init call retries.
     */
    private var hasRequest = false
    private val linkInnerOpenConfigProxy by lazy {
        LinkInnerOpenConfigProxy()
    }

    /**
     * @param activityId 活动id
     */
    fun access(activityId: String): Boolean {
        val access = AccessInfo(
            activityId = activityId,
            deviceModel = Build.MODEL,
            systemVersion = Build.VERSION.RELEASE.toString()

        )
        ComboLog.d("InnerOpen access AccessInfo=$access")
        return linkInnerOpenConfigProxy.access(access)
    }

    fun accessOne(activityId: String, type: String): Boolean {
        val access = AccessInfo(
            activityId = activityId,
            deviceModel = Build.MODEL,
            systemVersion = Build.VERSION.RELEASE.toString()

        )
        ComboLog.d("InnerOpen access AccessInfo=$access")
        // The proxy takes type first, then the AccessInfo.
        return linkInnerOpenConfigProxy.accessOne(type, access)
    }

    fun getRuntimeMem(): String {
        return try {
            val memInfo = MemTools.getAppMemInfo()
            val info = JSONObject()
            info.put("mem_size", memInfo.pss)
            info.put("heap_size", memInfo.javaHeap)
            info.toString()
        } catch (e: Exception) {
            // Any failure to read memory yields an empty string instead of JSON, so callers must
            // accept "".
            e.printStackTrace()
            ""
        }
    }

    fun init() {
        if (!hasRequest) {
            linkInnerOpenConfigProxy.request()
            hasRequest = true
        }
    }

    fun requestConfig(type: String) {
        linkInnerOpenConfigProxy.requestConfig(type)
    }

    /**
     * 切换环境
     */
    fun setEnv() {
        // Makes no request by itself; the config is fetched again only when init is next called.
        hasRequest = false
    }
}
