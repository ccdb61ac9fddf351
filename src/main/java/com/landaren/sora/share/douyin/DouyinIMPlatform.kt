/*
 * Shares to Douyin's private-message (IM) flow through the Douyin open SDK, and is registered as a
 * Platform through AutoService with identity "21". init must run first. It reads the
 * DouyinClientKey meta-data and, only when that is non-empty, configures DouyinApiFactory and sets
 * initialized. share then checks initialization, installation and the installed app's IM support,
 * in that order, before dispatching on shareType. The "2" branch compresses one image and passes
 * its path to shareImages, "3" sends a link card, and "5" re-enters share as "2" with one image.
 * Every failure is reported through ShareLogger rather than thrown.
 */
package com.landaren.sora.share.douyin

import android.app.Activity
import android.content.Context
import android.os.Build
import com.google.auto.service.AutoService
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject
import com.landaren.sora.share.core.Platform
import com.landaren.sora.share.core.ImageCompressTask
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import com.landaren.sora.share.core.ShareUtils
import com.landaren.sora.share.core.UrlImageSource
import douyinapi.DouyinApiFactory
import douyinapi.DouyinConfig
import douyinapi.DouyinImShareRequest
import share.detect.AppInstallChecker
import java.io.File

@AutoService(Platform::class)
class DouyinIMPlatform: AppInstallChecker() {

    /**
     * This flag is public and mutable, and only init sets it, when a client key is found. Without
     * a key, every share call is rejected with code -3.
     */
    var initialized: Boolean = false
    override fun init(context: Context) {
        // A null key and an empty key both count as absent, which leaves the factory unconfigured.
        val carKey = ShareUtils.readMetaData(context, "DouyinClientKey")
        if (!carKey.isNullOrEmpty()) {
            initialized = true
            DouyinConfig(carKey).let { DouyinApiFactory.init(it) }
        }
    }

    override fun identity(): String {
        return "21"
    }

    override fun share(activity: Activity, shareType: String, data: ShareData) {
        if (!initialized) {
            ShareLogger.logError(-3, "call init first")
            return
        }

        // A new API handle is created on each call from the factory that init configured.
        val api = DouyinApiFactory.create(activity)

        if (!isInstalled(activity)) {
            ShareLogger.logNotInstalled()
            return
        }

        // This check gates every branch, link sharing included, on the installed app reporting IM
        // support.
        if (!api.isSupportImShare) {
            ShareLogger.logWarning(shareType, "current app version dont support im share")
            return
        }

        when(shareType) {
            "5" -> {
                if (data.isMultiImage) {
                    val image = data.images?.firstOrNull()
                    val newData = ShareData(image = image)
                    // Re-entering share runs the initialization, install and IM-support checks
                    // again, with the chosen image now in data.image.
                    share(activity,"2", newData)
                } else {
                    ShareLogger.logWarning(shareType, "douyin im don't support multi-picture.")
                }
            }
            "2" -> data.image?.let {
                // ImageCompressTask turns the image into a shareable path for the two listed
                // packages, asks for a content URI, and reports the result to the lambda. A null
                // or empty result is logged and nothing is shared.
                ImageCompressTask(
                    activity,
                    listOf("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite"),
                    useContentUri = true
                ) { imagePath ->
                    if (imagePath.isNullOrEmpty()) {
                        ShareLogger.logError(-2, "get image uri failed")
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            val uri = File(imagePath)
                            // Below API 24, share a copy placed in the app's external files directory
                            val tempfile = File(activity.getExternalFilesDir(null), uri.name)
                            // The copy is skipped when the file already sits at the target path.
                            // copyTo with overwrite deletes an existing target first, and here
                            // that target would be the source itself.
                            if (tempfile.absolutePath != uri.absolutePath) {
                                uri.copyTo(tempfile, true)
                            }
                            shareImages(listOf(tempfile.absolutePath), activity)
                        } else {
                            // From API 24 on, the returned string is passed on unchanged.
                            shareImages(listOf(imagePath), activity)
                        }
                    }
                }.apply { compress(it) }
            } ?: ShareLogger.logError(-2, "image is null")
            "3" -> {
                // An empty link stops the share before any request is built, and return leaves
                // share itself.
                if (data.link.isEmpty()) {
                    ShareLogger.logError(-2, "分享参数link异常")
                    return
                }
                val contactHtmlObject = ContactHtmlObject()
                contactHtmlObject.setHtml(data.link)
                contactHtmlObject.setDiscription(data.description)
                contactHtmlObject.setTitle(data.title)
                // Only URL-backed images supply a thumbnail, and only when resolve returns a
                // non-empty string. Other image sources send the card without one.
                if (data.image != null && data.image is UrlImageSource) {
                    if (!data.image?.resolve(activity).isNullOrEmpty()) {
                        contactHtmlObject.setThumbUrl(data.image?.resolve(activity))
                    }
                }

                DouyinImShareRequest.Builder().run {
                    htmlObject = contactHtmlObject
                    callerLocalEntry = "com.landaren.sora.share.douyin.DouyinCallActivity"
                    api.shareIm(this)
                }
            }
            else -> ShareLogger.logWarning(shareType, "Douyin IM don't support this shareType!")
        }
    }

    /**
     * Wraps the paths in an ImageObject inside a MediaContent and sends them as an IM request on a
     * fresh API handle. Share-started is logged as soon as the request is handed over, without
     * waiting for the outcome.
     */
    private fun shareImages(imagePaths: List<String>, activity: Activity) {
        val api = DouyinApiFactory.create(activity)

        val paths = arrayListOf<String>()
        paths.addAll(imagePaths)
        val imageObject = ImageObject()
        imageObject.mImagePaths = paths
        val mediaContent = MediaContent()
        mediaContent.mMediaObject = imageObject
        DouyinImShareRequest.Builder().run {
            this.content = mediaContent
            callerLocalEntry = "com.landaren.sora.share.douyin.DouyinCallActivity"
            api.shareIm(this)
        }
        ShareLogger.logShareStarted()
    }
}
