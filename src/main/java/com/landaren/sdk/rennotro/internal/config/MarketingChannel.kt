package com.landaren.sdk.rennotro.internal.config

/**
 * The ad channels a launch link may name in its "channel" query, with the name the back button
 * shows after its "返回" (empty: the button reads just "返回").
 */
enum class MarketingChannel(val channel: String, val backButtonName: String) {
    TOUTIAO("toutiao", ""),
    KUAISHOU("kuaishou", "快手"),
    BAIDU("baidu", "百度"),
    TENCENT("tencent", ""),
    OPPO("oppo", ""),
    VIVO("vivo", "");

    companion object {
        /** The channel named [channel] (case ignored), or null when it is not supported. */
        @JvmStatic
        fun of(channel: String?): MarketingChannel? =
            values().firstOrNull { it.channel.equals(channel, ignoreCase = true) }
    }
}
