package com.landaren.combo.interf;

import Yc.k_2;

public interface IComboOAIDModuleInternal extends IComboModuleInterfaceRoot {
    @k_2
    String getRawOaid();

    /**
     * Kept apart from getRawOaid because the two values may differ. The expiry comes from
     * getOaidExpireTime.
     */
    @k_2
    String getValidOAID();

    void setEnable(boolean enable);

    void setOAID(@k_2 String oaid);

    long getOaidExpireTime();
}
