package com.landaren.zennorio.track

import androidx.annotation.Keep

/**
 * 图片保存结束上报
 * @param op 操作类型
 * @param saveTime 保存耗时
 * @param pictureName 图片名
 * @param pictureSize 图片大小
 */
@Keep
data class TrackPictureSaveEnd(
        val op: Int,
        val saveTime: Long,
        val pictureName: String,
        val pictureSize: Long
) : TrackGameNodeWithProvider() {
}
