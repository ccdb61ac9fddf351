/*
 * Picks the Aerial implementation for the current region: getAerial asks ConfigCenter whether the
 * current config is oversea and returns the OS singleton if so, otherwise the CN singleton. A
 * patch hook at index 0 can replace the result entirely.
 */
package com.landaren.combo.attribution.util;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.landaren.aerial.cn.AerialCN;
import com.landaren.aerial.core.IAerial;
import com.landaren.aerial.os.AerialOS;
import com.landaren.combo.config.ConfigCenter;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class AerialProxy {

    public static RuntimeDirector m__m;
    @NotNull
    public static final AerialProxy INSTANCE = new AerialProxy();

    private AerialProxy() {
    }

    // Returns the region's Aerial implementation, or null when its classes are not packaged
    @Nullable
    public final IAerial getAerial() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (IAerial) runtimeDirector.invocationDispatch(0, this, EmptyArgs.INSTANCE);
        }
        IAerial aerial = null;
        if (ConfigCenter.INSTANCE.currentConfig().isOversea()) {
            // Touching the singleton is what loads its class, so catching NoClassDefFoundError
            // lets a build without this region's module yield null; the other region's class is
            // never referenced on this path.
            try {
                aerial = AerialOS.INSTANCE;
            } catch (NoClassDefFoundError ignore) {
            }
        } else {
            try {
                aerial = AerialCN.INSTANCE;
            } catch (NoClassDefFoundError ignore) {
            }
        }

        return aerial;
    }


}
