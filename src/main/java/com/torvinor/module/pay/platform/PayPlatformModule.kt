/*
 * Acts as the "pay" combo module and forwards lifecycle events and pay requests to the
 * PayPlatformHandler singleton, which holds all pay state. Game and cloud flows use the same
 * handler calls and are told apart by a PayFromType value: GAME or CLOUD. Each source starts its
 * A/B request through one entry point and is queried later through another. Several lifecycle
 * hooks are empty. The nested Dispatcher answers every name-based call with a "no such method"
 * result.
 */
package com.torvinor.module.pay.platform

import android.app.Application
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.pay.platform.api.ICloudSubChannelPayModule
import com.torvinor.module.pay.platform.api.PayBean
import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity
import com.landaRen.sdk.platform.entity.PayCheckOrderEntity
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.interf.IPayPlatformModuleInternal
import com.landaren.sdk.payplatform.enum_.PayFromType
import org.json.JSONObject

@ComboModule(
    dispatchPath = "pay", moduleName = "pay-platform"
)
object PayPlatformModule :
    IPayPlatformModuleInternal,
    ICloudSubChannelPayModule {

    override fun init(context: Application) {
        // The Application reaches the handler only through this call.
        PayPlatformHandler.init(context)
    }

    override fun setEnvironment(environment: Int) {}

    override fun setLanguage(lang: String) {}

    override fun getPayPlatformVersion(): String {
        // A fixed string, independent of environment or language, since both setters ignore their
        // input.
        return "2.54.0"
    }

    override fun onGameInitStart() {}

    override fun onGameEnter(userId: String, region: String) {
        ComboLog.d("onGameEnter")
        // Entering a game starts the A/B request with the GAME source value, the same value
        // didUsePayPlatform later queries.
        PayPlatformHandler.startABTestRequest(PayFromType.GAME.value)
    }

    override fun onGameReconnection() {}

    override fun startPayForCloud(
        data: String,
        callback: IInvokeCallback
    ) {
        // The raw data string is handed over unparsed, and the handler reports through the
        // callback.
        PayPlatformHandler.startPayFlowForCloud(data, callback)
    }

    override fun startPayForBuyGameItem(
        data: String,
        callback: IInvokeCallback
    ) {
        PayPlatformHandler.startPayForBuyGameItem(data, callback)
    }

    override fun startPay(
        type: Int?,
        productId: String?,
        duct: String?,
        mihoyo: String?,
        payid: String?,
        productName: String?,
        payp: String?,
        price: String?,
        payid1: String?,
        sdfsdf: String?,
        sd: String?,
        invokeCallback: IInvokeCallback
    ) {
        // The ten forwarded values keep their order, followed by the callback.
        ComboLog.d("startPay")
        // payp is not passed on to the pay flow
        PayPlatformHandler.startPayFlow(
            type,
            productId,
            duct,
            mihoyo,
            payid,
            productName,
            price,
            payid1,
            sdfsdf,
            sd,
            invokeCallback
        )
    }

    override fun startRequestPayABTestForCloud() {
        // This is the cloud counterpart of the request in onGameEnter, keyed by CLOUD so that
        // didUsePayPlatFormForCloud reads its result.
        PayPlatformHandler.startABTestRequest(PayFromType.CLOUD.value)
    }

    override fun didUsePayPlatform(): Boolean {
        ComboLog.d("didUsePayPlatform")
        // Uses the same GAME value as onGameEnter, so game and cloud answers are kept apart by
        // source.
        return PayPlatformHandler.didUsePayPlatform(PayFromType.GAME.value)
    }

    override fun didUsePayPlatFormForCloud(): Boolean {
        ComboLog.d("didUsePayPlatFormForCloud")
        return PayPlatformHandler.didUsePayPlatform(PayFromType.CLOUD.value)
    }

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
        // Every argument is passed through unchanged, and the handler decides which of the
        // success, failed or cancel lambdas fires.
        PayPlatformHandler.cloudSubChannelCreateOrder(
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
        // Unlike create-order failure, the failure lambda here takes a non-null message.
        PayPlatformHandler.cloudSubChannelCheckOrder(
            orderId,
            checkOrderSuccess,
            checkOrderFailed
        )
    }

    override fun closePayPlatform() {
        PayPlatformHandler.closePayPlatform()
    }

    override fun onGameExit() {}

    override fun onGameInitSuccess() {
        ComboLog.d("onGameInit")
        // The handler's init step runs on onGameInitSuccess, while onGameInitStart does nothing.
        PayPlatformHandler.onGameInit()
    }

    /**
     *  Dispatches calls by function name with a JSON string of parameters; no function is handled here.
     */
    @ComboDispatcher(dispatchPath = "pay", moduleName = "pay-platform")
    object Dispatcher : IComboDispatcher {
        override fun invoke(functionName: String, params: String?, callbackId: Int) {
            // A null params becomes "", which JSONObject rejects, so the catch yields an empty
            // object.
            val build = try {
                JSONObject(params ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            when (functionName) {
                else -> {
                    // A negative callbackId marks a one-way call with nothing to notify.
                    // Otherwise, invoke("foo", null, 3) sends code -10 with "no such method: foo
                    // found in combo." to callback 3.
                    if (callbackId >= 0){
                        DefaultInvokeCallback(
                            callbackId,
                            "",
                            ""
                        ).callback(
                            -10,
                            "no such method: ${functionName} found in combo."
                        )
                    }else{
                        //oneway ,不用管
                    }
                }
            }
        }

        override fun invokeReturn(functionName: String, params: String?): String {
            val build = try {
                JSONObject(params ?: "")
            } catch (e: Exception) {
                JSONObject()
            }
            // Returns JSON text whose ret is the string "-10". For "bar", msg reads "no such
            // method: bar found in com.torvinor.module.pay.platform.PayPlatformModule$Dispatcher",
            // the JVM name of this nested object.
            return "{\"ret\":\"-10\",\"msg\":\"no such method: ${functionName} found in ${PayPlatformModule.Dispatcher::class.java.name}\"}"
        }


    }

}
