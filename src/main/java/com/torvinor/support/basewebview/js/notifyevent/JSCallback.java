package com.torvinor.support.basewebview.js.notifyevent;

import annotations.Nullable2;

public interface JSCallback {
    /**
     * Called with the result string, which may be null.
     */
    void onResult(@Nullable2 String result);
}
