/*
 * Implements sharing to Weibo. share() first creates and authorises the SDK stored in
 * WeiboSdkHolder, then picks a path by shareType to build a ShareMessage holding text, one image,
 * several images or a webpage. Image loading and thumbnail work run on the RxJava io scheduler,
 * and the results come back to the main thread before WeiboShareActivity is started with the
 * message. On the first call the SDK is only authorised; a successful authorisation calls share()
 * again with the same arguments. Every send path therefore relies on WeiboSdkHolder.sdk already
 * being set.
 */
package com.landaren.sora.share.weibo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import com.google.auto.service.AutoService
import com.landaren.sora.share.core.Platform
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.MultiImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.auth.AuthInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.landaren.sora.share.core.ImageBatchLoader
import com.landaren.sora.share.core.ImageEntity
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import com.landaren.sora.share.core.ShareUtils
import weiboapi.WeiboAuthListener
import weiboapi.WeiboSdkConfig
import weiboapi.WeiboSdkHelper
import weiboholder.WeiboSdkHolder
import weibomessage.ShareMessage
import java.io.File
import java.util.ArrayList
import java.util.UUID

@AutoService(Platform::class)
class WeiboPlatform : Platform {

    override fun share(activity: Activity, shareType: String, data: ShareData) {

        // On first use the SDK is created and authorised, and this call returns without sharing
        // anything; the share is retried from onSuccess.
        if (WeiboSdkHolder.sdk == null) {
            WeiboSdkHolder.sdk = WeiboSdkHelper.create(activity)
            // Both meta-data values must be present, or -1 is logged and the share is dropped. The
            // first two characters of the WeiboAppId value are cut off before it is used.
            val appId = ShareUtils.getMetaData(activity, "WeiboAppId")?.substring(2)
            if (appId == null) {
                ShareLogger.log(-1, "分享sdk初始化失败")
                return
            }
            val redirectUrl = ShareUtils.getMetaData(activity, "WeiboRedirectUrl")
            if (redirectUrl == null) {
                ShareLogger.log(-1, "分享sdk初始化失败")
                return
            }
            val authInfo = AuthInfo(activity, appId, redirectUrl, "")
            val sdkConfig = WeiboSdkConfig()
            sdkConfig.webEnabled = false
            sdkConfig.ssoEnabled = false
            WeiboSdkHolder.sdk?.setAuthEnabled(true)
            WeiboSdkHolder.sdk?.authorize(activity, authInfo, object : WeiboAuthListener {
                override fun onSuccess() {
                    // Calls share() again now that sdk is non-null, so this time it goes on to the
                    // shareType dispatch below.
                    share(activity, shareType, data)
                }

                override fun onFailure(e: Exception?) {
                    ShareLogger.log(-1, "分享sdk初始化失败")
                }
            })
            return
        }

        when (shareType) {
            "1" -> {
                // isNullOrEmpty rejects both null and empty text; nothing is sent and -2 is
                // logged.
                if (data.text.isNullOrEmpty()) {
                    // 没有提供分享内容
                    ShareLogger.log(-2, "分享内容为空")
                    return
                }
                val textObject = TextObject()
                textObject.text = data.text
                val shareMessage = ShareMessage()
                shareMessage.text = textObject
                WeiboShareActivity.start(activity, shareMessage)
            }
            "5" -> {
                // The multi-image path is used only when the installed client reports support;
                // otherwise the code falls back to the else branch below.
                if (WeiboSdkHolder.sdk?.isMultiImageSupported == true) {
                    // 微博版本支持多图
                    val images = data.images
                    if (images == null) {
                        ShareLogger.log(-2, "分享图片为空")
                        return
                    }

                    // Runs once for each ImageEntity. It loads the image to a local path and turns
                    // it into a Uri that the Weibo client can read. A null path aborts with
                    // IllegalArgumentException.
                    ImageBatchLoader<ImageEntity, Uri>({
                        // 图片转Uri
                        val path = it.loadImage(activity, false, ArrayList(), 2097152L)
                            ?: throw IllegalArgumentException("Fetch picture failed")
                        val f = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            val origin = File(path)
                            val target = File(activity.getExternalFilesDir(null), origin.name)
                            if (target.absolutePath != origin.absolutePath) {
                                origin.copyTo(target, true)
                            }
                            Uri.fromFile(target)
                        } else {
                            val origin = File(path)
                            val target =
                                File(activity.getExternalFilesDir(null), "tmp-" + origin.name)
                            origin.copyTo(target, true)
                            val shareUri = FileProvider.getUriForFile(activity,
                                activity.packageName + ".wbsdk.fileprovider",
                                target)
                            activity.grantUriPermission("com.sina.weibo",
                                shareUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            shareUri
                        }
                        f
                    }, { it: List<Uri>? ->
                        if (it == null) {
                            // The completion callback treats a null list as failure: -2 is logged
                            // and nothing is shared.
                            ShareLogger.log(-2, "图片获取失败")
                        } else {
                            val multiImageObject = MultiImageObject()
                            multiImageObject.imageList = ArrayList(it)

                            val shareMessage = ShareMessage()
                            shareMessage.multiImage = multiImageObject
                            // Text is attached only when it is non-empty, the same rule shareImage
                            // follows.
                            if (data.text.isNotEmpty()) {
                                val textObject = TextObject()
                                textObject.text = data.text
                                shareMessage.text = textObject
                            }
                            WeiboShareActivity.start(activity, shareMessage)
                        }
                    }).load(images)
                } else {
                    // When the client lacks multi-image support, a multi-image request is cut down
                    // to its first image and sent again as type "2". Any other request only logs
                    // an error.
                    if (data.isMultiImage) {
                        val image = data.images?.first()
                        val newData = ShareData(image = image, text = data.text)
                        share(activity, "2", newData)
                    } else {
                        ShareLogger.logError(shareType, "设备上的微博版本不支持多图分享")
                    }
                }
            }
            "2" -> {
                // d is null only when data.image is null. The return inside run leaves share()
                // itself, so when the client cannot share images a warning is logged and the null
                // check below is skipped.
                val d = data.image
                    ?.run {
                        if (WeiboSdkHolder.sdk?.isImageShareSupported != true) {
                            ShareLogger.logWarning()
                            return
                        }
                        // The single emitted 0 becomes the index argument. The image is loaded on
                        // io, and shareImage then starts the Activity on the main thread.
                        Observable.just(0)
                            .map {
                                buildImageObject(this, activity, data, it)
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                shareImage(data, activity, it)
                            }
                            .subscribe()
                    }
                if (d == null) {
                    ShareLogger.log(-2, "分享图片为空")
                }
            }
            "3" -> {
                val wp = WebpageObject()
                // Each webpage share gets a new random identify.
                wp.identify = UUID.randomUUID().toString()
                wp.actionUrl = data.url
                wp.description = data.text
                // The thumbnail bytes are produced on io; shareWebpage then runs on the main
                // thread.
                Observable.just(wp)
                    .map {
                        attachThumbnail(data, activity, it)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        shareWebpage(data, activity, it)
                    }
                    .subscribe()
            }
            else -> {
                ShareLogger.logError(shareType, "Weibo don't support this shareType!")
            }
        }
    }

    /**
     * When the shared image converts to bytes, those bytes become thumbData. Otherwise the default
     * thumbnail bitmap is compressed by ShareUtils and used instead. The same WebpageObject
     * instance is returned.
     */
    private fun attachThumbnail(displayData: ShareData, activity: Activity, webpage: WebpageObject): WebpageObject = webpage.apply {
        displayData.image
            ?.toByteArray(activity)
            .let {
                if (it != null) {
                    thumbData = it
                } else {
                    thumbData = activity
                        .run {
                            ShareUtils
                                .loadDefaultThumb(this)
                                .let { bitmap -> ShareUtils.compress(bitmap, 32000L, true) }
                        }
                }
            }
    }

    private fun shareImage(displayData: ShareData, activity: Activity, image: ImageObject) {
        val shareMessage = ShareMessage()
        shareMessage.image = image

        if (displayData.text.isNotEmpty()) {
            val textObject = TextObject()
            textObject.text = displayData.text
            shareMessage.text = textObject
        }
        WeiboShareActivity.start(activity, shareMessage)
    }

    /**
     * Unlike shareImage, this always attaches a TextObject, even when the text is empty.
     * defaultText is set to the URL.
     */
    private fun shareWebpage(displayData: ShareData, activity: Activity, webpage: WebpageObject) {
        webpage.title = displayData.title
        webpage.defaultText = displayData.url
        val shareMessage = ShareMessage()
        shareMessage.webpage = webpage
        val textObject = TextObject()
        textObject.text = displayData.text
        shareMessage.text = textObject
        WeiboShareActivity.start(activity, shareMessage)
    }

    /**
     * Runs on the io scheduler, so the work in loadImage stays off the main thread. Only the file
     * path is stored here; WeiboShareActivity later decodes it into bitmap data.
     */
    private fun buildImageObject(shareImage: ImageEntity, activity: Activity, displayData: ShareData, index: Int): ImageObject {
        val imageObject = ImageObject()
        imageObject.imagePath = shareImage.loadImage(activity, false, ArrayList(), 2097152L)
        if (!TextUtils.isEmpty(displayData.text)) {
            imageObject.description = displayData.text
        }
        return imageObject
    }

    /**
     * Nothing is set up here; the SDK is created lazily in share().
     */
    override fun init(context: Context) {
    }

    override fun identity(): String {
        return "1"
    }
}
