package com.landaren.sora.share.douyin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.google.auto.service.AutoService
import com.landaren.sora.share.core.ImageBatchLoader
import com.landaren.sora.share.core.ImageCompressTask
import com.landaren.sora.share.core.ImageEntity
import com.landaren.sora.share.core.Platform
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import java.io.File

/**
 * 通过Intent Action直接分享图片到抖音
 */
@AutoService(Platform::class)
class DouyinIntentPlatform : Platform {
    private fun shareMultipleImages(imagePaths: List<String>, activity: Activity) {
        val intent = Intent()
        val imageUris = ArrayList<Uri>()
        for (path in imagePaths) {
            imageUris.add(Uri.parse(path))
        }
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.type = "image/*"
        intent.setPackage("com.ss.android.ugc.aweme")
        //避免没安装, 抛异常ActivityNotFoundException
        if (activity.packageManager.resolveActivity(intent, 0) != null) {
            // Started and finished are both logged right after startActivity, because this intent
            // hands back no result.
            activity.startActivity(intent)
            ShareLogger.logShareStarted()
            ShareLogger.logShareFinished()
        } else {
            //切换到lite
            sendIntentToLite(intent, activity)
        }
    }

    /**
     * The same intent is reused with only its package changed, so the action, type and image
     * extras carry over. When neither package resolves, the share ends as not installed.
     */
    private fun sendIntentToLite(intent: Intent, activity: Activity) {
        intent.setPackage("com.ss.android.ugc.aweme.lite")
        //避免没安装, 抛异常ActivityNotFoundException
        if (activity.packageManager.resolveActivity(intent, 0) != null) {
            activity.startActivity(intent)
            ShareLogger.logShareStarted()
            ShareLogger.logShareFinished()
        } else {
            ShareLogger.logNotInstalled()
        }
    }

    /**
     * This identity distinguishes the platform from the SDK-based ones, which use "20" and "21".
     */
    override fun identity(): String {
        return "22"
    }

    override fun share(activity: Activity, shareType: String, data: ShareData) {
        when (shareType) {
            "2" -> data.image?.let {
                // The lambda gets a null or empty string when no shareable path could be produced
                // for the listed packages.
                ImageCompressTask(
                    activity,
                    listOf("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite"),
                    useContentUri = true
                ) { resultPath ->
                    if (resultPath.isNullOrEmpty()) {
                        ShareLogger.logError(-2, "get image uri failed")
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        // 低版本兼容, 传fileUri
                        val fileUri = Uri.fromFile(File(resultPath)).toString()
                        shareMultipleImages(listOf(fileUri), activity)
                    } else {
                        // 7.0及以上直接使用返回结果
                        shareMultipleImages(listOf(resultPath), activity)
                    }
                }.apply { compress(it) }
            } ?: ShareLogger.logError(-2, "image is null")

            "5" -> data.images?.let {
                // The first lambda turns each ImageEntity into a share path for the two packages,
                // with the same true flag the single-image branch passes as useContentUri. The
                // second lambda receives the collected paths, where null or empty means nothing
                // can be shared.
                ImageBatchLoader(
                    { imageEntity: ImageEntity ->
                        imageEntity.getSharePath(
                            activity,
                            true,
                            listOf("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite")
                        )
                    },
                    { resultPaths ->
                        if (resultPaths.isNullOrEmpty()) {
                            ShareLogger.logError(-2, "get image uri failed")
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            // 低版本兼容, 传fileUri
                            val fileUris = arrayListOf<String>();
                            // The paths are walked in order, so the URI list keeps the order of
                            // data.images as returned by the loader.
                            for (path in resultPaths.toList()) {
                                val uri = Uri.fromFile(File(path)).toString();
                                fileUris.add(uri);
                            }
                            shareMultipleImages(fileUris, activity)
                        } else {
                            // 7.0及以上直接使用返回结果
                            shareMultipleImages(resultPaths.toList(), activity)
                        }
                    }
                ).load(it)
            } ?: ShareLogger.logError(-2, "image is null")
            else -> {
                ShareLogger.logWarning(shareType, "douyinintent don't support this shareType!")
            }
        }
    }

    /**
     * This platform needs no key or setup, so share works whether or not init ran.
     */
    override fun init(context: Context) {
    }


}
