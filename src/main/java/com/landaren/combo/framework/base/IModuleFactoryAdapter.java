/*
 * Declares the two string-to-string maps a module factory must supply, neither null.
 */
package com.landaren.combo.framework.base;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public interface IModuleFactoryAdapter {
    @NotNull
    Map<String, String> loadDispatchers();

    @NotNull
    Map<String, String> loadComboModules();
}
