/*
 * Declares one callback that receives a nullable string result.
 */
package com.torvinor.support.basewebview.js.notifyevent;

import org.jetbrains.annotations.Nullable;

public interface JSCallback {
    void onResult(@Nullable String result);
}
