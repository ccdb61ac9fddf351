package com.landaren.combo.interf;

import Yc.l_2;

public interface IHotfixModuleInternal extends IComboModuleInterfaceRoot {
    /**
     * Only reads the patch version; nothing here applies a patch.
     */
    @l_2
    String getPatchVersion();
}
