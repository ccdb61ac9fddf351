/*
 * Holds a comment's post id, fixed when built, and an app id that stays empty until setAppId runs.
 */
package com.landaren.sora.share.core

/**
 * A comment on a community post.
 */
class CommentBean(pkgName: String, postId: String) : MysShareBean(pkgName, ShareType.COMMENT, TEXT_LIMIT) {
    private var postValue: String = postId
    private var appIdValue: String = ""

    val postId: String get() = postValue
    val appId: String get() = appIdValue

    fun setAppId(appId: String) {
        appIdValue = appId
    }

    private companion object {
        /**
         * Passed to MysShareBean as the text limit.
         */
        const val TEXT_LIMIT = 5000
    }
}
