/*
 * Defines the cloud-gaming sub-channel contract: a hook for application creation, asynchronous
 * init reported through the nested init callback, and login and payment that report through
 * caller-supplied callbacks. It also covers exit and a query for whether the game is running in
 * the cloud. The nested enum names the supported sub-channel by its string type.
 */
package com.landaren.combo.account.subchannel;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.app.Application;

import com.landaRen.sdk.platform.callback.LoginCallback;
import com.landaren.combo.base.IInvokeCallback;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * description : 云游戏sdk
 */
public interface ICloudSubChannelModule {
    public void onApplicationCreate(@NotNull Application application);

    public void cloudInit(@NotNull ICloudInitCallback callback);

    public void cloudLogin(@NotNull LoginCallback callback);

    /**
     * Every argument except the callback is nullable, so an implementation has to handle a missing
     * amount, product or role field.
     */
    public void cloudPay(
            @Nullable Integer amount,
            @Nullable String productName,
            @Nullable String productID,
            @Nullable String extension,
            @Nullable String region,
            @Nullable String gameRoleName,
            @Nullable String gameRoleID,
            @Nullable String gameRegion,
            @Nullable String ext,
            @Nullable String accessToken,
            @NotNull IInvokeCallback callback
    );

    public void exitCloud();

    /**
     * description：是否处于云游戏状态
     */
    public boolean isRunningCloud();

    /**
     * description：云游戏枚举字符串
     */
    public enum CloudSubChannelType {
        /**
         * Only one sub-channel type exists; getType returns its string unless the patch hook
         * redirects index 0.
         */
        DOUYIN("douyin");

        public static RuntimeDirector m__m;
        @NotNull
        public final String type;

        private CloudSubChannelType(String type) {
            this.type = type;
        }

        @NotNull
        public final String getType() {
            RuntimeDirector runtimeDirector = m__m;
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                return (String) runtimeDirector.invocationDispatch(0, this, EmptyArgs.INSTANCE);
            }
            return this.type;
        }
    }

    /**
     * description：云游戏初始化回调
     */
    public interface ICloudInitCallback {
        public void onSuccess();

        /**
         * Failure carries an int code and a message that may be null.
         */
        public void onFailed(int code, @Nullable String msg);
    }
}
