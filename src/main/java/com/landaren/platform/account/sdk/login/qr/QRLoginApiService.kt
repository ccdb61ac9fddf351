/*
 * Declares the Retrofit POST endpoints for QR code login, each emitting its result through an
 * RxJava Observable. The scan, confirm and cancel calls take the same inputs: a header map
 * defaulting to RequestUtils.getHeader(), a DS header defaulting to "", a required Cookie header
 * and a prebuilt RequestBody. Every endpoint also sets JSON Content-Type and Accept headers.
 */
package com.landaren.platform.account.sdk.login.qr

import io.reactivex.Observable

import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.network.RequestUtils

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST

import okhttp3.RequestBody

import retrofit2.Response

/**
 * 扫码登录各相关接口。
 */
interface QRLoginApiService {

    /**
     * 确认扫码。
     */
    @POST("account/ma-cn-passport/app/scanQRLogin")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * The parsed data is a ScanQRLoginEntity describing the requesting app, wrapped in
     * CommonResponse.
     */
    fun scanQRLogin(
        @HeaderMap header: Map<String, String> = RequestUtils.getHeader(),
        @Header("DS") ds: String? = "",
        @Header("Cookie") cookie: String,
        @Body body: RequestBody
    ): Observable<CommonResponse<ScanQRLoginEntity>>

    /**
     * 确认二维码登录。
     */
    @POST("account/ma-cn-passport/app/confirmQRLogin")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * Wraps the result in a Retrofit Response, so the caller can read the HTTP status and headers
     * as well as the parsed body.
     */
    fun confirmQRLogin(
        @HeaderMap header: Map<String, String> = RequestUtils.getHeader(),
        @Header("DS") ds: String? = "",
        @Header("Cookie") cookie: String,
        @Body body: RequestBody
    ): Observable<Response<CommonResponse<Any>>>

    /**
     * 取消二维码登录。
     */
    @POST("account/ma-cn-passport/app/cancelQRLogin")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * Because the data type is Any, only the CommonResponse envelope carries usable fields.
     */
    fun cancelQRLogin(
        @HeaderMap header: Map<String, String> = RequestUtils.getHeader(),
        @Header("DS") ds: String? = "",
        @Header("Cookie") cookie: String,
        @Body body: RequestBody
    ): Observable<CommonResponse<Any>>

    /**
     * 熊猫二维码扫描。
     */
    @POST("combo/panda/qrcode/scan")
    @Headers(
        "Content-Type: application/json",
        "Accept: application/json",
    )
    /**
     * Sends no DS or Cookie header, only the shared header map and the body.
     */
    fun pandaQRScan(
        @HeaderMap header: Map<String, String> = RequestUtils.getHeader(),
        @Body body: RequestBody
    ): Observable<CommonResponse<PandaScanEntity>>
}
