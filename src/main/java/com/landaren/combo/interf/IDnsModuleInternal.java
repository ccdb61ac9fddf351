/*
 * DNS module giving access to an IDns resolver, which may be null.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.Nullable;

public interface IDnsModuleInternal extends IComboModuleInterfaceRoot {
    @Nullable
    IDns getInstance();
}
