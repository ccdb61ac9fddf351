/*
 * Collects a forward's post, instant and app ids, each empty until its setter runs, with 5000 as
 * the text limit.
 */
package com.landaren.sora.share.core

/**
 * A forward of a community post or update.
 */
class ForwardBean(pkgName: String) : MysShareBean(pkgName, ShareType.FORWARD, TEXT_LIMIT) {
    /**
     * Private vars, so callers read through the getters and change values only through the
     * setters.
     */
    private var postValue: String = ""
    private var instantValue: String = ""
    private var appIdValue: String = ""

    val postId: String get() = postValue
    val instantId: String get() = instantValue
    val appId: String get() = appIdValue

    fun setPost(post: String) {
        postValue = post
    }

    fun setInstant(instant: String) {
        instantValue = instant
    }

    fun setAppId(appId: String) {
        appIdValue = appId
    }

    private companion object {
        const val TEXT_LIMIT = 5000
    }
}
