/*
 * Adds passport login calls to the shared module setup and game lifecycle. A QR login flow
 * confirms, cancels and fetches status, keyed either by app id or by QR code.
 */
package com.landaren.combo.interf;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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
            @NotNull String msgContent,
            @NotNull PorteDouYinLoginManager.PreLoginCallback preLoginCallback
    );

    /**
     * Beyond the message content that preLoginByDouYinFlash also takes, isVisitor is the only
     * extra input.
     */
    void getGameCodeByDouYinCloud(
            @NotNull String msgContent,
            boolean isVisitor,
            @NotNull PorteDouYinLoginManager.GetGameCodeCallback callback
    );

    /**
     * Same name and callback type as IPassportPlatformOSModule.refreshCookieTokenCloud.
     */
    void refreshCookieTokenCloud(@NotNull Function1<? super String, Unit> callback);

    /**
     * Both uid and callback are nullable, so an implementation cannot assume a listener is
     * present.
     */
    void confirmQRLogin(
            @NotNull Activity activity,
            @NotNull String appId,
            @Nullable String uid,
            @Nullable IQRLoginCallback callback
    );

    /**
     * Takes only the app id, the same kind of value confirmQRLogin receives, and has no callback
     * to report the outcome.
     */
    void cancelQRLogin(@NotNull String appId);

    /**
     * Keyed by the QR code string, as isNewQRCode is. The status can only come back through the
     * nullable callback.
     */
    void fetchQRStatus(
            @NotNull String qrCode,
            @Nullable IFetchQRStatusCallback callback
    );

    boolean isNewQRCode(@NotNull String qrCode);

    @NotNull
    String passportAppId();

    @NotNull
    String getPortePlatformVersion();

    void setAutoTestEnable(boolean enable);

    boolean isEnabled();
}
