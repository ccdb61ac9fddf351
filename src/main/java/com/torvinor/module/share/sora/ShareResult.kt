package com.torvinor.module.share.sora

/** Status codes a share reports to the game besides 0 (shared). */
object ShareResult {
    const val SHARE_SHARE_FAILED = -1
    const val SHARE_SHARE_CANCEL = -2
    const val SHARE_SHARE_NOT_INSTALLED = -3
}
