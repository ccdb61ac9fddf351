package com.landaren.sdk.payplatform.cashier.viewmodel

import com.landaren.sdk.payplatform.cashier.viewmodel.base.SubStatus

/**
 * @Description:   负责支付结果的消费
 */
sealed class QRPayStatus(data: Boolean) : SubStatus<Boolean>(data) {

    //支付成功（支付确定的情况）
    class QRPaySuccess(data: Boolean) : QRPayStatus(data)

}
