/*
 * Declares the cashier's Retrofit HTTP API for fetching an order token, listing payment platforms,
 * checking an order's state and creating a checkout order. Each method returns an RxJava
 * Observable and takes a caller-supplied header map, which is sent alongside fixed JSON
 * Content-Type and Accept headers. POST calls send a prebuilt RequestBody, while GET calls pass
 * their parameters as query strings.
 */
package com.landaren.sdk.payplatform.cashier.repository

import io.reactivex.Observable
import com.landaren.sdk.payplatform.cashier.CashierConfig
import com.landaren.sdk.payplatform.cashier.entry.RemoteEntryCheckOrder
import com.landaren.sdk.payplatform.cashier.entry.RemoteEntryCreateOrder
import com.landaren.sdk.payplatform.cashier.entry.RemoteEntryListPayPlat
import com.landaren.sdk.payplatform.cashier.entry.TokenResponse
import com.landaren.sdk.payplatform.network.RemoteResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Endpoint paths are relative to the base URL of whatever service instance is built from this
 * interface.
 */
internal interface RemoteSource {

    // 获取 token
    @POST("token")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getOrderToken(@Body orderInfo: RequestBody, @HeaderMap headers: Map<String, String>): Observable<Response<RemoteResponse<TokenResponse>>>

    /**
     * Defaults are read from CashierConfig at each call. headers has no default and comes last, so
     * callers who rely on the defaults pass it by name. A list such as [1, 3] becomes
     * installed_pay_apps[]=1&installed_pay_apps[]=3, and encoded = true keeps the brackets
     * unescaped.
     */
    @GET("listPayPlat")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun getPayPlatList(
        @Query("not_install_pay_app") notInstallPayApp: Boolean,
        @Query("fold_other") fold: Boolean = CashierConfig.foldCashierABResult,
        @Query("disable_market") disableMarket: Boolean = CashierConfig.disableUserMarketingABResult,
        @Query("installed_pay_apps[]", encoded = true) apps: List<Int> = CashierConfig.installedPayApps(),
        @Query("support_virtual_dqr_pay") supportVirtualDqrPay: Boolean = CashierConfig.supportVirtualDqrPay,
        @HeaderMap headers: Map<String, String>
    ): Observable<RemoteResponse<RemoteEntryListPayPlat>>

    /**
     * A null biz_order_no leaves the query parameter out. Because there is no Response wrapper,
     * non-2xx statuses reach subscribers as errors.
     */
    @GET("check")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun checkOrderStates(
        @Query("biz_order_no") biz_order_no: String?,
        @HeaderMap headers: Map<String, String>
    ): Observable<RemoteResponse<RemoteEntryCheckOrder>>

    /**
     * Like getOrderToken, the whole Response is returned so the HTTP status stays visible.
     */
    @POST("checkout")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun createPayPlatOrder(@Body orderInfo: RequestBody, @HeaderMap headers: Map<String, String>)
            : Observable<Response<RemoteResponse<RemoteEntryCreateOrder>>>
}
