package com.landaren.zennorio.commonlib.net

/**
 * The host kinds a request names in its "urlname" header (e.g. `@Headers("urlname:API_CLOUD")`);
 * MoreBaseUrlInterceptor sends the request to that kind's host.
 */
object ApiType {
    enum class Type {
        API_CLOUD,
        API_BBS_TAKUMI,
        API_UPGRADE,
        API_CDN,
        API_ANNOUNCEMENT,
        API_CLOUD_MATRIX,
        API_FEEDBACK_REMIND,
        API_MDK,
        API_CLOUD_ORDER,
        API_CDKEY
    }

    /** The kind named by [name], or null for a name no kind has. */
    fun getType(name: String?): Type? = Type.values().firstOrNull { it.name == name?.trim() }
}
