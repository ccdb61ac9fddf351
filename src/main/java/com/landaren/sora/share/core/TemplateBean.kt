package com.landaren.sora.share.core

/**
 * A community post made from a template, with topics and allowed templates.
 */
class TemplateBean(pkgName: String) : MysShareBean(pkgName, ShareType.TEMPLATE, TEXT_LIMIT) {
    private val topics = mutableListOf<String>()
    private val templates = mutableListOf<String>()

    val topicIds: List<String> get() = topics
    val filterTemplates: List<String> get() = templates

    fun addTopic(topic: String) {
        topics.add(topic)
    }

    fun addFilterTemplate(template: String) {
        templates.add(template)
    }

    private companion object {
        const val TEXT_LIMIT = 5000
    }
}
