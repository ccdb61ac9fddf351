package com.torvinor.module.platform.zxing.common

/** Names the scanner screen and its callers share. */
object Constant {
    /** The extra holding the scanner's [com.torvinor.module.platform.zxing.bean.ZxingConfig]. */
    const val INTENT_ZXING_CONFIG = "zxingConfig"
}
