/*
 * Shares text and at most one image to WeChat by starting its share activities directly with an
 * ACTION_SEND intent. share checks that WeChat is installed and falls back to text only when there
 * is no first page. Otherwise it passes the first page to ImageCompressTask, with WeChat's package
 * and the value 10485760, and sends the resulting path to sendToWeChat as a Uri. sendToWeChat
 * chooses the target activity from identity(), so a subclass can change the target by overriding
 * it.
 */
package com.landaren.sora.share.weixin.bypass

import com.landaren.sora.share.core.ImageCompressTask
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import androidx.lifecycle.LifecycleObserver

import com.landaren.sora.share.core.Platform

import java.io.File
import java.net.URLConnection

open class WeiXinBypassBasePlatform : Platform, LifecycleObserver {

    companion object {
        const val WECHAT_PACKAGE = "com.tencent.mm"
        const val TIMELINE_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI"
        const val IMAGE_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI"
    }

    /**
     * 判断微信客户端是否存在
     */
    fun isWeChatInstalled(context: Context): Boolean {
        try {
            val pm: PackageManager = context.packageManager
            // Only the package's existence matters; NameNotFoundException means WeChat is absent
            // and falls through to return false.
            pm.getPackageInfo(WECHAT_PACKAGE, PackageManager.GET_META_DATA)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false

    }

    /**
     * 通过 Intent 调起微信，发送分享。
     */
    open fun sendToWeChat(
        shareText: String,
        uri: Uri?,
        context: Context
    ) {
        val intent = Intent()
        // 微信好友走图片分享页，其余走朋友圈分享页
        val sharePage = if (identity() == "16") {
            IMAGE_ACTIVITY
        } else {
            TIMELINE_ACTIVITY
        }

        intent.setComponent(ComponentName(WECHAT_PACKAGE, sharePage))
        intent.action = Intent.ACTION_SEND
        intent.putExtra("Kdescription", shareText)
        intent.putExtra(Intent.EXTRA_TEXT, shareText)

        if (uri != null) {
            // The MIME type is guessed from the file name extension; an unknown extension yields
            // null and leaves the type unset.
            val contentType = URLConnection.getFileNameMap().getContentTypeFor(uri.toString())
            intent.type = contentType
            intent.putExtra(Intent.EXTRA_STREAM, uri)
        } else {
            intent.type = "text/plain"
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        try {
            context.startActivity(intent)
            ShareLogger.logSuccess()
        } catch (ex: ActivityNotFoundException) {
            ShareLogger.logFailure()
        }
    }

    override fun identity(): String = "16"

    /**
     * 有图片时先处理第一张图片再分享，否则只分享文字
     */
    override fun share(activity: Activity, shareType: String, data: ShareData) {
        if (!isWeChatInstalled(activity)) {
            ShareLogger.logFailure()
            return
        }

        // 纯文字
        if (data.pages.isNullOrEmpty()) {
            sendToWeChat(data.text, null, activity)
            return
        }

        val image = data.pages?.get(0)
        if (image == null) {
            sendToWeChat(data.text, null, activity)
            return
        }

        ImageCompressTask(activity, listOf(WECHAT_PACKAGE), 10L * 1024 * 1024) raw@{ uri ->
            if (uri == null) {
                sendToWeChat(data.text, null, activity)
                return@raw
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Android 7.0 以下先将图片复制到应用的外部存储目录，再以 file:// Uri 分享
                val originFile = File(uri)
                val copyFile = File(activity.getExternalFilesDir(null), originFile.name)
                if (copyFile.absolutePath != originFile.absolutePath) {
                    originFile.copyTo(copyFile, true)
                }
                sendToWeChat(data.text, Uri.fromFile(copyFile), activity)
            } else {
                sendToWeChat(data.text, Uri.parse(uri), activity)
            }
        }.execute(image)
    }

    /**
     * Nothing is set up here; sharing needs no prior initialization.
     */
    override fun init(context: Context) {

    }
}
