/*
 * Declares the two calls that the cloud-game sub-channel payment module adds to the internal pay
 * platform module: order pre-creation and order lookup. Both report results through callbacks
 * rather than return values. On success they pass the parsed entity to a function. On failure they
 * pass an Integer code and a String message to a second function.
 */
package com.torvinor.module.pay.platform.api;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import com.torvinor.module.pay.platform.entry.CreateOrderV2Entity;
import com.landaRen.sdk.platform.entity.PayCheckOrderEntity;
import com.landaren.combo.base.IInvokeCallback;
import com.landaren.combo.interf.IPayPlatformModuleInternal;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Besides its documented parameters, the create call takes refreshGeeTestCallback, which receives
 * a String. The check call needs only the orderId and its two result callbacks.
 */
public interface ICloudSubChannelPayModule extends IPayPlatformModuleInternal {


    /**
     * 云游戏子渠道订单预创建
     * @param token
     * @param requestId
     * @param uid
     * @param payBean 支付bean
     * @param iInvokeCallBack 组件服务回调
     * @param onSuccess
     * @param onFailed
     */
    void cloudSubChannelCreateOrder(@NotNull String token, @NotNull String requestId,
                                    @NotNull String uid, @NotNull PayBean payBean,
                                    @NotNull IInvokeCallback iInvokeCallBack,
                                    @NotNull Function1<? super CreateOrderV2Entity, Unit> onSuccess,
                                    @NotNull Function2<? super Integer, ? super String, Unit> onFailed,
                                    @NotNull Function1<? super String, Unit> refreshGeeTestCallback);

    /**
     * 云游戏子渠道订单查询
     * @param orderId
     * @param onSuccess
     * @param onFailed
     */
    void cloudSubChannelCheckOrder(@NotNull String orderId,
                                   @NotNull Function1<? super PayCheckOrderEntity, Unit> onSuccess,
                                   @NotNull Function2<? super Integer, ? super String, Unit> onFailed);

}
