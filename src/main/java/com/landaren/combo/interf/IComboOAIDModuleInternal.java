/*
 * OAID module contract exposing raw and validated OAID strings, an on/off switch, a setter, and an
 * expiry time as a long.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;

public interface IComboOAIDModuleInternal extends IComboModuleInterfaceRoot {
    @NotNull
    String getRawOaid();

    @NotNull
    String getValidOAID();

    void setEnable(boolean enable);

    void setOAID(@NotNull String oaid);

    long getOaidExpireTime();
}
