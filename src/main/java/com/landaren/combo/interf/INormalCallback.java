/*
 * Result callback: success carries a string, failure an error code and exception.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;

public interface INormalCallback {
    void onSuccess(@NotNull String result);
    void onFailed(int errCode, @NotNull Exception expception);
}
