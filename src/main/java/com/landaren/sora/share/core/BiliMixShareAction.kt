package com.landaren.sora.share.core

/**
 * A mixed (text, local images, topic) dynamic to share to the video platform.
 */
class BiliMixShareAction : BiliShareAction(BiliShareType.MIX) {
    private val imageList = mutableListOf<String>()
    private var topic: String = ""

    val images: List<String> get() = imageList
    val topicId: String get() = topic

    fun setImages(paths: List<String>) {
        imageList.clear()
        imageList.addAll(paths)
    }

    fun setTopic(topic: String) {
        this.topic = topic
    }
}
