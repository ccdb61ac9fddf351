/*
 * Takes an image path or URI string and passes it to DouyinPlatform.shareImages with the share
 * description, or logs error -2 when it is null or empty.
 */
package com.landaren.sora.share.douyin

import android.app.Activity
import android.os.Build
import java.io.File
import com.landaren.sora.share.core.ShareData
import com.landaren.sora.share.core.ShareLogger

class ImageShareCallback(
    private val activity: Activity,
    private val platform: DouyinPlatform,
    private val data: ShareData
) : Function1<String?, Unit> {
    override fun invoke(uri: String?) {
        if (uri.isNullOrEmpty()) {
            ShareLogger.logError(-2, "get image uri failed")
        } else {
            // Below API 24 the string is treated as a file path and copied, keeping its name, into
            // the app's external files directory.
            if (Build.VERSION.SDK_INT < 24) {
                val srcFile = File(uri)
                val dstFile = File(activity.getExternalFilesDir(null), srcFile.name)
                // No copy is made when source and target are the same file.
                if (dstFile.absolutePath != srcFile.absolutePath) {
                    srcFile.copyTo(dstFile, true)
                }
                platform.shareImages(listOf(dstFile.absolutePath), activity, data.description)
            } else {
                platform.shareImages(listOf(uri), activity, data.description)
            }
        }
    }
}
