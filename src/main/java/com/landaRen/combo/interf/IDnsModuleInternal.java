package com.landaren.combo.interf;

import Yc.l_2;

public interface IDnsModuleInternal extends IComboModuleInterfaceRoot {
    /**
     * The module hands out an IDns resolver rather than doing lookups itself.
     */
    @l_2
    IDns getInstance();
}
