package com.landaren.combo.interf;

import Fa.N0_2;

import Yc.k_2;
import Yc.l_2;

import android.app.Activity;

import com.landaren.platform.account.sdk.callback.IFetchQRStatusCallback;
import com.landaren.platform.account.sdk.callback.IQRLoginCallback;
import com.landaren.platform.account.sdk.login.douyin.PorteDouYinLoginManager;

/**
 * The DouYin pre-login and cloud game-code calls report only through PorteDouYinLoginManager
 * callbacks.
 */
public interface IPassportPlatformModule extends IComboModuleInterfaceRoot, IGameLifecycle {
    void preLoginByDouYinFlash(
            @k_2 String msgContent,
            @k_2 PorteDouYinLoginManager.PreLoginCallback preLoginCallback
    );

    void getGameCodeByDouYinCloud(
            @k_2 String msgContent,
            boolean isVisitor,
            @k_2 PorteDouYinLoginManager.GetGameCodeCallback callback
    );

    /**
     * Same name as IPassportPlatformOSModule.refreshCookieTokenCloud. The callback type here comes
     * from package db rather than function.
     */
    void refreshCookieTokenCloud(@k_2 db.l_2<? super String, N0_2> callback);

    void confirmQRLogin(
            @k_2 Activity activity,
            @k_2 String appId,
            @l_2 String uid,
            @l_2 IQRLoginCallback callback
    );

    void cancelQRLogin(@k_2 String appId);

    void fetchQRStatus(
            @k_2 String qrCode,
            @l_2 IFetchQRStatusCallback callback
    );

    boolean isNewQRCode(@k_2 String qrCode);

    @k_2
    String passportAppId();

    @k_2
    String getPortePlatformVersion();

    void setAutoTestEnable(boolean enable);

    boolean isEnabled();
}
