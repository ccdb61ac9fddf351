/*
 * Routes calls by function name with an optional JSON argument: invoke also takes an extra int and
 * returns nothing, while invokeReturn yields a non-null string.
 */
package com.landaren.combo.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IComboDispatcher {
    public void invoke(@NotNull String func, @Nullable String json, int extra);


    @NotNull
    public String invokeReturn(@NotNull String func, @Nullable String json);
}
