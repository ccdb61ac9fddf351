package com.landaren.zennorio.commonlib.utils

import app.context.RuntimeConfigManager

/**
 * The hosts of the game's services, read from the runtime config's appEnv.
 */
object ApiUtils {
    enum class HOST_TYPE {
        API_CLOUD,
        API_BBS_TAKUMI,
        API_UPGRADE,
        API_CDN,
        API_ANNOUNCEMENT,
        API_MATRIX,
        API_FEEDBACK_REMIND,
        API_MDK,
        API_CLOUD_ORDER,
        API_CDKEY,
        API_LOGIN
    }

    /** The host of [type] without a trailing "/", e.g. "http://127.0.0.1:18080"; callers append paths. */
    @JvmStatic
    fun getHost(type: HOST_TYPE): String {
        val env = RuntimeConfigManager.getConfig().appEnv
        val host = when (type) {
            HOST_TYPE.API_CLOUD -> env.zennorio
            HOST_TYPE.API_BBS_TAKUMI -> env.takumi
            HOST_TYPE.API_UPGRADE -> env.upgrade
            HOST_TYPE.API_CDN -> env.cdn
            HOST_TYPE.API_ANNOUNCEMENT -> env.announcement.url
            HOST_TYPE.API_MATRIX -> env.matrix
            HOST_TYPE.API_FEEDBACK_REMIND -> env.feedbackRemind
            HOST_TYPE.API_MDK -> env.mdk
            HOST_TYPE.API_CLOUD_ORDER -> env.cloudOrder
            HOST_TYPE.API_CDKEY -> env.cdKey
            HOST_TYPE.API_LOGIN -> env.login
        }
        return host.trimEnd('/')
    }

    /** The host of [type] as a base URL, ending with "/". */
    @JvmStatic
    fun getBaseUrl(type: HOST_TYPE): String = getHost(type) + "/"

    @JvmStatic
    fun getServerUrl(type: HOST_TYPE): String = getHost(type)
}
