// Stands in for the device-identifier alliance (MSA) library's id supplier, which is not in the app:
// no supplier is ever handed out, because the library's helper class that would create one is absent.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
