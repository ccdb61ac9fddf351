/*
 * Creates a listener for each OkHttp call. When ComboInternal provides a DNS instance, the
 * listener first checks whether the system resolver finds the host, and otherwise asks that
 * instance. When the call ends, it records an event if that fallback path was taken.
 */
package com.landaren.combo.net

import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.trace.H5LogProxy
import okhttp3.Call
import okhttp3.Dns
import okhttp3.EventListener

/**
 * Description:Dns请求监听者
 */
class DnsEventListenerFactory : EventListener.Factory {
    override fun create(call: Call): EventListener {
        return DnsEventListener()
    }

    class DnsEventListener : EventListener() {
        /**
         * Holds state for one call and is read in callEnd; it becomes true only when the fallback
         * lookup returns without throwing.
         */
        private var isUseHttp: Boolean = false

        override fun dnsStart(call: Call, domainName: String) {
            ComboInternal.dnsInternal()?.instance?.apply {
                try {
                    // An empty result and an exception from the system lookup both fall through to
                    // the fallback lookup.
                    if (Dns.SYSTEM.lookup(domainName).isNotEmpty()) {
                        //使用默认Dns且成功，不记录埋点
                        isUseHttp = false
                        return
                    }
                } catch (e: Exception) {
                }
                try {
                    ComboInternal.dnsInternal()?.instance?.lookup(domainName, true)
                    isUseHttp = true
                } catch (e: Exception) {
                }
            }
        }

        override fun callEnd(call: Call) {
            ComboInternal.dnsInternal()?.instance?.apply {
                if (isUseHttp) {
                    H5LogProxy.recordEvent(
                        mapOf(
                            "event_name" to "ip_direct_access_success",
                            "server_host" to call.request().url().host()
                        )
                    )
                }
            }
        }
    }
}
