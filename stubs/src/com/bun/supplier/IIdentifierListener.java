// Stands in for the older package name of the device-identifier alliance (MSA) library's result
// listener; the library is not in the app, so the OAID loader answers "not available".
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, com.bun.miitmdid.interfaces.IdSupplier supplier);
}
