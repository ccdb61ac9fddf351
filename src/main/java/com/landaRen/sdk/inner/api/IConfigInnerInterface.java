/*
 * Declares one callback that receives a named request's result as a string.
 */
package com.landaRen.sdk.inner.api;

import org.jetbrains.annotations.NotNull;

public interface IConfigInnerInterface {
    void notifyRequestResult(@NotNull String name, @NotNull String result);
}
