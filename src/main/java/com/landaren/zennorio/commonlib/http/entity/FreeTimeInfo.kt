/*
 * Holds the free-time part of a wallet response, read by Gson through the serialized names; since
 * every parameter has a default, a missing key leaves freeTime null and the counters at 0.
 */
package com.landaren.zennorio.commonlib.http.entity

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming or removing the class, which reflection-based Gson parsing
 * needs.
 */
@Keep
data class FreeTimeInfo(
        /**
         * 剩余免费时长
         * */
        @SerializedName("free_time")
        @Expose
        val freeTime: Long? = null,
        /**
         * 已掉落的免费时长
         * */
        @SerializedName("send_freetime")
        @Expose
        val sendFreeTime: Int = 0,

        /**
         * 免费时长是否已达限额
         * */
        @SerializedName("over_freetime")
        @Expose
        val overFreeTime: Int = 0,

        /**
         * 免费时长限额
         * */
        @SerializedName("free_time_limit")
        @Expose
        val freeTimeLimit: Int = 0) {
};
