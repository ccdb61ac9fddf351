package qqshare

import android.app.Activity
import android.os.Bundle
import com.landaren.sora.share.core.ImageCompressTask
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import com.landaren.sora.share.qq.QqResultActivity

/**
 * Shares one image to a QQ chat: the image is fetched to a local file first (QQ reads a local
 * path), then the share page hands it to the QQ SDK.
 */
class QqShareHelper(private val activity: Activity) {
    fun share(data: ShareData) {
        val image = data.image ?: return ShareLogger.fail(-2, "分享参数异常,图片为空")
        ImageCompressTask(activity, emptyList(), keepOriginal = true, useContentUri = false) { path ->
            if (path.isNullOrEmpty()) {
                ShareLogger.fail(-2, "分享参数异常,图片为空")
                return@ImageCompressTask
            }
            val bundle = Bundle()
            bundle.putInt("req_type", 5)
            bundle.putString("imageLocalUrl", path)
            activity.applicationInfo?.name?.let { bundle.putString("appName", it) }
            QqResultActivity.launch(activity, bundle, QqResultActivity.METHOD_DEFAULT)
        }.compress(image)
    }
}
