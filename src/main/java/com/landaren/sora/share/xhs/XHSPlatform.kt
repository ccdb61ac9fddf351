/*
 * Shares a note with a title, body text and one or more images through the XHS share SDK. init
 * reads an app key from manifest metadata and registers with the SDK, and the registration's
 * success callback sets initialized, which share checks first. share then checks that the app is
 * installed and picks a path by shareType: "2" turns data.image into one URL with
 * ImageCompressTask, and "5" turns data.pages into URLs with ImageBatchLoader. Each path builds an
 * XhsNote, sets a share callback that reports the SDK outcome to ShareLogger, then calls
 * shareNote.
 */
package com.landaren.sora.share.xhs

import com.landaren.sora.share.core.ImageBatchLoader
import com.landaren.sora.share.core.ImageCompressTask
import com.landaren.sora.share.core.ImageEntity
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import com.landaren.sora.share.core.ShareUtils

import com.google.auto.service.AutoService

import android.app.Activity
import android.content.Context
import android.util.Log

import com.landaren.sora.share.core.Platform
import com.xingin.xhssharesdk.XhsShareSdkTools
import com.xingin.xhssharesdk.callback.XhsShareCallback
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote

/**
 * AutoService generates a ServiceLoader registration, so this class can be found as a Platform
 * implementation without being named directly.
 */
@AutoService(Platform::class)
class XHSPlatform : Platform {

    /**
     * This is set only by the registration onSuccess callback. A missing app key or a failed
     * registration leaves every share rejected with -3.
     */
    var initialized = false

    override fun identity(): String = "26"

    override fun init(context: Context) {
        // Without this metadata, init returns early and initialized stays false.
        val appKey = ShareUtils.getMetaData(context, "xhs_app_key")
        if (appKey.isNullOrEmpty()) {
            Log.w("XHSPlatform", "Please check manifest! Make sure you set the XHSPlatform app key!")
            return
        }
        // A "ShareFileProvider" metadata value overrides the default authority, which is the
        // package name plus ".fileProvider"; for example, package a.b gives "a.b.fileProvider".
        val authority: String =
            ShareUtils.getMetaData(context, "ShareFileProvider") ?: "${context.packageName}.fileProvider"
        // Registration reports its result only through the callback object, so initialized may
        // still be false right after init returns.
        XhsShareSdk.registerApp(
            context, appKey, XhsShareGlobalConfig()
                .setEnableLog(true)
                .setFileProviderAuthority(authority)
                .setClearCacheWhenShareComplete(true)
                .setNeedRegisterReceiverWithOutsideActivity(true),
            object : XhsShareRegisterCallback {
                // Only a log line is written here, and no ShareLogger event is raised for a failed
                // registration.
                override fun onError(errorCode: Int, errorMessage: String?, e: Exception?) {
                    Log.i("XHSPlatform", "register app error,errorCode: $errorCode errorMessage: $errorMessage exception: $e")
                }

                override fun onSuccess() {
                    // Shares attempted before this callback runs are rejected by share().
                    initialized = true
                    Log.i("XHSPlatform", "register app success")
                }
            },
        )
    }

    /**
     * The checks run in a fixed order: registration, then installation, then shareType, so an
     * unregistered platform reports -3 even when the app is missing.
     */
    override fun share(activity: Activity, shareType: String, data: ShareData) {
        if (!initialized) {
            ShareLogger.logError(-3, "init first")
            return
        }
        // A missing app is logged as a plain failure with no error code, unlike the -3 and -2
        // cases.
        if (!XhsShareSdkTools.isXhsInstalled(activity)) {
            ShareLogger.logFailure()
            return
        }

        when (shareType) {
            // 单图分享
            "2" -> {
                // Single-image sharing reads data.image and ignores data.pages.
                val image = data.image
                if (image == null) {
                    ShareLogger.logError(-2, "image is null")
                    return
                }
                // When the result is null or empty, error -2 is logged and no note is handed to
                // the SDK.
                ImageCompressTask(activity, listOf("com.xingin.xhs"), keepOriginal = false) raw@{ imageShareUrl ->
                    if (imageShareUrl.isNullOrEmpty()) {
                        ShareLogger.logError(-2, "get image uri failed")
                        return@raw
                    }

                    // The note holds exactly one image resource, built from the single URL the
                    // compress task returned.
                    val note = XhsNote()
                    val resources: MutableList<XhsImageResourceBean> = ArrayList()
                    val imageSource: XhsImageResourceBean =
                        XhsImageResourceBean.fromUrl(imageShareUrl)
                    resources.add(imageSource)
                    note.title = data.title
                    note.content = data.text
                    note.imageInfo = XhsImageInfo(resources)

                    // The callback is registered before shareNote so the outcome of this share is
                    // reported through it.
                    XhsShareSdk.setShareCallback(object : XhsShareCallback {
                        override fun onError(sessionId: String, errorCode: Int, errorMessage: String, e: Throwable?) {
                            Log.i("XHSPlatform", "share fail $sessionId-$errorCode-$errorCode-$e")
                            ShareLogger.logError(errorCode, "share fail $sessionId-$errorCode-$errorCode-$e")
                        }

                        // This variant carries two codes, and only the first one decides between
                        // cancel and error.
                        override fun onError2(sessionId: String, code: Int, code2: Int, errorMessage: String, e: Throwable?) {
                            Log.i("XHSPlatform", "share fail $sessionId-$code-$code2-$errorMessage-$e")
                            // Only this code is logged as a cancellation. Every other code is
                            // logged as an error under the first code.
                            if (code == -20400003) {
                                // 用户手动取消、
                                ShareLogger.logCancel()
                            } else {
                                ShareLogger.logError(code, "share fail $sessionId-$code-$code2-$errorMessage-$e")
                            }
                        }

                        override fun onSuccess(sessionId: String?) {
                            Log.i("XHSPlatform", "share success:$sessionId")
                            ShareLogger.logSuccess()
                        }
                    })
                    // shareNote runs inside the compress task's result callback, so it only runs
                    // once the image URL exists.
                    XhsShareSdk.shareNote(activity, note)
                    // logStart is logged only after shareNote has returned.
                    ShareLogger.logStart()
                }.execute(image)
            }
            // 多图分享
            "5" -> {
                // Multi-image sharing reads data.pages and ignores data.image.
                val images = data.pages
                // Only a null list is rejected here. An empty list still reaches the loader, and
                // an empty URL result is reported as error -2.
                if (images == null) {
                    ShareLogger.logError(-2, "image is null")
                    return
                }
                // The first lambda turns each ImageEntity into a share path, passing false and the
                // XHS package name to getSharePath. The second lambda receives the collected URLs
                // once load(images) has finished.
                ImageBatchLoader(
                    { image: ImageEntity ->
                        image.getSharePath(activity, false, listOf("com.xingin.xhs"))
                    },
                    raw@{ urls ->
                        if (urls.isNullOrEmpty()) {
                            ShareLogger.logError(-2, "get image uri failed")
                            return@raw
                        }

                        val note = XhsNote()
                        val resources: MutableList<XhsImageResourceBean> = ArrayList()
                        // One resource bean is added per URL, in the order urls.toList() yields them.
                        urls.toList().forEach {
                            val imageSource: XhsImageResourceBean =
                                XhsImageResourceBean.fromUrl(it)
                            resources.add(imageSource)
                        }
                        note.title = data.title
                        note.content = data.text
                        note.imageInfo = XhsImageInfo(resources)

                        // This callback overrides only onError and onSuccess, so this path has no
                        // branch that logs a cancellation.
                        XhsShareSdk.setShareCallback(object : XhsShareCallback {
                            override fun onError(sessionId: String, errorCode: Int, errorMessage: String, e: Throwable?) {
                                Log.i("XHSPlatform", "share fail $sessionId-$errorCode-$errorCode-$e")
                                ShareLogger.logError(errorCode, "share fail $sessionId-$errorCode-$errorCode-$e")
                            }

                            override fun onSuccess(sessionId: String?) {
                                Log.i("XHSPlatform", "share success:$sessionId")
                                ShareLogger.logSuccess()
                            }
                        })
                        XhsShareSdk.shareNote(activity, note)
                        // As in the single-image path, logStart follows shareNote, so it is logged
                        // after the SDK call returns.
                        ShareLogger.logStart()
                    },
                ).load(images)
            }
            else -> {
                // Every shareType other than "2" and "5" ends here as unsupported.
                ShareLogger.logUnsupported(shareType, "QQ don't support this shareType!")
            }
        }
    }
}
