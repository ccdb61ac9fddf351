/*
 * Declares the Retrofit POST that adds a real name, returning an RxJava Observable of
 * CommonResponse wrapping RealNameEntity.
 */
package com.landaren.platform.account.sdk.login.realname

import io.reactivex.Observable
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.RequestUtils
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface RealNameApiService {
    /**
     * The header map defaults to RequestUtils.getHeader() and the DS header defaults to "", so
     * callers need only supply the JSON body.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("account/ma-cn-passport/passport/addRealname")
    fun addRealName(
        @HeaderMap header: Map<String, String> = RequestUtils.getHeader(),
        @Header("DS") x_rpc_device_id: String? = "",
        @Body body: RequestBody
    ): Observable<CommonResponse<RealNameEntity>>
}
