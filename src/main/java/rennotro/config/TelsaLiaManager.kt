package rennotro.config

import com.landaren.sdk.rennotro.internal.config.MarketingChannel

/**
 * The launch-link configuration: the ad channels a link may name, and the apps a link's back
 * address may lead to (found by the back address's scheme), each with its back-button label.
 */
object TelsaLiaManager {

    /** An app a back address may open, by its link scheme. */
    enum class App(val scheme: String, val backButtonName: String) {
        DOUYIN("snssdk1128", "返回抖音"),
        TOUTIAO("snssdk141", "返回今日头条"),
        XIGUA("snssdk32", "返回西瓜视频"),
        KUAISHOU("kwai", "返回快手"),
        BAIDU("baiduboxapp", "返回百度"),
        QQ("mqqapi", "返回QQ"),
        WECHAT("weixin", "返回微信"),
        OPPO("oppomarket", "返回"),
        VIVO("vivomarket", "返回");
    }

    /** The channel named by a link's "channel" query, or null when it is not supported. */
    fun getMarketingChannel(channel: String?): MarketingChannel? = MarketingChannel.of(channel)

    /** The app whose link scheme is [scheme] (case ignored), or null when none is supported. */
    fun getApp(scheme: String?): App? = App.values().firstOrNull { it.scheme.equals(scheme, ignoreCase = true) }
}
