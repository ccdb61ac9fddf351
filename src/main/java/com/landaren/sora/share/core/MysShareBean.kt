/*
 * Builds a share request: the base bean holds a target package, a ShareType and a text limit, plus
 * mutable ShareContent and an optional HoyolabConfig. A bean is made through a companion factory,
 * then its text, images, links and config are set. The setters enforce limits as content is added:
 * text is cut to textLimit, images stop at three, and ShareLink caps the lengths of the URL and
 * the description.
 */
package com.landaren.sora.share.core

import android.content.Context
import android.net.Uri
import java.io.File

open class MysShareBean(var packageName : String,
                   val shareType : ShareType,
                   val textLimit : Int) {

    class ShareContent {
        var text : String = ""
        var images = mutableListOf<String>()
        /**
         * Links are not capped in count here, unlike images.
         */
        var links = mutableListOf<ShareLink>()
    }

    class ShareLink(link: String, desc: String) {
        val url = if (link.length > 1000) link.substring(0, 1000)
            else link

        /**
         * A blank desc falls back to the full original link, not the capped url, and is not cut to
         * 15 characters. For example, an empty desc with a 1200-character link gives a
         * 1000-character url and a 1200-character description.
         */
        val description = if (desc.isBlank()) link else {
            if (desc.length > 15) desc.substring(0, 15) else desc
        }
    }

    data class HoyolabConfig(
        var gameId: String?,
        var templateId: String?,
        var eventId: String?,
        var source: String?,
        var categoryID: String?
    ) {
        override fun toString(): String {
            return "HoyolabConfigBean(gameId=$gameId, templateId=$templateId, eventId=$eventId, source=$source, categoryID=$categoryID)"
        }
    }

    companion object {

        /**
         * Each factory returns a subclass bean for the given package, and only createPostRequest
         * takes a post ID.
         */
        fun createPicRequest(pkgName : String): ForwardBean {
            return ForwardBean(pkgName)
        }

        fun createCommentRequest(pkgName: String) : ImagePostBean {
            return ImagePostBean(pkgName)
        }

        fun createPostRequest(pkgName: String, postId: String) : CommentBean {
            return CommentBean(pkgName, postId)
        }

        fun createInstantRequest(pkgName: String) : InstantBean {
            return InstantBean(pkgName)
        }

        fun createForwardRequest(pkgName: String) : MixPostBean {
            return MixPostBean(pkgName)
        }

        fun createTemplateRequest(pkgName: String): TemplateBean {
            return TemplateBean(pkgName)
        }
    }

    fun setText(text: String) {
        // Trims only when the trimmed text is too long. With textLimit 5, "  abcdefg " becomes
        // "abcde", while "  ab " is stored untrimmed.
        if (text.trim().length > textLimit) {
            content.text = text.trim().substring(0, textLimit)
        } else {
            content.text = text
        }
    }

    fun addImage(context: Context, filepath: String) {
        // Once three images are stored, further calls are silently ignored.
        if (content.images.size >= 3) {
            return
        }
        // A local path is stored as a file-scheme URI string.
        content.images.add(Uri.fromFile(File(filepath)).toString())
    }

    fun addImageUrl(url: String) {
        if (content.images.size >= 3) {
            return
        }
        content.images.add(url)
    }

    /**
     * Initialised when the instance is built, so the setters above can use it even though it is
     * declared after them.
     */
    var content = ShareContent()
    var config: HoyolabConfig? = null
    /**
     * config stays null until setConfig replaces it as a whole.
     */
    private set
    fun setConfig(gameId: String?, templateId: String?, eventId: String?, source: String?, categoryID: String?) {
        config = HoyolabConfig(gameId, templateId, eventId, source, categoryID)
    }

    enum class ShareType {
        MIX, PIC, COMMENT, INSTANT, FORWARD, TEMPLATE
    }
}
