package com.landaren.sdk.payplatform.constant

import com.google.gson.annotations.SerializedName
import com.landaren.sdk.payplatform.LasionConfig
import com.landaren.sdk.payplatform.caller.CallerInfo

/**
 * @Description: 统计订单信息
 */
data class H5UrlQueryOrderInfo(
    @SerializedName("order_no")
    val orderId: String,//	string	order_no      商户订单号
    @SerializedName("goods_title")
    val productName: String,//	string	goods_title     商品名称
    @SerializedName("amount")
    val productAmount: Int,//	int	amount    商品价格
    @SerializedName("goods_id")
    val productId: String,//	string		商品id
    @SerializedName("account")
    val accountId: String,//	string		账号
    @SerializedName("uid")
    val roleId: String,//	string		用户角色ID
    @SerializedName("goods_num")
    val productCount: Int = 1,//	int		购买数量
    @SerializedName("price_tier")
    val priceTier: String = "",//	string		商品档位
    @SerializedName("country")
    val country: String = "CHN",//	string		国家
    @SerializedName("currency")
    val currency: String = "CNY",//	string		货币
    @SerializedName("region")
    val region: String = "", //	string		区服
    @SerializedName("client_type")
    val clientType: String = if (LasionConfig.customPayInfo?.clientType.isNullOrEmpty())
        CallerInfo.gameClientType.toString()
    else LasionConfig.customPayInfo?.clientType.toString()//	string		客户端类型
)
