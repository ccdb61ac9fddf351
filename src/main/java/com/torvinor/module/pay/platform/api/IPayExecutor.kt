package com.torvinor.module.pay.platform.api

import android.app.Application
import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity
import com.landaRen.sdk.platform.entity.PayCheckOrderEntity
import com.landaren.combo.base.IInvokeCallback

/**
 * Only the ten-argument startPay has no body, so an implementer must supply that one alone. The
 * other members default to doing nothing or to forwarding.
 */
interface IPayExecutor {

    fun init(context: Application) {

    }

    /**
     * 通用SDK调用支付接口
     * @param amount Int? 钻石价格
     * @param gameProductId String? 游戏方商品id
     * @param currency String? 货币
     * @param productName String? 商品名称
     * @param productDesc String? 商品描述
     * @param expend String? 额外参数
     * @param notifyUrl String? 回调url
     * @param priceTier String? 价格档位
     * @param goodsPlat String? 商品平台
     * @param bizMeta String? 业务元数据
     * @param callback IInvokeCallback
     */
    fun startPay(
        amount: Int?,
        gameProductId: String?,
        currency: String?,
        productName: String?,
        productDesc: String?,
        expend: String?,
        notifyUrl: String?,
        priceTier: String?,
        goodsPlat: String?,
        bizMeta: String?,
        callback: IInvokeCallback,
    )


    fun startPay(
        data: PayBean,
        callback: IInvokeCallback
    ) {
        // Arguments follow the ten-parameter order above. roleId, region and data from the PayBean
        // are not passed on.
        startPay(
            data.amount,
            data.gameProductId,
            data.currency,
            data.productName,
            data.productDesc,
            data.expend,
            data.notifyUrl,
            data.priceTier,
            data.goodsPlat,
            data.bizMeta,
            callback
        )
    }



    /**
     * 支付，创建订单
     */
    fun cloudSubChannelCreateOrder(
        subChannelType: String,
        mihoyoOpenId: String,
        specialInfo: String,
        payBean: PayBean,
        callback: IInvokeCallback,
        createOrderSuccess: (CreateOrderV2Entity?) -> Unit,
        createOrderFailed: (Int, String?) -> Unit,
        createOrderCancel: (String?) -> Unit
    ) {

    }

    /**
     * 创建订单完成后，校验订单
     */
    fun cloudSubChannelCheckOrder(
        orderId: String,
        checkOrderSuccess: (PayCheckOrderEntity?) -> Unit,
        checkOrderFailed: (Int, String) -> Unit
    ) {

    }

}
