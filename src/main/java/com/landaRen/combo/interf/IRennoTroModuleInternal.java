package com.landaren.combo.interf;

import Yc.k_2;
import Yc.l_2;

public interface IRennoTroModuleInternal extends IComboModuleInterfaceRoot, IGameLifecycle {
    @k_2
    String getDeferredDeeplink();

    /**
     * The same three deeplink calls also appear on IInfoModule.
     */
    void setDeferredDeeplink(@l_2 String deferredDeeplink);

    void clearDeferredDeeplink();
}
