/*
 * Declares the Retrofit POST calls for Douyin flash login, each returning an RxJava Observable.
 * Every call sends a JSON body, and by default the shared RequestUtils.header map plus an empty DS
 * header. Callers build the RequestBody themselves.
 */
package com.landaren.platform.account.sdk.login.douyin

import io.reactivex.Observable
import com.landaren.platform.account.sdk.entity.GetGameCodeByDouyinEntity
import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.entity.PreLoginDouYinEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.RequestUtils
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import okhttp3.RequestBody
import retrofit2.Response

internal interface DouYinLoginApiServices {

    /**
     * Defaults mean a caller passing only the body still sends the shared header map and a DS
     * header set to an empty string.
     */
    @POST("account/ma-cn-passport/app/preLoginByDouyinFlash")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun preLoginByDouYinFlash(
        @HeaderMap headers: Map<String, String> = RequestUtils.header, @Header("DS") ds: String? = "",
        @Body body: RequestBody
    ): Observable<CommonResponse<PreLoginDouYinEntity>>

    @POST("account/ma-cn-passport/app/getGameCodeByDouyinCloud")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getGameCodeByDouYinCloud(
        @HeaderMap headers: Map<String, String> = RequestUtils.header, @Header("DS") ds: String? = "",
        @Header("Cookie") cookie: String,
        @Body body: RequestBody
    ): Observable<CommonResponse<GetGameCodeByDouyinEntity>>

    @POST("account/ma-cn-passport/app/loginByDouyinFlash")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun loginByDouYinFlash(
        @HeaderMap headers: Map<String, String> = RequestUtils.header, @Header("DS") ds: String? = "",
        @Body body: RequestBody
    ): Observable<Response<CommonResponse<LoginEntity>>>
}
