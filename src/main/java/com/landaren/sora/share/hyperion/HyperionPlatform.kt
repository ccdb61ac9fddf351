/*
 * Publishes share content to a community through MysShareHelper, and AutoService registers it as a
 * Platform with identity "12". share accepts only share type "4" with a non-null bean.
 * dispatchShare then picks a share kind from the bean's runtime class, copies that bean's fields
 * into a new helper and starts it with the shared callback. Mixed and image posts also need a
 * forum id or a game id. The callback reports the helper's status events to ShareLogger.
 */
package com.landaren.sora.share.hyperion

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.google.auto.service.AutoService
import com.landaren.myssdk.share.bean.MysShareActionBean
import com.landaren.sora.share.core.CommentBean
import com.landaren.sora.share.core.ForwardBean
import com.landaren.sora.share.core.ImagePostBean
import com.landaren.sora.share.core.InstantBean
import com.landaren.sora.share.core.MixPostBean
import com.landaren.sora.share.core.Platform
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import share.MysShareHelper
import utils.ShareStatusListener

/**
 * #Platform
 *
 * @Desc 社区分享 hyperion
 *
 */
@AutoService(Platform::class)
class HyperionPlatform : Platform {

    /**
     * Turns each ShareStatusListener event into the matching ShareLogger call, so a share's
     * progress and outcome go through the same logger as this class's own checks.
     */
    private class Callback2 : ShareStatusListener {
        override fun onStart() {
            ShareLogger.logStart()
        }

        override fun onSuccess() {
            ShareLogger.logSuccess()
        }

        /**
         * The helper's error code goes into the message text, while the logged code stays -2, the
         * same code this class uses for its own bad-input errors.
         */
        override fun onError(code: Int) {
            ShareLogger.logError(-2, "mys callback error with code:$code")
        }

        override fun onFinish() {
            ShareLogger.logFinish()
        }
    }

    /**
     * Every branch of dispatchShare passes this listener to share(), so assigning another listener
     * before share is called changes who gets the status events.
     */
    var callback: ShareStatusListener = Callback2()

    /**
     * Nothing is prepared here, so share can be called without any setup step.
     */
    override fun init(context: Context) {
    }

    override fun identity(): String {
        return "12"
    }

    /**
     * Any type other than "4" is reported as unsupported, and the bean is not looked at.
     */
    override fun share(activity: Activity, shareType: String, data: ShareData) {
        when (shareType) {
            "4" -> {
                // A null bean is logged as an error and nothing is sent, so dispatchShare only
                // ever sees a non-null bean.
                if (data.bean != null) {
                    dispatchShare(activity, data)
                } else {
                    ShareLogger.logError(-2, "mys shareBean null")
                }
            }
            else -> {
                ShareLogger.logUnsupported(shareType, "Hyperion don't support this shareType!")
            }
        }
    }

    private fun dispatchShare(activity: Activity, data: ShareData) {
        // The first matching bean class sets the share type: MIX, PIC, COMMENT, INSTANT or
        // FORWARD. Any other class is logged as an error.
        when (data.bean) {
            is MixPostBean -> {
                val mixPostBean = (data.bean as MixPostBean)
                // TextUtils.isEmpty is true for both null and "", so one non-empty id is enough.
                // For example, forumId "" with gameId "7" is sent, while null with "" is rejected.
                if (!TextUtils.isEmpty(mixPostBean.forumId) || !TextUtils.isEmpty(mixPostBean.gameId)) {
                    MysShareHelper(activity)
                            .setShareType(MysShareActionBean.ShareType.MIX)
                            .setTitle(mixPostBean.title)
                            .setContent(MysShareActionBean.ContentBean().apply {
                                text = mixPostBean.content.text
                                img = mixPostBean.content.images
                                // Only the mixed post carries links, taken from data.bean's
                                // content.
                                linkBean = buildLinkList(data)
                            })
                            .setTopicIds(mixPostBean.topicIds)
                            .setForumId(mixPostBean.forumId)
                            .setGameId(mixPostBean.gameId)
                            .setAppId(mixPostBean.appId)
                            .share(callback)
                } else {
                    ShareLogger.logError(
                        -2,
                        "mys forumId:${mixPostBean.forumId} or gameId:${mixPostBean.gameId} null"
                    )
                }
            }
            is ImagePostBean -> {
                val imagePostBean = (data.bean as ImagePostBean)
                if (!TextUtils.isEmpty(imagePostBean.forumId) || !TextUtils.isEmpty(imagePostBean.gameId)) {
                    MysShareHelper(activity)
                            .setShareType(MysShareActionBean.ShareType.PIC)
                            .setTitle(imagePostBean.title)
                            .setContent(MysShareActionBean.ContentBean().apply {
                                text = imagePostBean.content.text
                                img = imagePostBean.content.images
                            })
                            .setTopicIds(imagePostBean.topicIds)
                            .setForumId(imagePostBean.forumId)
                            .setGameId(imagePostBean.gameId)
                            .setAppId(imagePostBean.appId)
                            .share(callback)
                } else {
                    ShareLogger.logError(
                        -2,
                        "mys forumId:${imagePostBean.forumId} or gameId:${imagePostBean.gameId} null"
                    )
                }
            }
            is CommentBean -> {
                // Comment, instant and forward shares do no id check before sending. Comments and
                // forwards set a postId, and only forwards set an instantId.
                val commentBean = (data.bean as CommentBean)
                MysShareHelper(activity)
                        .setShareType(MysShareActionBean.ShareType.COMMENT)
                        .setContent(MysShareActionBean.ContentBean().apply {
                            text = commentBean.content.text
                            img = commentBean.content.images
                        })
                        .setPostId(commentBean.postId)
                        .setAppId(commentBean.appId)
                        .share(callback)
            }
            is InstantBean -> {
                val instantBean = (data.bean as InstantBean)
                MysShareHelper(activity)
                        .setShareType(MysShareActionBean.ShareType.INSTANT)
                        .setContent(MysShareActionBean.ContentBean().apply {
                            text = instantBean.content.text
                            img = instantBean.content.images
                        })
                        .setTopicIds(instantBean.topicIds)
                        .setAppId(instantBean.appId)
                        .share(callback)
            }
            is ForwardBean -> {
                // A forward sends text only, with no images.
                val forwardBean = (data.bean as ForwardBean)
                MysShareHelper(activity)
                        .setShareType(MysShareActionBean.ShareType.FORWARD)
                        .setContent(MysShareActionBean.ContentBean().apply {
                            text = forwardBean.content.text
                        })
                        .setAppId(forwardBean.appId)
                        .setPostId(forwardBean.postId)
                        .setInstantId(forwardBean.instantId)
                        .share(callback)
            }
            else -> {
                // The same -2 code as the other input errors, with a message naming the bean's
                // class as the problem.
                ShareLogger.logError(-2, "Hyperion share data.mysShareBean class error")
            }
        }
    }

    /**
     * Copies each link's url and description into a new LinkBean, keeping their order, so two
     * links give a list of two. If the bean, its content or its links are null, the safe calls
     * skip the loop and an empty list is returned.
     */
    private fun buildLinkList(shareData: ShareData): MutableList<MysShareActionBean.LinkBean> {
        val list = mutableListOf<MysShareActionBean.LinkBean>()
        shareData.bean?.content?.links?.forEach {
            list.add(MysShareActionBean.LinkBean().also { bean ->
                bean.linkUrl = it.url
                bean.linkContent = it.description
            })
        }
        return list
    }
}
