package com.landaren.combo.framework.base;

import Yc.k_2;
import Yc.l_2;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Concurrent maps let dispatchers and modules be read and registered from several threads by
 * string key.
 */
public interface IModulesManagerInterface<Module, Dispatch> {
    @k_2
    ConcurrentHashMap<String, Dispatch> dispatchers();

    @k_2
    ConcurrentHashMap<String, Module> modules();

    @l_2
    Module loadModule(@k_2 String str);

    @k_2
    Collection<Module> comboModules();
}
