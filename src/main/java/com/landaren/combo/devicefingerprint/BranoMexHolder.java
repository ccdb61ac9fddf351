/*
 * Supplies one of two device identifier implementations, each read from its class's static
 * INSTANCE. If that class cannot be loaded, the NoClassDefFoundError is caught and logged, and
 * null is returned, so callers must handle a missing implementation. Before doing this, each
 * method checks the shared m__m director, which can take over the call by its index.
 */
package com.landaren.combo.devicefingerprint;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import com.landaren.platform.sdk.branomex.IDeviceUniqueIdentifier;
import com.landaren.platform.sdk.branomex.cn.DeviceUniqueIdentifierCN;
import com.landaren.platform.sdk.branomex.os.DeviceUniqueIdentifierOS;

public final class BranoMexHolder {
    /**
     * When this is set and isRedirect reports true for a method's index (0 for deviceFPCN, 1 for
     * deviceFPOS), the result of invocationDispatch is returned in place of the method body.
     */
    public static RuntimeDirector m__m;
    private BranoMexHolder(){}

    @NotNull
    public static final BranoMexHolder INSTANCE = new BranoMexHolder();

    @Nullable
    public final IDeviceUniqueIdentifier deviceFPCN() {
        if (m__m != null) {
            RuntimeDirector runtimeDirector = m__m;
            if (runtimeDirector.isRedirect(0)) {
                return (IDeviceUniqueIdentifier) runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARGS);
            }
        }
        try {
            return DeviceUniqueIdentifierCN.INSTANCE;
        }catch (NoClassDefFoundError e){
            // A null error message is replaced by an empty string before logging.
            String message = e.getMessage();
            android.util.Log.i("BranoMex", message == null ? "" : message);
            return null;
        }
    }

    @Nullable
    public final IDeviceUniqueIdentifier deviceFPOS() {
        if (m__m != null) {
            RuntimeDirector runtimeDirector = m__m;
            if (runtimeDirector.isRedirect(1)) {
                return (IDeviceUniqueIdentifier) runtimeDirector.invocationDispatch(1, this, EmptyArgs.ARGS);
            }
        }
        try {
            return DeviceUniqueIdentifierOS.INSTANCE;
        }catch (NoClassDefFoundError e){
            String message = e.getMessage();
            android.util.Log.i("BranoMex", message == null ? "" : message);
            return null;
        }
    }
}
