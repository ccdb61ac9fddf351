/*
 * Single-method hook handed an InvokeResult through intercept.
 */
package com.landaren.combo.base;

import org.jetbrains.annotations.NotNull;

public interface ICallbackInterceptor {

    public void intercept(@NotNull InvokeResult result);
}
