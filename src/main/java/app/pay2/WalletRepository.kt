/*
 * Fetches wallet data and paged consumption records from the cloud wallet API, getting a WalletApi
 * from ApiClient.create on every call. Each returned Observable goes through applySchedulers
 * before callers subscribe. Only the wallet fetch also runs WalletInfoReporter, so subscribing to
 * it can update the local wallet; both record lists come back as received.
 */
package app.pay2

import io.reactivex.Observable
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.commonlib.http.entity.CommonResponseListBean
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.interfaces.pay.http.entity.ConsumeItem
import config.UgcConfig
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import app.net.ApiClient

class WalletRepository {

    /**
     * Every request carries the urlname:API_CLOUD header, and page_size is 10 when callers leave
     * it out.
     */
    interface WalletApi {

        @GET("/wallet/wallet/coinCosts")
        @Headers("urlname:API_CLOUD")
        fun getCosts(
            @Query("page") page: Int,
            @Query("page_size") pageSize: Int = 10,
            @Query("op_type") opType: String,
        ): Observable<CommonResponseListBean<ConsumeItem>>

        @GET("/wallet/wallet/freeTimeCosts")
        @Headers("urlname:API_CLOUD")
        fun getFreeTimeCosts(
            @Query("page") page: Int,
            @Query("page_size") pageSize: Int = 10,
            @Query("op_type") opType: String?,
        ): Observable<CommonResponseListBean<ConsumeItem>>

        @GET("/wallet/wallet/get")
        @Headers("urlname:API_CLOUD")
        fun getWallet(
            @Header("x-rpc-cg_ugc_rennotro") followChannel: Int? = null,
            @Query("cost_method") costMethod: Int,
            @Query("get_type") getType: Int
        ): Observable<BaseEntity<WalletInfo>>
    }

    fun getWalletInfo(
        costMethod: Int = PayService.defaultCostMethod(), getType: Int = 0
    ): Observable<BaseEntity<WalletInfo>> {
        // The rennotro header is 1 only for Rennotro users and null otherwise. The map step applies
        // WalletInfoReporter, which updates local wallet data from the response and returns it
        // unchanged.
        return ApiClient.create(WalletApi::class.java)
            .getWallet(if (UgcConfig.isRennotroUser()) 1 else null, costMethod, getType)
            .map(app.pay2.WalletInfoReporter)
            .applySchedulers()
    }

    /**
     * Pages use the default size of 10, and opType is passed by name because pageSize sits between
     * page and it.
     */
    fun getConsumeItems(page: Int, opType: String): Observable<CommonResponseListBean<ConsumeItem>> {
        return ApiClient.create(WalletApi::class.java).getCosts(page, opType = opType)
            .applySchedulers()
    }

    fun getFreeTimeConsumeItems(
        page: Int,
        opType: String?
    ): Observable<CommonResponseListBean<ConsumeItem>> {
        return ApiClient.create(WalletApi::class.java).getFreeTimeCosts(
            page,
            opType = opType
        ).applySchedulers()
    }
}
