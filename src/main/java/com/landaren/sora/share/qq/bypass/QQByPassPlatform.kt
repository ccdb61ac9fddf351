/*
 * Sends text, links and images to a QQ-family client through an ACTION_SEND Intent aimed directly
 * at its JumpActivity, without the SDK. Each share call first runs isAppInstalled, which probes
 * three package names in order and records the first hit in packageName. shareText and shareImage
 * then target that package, so they depend on the check having run first. Type "5" compresses the
 * first list image with ImageCompressTask before calling shareImage, and type "3" sends the target
 * URL as plain text.
 */
package com.landaren.sora.share.qq.bypass

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.landaren.sora.share.core.Platform
import com.google.auto.service.AutoService
import com.landaren.sora.share.core.ImageCompressTask
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger
import java.io.File
import java.net.URLConnection

/**
 * @description : 不经 SDK,直接通过系统分享 Intent 分享到qq平台
 */
@AutoService(Platform::class)
class QQByPassPlatform : Platform {

    // package of the installed QQ client found by isAppInstalled
    var packageName = ""
    /**
     * Each missing package throws, and control falls through to the next candidate. The first
     * package found sets packageName. If its versionName is null, the result becomes an empty
     * string, so that package counts as not installed and the later candidates are never tried. If
     * all three are missing, packageName keeps its previous value.
     */
    private fun isAppInstalled(context: Context): Boolean {
        val packageLoc = try {
            context.packageManager.getPackageInfo(
                    "com.tencent.mobileqq",
                    PackageManager.GET_META_DATA
            ).apply { this@QQByPassPlatform.packageName = this.packageName }.versionName ?: ""
        } catch (e: Throwable) {
            try {
                context.packageManager.getPackageInfo(
                        "com.tencent.tim",
                        PackageManager.GET_META_DATA
                ).apply { this@QQByPassPlatform.packageName = this.packageName }.versionName ?: ""
            } catch (e: Throwable) {
                try {
                    context.packageManager.getPackageInfo(
                            "com.tencent.minihd.qq",
                            PackageManager.GET_META_DATA
                    ).apply { this@QQByPassPlatform.packageName = this.packageName }.versionName ?: ""
                } catch (e: Throwable) {
                    ""
                }
            }
        }
        return !TextUtils.isEmpty(packageLoc)
    }

    override fun identity(): String = "18"

    override fun share(activity: Activity, shareType: String, data: ShareData) {
        if (!isAppInstalled(activity)) {
            ShareLogger.appNotInstalled()
            return
        }
        when (shareType) {

            "1" -> {
                shareText(data.summary, activity)
            }

            // single image shares are ignored by this platform
            "2" -> {
            }

            "5" -> {
                // A null list and an empty list both fail with code -2. The elvis below also
                // covers a null first element.
                if (data.imageList.isNullOrEmpty()) {
                    ShareLogger.fail(-2, "分享参数异常,图片为空")
                    return
                }

                val image = data.imageList?.get(0) ?: run {
                    ShareLogger.fail(-2, "分享参数异常,图片为空")
                    return
                }

                // 5 MB
                ImageCompressTask(activity, arrayListOf(packageName), 5242880L) {
                    // The callback receives the compressed result as a string, or null when
                    // compression produced nothing.
                    if (it == null) {
                        ShareLogger.fail(-2, "分享参数异常,图片为空")
                    } else {
                        // Below Android N, the result is treated as a file path. It is copied,
                        // with overwrite, into the app's external files directory under the same
                        // name and shared as a file Uri; the copy is skipped when the file is
                        // already there. From N on, the string is parsed directly as a Uri.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            val resource = File(it)
                            val destination = File(activity.getExternalFilesDir(null), resource.name)
                            if (destination.absolutePath != resource.absolutePath) {
                                resource.copyTo(destination, true)
                            }
                            shareImage(data.summary, Uri.fromFile(destination), activity)
                        } else {
                            shareImage(data.summary, Uri.parse(it), activity)
                        }
                    }
                }.compress(image)
            }

            "3" -> {
                //网页链接,使用targetUrl 作为参数
                if (data.targetUrl.isNullOrEmpty()) {
                    ShareLogger.fail(-2, "分享参数异常")
                    return
                }
                // Link shares carry only the target URL as text; the title and summary are not
                // sent.
                shareText(data.targetUrl, activity)
            }
            else -> ShareLogger.unsupported(shareType, "QQ don't support this shareType!")
        }
    }

    override fun init(context: Context) {
    }

    fun shareImage(content: String?, uri: Uri, activity: Activity) {
        val intent = Intent()
        intent.putExtra(Intent.EXTRA_TEXT, content)
        intent.putExtra("Kdescription", content)
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        val type = URLConnection.getFileNameMap().getContentTypeFor(uri.toString())
        intent.type = if (TextUtils.isEmpty(type)) "image/*" else type
        intent.flags = customShareIntentFlags
        intent.setClassName(packageName, "com.tencent.mobileqq.activity.JumpActivity")
        // Success is logged as soon as startActivity returns. Only ActivityNotFoundException is
        // turned into appNotInstalled; other exceptions propagate.
        try {
            activity.startActivity(intent)
            ShareLogger.success()
        } catch (e: ActivityNotFoundException) {
            ShareLogger.appNotInstalled()
        }
    }

    /**
     * Uses the same target and flags as shareImage, but with type text/plain and no stream.
     * content may be null, because type "1" passes the summary unchecked.
     */
    fun shareText(content: String?, activity: Activity) {
        val intent = Intent()
        intent.putExtra(Intent.EXTRA_TEXT, content)
        intent.putExtra("Kdescription", content)
        intent.action = Intent.ACTION_SEND
        val type = "text/plain"
        intent.type = type
        intent.flags = customShareIntentFlags
        intent.setClassName(packageName, "com.tencent.mobileqq.activity.JumpActivity")
        try {
            activity.startActivity(intent)
            ShareLogger.success()
        } catch (e: ActivityNotFoundException) {
            ShareLogger.appNotInstalled()
        }
    }

    companion object {
        /**
         * Combining NEW_TASK with CLEAR_TASK starts the receiving client in a task that is cleared
         * before the activity launches.
         */
        private const val customShareIntentFlags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}
