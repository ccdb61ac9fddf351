/*
 * Adds internal controls to the user-agreement module: token-based showing, skip and enable flags,
 * hiding, and a data reporter.
 */
package com.landaren.combo.interf;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;

public interface IUAModuleInternal extends IUAModule {
    /**
     * 使用 token 显示协议
     */
    void showWithToken(@NotNull String token, @NotNull IUAModule.IUACallback callback);

    void setSkipFlag(boolean skipFlag);
    void setEnable(boolean enable);
    void setDataReporter(@NotNull Function2<? super Boolean, Object, Unit> dataReporter);
    void hide();
}
