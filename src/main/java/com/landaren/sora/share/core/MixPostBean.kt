package com.landaren.sora.share.core

/**
 * A community post mixing text, images and links, posted to a forum of a game.
 */
class MixPostBean(pkgName: String) : MysShareBean(pkgName, ShareType.MIX, TEXT_LIMIT) {
    private var titleValue: String = ""
    private var forumValue: String = ""
    private var gameIdValue: String = ""
    private var appIdValue: String = ""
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

    /** Adds a link with its title to the post. */
    fun setUrlAndTitle(url: String, title: String) {
        content.links.add(ShareLink(url, title))
    }

    private companion object {
        const val TEXT_LIMIT = 5000
    }
}
