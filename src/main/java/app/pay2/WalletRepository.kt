package app.pay2

import X9.z_2
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.commonlib.http.entity.CommonResponseListBean
import com.landaren.zennorio.commonlib.http.entity.WalletInfo
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.interfaces.pay.http.entity.ConsumeItem
import config.UgcConfig
import gd.f
import gd.i_2
import gd.k_2
import gd.t_2
import app.net.ApiClient

class WalletRepository {

    interface WalletApi {

        @f("/wallet/wallet/coinCosts")
        @k_2("urlname:API_CLOUD")
        fun getCosts(
            @t_2("page") page: Int,
            @t_2("page_size") pageSize: Int = 10,
            @t_2("op_type") opType: String,
        ): z_2<CommonResponseListBean<ConsumeItem>>

        @f("/wallet/wallet/freeTimeCosts")
        @k_2("urlname:API_CLOUD")
        fun getFreeTimeCosts(
            @t_2("page") page: Int,
            @t_2("page_size") pageSize: Int = 10,
            @t_2("op_type") opType: String?,
        ): z_2<CommonResponseListBean<ConsumeItem>>

        @f("/wallet/wallet/get")
        @k_2("urlname:API_CLOUD")
        fun getWallet(
            @i_2("x-rpc-cg_ugc_rennotro") followChannel: Int? = null,
            @t_2("cost_method") costMethod: Int,
            @t_2("get_type") getType: Int
        ): z_2<BaseEntity<WalletInfo>>
    }

    /**
     * costMethod defaults to PayService.defaultCostMethod(), evaluated again on each call that
     * omits it.
     */
    fun getWalletInfo(
        costMethod: Int = PayService.defaultCostMethod(), getType: Int = 0
    ): z_2<BaseEntity<WalletInfo>> {
        // The rennotro header is 1 only for Rennotro users and null otherwise. z3 gets
        // WalletInfoReporter, which updates local wallet data from the response and returns it
        // unchanged.
        return ApiClient.create(WalletApi::class.java)
            .getWallet(if (UgcConfig.isRennotroUser()) 1 else null, costMethod, getType)
            .z3(app.pay2.WalletInfoReporter)
            .applySchedulers()
    }

    fun getConsumeItems(page: Int, opType: String): z_2<CommonResponseListBean<ConsumeItem>> {
        // opType is passed by name because the defaulted pageSize sits before it, so each page
        // holds 10 items.
        return ApiClient.create(WalletApi::class.java).getCosts(page, opType = opType)
            .applySchedulers()
    }

    fun getFreeTimeConsumeItems(
        page: Int,
        opType: String?
    ): z_2<CommonResponseListBean<ConsumeItem>> {
        // Unlike getCosts, opType may be null here.
        return ApiClient.create(WalletApi::class.java).getFreeTimeCosts(
            page,
            opType = opType
        ).applySchedulers()
    }
}
