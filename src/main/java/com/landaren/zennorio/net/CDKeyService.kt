/*
 * Declares a Retrofit endpoint that posts a CD key exchange request body and returns an RxJava
 * Observable of the server's BaseEntity wrapper. A fixed urlname header is added to each call.
 */
package com.landaren.zennorio.net

import io.reactivex.Observable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CDKeyService {

    @Headers("urlname:API_CDKEY")
    @POST("/common/apicdkey/api/ZennoRioExchangeCdkey")
    fun exchangeCdkey(@Body body: RequestBody): Observable<BaseEntity<Any?>>

    /**
     * Gson writes gameBiz under the key game_biz, and the other fields under their own property
     * names.
     */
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
