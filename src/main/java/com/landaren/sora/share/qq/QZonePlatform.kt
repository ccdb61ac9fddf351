/*
 * Dispatches a share request for the platform whose identity is "6". Type "2" goes to
 * QZoneShareHelper. Type "1" builds a summary-only Bundle in bindData. Type "3" builds a web-page
 * Bundle, and type "5" re-enters share as type "2". Any other type is logged as unsupported. Both
 * Bundle paths end in QqResultActivity.launch, with final argument 2 for text and 1 for the web
 * page.
 */
package com.landaren.sora.share.qq

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.landaren.sora.share.core.Platform
import qqshare.QZoneShareHelper
import com.google.auto.service.AutoService
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import com.landaren.sora.share.core.UrlImageSource

/**
 * @description : qq空间分享渠道
 */
@AutoService(Platform::class)
class QZonePlatform : Platform {

    override fun identity(): String {
        return "6"
    }

    override fun share(activity: Activity, shareType: String, data: ShareData) {
        when (shareType) {
            "2" -> QZoneShareHelper(activity).share(data)

            "1" -> bindData(data, activity)

            "5" -> if (data.isMultiImage) {
                // This is the same reshare as in QQPlatform: the first imageList entry (or null)
                // plus the summary, sent through the type "2" branch.
                val imageList = data.imageList
                val entity = if (imageList != null) imageList.firstOrNull() else null
                share(
                        activity,
                        "2",
                        ShareData(
                                image = entity,
                                summary = data.summary
                        )
                )
            } else {
                ShareLogger.unsupported(shareType, "Qzone don't support multi-picture!")
            }

            "3" -> {
                if (data.image != null && data.image !is UrlImageSource) {
                    //不满足要求
                    ShareLogger.unsupported(shareType, "qq分享WebPage类型只支持网络图片地址")
                    return
                }
                // A missing target URL fails with code -2. An image check has already passed at
                // this point, so the only image that can reach the Bundle is URL-based.
                if (data.targetUrl.isNullOrEmpty()) {
                    ShareLogger.fail(-2, "分享参数异常")
                    return
                }
                val bundle = Bundle()
                bundle.putInt("req_type", 1)
                bundle.putString("title", data.title)
                bundle.putString("summary", data.summary)
                bundle.putString("targetUrl", data.targetUrl)
                data.image?.let {
                    val imgUrl = it.resolve(activity)
                    if (imgUrl != null) {
                        // Unlike QQPlatform, the resolved URL is stored as a one-element string
                        // list under imageUrl, and no cflag is set.
                        val value = arrayListOf(imgUrl)
                        bundle.putStringArrayList("imageUrl", value)
                    }
                }
                activity.applicationInfo?.name?.let { bundle.putString("appName", it) }
                QqResultActivity.launch(activity, bundle, 1)
            }
            else -> ShareLogger.unsupported(shareType, "Qzone don't support this shareType!")
        }
    }

    override fun init(context: Context) {
    }

    /**
     * Builds the text request with req_type 3 and the summary. A null or empty summary fails with
     * code -2 and nothing is launched. The app name is added only when the activity's
     * applicationInfo name is non-null.
     */
    private fun bindData(shareData: ShareData, activity: Activity) {
        if (shareData.summary.isNullOrEmpty()) {
            ShareLogger.fail(-2, "分享参数异常")
            return
        }
        val bundle = Bundle()
        bundle.putInt("req_type", 3)
        bundle.putString("summary", shareData.summary)
        activity.applicationInfo?.name?.let { bundle.putString("appName", it) }
        QqResultActivity.launch(activity, bundle, 2)
    }
}
