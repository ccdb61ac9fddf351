/*
 * Holds one shared string constant, the fully qualified name of a component implementation class,
 * next to a singleton instance.
 */
package com.landaren.combo.base.common;

import org.jetbrains.annotations.NotNull;

public final class InterfaceConst {

    private InterfaceConst() {
    }

    @NotNull
    public static final InterfaceConst INSTANCE = new InterfaceConst();

    // 产品侧组件实现类地址
    @NotNull
    public static final String COMBO_MODULE_FACTORY_IMPL = "com.landaren.combo.ComboModuleFactoryImpl";

}
