/*
 * Retrofit interface with three POST calls for a third-party login flow: direct login, creating a
 * bind-mobile action ticket, and login with a bind-mobile ticket. Each call sends a JSON body.
 * When the caller omits them, the headers come from RequestUtils.getHeader() and the DS header is
 * an empty string. The two login calls return the whole Response, while the ticket call returns
 * only the parsed body.
 */
package com.landaren.platform.account.sdk.login.tap

import io.reactivex.Observable
import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.RequestUtils
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface TapLoginApiServices {
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Wrapped in Response so the caller can read the HTTP status and headers as well as the
     * LoginEntity payload.
     */
    @POST("account/ma-cn-passport/app/loginByThirdparty")
    fun loginByThirdparty(
        @HeaderMap headers: Map<String, String> = RequestUtils.getHeader(),
        @Header("DS") ds: String? = "",
        @Body body: RequestBody
    ): Observable<Response<CommonResponse<LoginEntity>>>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    /**
     * Unlike the two login calls, this one emits only the parsed body, so its HTTP status and
     * headers are not visible to the caller.
     */
    @POST("account/ma-cn-verifier/verifier/createThirdpartyBindMobileActionTicket")
    fun createThirdpartyBindMobileActionTicket(
        @HeaderMap headers: Map<String, String> = RequestUtils.getHeader(),
        @Header("DS") ds: String? = "",
        @Body body: RequestBody
    ): Observable<CommonResponse<TapActionTicketEntity>>

    @Headers(
        "Content-Type: application/json",
        "Accept: application/json"
    )
    @POST("account/ma-cn-passport/app/loginByThirdpartyBindMobileTicket")
    fun loginByThirdpartyBindMobileTicket(
        @HeaderMap headers: Map<String, String> = RequestUtils.getHeader(),
        @Header("DS") ds: String? = "",
        @Body body: RequestBody
    ): Observable<Response<CommonResponse<LoginEntity>>>
}
