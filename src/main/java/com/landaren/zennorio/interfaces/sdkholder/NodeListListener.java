package com.landaren.zennorio.interfaces.sdkholder;

import org.jetbrains.annotations.Nullable;

/** The result of getNodeList's node speed test: the node keys found, or an error. */
public interface NodeListListener {
    void onSuccess(@Nullable String result, @Nullable String fullResult);

    void onError(int code, @Nullable String message, @Nullable String fullResult);
}
