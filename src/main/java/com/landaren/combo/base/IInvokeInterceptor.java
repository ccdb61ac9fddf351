/*
 * Single-method hook handed an Invocation through intercept.
 */
package com.landaren.combo.base;

import org.jetbrains.annotations.NotNull;

public interface IInvokeInterceptor {
    public void intercept(@NotNull Invocation invocation);
}
