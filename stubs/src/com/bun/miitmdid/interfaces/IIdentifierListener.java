// Stands in for the device-identifier alliance (MSA) library's result listener. The library itself
// (its MdidSdkHelper) is not in the app, so the OAID loader finds it missing and answers
// "not available" (error id 1008001); this interface only lets the loader compile.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
