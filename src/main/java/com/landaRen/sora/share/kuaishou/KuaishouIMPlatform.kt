package com.landaren.sora.share.kuaishou

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.auto.service.AutoService
import Y2.c_2
import com.kwai.opensdk.sdk.model.socialshare.KwaiWebpageObject
import com.landaren.sora.share.core.ImageCompressTask
import com.landaren.sora.share.core.Platform
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import kuaishou.KwaiIMFactory
import java.io.ByteArrayOutputStream

/**
 * #Platform
 *
 * @Desc 快手IM Kuaishou IM
 *
 */
@AutoService(Platform::class)
class KuaishouIMPlatform : Platform {

    private var api: c_2? = null

    override fun init(context: Context) {
        // Repeated init calls keep the first api. Later contexts are ignored.
        if (api == null) {
            api = KwaiIMFactory.create(context)
        }
    }

    override fun identity(): String {
        return "28"
    }

    override fun share(activity: Activity, shareType: String, data: ShareData) {
        // Sharing before init logs -3 and returns before anything is built.
        if (api == null) {
            ShareLogger.logError(-3, "init first")
            return
        }

        when (shareType) {
            "3" -> {
                // 网页
                if (data.title.isEmpty() || data.description.isEmpty() || data.url.isEmpty()) {
                    ShareLogger.logError(-2, "分享参数异常")
                    return
                }
                val request = X2.c_2.a_2()
                request.b = api?.i()
                request.a = "sharemessage"
                request.f(arrayOf("kwai_app", "nebula_app"))
                request.e = X2.a_2()
                request.e.d = KwaiWebpageObject()
                (request.e.d as KwaiWebpageObject).c = data.url
                request.e.a = data.title
                request.e.b = data.description

                val image = data.image
                // Without an image the request is never sent; only the error is logged.
                if (image == null) {
                    ShareLogger.logError(-2, "image is null")
                } else {
                    // The image file is taken without compression. It is then decoded and
                    // re-encoded as PNG at quality 100, and the bytes are stored on the request.
                    ImageCompressTask(
                            activity,
                            listOf("com.smile.gifmaker", "com.kuaishou.nebula"),
                            isCompress = false
                    ) { imagePath ->
                        if (!imagePath.isNullOrEmpty()) {
                            val bitmap = BitmapFactory.decodeFile(imagePath)
                            val output = ByteArrayOutputStream()
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                            request.e.c = output.toByteArray()
                            // The request is sent only from this callback, after the image bytes
                            // are set. Finish is logged right after sending.
                            api?.h(request, activity)

                            ShareLogger.logFinish()
                        } else {
                            ShareLogger.logError(-2, "get image uri failed")
                        }
                    }.execute(image)
                }
            }
            else -> {
                ShareLogger.logUnsupported(shareType, "Kuaishou IM don't support this shareType!")
            }
        }
    }
}
