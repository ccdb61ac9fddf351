package com.landaren.combo.interf;

import Yc.k_2;
import Yc.l_2;

import android.os.Bundle;

import com.landaren.combo.base.IInvokeCallback;

public interface IAdReportInternal extends IComboModuleInterfaceRoot {
    void checkAndShowConsentBanner(@k_2 String type, @k_2 IInvokeCallback callback);

    @l_2
    String getFirebaseAppInstanceId(long getInstanceIdTimeout);

    void logEvent(@k_2 String eventName, @l_2 Bundle params);

    void onLogin(@l_2 String serverId);

    void onLogout();

    /**
     * Takes an int timeout for the main-thread case, while getFirebaseAppInstanceId takes a long.
     */
    void refreshBlacklistConfig(boolean syncRegister, int getInstanceTimeoutForMain);
}
