/*
 * Declares the internal push contract: an alias type setter and an on-off push switch, both
 * accepting null.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.Nullable;

public interface IPushModuleInternal extends IComboModuleInterfaceRoot,
        IGameLifecycle {

    void setAliasType(@Nullable String typeName);

    void pushSwitchConfig(@Nullable Boolean switchOn);
}
