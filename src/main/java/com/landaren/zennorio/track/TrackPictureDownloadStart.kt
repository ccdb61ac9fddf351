package com.landaren.zennorio.track

import androidx.annotation.Keep

/**
 * 图片下载开始上报
 */
@Keep
data class TrackPictureDownloadStart(val pictureName: String
) : TrackGameNodeWithProvider() {
}
