/*
 * Supplies four non-null string-to-string maps, one each for dispatchers, combo modules, extern
 * dispatchers and extern modules.
 */
package com.landaren.combo.base;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

public interface IComboModuleFactory

{

    @NotNull
    public HashMap<String, String> loadDispatchers();

    @NotNull
    public HashMap<String, String> loadComboModules();

    @NotNull
    public HashMap<String, String> loadExternDispatchers();

    @NotNull
    public HashMap<String, String> loadExternModules();
}
