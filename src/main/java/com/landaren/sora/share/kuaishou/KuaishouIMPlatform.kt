/*
 * Shares a web page to Kuaishou IM, and AutoService registers it as a Platform with identity "28".
 * init must run first, because share checks for the KwaiOpenAPI it creates. Only share type "3" is
 * handled. It needs a non-empty title, description and url, plus an image. The request is built at
 * once, but it is sent later from the ImageCompressTask callback, after the image has been turned
 * into PNG thumbnail bytes. If there is no image, nothing is sent.
 */
package com.landaren.sora.share.kuaishou

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.auto.service.AutoService
import com.kwai.opensdk.sdk.model.socialshare.KwaiMediaMessage
import com.kwai.opensdk.sdk.model.socialshare.ShareMessage
import com.kwai.opensdk.sdk.openapi.KwaiOpenAPI
import com.kwai.opensdk.sdk.model.socialshare.KwaiWebpageObject
import com.landaren.sora.share.core.ImageCompressTask
import com.landaren.sora.share.core.Platform
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import java.io.ByteArrayOutputStream

/**
 * #Platform
 *
 * @Desc 快手IM Kuaishou IM
 *
 */
@AutoService(Platform::class)
class KuaishouIMPlatform : Platform {

    private var api: KwaiOpenAPI? = null

    override fun init(context: Context) {
        // The first call creates the API, and later calls keep that instance and the context it
        // was made with.
        if (api == null) {
            api = KwaiOpenAPI(context)
        }
    }

    override fun identity(): String {
        return "28"
    }

    override fun share(activity: Activity, shareType: String, data: ShareData) {
        // Reported with code -3, separate from the -2 used for bad share data.
        if (api == null) {
            ShareLogger.logError(-3, "init first")
            return
        }

        // Any type other than "3" is logged as unsupported.
        when (shareType) {
            "3" -> {
                // 网页
                if (data.title.isEmpty() || data.description.isEmpty() || data.url.isEmpty()) {
                    ShareLogger.logError(-2, "分享参数异常")
                    return
                }
                // The request carries the API's session id and two platform identifiers, and it
                // holds the page url, title and description in a KwaiWebpageObject.
                val request = ShareMessage.Request2()
                request.sessionId = api?.openAPISessionId
                request.transaction = "sharemessage"
                request.setPlatformArray(arrayOf("kwai_app", "nebula_app"))
                request.message = KwaiMediaMessage()
                request.message.mediaObject = KwaiWebpageObject()
                (request.message.mediaObject as KwaiWebpageObject).webpageUrl = data.url
                request.message.title = data.title
                request.message.description = data.description

                val image = data.image
                if (image == null) {
                    ShareLogger.logError(-2, "image is null")
                } else {
                    // The image file is taken as a path, without compression. It is then decoded and
                    // re-encoded as PNG at quality 100, and the bytes are stored on the request.
                    ImageCompressTask(
                            activity,
                            listOf("com.smile.gifmaker", "com.kuaishou.nebula"),
                            keepOriginal = true,
                            useContentUri = false
                    ) { imagePath ->
                        if (!imagePath.isNullOrEmpty()) {
                            // If the file can't be decoded, an error is logged and the request is
                            // not sent.
                            val bitmap = BitmapFactory.decodeFile(imagePath)
                            if (bitmap == null) {
                                ShareLogger.logError(-2, "decode image failed")
                                return@ImageCompressTask
                            }
                            val output = ByteArrayOutputStream()
                            // PNG is lossless, so Android ignores the quality value of 100. The
                            // thumbnail bytes are the whole PNG encoding of the decoded bitmap.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                            request.message.thumbData = output.toByteArray()
                            api?.sendReq(request, activity)

                            // In this file, finish is the only status logged for a sent request,
                            // and it is logged right after sendReq returns, whatever Kuaishou does
                            // with the request later.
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
