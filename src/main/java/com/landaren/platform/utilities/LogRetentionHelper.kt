/*
 * Keeps one process-wide lrsag state, DEFAULT or MINOR, and attaches it to web requests. It is
 * added as a URL query only in MINOR state, and as a cookie on the URL's second-level domain in
 * either state. resetLrsag puts the state back to DEFAULT.
 */
package com.landaren.platform.utilities

/**
 * 上传日志助手
 *
 */
object LogRetentionHelper {

    const val LRSAG = "lrsag"
    const val LRSAG_HEADER = "x-rpc-lrsag"

    const val H5LOG_TOPIC_COMBO_MINOR = "plat_explog_sdk_v2_minor"
    const val REPORT_MEM_CACHE_SIZE_MINOR = 100
    const val REPORT_DISK_CACHE_SIZE_MINOR = 0
    const val REPORT_MEM_CACHE_SIZE_DEFAULT = 30
    const val REPORT_DISK_CACHE_SIZE_DEFAULT = 2000

    var lrsag: Lrsag = Lrsag.DEFAULT

    enum class Lrsag(val code: Int) {
        /**
         * default behavior
         */
        DEFAULT(0),

        /**
         * logic retain for minor
         */
        MINOR(1);

        companion object {
            fun fromString(code: String?): Lrsag {
                // Only the exact string "1" maps to MINOR, so null, "0" or a value such as " 1"
                // all give DEFAULT.
                return if (code == "1") {
                    MINOR
                } else {
                    DEFAULT
                }
            }
        }
    }

    /** get current `lrsag` status */
    fun isMinor() = lrsag == Lrsag.MINOR

    /**
     * 重置 lrsag
     */
    fun resetLrsag() {
        lrsag = Lrsag.DEFAULT
    }

    fun addLrsagQueryIfMinor(url: String): String {
        if (isMinor()) {
            return URLUtils.addURLQuery(url, LRSAG, lrsag.code.toString())
        }
        return url
    }

    fun setLrsagCookie(url: String) {
        // Unlike the query parameter, this cookie is written in DEFAULT state too, carrying "0".
        val params = mapOf(LRSAG to lrsag.code.toString())
        URLUtils.setCookieOnSecondDomain(params, url)
    }
}
