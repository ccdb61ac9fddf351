/*
 * Holds one consumption record read from JSON by Gson, where the annotations map snake_case keys
 * such as create_date, min and op_type onto camelCase properties.
 */
package com.landaren.zennorio.interfaces.pay.http.entity

import com.google.gson.annotations.SerializedName

data class ConsumeItem(
        val game: String,
        val icon:String,
        val num: Int,
        val start:Long,
        @SerializedName("create_date")
        val createDate:Long,
        @SerializedName("min")
        val totalMinutes:Long,
        @SerializedName("op_type")
        val opType: String,
        @SerializedName("source_name")
        val sourceName: String,
        val source: String
)
