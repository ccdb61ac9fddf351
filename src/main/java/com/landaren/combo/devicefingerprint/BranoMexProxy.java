/*
 * Picks the device identifier implementation that matches the current configuration. When the
 * config reports oversea it uses the OS variant, and otherwise the CN variant, both obtained
 * through BranoMexHolder.
 */
package com.landaren.combo.devicefingerprint;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmStatic;

import com.landaren.combo.config.ConfigCenter;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import com.landaren.platform.sdk.branomex.IDeviceUniqueIdentifier;

public final class BranoMexProxy {
    public static RuntimeDirector m__m;
    @NotNull
    public static final BranoMexProxy INSTANCE = new BranoMexProxy();

    private BranoMexProxy(){}

    /**
     * 获取设备指纹接口
     *
     * @return 设备指纹接口
     */
    @Nullable
    @JvmStatic
    public static final IDeviceUniqueIdentifier getInstance() {
        if (m__m != null) {
            RuntimeDirector runtimeDirector = m__m;
            if (runtimeDirector.isRedirect(0)) {
                return (IDeviceUniqueIdentifier) runtimeDirector.invocationDispatch(0, null, EmptyArgs.ARGS);
            }
        }

        // The configuration is read again on every call. A null result means the chosen class
        // could not be loaded in BranoMexHolder.
        return ConfigCenter.INSTANCE.currentConfig().isOversea() ?
                BranoMexHolder.INSTANCE.deviceFPOS() :
                BranoMexHolder.INSTANCE.deviceFPCN();
    }

}
