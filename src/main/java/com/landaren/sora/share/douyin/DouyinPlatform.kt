/*
 * Publishes images to Douyin through the open SDK's share request, with identity "20". As on the
 * IM platform, init must find a non-empty DouyinClientKey and configure DouyinApiFactory, and the
 * app must be installed, before share does anything. The "5" branch loads all of data.images with
 * ImageBatchLoader and the "2" branch compresses data.image. Below API 24 the resulting paths are
 * copied into the app's external files directory. Both branches call shareImages, which also
 * splits data.description into hashtags.
 */
package com.landaren.sora.share.douyin

import android.app.Activity
import android.content.Context
import android.os.Build
import com.google.auto.service.AutoService
import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.landaren.sora.share.core.ImageBatchLoader
import com.landaren.sora.share.core.ImageCompressTask
import com.landaren.sora.share.core.ImageEntity
import com.landaren.sora.share.core.Platform
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import com.landaren.sora.share.core.ShareUtils
import douyinapi.DouyinApiFactory
import douyinapi.DouyinConfig
import douyinshare.DouyinShareRequest
import share.detect.AppInstallChecker
import java.io.File

@AutoService(Platform::class)
class DouyinPlatform: AppInstallChecker() {

    /**
     * This flag is public and mutable, and only a successful init sets it. While it is false,
     * share logs code -3 and returns.
     */
    var initialized: Boolean = false

    override fun init(context: Context) {
        // A null key and an empty key are both treated as absent, so initialized stays false.
        val carKey = ShareUtils.readMetaData(context, "DouyinClientKey")
        if (!carKey.isNullOrEmpty()) {
            initialized = true
            DouyinConfig(carKey).let { DouyinApiFactory.init(it) }
        }
    }

    override fun identity(): String {
        return "20"
    }


    override fun share(activity: Activity, shareType: String, data: ShareData) {
        if (!initialized) {
            ShareLogger.logError(-3, "call init first")
            return
        }

        // Unlike the IM platform, no SDK capability check follows installation; the share request
        // is sent directly.
        if (!isInstalled(activity)) {
            ShareLogger.logNotInstalled()
            return
        }


        when (shareType) {
            "5" -> data.images?.let {
                // The first lambda maps each ImageEntity to a share path for the two packages, and
                // the second receives all paths at once. A null or empty list is logged and ends
                // the share.
                ImageBatchLoader(
                    { imageEntity: ImageEntity ->
                        imageEntity.getSharePath(
                            activity,
                            true,
                            listOf("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite")
                        )
                    },
                    { imagePaths ->
                        if (imagePaths.isNullOrEmpty()) {
                            ShareLogger.logError(-2, "get image uri failed")
                        } else {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                val _imagePaths = arrayListOf<String>()
                                // Each copy is named after its source file, and _imagePaths keeps
                                // the input order.
                                imagePaths.toList().forEach {
                                    val uri = File(it)
                                    // Below API 24, share copies placed in the app's external files directory
                                    val tempfile = File(activity.getExternalFilesDir(null), uri.name)
                                    // Matching paths skip the copy, because copyTo with overwrite
                                    // would delete the existing target, which here is the source
                                    // file.
                                    if (tempfile.absolutePath != uri.absolutePath) {
                                        uri.copyTo(tempfile, true)
                                    }
                                    _imagePaths.add(tempfile.absolutePath)
                                }
                                // data.description is passed as the hashtag source, not as a
                                // caption.
                                shareImages(_imagePaths, activity, data.description)
                            } else {
                                shareImages(imagePaths.toList(), activity, data.description)
                            }
                        }
                    }
                ).load(it)
            } ?: ShareLogger.logError(-2, "image is null")
            "2" -> data.image?.let {
                // The callback gets a null or empty string when no shareable path could be
                // produced.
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
                            if (tempfile.absolutePath != uri.absolutePath) {
                                uri.copyTo(tempfile, true)
                            }
                            shareImages(listOf(tempfile.absolutePath), activity, data.description)
                        } else {
                            shareImages(listOf(imagePath), activity, data.description)
                        }
                    }
                }.apply { compress(it) }
            } ?: ShareLogger.logError(-2, "image is null")

            else -> ShareLogger.logWarning(shareType, "douyin don't support this shareType!")
        }

    }

    /**
     * shareImages is internal, so other code in the module can call it directly, but it does not
     * itself check initialized or installation.
     */
    internal fun shareImages(imagePaths: List<String>, activity: Activity, topicTag: String) {
        val api = DouyinApiFactory.create(activity)

        val paths = arrayListOf<String>()
        paths.addAll(imagePaths)
        val imageObject = ImageObject()
        imageObject.mImagePaths = paths
        val mediaContent = MediaContent()
        mediaContent.mMediaObject = imageObject
        DouyinShareRequest.Builder().run {
            this.content = mediaContent
            callerLocalEntry = "com.landaren.sora.share.douyin.DouyinCallActivity"
            // The description is split on the literal "|". For example, "a|b" gives the tags "a"
            // and "b", text without "|" becomes one tag, and an empty description yields one empty
            // string.
            hashtags =  arrayListOf<String>().apply {
                addAll(topicTag.split("|"))
            }
            api.share(this)
        }

        // Only share-started is logged, right after the request is handed to the SDK; no finished
        // event is logged here.
        ShareLogger.logShareStarted()
    }

}
