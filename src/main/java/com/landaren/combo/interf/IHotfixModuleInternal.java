/*
 * Hotfix module contract that reports a patch version, possibly null.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.Nullable;

public interface IHotfixModuleInternal extends IComboModuleInterfaceRoot {
    @Nullable
    String getPatchVersion();
}
