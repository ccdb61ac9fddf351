package com.landaren.combo.framework.base;

import Yc.k_2;

import java.util.Map;

/**
 * Supplies two string-to-string maps, one for dispatchers and one for combo modules.
 */
public interface IModuleFactoryAdapter {
    @k_2
    Map<String, String> loadDispatchers();

    @k_2
    Map<String, String> loadComboModules();
}
