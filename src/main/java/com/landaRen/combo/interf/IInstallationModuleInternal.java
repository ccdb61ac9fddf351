package com.landaren.combo.interf;

import Yc.k_2;

public interface IInstallationModuleInternal extends IInstallationModule {
    /**
     * Receives requestCode and resultCode as they come from an activity result.
     */
    void handleInstallActivityResult(int requestCode, int resultCode);

    @k_2
    String moveApk();
}
