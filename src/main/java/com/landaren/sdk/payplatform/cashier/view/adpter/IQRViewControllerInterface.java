/*
 * Defines what a QR cashier view controller must provide: whether the cashier is enabled, handling
 * of a pay platform selection, the immediate-pay button count and item clicks, and its root view
 * for height and font updates.
 */
package com.landaren.sdk.payplatform.cashier.view.adpter;

import org.jetbrains.annotations.NotNull;

import android.view.View;
import android.view.ViewGroup;

import com.landaren.sdk.payplatform.cashier.viewmodel.livedata.PayPlatLiveData;

public interface IQRViewControllerInterface {
    boolean isCashierEnable();

    void setPayPlatInfoWhenSelect(@NotNull PayPlatLiveData data);

    void changeImmediatelyBtn(int count);

    void onItemViewClick(@NotNull View v);

    @NotNull
    ViewGroup getRootView();

    void updateRecyclerViewHigh();

    void applyFont(@NotNull final View view);
}
