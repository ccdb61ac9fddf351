/*
 * Declares the HTTP endpoints the login SDK calls for passport login and reactivation, verifier
 * captchas and tickets, session token and cookie exchange, and the aigis pre-check. Each method
 * takes a header map that defaults to RequestUtils.header and a DS header that defaults to an
 * empty string, so a caller passes only the values that change per request. Login, reactivation,
 * captcha and the two SToken cookie lookups return Response-wrapped envelopes, which expose HTTP
 * status and headers. The other calls emit only the parsed CommonResponse. Retrofit implements the
 * interface, and each call is a cold Observable that sends its request when subscribed.
 */
package com.landaren.platform.account.sdk.login

import io.reactivex.Observable
import com.landaren.platform.account.sdk.entity.AuthLoginEntity
import com.landaren.platform.account.sdk.entity.AuthTicketEntity
import com.landaren.platform.account.sdk.entity.CrossLoginTokenEntity
import com.landaren.platform.account.sdk.entity.GeeVerifyEntity
import com.landaren.platform.account.sdk.entity.GetCookieTokenEntity
import com.landaren.platform.account.sdk.entity.GetLTokenEntity
import com.landaren.platform.account.sdk.entity.GetTokenByOldTokenEntity
import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.entity.LoginVerifyEntity
import com.landaren.platform.account.sdk.entity.SendCaptchaEntity
import com.landaren.platform.account.sdk.entity.SwitchStatusEntity
import com.landaren.platform.account.sdk.entity.TokenExchangeEntity
import com.landaren.platform.account.sdk.entity.VerifyUserInfoEntity
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.RequestUtils
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 登录服务
 */
internal interface LoginApiService {

    /**
     * Platform has no default, so every caller must pass it, even as null. A null platform or
     * app_id leaves that query parameter out, while the default empty string sends it with an
     * empty value.
     */
    @GET("account/ma-cn-passport/passport/getSwitchStatus")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getSwitchStatus(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                        @Header("DS") ds: String? = "",
                        @Query("app_id") aid: String? = "",
                        @Query("platform") platform: Int?
    ): Observable<CommonResponse<SwitchStatusEntity>>

    /**
     * The challenge header follows Retrofit's null rule. The default empty string still sends
     * x-rpc-aigis with no value, and only an explicit null drops it. Because the result is
     * Response-wrapped, a non-2xx reply arrives as a value with its status and headers rather than
     * as an Observable error.
     */
    @POST("account/ma-cn-passport/app/loginByPassword")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun loginByPassword(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                        @Header("x-rpc-aigis") challenge: String? = "",
                        @Header("DS") ds: String? = "",
                        @Body body: RequestBody
    ): Observable<Response<CommonResponse<LoginEntity>>>

    /**
     * Uses the same Response<CommonResponse<LoginEntity>> result as the login calls, so one result
     * handler can consume either. The JSON body is built by the caller and passed in unchanged.
     */
    @POST("account/ma-cn-passport/passport/reactivateBizAccount")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun reactivateBizAccount(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                             @Header("DS") ds: String? = "",
                             @Body body: RequestBody
    ): Observable<Response<CommonResponse<LoginEntity>>>

    /**
     * There is no x-rpc-aigis parameter here, so any challenge header can only come through the
     * shared header map.
     */
    @POST("account/ma-cn-passport/app/loginByMobileCaptcha")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun loginByMobileCaptcha(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                             @Header("DS") ds: String? = "",
                             @Body body: RequestBody
    ): Observable<Response<CommonResponse<LoginEntity>>>

    /**
     * Has the same shape as loginByMobileCaptcha: shared headers, DS and a caller-built body, with
     * a Response-wrapped LoginEntity envelope.
     */
    @POST("account/ma-cn-passport/app/loginByFlash")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun loginByFlash(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                     @Header("DS") ds: String? = "",
                     @Body body: RequestBody
    ): Observable<Response<CommonResponse<LoginEntity>>>

    /**
     * Same x-rpc-aigis rule as loginByPassword: pass null to omit the header rather than send it
     * empty.
     */
    @POST("account/ma-cn-verifier/verifier/createLoginCaptcha")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun sendLoginCaptcha(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                         @Header("x-rpc-aigis") challenge: String? = "",
                         @Header("DS") ds: String? = "",
                         @Body body: RequestBody
    ): Observable<Response<CommonResponse<SendCaptchaEntity>>>

    /**
     * The result is not Response-wrapped. Under the RxJava call adapter, a non-2xx status
     * therefore reaches the subscriber as an error instead of an emitted value.
     */
    @POST("account/ma-cn-session/app/getTokenByGameToken")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getTokenByGameToken(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                            @Header("DS") ds: String? = "",
                            @Body body: RequestBody
    ): Observable<CommonResponse<GetTokenByOldTokenEntity>>

    /**
     * This GET has no body. The token goes only in the required, non-null Cookie string that the
     * caller assembles. The Response wrapper keeps the reply headers readable alongside the
     * GetLTokenEntity envelope.
     */
    @GET("account/auth/api/getLTokenBySToken")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getLTokenBySToken(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                          @Header("DS") ds: String? = "",
                          @Header("Cookie") cookie: String
    ): Observable<Response<CommonResponse<GetLTokenEntity>>>

    /**
     * Takes the same inputs as getLTokenBySToken but reads a GetCookieTokenEntity. Both calls
     * accept a cookie string of the same kind and differ only in path and result type.
     */
    @GET("account/auth/api/getCookieAccountInfoBySToken")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getCookieAccountInfoBySToken(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                                     @Header("DS")
                                     ds: String? = "",
                                     @Header("Cookie") cookie: String
    ): Observable<Response<CommonResponse<GetCookieTokenEntity>>>

    /**
     * Returns the bare envelope, so an HTTP failure surfaces as an Observable error and a
     * server-side refusal has to be read from the CommonResponse fields.
     */
    @POST("account/ma-cn-session/app/exchange")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun exchangeToken(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                      @Header("DS") ds: String? = "",
                      @Body body: RequestBody
    ): Observable<CommonResponse<TokenExchangeEntity>>

    /**
     * The data type is Any, so callers get whatever the converter builds for the data field. They
     * must cast it or rely only on the envelope's status fields.
     */
    @POST("account/ma-cn-verifier/app/createActionTicketByToken")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun createActionTicketByToken(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                                  @Header("DS") ds: String? = "",
                                  @Body body: RequestBody
    ): Observable<CommonResponse<Any>>

    /**
     * Cookie and body are both required. The cookie goes only in the header, the body carries the
     * remaining fields.
     */
    @POST("account/ma-cn-session/app/createCrossLoginTokenByGameToken")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun createCrossLoginTokenByGameToken(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                                         @Header("DS") ds: String? = "",
                                         @Header("Cookie") cookie: String,
                                         @Body body: RequestBody
    ): Observable<CommonResponse<CrossLoginTokenEntity>>

    /**
     * Matches createCrossLoginTokenByGameToken in parameters and result and differs only in path.
     * Both require a non-null cookie as well as a body.
     */
    @POST("account/ma-cn-session/app/createCrossLoginToken")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun createCrossLoginToken(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                              @Header("DS") ds: String? = "",
                              @Header("Cookie") cookie: String,
                              @Body body: RequestBody
    ): Observable<CommonResponse<CrossLoginTokenEntity>>

    /**
     * Needs a cookie as well as a body, and yields an AuthTicketEntity in a bare envelope.
     */
    @POST("account/ma-cn-verifier/app/createAuthTicket")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun createAuthTicket(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                         @Header("DS") ds: String? = "",
                         @Header("Cookie") cookie: String,
                         @Body body: RequestBody
    ): Observable<CommonResponse<AuthTicketEntity>>

    /**
     * Unlike createAuthTicket, this takes no Cookie parameter, so everything it needs goes in the
     * body or the shared header map. Its result is Response-wrapped like the other login calls.
     */
    @POST("account/ma-cn-passport/app/loginByAuthTicket")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun loginByAuthTicket(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                          @Header("DS") ds: String? = "",
                          @Body body: RequestBody
    ): Observable<Response<CommonResponse<LoginEntity>>>

    @POST("account/ma-cn-session/web/verifyCookieToken")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getUserAccountInfoByCookieToken(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                                        @Header("DS")
                                        ds: String? = "",
                                        @Header("Cookie") cookie: String
    ): Observable<CommonResponse<Any>>

    /**
     * Cookie comes before DS here, unlike the sibling calls, so a positional caller passes the
     * cookie second and DS third.
     */
    @POST("account/ma-cn-session/app/getTokenBySToken")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getTokenBySToken(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                         @Header("Cookie") cookie: String,
                         @Header("DS") ds: String? = ""
    ): Observable<CommonResponse<GetTokenByOldTokenEntity>>

    /**
     * Has the same shape as getUserAccountInfoByCookieToken, with only the path differing. The
     * cookie string carries the token to verify, and the untyped Any data must be cast by the
     * caller.
     */
    @POST("account/ma-cn-session/web/verifyLtoken")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getUserAccountInfoByLToken(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                                   @Header("DS")
                                   ds: String? = "",
                                   @Header("Cookie") cookie: String
    ): Observable<CommonResponse<Any>>

    /**
     * The body is caller-built JSON, and a non-2xx status becomes an Observable error because the
     * result is not Response-wrapped.
     */
    @POST("account/ma-cn-session/app/getUserInfo")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getUserInfo(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                    @Header("DS") ds: String? = "",
                    @Body body: RequestBody
    ): Observable<CommonResponse<VerifyUserInfoEntity>>

    /**
     * Follows the same bare-envelope pattern as getUserInfo, parsing the data field into a
     * LoginVerifyEntity.
     */
    @POST("account/ma-cn-session/app/verify")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun loginVerify(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                    @Header("DS") ds: String? = "",
                    @Body body: RequestBody
    ): Observable<CommonResponse<LoginVerifyEntity>>

    /**
     * The data type is Any, so a caller usually judges success only from the CommonResponse status
     * fields.
     */
    @POST("account/ma-cn-session/app/logout")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun logout(@HeaderMap headers: Map<String, String> = RequestUtils.header,
               @Header("DS") ds: String? = "",
               @Body body: RequestBody
    ): Observable<CommonResponse<Any>>

    /**
     * This sits under passport/app, while reactivateBizAccount sits under passport/passport. Both
     * take a caller-built body and return the Response-wrapped LoginEntity envelope.
     */
    @POST("account/ma-cn-passport/app/reactivateAccount")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun reactivateAccount(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                          @Header("DS") ds: String? = "",
                          @Body body: RequestBody
    ): Observable<Response<CommonResponse<LoginEntity>>>

    /**
     * Lives under common/aigis rather than account. It carries the same default headers and DS as
     * the account calls and parses its data field into a GeeVerifyEntity.
     */
    @POST("common/aigis/api/preCheck")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun preCheck(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                 @Header("DS") ds: String? = "",
                 @Body body: RequestBody
    ): Observable<CommonResponse<GeeVerifyEntity>>

    /**
     * A null authorizeKey omits the query parameter, while the default "" sends "authorize_key="
     * with an empty value.
     */
    @GET("account/ma-cn-passport/passport/getAuthLoginConfig")
    @JvmSuppressWildcards
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getAuthLoginConfig(@HeaderMap headers: Map<String, String> = RequestUtils.header,
                           @Header("DS") ds: String? = "",
                           @Query("authorize_key") authorizeKey: String? = ""
    ): Observable<CommonResponse<AuthLoginEntity>>
}
