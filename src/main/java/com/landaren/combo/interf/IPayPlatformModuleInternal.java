/*
 * Declares the internal payment-platform contract, which also receives game lifecycle calls
 * through IGameLifecycle. Payment starts either from individual order and role fields via
 * startPay, or from one params string via the cloud and game-item variants. Each start method
 * reports back through an IInvokeCallback.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.landaren.combo.base.IInvokeCallback;

public interface IPayPlatformModuleInternal extends IComboModuleInterfaceRoot,
        IGameLifecycle {

    /**
     * Every order and role field may be null, so implementations must cope with missing values;
     * only the callback is required.
     */
    void startPay(@Nullable Integer type,
                  @Nullable String order_id,
                  @Nullable String amount,
                  @Nullable String role_id,
                  @Nullable String product_id,
                  @Nullable String game_biz,
                  @Nullable String region,
                  @Nullable String roleUid,
                  @Nullable String roleName,
                  @Nullable String roleNickName,
                  @Nullable String roleLv,
                  @NotNull IInvokeCallback callback);

    void closePayPlatform();
    boolean didUsePayPlatform();
    boolean didUsePayPlatFormForCloud();
    @NotNull String getPayPlatformVersion();
    void startPayForCloud(@NotNull String params,
                          @NotNull IInvokeCallback callback);
    void startPayForBuyGameItem(@NotNull String params,
                                @NotNull IInvokeCallback callback);

    void startRequestPayABTestForCloud();
}
