/*
 * Extends the info module with a language update and a boolean read of the webview animation flag.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.Nullable;

public interface IInfoModuleInternal extends IInfoModule {

    void updateLanguage(@Nullable String language);

    boolean getWebviewAnimationEnable();
}
