/*
 * Records the end of a picture download: an op code, the download time, the picture name and its
 * size, on top of a TrackGameNodeWithProvider built with no arguments. Equality, hashing and the
 * text form use only these four fields, not anything held by the superclass.
 */
package com.landaren.zennorio.track

import androidx.annotation.Keep

@Keep
data class TrackPictureDownloadEnd(
    val op: Int,
    val downloadTime: Long,
    val pictureName: String,
    val pictureSize: Long
) : TrackGameNodeWithProvider() {
    override fun equals(other: Any?): Boolean {
        if (this === other){
            return true
        }
        if (other !is TrackPictureDownloadEnd){
            return false
        }
        if (op != other.op) {
            return false
        }
        if (downloadTime != other.downloadTime) {
            return false
        }
        if (pictureName != other.pictureName) {
            return false
        }
        if (pictureSize != other.pictureSize) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Starts from op itself, because an Int hashes to its own value. For example, op 3 and
        // downloadTime 10 give 31*3+10 = 103 before the name and size are folded in.
        var rst = op
        rst = 31 * rst + downloadTime.hashCode()
        rst = 31 * rst + pictureName.hashCode()
        rst = 31 * rst + pictureSize.hashCode()
        return rst
    }

    override fun toString(): String {
        return "TrackPictureDownloadEnd(op=$op, downloadTime=$downloadTime, pictureName=$pictureName, pictureSize=$pictureSize)"
    }
}
