/*
 * Routes calls to a named module with optional string data, either with a callback id or by
 * returning a non-null string.
 */
package com.landaren.combo.extern.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IComboExternDispatcher {

    void invoke(@NotNull String module, @Nullable String data, int callBackId);

    @NotNull
    String invokeReturn(@NotNull String module, @Nullable String data);

}
