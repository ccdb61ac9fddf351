package com.landaren.zennorio.net

import X9.z_2
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import gd.a_2
import gd.k_2
import gd.o_2

interface CDKeyService {

    @k_2("urlname:API_CDKEY")
    @o_2("/common/apicdkey/api/ZennoRioExchangeCdkey")
    fun exchangeCdkey(@a_2 body: RequestBody): z_2<BaseEntity<Any?>>

    @Keep
    data class RequestBody(
        @SerializedName("game_biz")
        val gameBiz: String,
        val cdkey: String,
        val lang: String,
        val aid: String,
    ){
        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }
}
