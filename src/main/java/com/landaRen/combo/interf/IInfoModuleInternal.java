package com.landaren.combo.interf;

import Yc.l_2;

public interface IInfoModuleInternal extends IInfoModule {

    void updateLanguage(@l_2 String language);

    /**
     * A boolean read of the flag that setWebviewAnimationEnable receives as a string.
     */
    boolean getWebviewAnimationEnable();
}
