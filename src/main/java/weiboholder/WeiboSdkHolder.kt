package weiboholder

import weiboapi.WeiboApi

/**
 * The Weibo SDK object, made on the first share and kept for the share page and later shares.
 */
object WeiboSdkHolder {
    var sdk: WeiboApi? = null
}
