/*
 * Turns an ImageEntity into a nullable share path string, usable wherever a function from
 * ImageEntity to String? is expected.
 */
package com.landaren.sora.share.douyin

import android.app.Activity
import com.landaren.sora.share.core.ImageEntity

class DouyinImageResolver(private val activity: Activity) : Function1<ImageEntity, String?> {
    override fun invoke(image: ImageEntity): String? {
        // Whatever getSharePath returns, including null, is returned unchanged.
        return image.getSharePath(
            activity,
            isShareToTarget = true,
            installedPackages = listOf(
                "com.ss.android.ugc.aweme",
                "com.ss.android.ugc.aweme.lite"
            )
        )
    }
}
