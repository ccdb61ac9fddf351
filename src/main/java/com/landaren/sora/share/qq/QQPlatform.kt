/*
 * Dispatches a share request by share type for the platform whose identity is "2". Type "2" goes
 * to QqShareHelper. Type "3" builds a Bundle holding the title, summary, target URL and an
 * optional image URL, then passes it to QqResultActivity.launch. Type "5" re-enters share as type
 * "2". Every other type is logged as a failure or as unsupported. The class is registered for
 * Platform through AutoService, and init does nothing.
 */
package com.landaren.sora.share.qq

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.landaren.sora.share.core.Platform
import qqshare.QqShareHelper
import com.google.auto.service.AutoService
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import com.landaren.sora.share.core.UrlImageSource

/**
 * @description : QQ分享渠道实现
 */
@AutoService(Platform::class)
class QQPlatform : Platform {

    override fun identity(): String {
        return "2"
    }

    override fun share(activity: Activity, shareType: String, data: ShareData) {
        when (shareType) {
            "2" -> QqShareHelper(activity).share(data)

            "1" -> ShareLogger.fail(-4, "qq不支持纯文本分享!")

            "3" -> {
                // Only a URL-based image source, or no image at all, may go on; any other source
                // is rejected before a Bundle is built.
                if (data.image != null && data.image !is UrlImageSource) {
                    //不满足要求
                    ShareLogger.unsupported(shareType, "qq分享WebPage类型只支持网络图片地址")
                    return
                }
                // A null or empty target URL fails with code -2. Title and summary are not checked
                // and may be put into the Bundle as null.
                if (data.targetUrl.isNullOrEmpty()) {
                    ShareLogger.fail(-2, "分享参数异常")
                    return
                }
                val bundle = Bundle()
                bundle.putInt("req_type", 1)
                bundle.putString("title", data.title)
                bundle.putString("summary", data.summary)
                bundle.putString("targetUrl", data.targetUrl)
                // The image is resolved against the activity. When resolve returns null, the
                // imageUrl key is left out rather than put as null.
                data.image?.let {
                    val imgUrl = it.resolve(activity)
                    if (imgUrl != null) {
                        bundle.putString("imageUrl", imgUrl)
                    }
                }
                activity.applicationInfo?.name?.let { bundle.putString("appName", it) }
                bundle.putInt("cflag", 2)
                // Here the final argument is 0; the QZone paths pass 1 and 2 to the same launcher.
                QqResultActivity.launch(activity, bundle, 0)
            }

            "5" -> {
                // When isMultiImage is true, only the first imageList entry is reshared through
                // the type "2" branch, together with the summary. That entry is null if the list
                // is null or empty, and every other field of data is dropped.
                if (data.isMultiImage) {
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
                    ShareLogger.unsupported(shareType, "Qq don't support multi-picture.")
                }
            }
            else -> ShareLogger.unsupported(shareType, "QQ don't support this shareType!")
        }
    }

    override fun init(context: Context) {
    }
}
