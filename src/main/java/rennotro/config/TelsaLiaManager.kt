package rennotro.config

import com.landaren.sdk.rennotro.internal.config.MarketingChannel

/**
 * The launch-link configuration: the ad channels a link may name, and the apps a link's back
 * address may lead to (found by the back address's scheme), each with its back-button label.
 */
object TelsaLiaManager {

    /** An app a back address may open, by its link scheme, with the name its back button shows after "返回". */
    enum class App(val scheme: String, val backButtonName: String) {
        DOUYIN("snssdk1128", "抖音"),
        TOUTIAO("snssdk141", "今日头条"),
        XIGUA("snssdk32", "西瓜视频"),
        KUAISHOU("kwai", "快手"),
        BAIDU("baiduboxapp", "百度"),
        QQ("mqqapi", "QQ"),
        WECHAT("weixin", "微信"),
        OPPO("oppomarket", ""),
        VIVO("vivomarket", "");
    }

    /** The channel named by a link's "channel" query, or null when it is not supported. */
    fun getMarketingChannel(channel: String?): MarketingChannel? = MarketingChannel.of(channel)

    /** The app whose link scheme is [scheme] (case ignored), or null when none is supported. */
    fun getApp(scheme: String?): App? = App.values().firstOrNull { it.scheme.equals(scheme, ignoreCase = true) }
}
