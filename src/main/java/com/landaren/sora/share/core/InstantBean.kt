/*
 * Adds an app id and a topic list to MysShareBean, created with ShareType.INSTANT and a text limit
 * of 5000.
 */
package com.landaren.sora.share.core

/**
 * A short community update with topics.
 */
class InstantBean(pkgName: String) : MysShareBean(pkgName, ShareType.INSTANT, TEXT_LIMIT) {
    private var appIdValue: String = ""
    private val topics = mutableListOf<String>()

    val appId: String get() = appIdValue
    /**
     * This is the live list, so topics added later show through it.
     */
    val topicIds: List<String> get() = topics

    fun addTopic(topic: String) {
        topics.add(topic)
    }

    fun setAppId(appId: String) {
        appIdValue = appId
    }

    private companion object {
        const val TEXT_LIMIT = 5000
    }
}
