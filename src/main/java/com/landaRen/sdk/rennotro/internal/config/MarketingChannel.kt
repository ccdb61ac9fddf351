package com.landaren.sdk.rennotro.internal.config

/**
 * The ad channels a launch link may name in its "channel" query, with the label of the back button
 * shown to return to that channel's app.
 */
enum class MarketingChannel(val channel: String, val backButtonName: String) {
    TOUTIAO("toutiao", "返回"),
    KUAISHOU("kuaishou", "返回快手"),
    BAIDU("baidu", "返回百度"),
    TENCENT("tencent", "返回"),
    OPPO("oppo", "返回"),
    VIVO("vivo", "返回");

    companion object {
        /** The channel named [channel] (case ignored), or null when it is not supported. */
        @JvmStatic
        fun of(channel: String?): MarketingChannel? =
            values().firstOrNull { it.channel.equals(channel, ignoreCase = true) }
    }
}
