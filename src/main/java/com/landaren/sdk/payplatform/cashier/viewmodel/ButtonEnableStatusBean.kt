package com.landaren.sdk.payplatform.cashier.viewmodel

/**
 * @Description:   用于告诉Activity支付按钮和关闭按钮是否可点击
 */
data class ButtonEnableStatusBean(
    val enablePayButton: Boolean = true,
    val enableCloseButton: Boolean = true,
)
