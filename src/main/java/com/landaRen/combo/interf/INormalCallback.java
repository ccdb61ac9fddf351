package com.landaren.combo.interf;

import Yc.k_2;

/**
 * Success carries a result string. Failure carries an int code plus the exception.
 */
public interface INormalCallback {
    void onSuccess(@k_2 String result);
    void onFailed(int errCode, @k_2 Exception expception);
}
