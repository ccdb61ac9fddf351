/*
 * Immutable snapshot of selected pay platform, pay type, order number and WeChat use type, each
 * defaulting to empty.
 */
package com.landaren.sdk.payplatform.report

data class ReportVolatileData(
    /**
     * 当前选中的支付平台
     */
    val currentSelectPayPlat:String? = "",
    /**
     * 当前选中的支付方式
     */
    val currentSelectPayType:String?  = "",
    /**
     * 当前的订单号
     */
    val currentOrderNo:String? = "",
    /**
     * 微信支付类型
     */
    val weChatUseType:String? = ""
)
