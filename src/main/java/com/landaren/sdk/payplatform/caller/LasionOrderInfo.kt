/*
 * Order data that Lasion.startPay hands to the cashier. Only orderId, productName, productAmount
 * and productId are required. Otherwise the count is one, the price tier is empty, and a default
 * CustomPayInfo is used.
 */
package com.landaren.sdk.payplatform.caller

data class LasionOrderInfo(
        /**
         * 订单 ID
         */
        val orderId: String,
        /**
         * 产品名称，显示在支付界面上
         */
        val productName: String,
        /**
         * 产品金额
         */
        val productAmount: Int,
        /**
         * 产品 ID
         */
        val productId: String,
        /**
         * 产品数量
         */
        val productCount: Int = 1,
        /**
         * 价格档位
         */
        val priceTier: String = "",
        /**
         * 支付拓展信息
         */
        val customPayInfo: CustomPayInfo = CustomPayInfo()
)
