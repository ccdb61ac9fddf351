/*
 * Supplies the cloud-game variant of AbstractPayPlatProcessor, returning a new CloudPayExecutor
 * and CloudABTestManager from its two gather methods. Before building anything, each method checks
 * the static RuntimeDirector in m__m for its index, 0 or 1, and returns the director's result when
 * that index is redirected.
 */
package com.torvinor.module.pay.platform.impl;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.torvinor.module.pay.platform.api.IABTestManager;
import com.torvinor.module.pay.platform.api.IPayExecutor;
import com.torvinor.module.pay.platform.impl.abtest.CloudABTestManager;
import com.torvinor.module.pay.platform.impl.pay.CloudPayExecutor;
import com.torvinor.module.pay.platform.impl.processor.AbstractPayPlatProcessor;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class CloudPayPlatProcessor extends AbstractPayPlatProcessor {

    public static RuntimeDirector m__m;

    @Override
    @NotNull
    public IPayExecutor gatherPayExecutor() {
        RuntimeDirector m__m = CloudPayPlatProcessor.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            // The cast expects the director to return an IPayExecutor; any other object raises
            // ClassCastException here.
            return (IPayExecutor) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return new CloudPayExecutor();
    }

    @NotNull
    @Override
    public IABTestManager gatherABTestManager() {
        RuntimeDirector m__m = CloudPayPlatProcessor.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (IABTestManager) m__m.invocationDispatch(1, this, EmptyArgs.EMPTY);
        }
        return new CloudABTestManager();
    }

}
