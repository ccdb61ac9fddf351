/*
 * Base payment processor that forwards payment calls to an IPayExecutor and A/B test calls to an
 * IABTestManager, both supplied by subclasses. Each is created on first use through a lazy
 * delegate, so each gather method runs at most once per processor instance. The A/B flag accessors
 * cast the manager to AbstractABTestManager and read its fields, so they need the subclass to
 * return that type.
 */
package com.torvinor.module.pay.platform.impl.processor

import android.app.Application

import com.torvinor.module.pay.platform.api.IABTestManager
import com.torvinor.module.pay.platform.api.IPayExecutor
import com.torvinor.module.pay.platform.api.IPayProcessor
import com.torvinor.module.pay.platform.api.PayBean
import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity
import com.torvinor.module.pay.platform.impl.abtest.AbstractABTestManager
import com.landaRen.sdk.platform.entity.PayCheckOrderEntity
import com.landaren.combo.base.IInvokeCallback

/**
 * 基础支付实现类，支付相关调用委托给IPayExecutor，AB测试相关调用委托给IABTestManager
 */
abstract class AbstractPayPlatProcessor : IPayProcessor {

    /**
     * Built on first use, not at construction, so a subclass may build it from state it sets up
     * later; Kotlin's default lazy initialization is synchronized.
     */
    private val payExecutor: IPayExecutor by lazy { gatherPayExecutor() }
    private val abtestManager: IABTestManager by lazy { gatherABTestManager() }

    /**
     * Throws ClassCastException when gatherABTestManager returns some other IABTestManager; every
     * flag accessor below goes through this cast.
     */
    private fun getAbstractABTestManager() = abtestManager as AbstractABTestManager

    /**
     * 本地持有IPayExecutor实例
     */
    abstract fun gatherPayExecutor(): IPayExecutor

    /**
     * 本地持有IABTestManager实例
     */
    abstract fun gatherABTestManager(): IABTestManager

    /**
     * Renames arguments for the executor: goodsId becomes gameProductId, goodsTitle productName,
     * goodsExtra productDesc, deliveryUrl notifyUrl and note expend.
     */
    override fun startPay(
        amount: Int?,
        goodsId: String?,
        currency: String?, goodsTitle: String?,
        goodsExtra: String?, note: String?,
        deliveryUrl: String?,
        priceTier: String?,
        goodsPlat: String?, bizMeta: String?,
        callback: IInvokeCallback
    ) {
        payExecutor.startPay(
            amount = amount,
            currency = currency,
            gameProductId = goodsId,
            productName = goodsTitle,
            productDesc = goodsExtra,
            notifyUrl = deliveryUrl,
            priceTier = priceTier,
            expend = note,
            goodsPlat = goodsPlat,
            bizMeta = bizMeta,
            callback = callback
        )
    }

    override fun startPay(bean: PayBean, callback: IInvokeCallback) {
        payExecutor.startPay(bean, callback)
    }

    /**
     * Passes all arguments and the three outcome lambdas through unchanged; which lambda runs is
     * decided by the executor.
     */
    override fun cloudSubChannelCreateOrder(
        subChannelType: String,
        mihoyoOpenId: String,
        specialInfo: String,
        payBean: PayBean,
        callback: IInvokeCallback,
        createOrderSuccess: (CreateOrderV2Entity?) -> Unit,
        createOrderFailed: (code: Int, msg: String?) -> Unit,
        createOrderCancel: (msg: String?) -> Unit
    ) {
        payExecutor.cloudSubChannelCreateOrder(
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

    /**
     * Same pass-through for checking an order by its id.
     */
    override fun cloudSubChannelCheckOrder(orderId: String, checkOrderSuccess: (PayCheckOrderEntity?) -> Unit, checkOrderFailed: (code: Int, msg: String) -> Unit) {
        payExecutor.cloudSubChannelCheckOrder(orderId, checkOrderSuccess, checkOrderFailed)
    }

    /**
     * Only defers to the interface's default behaviour; neither the executor nor the manager is
     * created here.
     */
    override fun init(application: Application) {
        super.init(application)
    }

    override fun onGameInit() {
        super.onGameInit()
    }

    /**
     * If no A/B call has been made yet, this creates the manager through gatherABTestManager.
     */
    override fun startABTestRequest() {
        abtestManager.startABTestRequest()
    }

    override fun refreshInitStatus() {
        abtestManager.refreshInitStatus()
    }

    /**
     * The answer comes from the A/B manager, not from the executor.
     */
    override fun didUsePayPlatform(): Boolean {
        return abtestManager.didUsePayPlatform()
    }

    /**
     * Reads the field anew on each call, so the result reflects whatever the manager holds at that
     * moment.
     */
    fun abTestDisableUserMarketing(): Boolean {
        return getAbstractABTestManager().abTestDisableUserMarketing
    }

    fun abTestEnablePreload(): Boolean {
        return getAbstractABTestManager().abTestEnablePreload
    }

    fun abTestFoldOther(): Boolean {
        return getAbstractABTestManager().abTestFoldOther
    }

    fun blockH5Cashier(): Boolean {
        return getAbstractABTestManager().blockH5Cashier
    }

    fun limitInt(): Int {
        return getAbstractABTestManager().limitInt
    }

    fun abTestCashierType(): String {
        return getAbstractABTestManager().abTestCashierType
    }

    fun abTestCashierId(): String {
        return getAbstractABTestManager().abTestCashierId
    }
}
