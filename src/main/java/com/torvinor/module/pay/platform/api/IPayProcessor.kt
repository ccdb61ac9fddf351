/*
 * Joins the payment executor contract with IABTestManager into one processor interface and adds an
 * empty onGameInit hook. Each override forwards to the IPayExecutor default, so an implementer
 * must supply only the ten-argument startPay.
 */
package com.torvinor.module.pay.platform.api

import android.app.Application
import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity
import com.landaRen.sdk.platform.entity.PayCheckOrderEntity
import com.landaren.combo.base.IInvokeCallback

interface IPayProcessor : IPayExecutor, IABTestManager {

    fun onGameInit() {

    }

    override fun init(context: Application) {
        super.init(context)
    }

    /**
     * The inherited default passes the PayBean fields in order to the ten-argument startPay; data,
     * roleId and region are not passed on.
     */
    override fun startPay(
        data: PayBean,
        callback: IInvokeCallback
    ) {
        super.startPay(data, callback)
    }

    /**
     * The inherited body is empty, so no callback fires unless an implementer overrides this.
     */
    override fun cloudSubChannelCreateOrder(
        subChannelType: String,
        mihoyoOpenId: String,
        specialInfo: String,
        payBean: PayBean,
        callback: IInvokeCallback,
        createOrderSuccess: (CreateOrderV2Entity?) -> Unit,
        createOrderFailed: (Int, String?) -> Unit,
        createOrderCancel: (String?) -> Unit
    ) {
        super.cloudSubChannelCreateOrder(
            subChannelType,
            mihoyoOpenId,
            specialInfo,
            payBean,
            callback,
            createOrderSuccess,
            createOrderFailed,
            createOrderCancel
        )
    }

    override fun cloudSubChannelCheckOrder(
        orderId: String,
        checkOrderSuccess: (PayCheckOrderEntity?) -> Unit,
        checkOrderFailed: (Int, String) -> Unit
    ) {
        super.cloudSubChannelCheckOrder(orderId, checkOrderSuccess, checkOrderFailed)
    }
}
