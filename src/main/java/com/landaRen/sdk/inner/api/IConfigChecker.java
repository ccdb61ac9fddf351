package com.landaRen.sdk.inner.api;

import Yc.k_2;

/**
 * Implementations answer yes or no for the given access info.
 */
public interface IConfigChecker {
    boolean access(@k_2 AccessInfo info);
}
