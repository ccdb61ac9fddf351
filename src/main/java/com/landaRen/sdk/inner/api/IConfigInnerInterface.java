package com.landaRen.sdk.inner.api;

import Yc.k_2;

/**
 * Callback that receives a request's result together with its name.
 */
public interface IConfigInnerInterface {
    void notifyRequestResult(@k_2 String name, @k_2 String result);
}
