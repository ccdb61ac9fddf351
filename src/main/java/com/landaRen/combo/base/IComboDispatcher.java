package com.landaren.combo.base;

import annotations.NotNull;
import annotations.Nullable2;

public interface IComboDispatcher {
    /**
     * json may be null. invokeReturn must always return a non-null String.
     */
    public void invoke(@NotNull String func, @Nullable2 String json, int extra);


    @NotNull
    public String invokeReturn(@NotNull String func, @Nullable2 String json);
}
