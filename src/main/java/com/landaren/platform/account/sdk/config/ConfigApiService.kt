package com.landaren.platform.account.sdk.config

import com.landaren.platform.account.sdk.network.CommonResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The passport's remote switches for the SDK ("box" config) of an app and client type. */
internal interface ConfigApiService {
    @GET("combo/box/api/config/sdk/combo")
    fun getBoxConfig(
        @Query("app_id") appId: String,
        @Query("client_type") clientType: String
    ): Observable<CommonResponse<Any>>
}
