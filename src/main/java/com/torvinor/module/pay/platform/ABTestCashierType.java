/*
 * Lists the cashier page variants an A/B test can select, each carrying the string that getValue
 * returns.
 */
package com.torvinor.module.pay.platform;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public enum ABTestCashierType {
    OLD("old"),
    NATIVE("native"),//原生
    H5("h5");//h5版

    public static RuntimeDirector m__m;

    @NotNull
    public final String value;

    ABTestCashierType(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        RuntimeDirector m__m = ABTestCashierType.m__m;
        // When a RuntimeDirector is installed in m__m and claims index 0, it takes over the call;
        // otherwise the stored value is returned.
        if (m__m != null && m__m.isRedirect(0)) {
            return (String) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return value;
    }
}
