/*
 * Maps an ImageEntity to a nullable path string by making the same getSharePath call as
 * DouyinImageResolver, with the share-to-target flag set and two package names.
 */
package com.landaren.sora.share.douyin

import android.app.Activity
import com.landaren.sora.share.core.ImageEntity

class DouyinIntentImageResolver(private val activity: Activity) : Function1<ImageEntity, String?> {
    override fun invoke(image: ImageEntity): String? {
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
