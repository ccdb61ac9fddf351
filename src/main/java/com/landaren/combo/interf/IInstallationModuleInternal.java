/*
 * Adds handling of install activity results and an APK move that returns a string.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;

public interface IInstallationModuleInternal extends IInstallationModule {
    void handleInstallActivityResult(int requestCode, int resultCode);

    @NotNull
    String moveApk();
}
