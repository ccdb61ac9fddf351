/*
 * Declares the mainland-channel contract: an anti-addiction check that reports through the nested
 * callback with either a JSON result or an int code plus exception, a long interval value for that
 * check, cloud sub-channel setup with a required success lambda and an optional failure lambda,
 * and a non-null map of raw QR code data.
 */
package com.landaren.combo.account;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function0;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * description 大陆接口
 */
public interface ICNChannelModule {

    /**
     * description：防沉迷
     * @param callback : 防沉迷回调
     */
    public void checkAntiAddiction(@NotNull IAntiAddictionCallback callback);

    /**
     * description：获取防沉迷间隔时间
     */
    public long antiAddictionIntervalTime();

    /**
     * description：检查并初始化云游戏子渠道
     */
    public void checkAndInitCloudSubChannel(@NotNull Function0<Unit> onSuccess, @Nullable Function0<Unit> onFailure);

    /**
     * description：获取二维码原始数据
     */
    @NotNull
    public HashMap<String, Object> getQrCodeRawData();

    /**
     * description：大陆接口防沉迷回调
     */
    public interface IAntiAddictionCallback {
        public void onSuccess(@NotNull JSONObject data);

        public void onFailed(int code, @NotNull Exception data);
    }


}
