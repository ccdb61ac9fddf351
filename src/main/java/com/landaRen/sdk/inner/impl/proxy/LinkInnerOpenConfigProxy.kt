package com.landaRen.sdk.inner.impl.proxy

import com.torvinor.framework.utils.ComboLog
import com.landaRen.sdk.inner.api.AccessInfo
import com.landaRen.sdk.inner.api.IConfigInnerInterface
import com.landaRen.sdk.inner.impl.LinkInnerOpenABTestConfig
import com.landaRen.sdk.inner.impl.LinkInnerOpenBlockDeviceConfig
import com.landaRen.sdk.inner.impl.LinkInnerOpenMemoryConfig
import com.landaRen.sdk.inner.impl.abtract.AbstractInnerLinkOpenConfig

/**
 * The in-game link configs under their names ("ab_test", "block_device", "memory_limit"): a link
 * may open inside only when every config allows it. The A/B test is fetched first; the others
 * follow once it lets the device in.
 */
class LinkInnerOpenConfigProxy : IConfigInnerInterface {

    private val configs: Map<String, AbstractInnerLinkOpenConfig> = linkedMapOf(
        AB_TEST to LinkInnerOpenABTestConfig(AB_TEST, this),
        BLOCK_DEVICE to LinkInnerOpenBlockDeviceConfig(BLOCK_DEVICE, this),
        MEMORY_LIMIT to LinkInnerOpenMemoryConfig(MEMORY_LIMIT, this)
    )

    fun request() {
        configs[AB_TEST]?.request()
    }

    fun requestConfig(type: String) {
        configs[type]?.request()
    }

    fun access(info: AccessInfo): Boolean = configs.values.all { it.access(info) }

    fun accessOne(type: String, info: AccessInfo): Boolean = configs[type]?.access(info) ?: false

    override fun notifyRequestResult(name: String, result: String) {
        ComboLog.i("InnerOpen notifyRequestResult name=$name")
        if (name == AB_TEST) {
            configs.filterKeys { it != AB_TEST }.values.forEach { it.request() }
        }
    }

    companion object {
        const val AB_TEST = "ab_test"
        const val BLOCK_DEVICE = "block_device"
        const val MEMORY_LIMIT = "memory_limit"
    }
}
