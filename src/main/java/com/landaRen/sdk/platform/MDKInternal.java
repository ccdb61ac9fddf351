/*
 * Gives static access to the passport module and a check of whether it can be used. Each method
 * first asks the shared RuntimeDirector whether its index is redirected. Otherwise isOpenPassport
 * calls passportPlatform, which loads the module by name, and shows a toast when the module is
 * missing or disabled.
 */
package com.landaRen.sdk.platform;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


import com.torvinor.module.passport.platform.IPassportPlatformModuleInternal;
import com.landaRen.sdk.platform.common.utils.MDKTools;
import com.landaren.combo.framework.ModulesManager;
import com.landaren.combo.interf.IPassportPlatformModule;
import com.landaren.combo.support.ToastUtils;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class MDKInternal {
    /**
     * Shared by both methods; while it is null, neither method is redirected.
     */
    public static RuntimeDirector m__m;

    @NotNull
    public static final MDKInternal INSTANCE = new MDKInternal();

    private MDKInternal() {
    }

    public static final boolean isOpenPassport() {
        RuntimeDirector m__m = MDKInternal.m__m;
        // Hotfix patch may replace this method's body
        if (m__m != null && m__m.isRedirect(1)) {
            return (Boolean) m__m.invocationDispatch(1, null, EmptyArgs.EMPTY);
        }
        IPassportPlatformModule passportPlatformModule = MDKInternal.passportPlatform();
        // A failed load returns null, so a missing module and a disabled one are handled the same
        // way.
        boolean unavailable = passportPlatformModule == null || !passportPlatformModule.isEnabled();
        if (unavailable) {
            ToastUtils.show(MDKTools.getString("porte_init_failed_restart_game"));
        }
        // Returns true only when the module loaded and reports itself enabled.
        return !unavailable;
    }

    @Nullable
    public static final IPassportPlatformModuleInternal passportPlatform() {
        RuntimeDirector m__m = MDKInternal.m__m;
        // Hotfix patch may replace this method's body
        if (m__m != null && m__m.isRedirect(0)) {
            return (IPassportPlatformModuleInternal) m__m.invocationDispatch(0, null, EmptyArgs.EMPTY);
        }
        try {
            return (IPassportPlatformModuleInternal) ModulesManager.INSTANCE.loadModule("passport");
        } catch (Throwable unused) {
            return null;
        }
    }
}
