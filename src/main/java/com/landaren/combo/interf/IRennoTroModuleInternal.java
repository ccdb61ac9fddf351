/*
 * Module contract keeping a deferred deeplink with get, nullable set and clear, plus game
 * lifecycle callbacks.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IRennoTroModuleInternal extends IComboModuleInterfaceRoot, IGameLifecycle {
    @NotNull
    String getDeferredDeeplink();

    void setDeferredDeeplink(@Nullable String deferredDeeplink);

    void clearDeferredDeeplink();
}
