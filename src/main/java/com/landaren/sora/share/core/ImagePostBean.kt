/*
 * Collects the fields of a picture post: a title, forum, game and app ids, and topics. Setters
 * write each field and read-only properties return it. ShareType.PIC and a text limit of 5000 go
 * up to MysShareBean.
 */
package com.landaren.sora.share.core

/**
 * A community picture post, posted to a forum of a game.
 */
class ImagePostBean(pkgName: String) : MysShareBean(pkgName, ShareType.PIC, TEXT_LIMIT) {
    /**
     * Every field starts empty, so a post that never calls its setter reads back an empty string,
     * not null.
     */
    private var titleValue: String = ""
    private var forumValue: String = ""
    private var gameIdValue: String = ""
    private var appIdValue: String = ""
    /**
     * Topics keep their insertion order and any duplicates. topicIds returns this same list, not a
     * copy, so topics added later show through it.
     */
    private val topics = mutableListOf<String>()

    val title: String get() = titleValue
    val forumId: String get() = forumValue
    val gameId: String get() = gameIdValue
    val appId: String get() = appIdValue
    val topicIds: List<String> get() = topics

    fun setTitle(title: String) {
        titleValue = title
    }

    fun setForum(forum: String) {
        forumValue = forum
    }

    fun setGameId(gameId: String) {
        gameIdValue = gameId
    }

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
