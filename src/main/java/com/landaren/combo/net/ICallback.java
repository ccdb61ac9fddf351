/*
 * Receives the result of an ICall: either a response or the throwable that made it fail.
 */
package com.landaren.combo.net;

import org.jetbrains.annotations.NotNull;

public interface ICallback<T> {

    void onResponse(@NotNull ICall<T> call, @NotNull Response<T> response);

    void onFailure(@NotNull ICall<T> call, @NotNull Throwable t);
}
