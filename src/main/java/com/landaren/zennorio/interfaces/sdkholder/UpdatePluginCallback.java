package com.landaren.zennorio.interfaces.sdkholder;

/** The result code of an SDK patch install or rollback. */
public interface UpdatePluginCallback {
    void onResult(int result);
}
