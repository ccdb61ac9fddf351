/*
 * Mutable data holder that a caller fills in to describe a client share request. The nested
 * ContentBean and LinkBean carry the post body. Every field starts as empty, false or MIX, so
 * unset values are never null.
 */
package com.landaren.myssdk.share.bean

/**
 * 使用 客户端分享 功能时
 * 外部构造的 分享数据bean类
 */
class MysShareActionBean {
    /**
     * 分享的类型
     */
    enum class ShareType {
        // 发表一个图文帖子
        MIX,

        // 发表一个图片帖子
        PIC,

        // 转发评论
        COMMENT,

        // 转发即时
        INSTANT,

        // 转发一个帖子
        FORWARD,
    }

    var shouldError: Boolean = false
    var shareType: ShareType = ShareType.MIX
    var title: String = ""
    var content: ContentBean = ContentBean()
    var postId: String = ""
    var instantId: String = ""
    var forumId: String = ""
    var topicIds: List<String> = emptyList()
    var packageName: String = ""
    var gameId: String = ""
    var appId: String = ""


    class ContentBean {
        var text: String = ""
        var img: List<String> = emptyList()
        /**
         * Unlike text and img, links are kept in a mutable list, so entries can be appended in
         * place rather than replaced whole.
         */
        var linkBean: MutableList<LinkBean> = ArrayList()
    }

    class LinkBean {
        var linkUrl: String = ""
        var linkContent: String = ""
    }
}
