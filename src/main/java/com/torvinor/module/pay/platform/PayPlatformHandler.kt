/*
 * Routes payment requests from the game, cloud, cloud-buy-game-item and cloud sub-channel paths to
 * a processor chosen by a type string. Each processor is created on its first request and reused
 * afterwards. Every entry point looks it up through getPayProcessor, so one instance per type
 * receives that type's init, AB-test and pay calls. Pay entry points first call
 * Lasion.beginNewPayProcess. The cloud paths then report the raw JSON and parse it into a PayBean
 * before delegating. One loading dialog on the current SDK activity is also held here: showLoading
 * replaces it and closeLoading dismisses it.
 */
package com.torvinor.module.pay.platform

import android.app.Application

import com.torvinor.framework.base.SDKConfig
import com.torvinor.module.pay.platform.api.IPayProcessor
import com.torvinor.module.pay.platform.api.PayBean
import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity
import com.torvinor.module.pay.platform.impl.CloudBuyGameItemPayPlatProcessor
import com.torvinor.module.pay.platform.impl.CloudPayPlatProcessor
import com.torvinor.module.pay.platform.impl.CloudSubChannelPayProcessor
import com.torvinor.module.pay.platform.impl.GamePayPlatProcessor
import com.torvinor.module.pay.platform.impl.processor.AbstractPayPlatProcessor
import com.torvinor.module.pay.platform.view.ChangeIconProgressDialog
import com.landaRen.sdk.platform.entity.PayCheckOrderEntity
import com.landaRen.sdk.platform.module.kibana.MDKKibanaReport
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.utils.JSONHelper
import com.landaren.sdk.payplatform.Lasion
import com.landaren.sdk.payplatform.enum_.PayFromType

object PayPlatformHandler {
    var updateUserData = mapOf<String, Any>()
    var currentPayLifeCycleId: String = ""
    var currentPayAmount: Int = 0 //默认为0
    /**
     * Keyed by a PayFromType value or CLOUD_SUB_CHANNEL_PAY, so it holds at most one processor per
     * key, kept in insertion order.
     */
    private val payProcessorMap: LinkedHashMap<String, IPayProcessor> = LinkedHashMap()
    var createOrderProgressDialog: ChangeIconProgressDialog? = null
    /**
     * Processor key outside PayFromType, reached only through cloudSubChannelCreateOrder and
     * cloudSubChannelCheckOrder.
     */
    const val CLOUD_SUB_CHANNEL_PAY = "pay_for_cloud_sub_channel"

    // Processors are created lazily and cached per type
    private fun getPayProcessor(type: String): IPayProcessor {
        return payProcessorMap.getOrPut(type) { genPayProcessor(type) }
    }

    /**
     * Creates the processor if needed, then casts it. A processor that is not an
     * AbstractPayPlatProcessor makes the cast throw ClassCastException.
     */
    fun getAbstractPayProcessor(type: String) = getPayProcessor(type) as AbstractPayPlatProcessor

    private fun genPayProcessor(type: String): IPayProcessor {
        return when (type) {
            PayFromType.GAME.value -> GamePayPlatProcessor()
            PayFromType.CLOUD.value -> CloudPayPlatProcessor()
            PayFromType.CLOUD_BUY_GAME_ITEM.value -> CloudBuyGameItemPayPlatProcessor()
            CLOUD_SUB_CHANNEL_PAY -> CloudSubChannelPayProcessor()
            else -> {
                // Any other key throws, and getOrPut stores nothing in that case. For example,
                // startABTestRequest("x") throws on every call instead of caching a failure.
                throw IllegalArgumentException("Unsupported payment processor type: $type")
            }
        }
    }

    fun onGameInit() {
        // Always targets the GAME processor, whatever other processors exist.
        getPayProcessor(PayFromType.GAME.value).refreshInitStatus()
    }

    fun startABTestRequest(type: String) {
        getPayProcessor(type).startABTestRequest()
    }

    fun didUsePayPlatform(type: String) = getPayProcessor(type).didUsePayPlatform()

    fun closePayPlatform() {
        Lasion.closeCashier()
    }

    fun startPayFlow(
        mcoinPrice: Int?,
        senderUid: String?,
        ext: String?,
        orderPayLifeCycleId: String?,
        mcoinProductId: String?,
        fromSdkPay_fromGameId: String?,
        fromSdkPay_fromBizType: String?,
        accountFrom: String?,
        propId: String?,
        shopId: String?,
        callback: IInvokeCallback
    ) {
        // The game path passes its fields through individually, with no report or JSON parsing.
        Lasion.beginNewPayProcess()
        getPayProcessor(PayFromType.GAME.value).startPay(
            mcoinPrice,
            senderUid,
            ext,
            orderPayLifeCycleId,
            mcoinProductId,
            fromSdkPay_fromGameId,
            fromSdkPay_fromBizType,
            accountFrom,
            propId,
            shopId,
            callback
        )
    }

    fun startPayFlowForCloud(
        data: String, callback: IInvokeCallback
    ) {
        Lasion.beginNewPayProcess()
        MDKKibanaReport.payModuleKibanaReport("pay_begin_call", mapOf("msg" to "startPayFlowForCloud", "data" to data))
        val payBean = JSONHelper.fromJSON(data, PayBean::class.java)
        // If the JSON cannot be parsed into a PayBean, no processor is called and the callback is
        // never invoked.
        payBean?.let {
            // The raw request string is kept on the bean for the cloud processor. The
            // buy-game-item path does not set it.
            payBean.data = data
            getPayProcessor(PayFromType.CLOUD.value).startPay(
                payBean, callback
            )
        }
    }

    fun startPayForBuyGameItem(
        data: String, callback: IInvokeCallback
    ) {
        Lasion.beginNewPayProcess()
        MDKKibanaReport.payModuleKibanaReport("pay_begin_call", mapOf("msg" to "startPayForBuyGameItem", "data" to data))
        val payBean = JSONHelper.fromJSON(data, PayBean::class.java)
        payBean?.let {
            getPayProcessor(PayFromType.CLOUD_BUY_GAME_ITEM.value).startPay(
                payBean, callback
            )
        }
    }

    fun init(context: Application) {
        // Only the CLOUD processor receives the Application context here.
        getPayProcessor(PayFromType.CLOUD.value).init(context)
    }

    fun cloudSubChannelCreateOrder(
        subChannelType: String,
        mihoyoOpenId: String,
        specialInfo: String,
        payBean: PayBean,
        callback: IInvokeCallback,
        createOrderSuccess: (CreateOrderV2Entity?) -> Unit,
        createOrderFailed: (code: Int, msg: String?) -> Unit,
        createOrderCancel: (msg: String?) -> Unit
    ) {
        // The three lambdas are passed through unchanged, so the processor decides which outcome
        // fires.
        getPayProcessor(CLOUD_SUB_CHANNEL_PAY).cloudSubChannelCreateOrder(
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

    fun cloudSubChannelCheckOrder(
        orderId: String,
        checkOrderSuccess: (PayCheckOrderEntity?) -> Unit,
        checkOrderFailed: (code: Int, msg: String) -> Unit
    ) {
        getPayProcessor(CLOUD_SUB_CHANNEL_PAY).cloudSubChannelCheckOrder(
            orderId,
            checkOrderSuccess,
            checkOrderFailed
        )
    }

    fun showLoading() {
        runCatching {
            // Inside runCatching, an exception from the activity or the dismiss aborts the whole
            // block, so no new dialog is created or shown.
            if (createOrderProgressDialog?.window != null
                && !SDKConfig.instance.activity.isFinishing()
                && !SDKConfig.instance.activity.isDestroyed()
            ) {
                createOrderProgressDialog?.dismiss()
            }
            // The reference is replaced on every call. Any previous dialog is dismissed first,
            // when possible, so it is not left on screen.
            createOrderProgressDialog = ChangeIconProgressDialog(SDKConfig.instance.activity)
            createOrderProgressDialog?.show()
        }
    }

    fun closeLoading() {
        runCatching {
            // The dismiss is skipped when the dialog was never shown or the activity is finishing
            // or destroyed. The reference is kept, and the next showLoading overwrites it.
            if (createOrderProgressDialog?.window != null
                && !SDKConfig.instance.activity.isFinishing()
                && !SDKConfig.instance.activity.isDestroyed()
            ) {
                createOrderProgressDialog?.dismiss()
            }
        }
    }

}
