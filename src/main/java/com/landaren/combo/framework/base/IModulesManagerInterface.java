/*
 * Generic contract for a manager that keeps dispatchers and modules in concurrent maps keyed by
 * string, loads one module by name, which may return null, and lists the combo modules.
 */
package com.landaren.combo.framework.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public interface IModulesManagerInterface<Module, Dispatch> {
    @NotNull
    ConcurrentHashMap<String, Dispatch> dispatchers();

    @NotNull
    ConcurrentHashMap<String, Module> modules();

    @Nullable
    Module loadModule(@NotNull String moduleName);

    @NotNull
    Collection<Module> comboModules();
}
