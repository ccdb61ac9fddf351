package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

/**
 * @Desc "获取ltoken 实体类"
 */
internal data class GetLTokenEntity(
    @SerializedName("ltoken")
    val lToken: String?
)
