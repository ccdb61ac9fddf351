package com.landaren.sdk.payplatform.cashier.view.adpter;

import Yc.k_2;

import android.view.View;
import android.view.ViewGroup;

import com.landaren.sdk.payplatform.cashier.viewmodel.livedata.PayPlatLiveData;

/**
 * Contract for the QR cashier view controller; the interface fixes no call order between these
 * methods.
 */
public interface IQRViewControllerInterface {
    boolean isCashierEnable();

    void setPayPlatInfoWhenSelect(@k_2 PayPlatLiveData data);

    void changeImmediatelyBtn(int count);

    void onItemViewClick(@k_2 View v);

    @k_2
    ViewGroup getRootView();

    void updateRecyclerViewHigh();

    void applyFont(@k_2 final View view);
}
