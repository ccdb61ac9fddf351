/*
 * Declares a single boolean test applied to a non-null AccessInfo value.
 */
package com.landaRen.sdk.inner.api;

import org.jetbrains.annotations.NotNull;

public interface IConfigChecker {
    boolean access(@NotNull AccessInfo info);
}
