/*
 * Supplies the cloud buy-game-item variant of AbstractPayPlatProcessor by returning the matching
 * pay executor and A/B test manager from its two gather methods. Each call builds a new instance
 * unless the static RuntimeDirector in m__m is set and reports the method's index as redirected.
 * The executor uses index 0 and the manager index 1. When redirected, the director's result is
 * cast to the declared type and returned.
 */
package com.torvinor.module.pay.platform.impl;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.torvinor.module.pay.platform.api.IABTestManager;
import com.torvinor.module.pay.platform.api.IPayExecutor;
import com.torvinor.module.pay.platform.impl.abtest.CloudByGameItemABTestManager;
import com.torvinor.module.pay.platform.impl.pay.CloudByGameItemPayExecutor;
import com.torvinor.module.pay.platform.impl.processor.AbstractPayPlatProcessor;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * Only the two factory methods are overridden; all other processing is inherited.
 */
public final class CloudBuyGameItemPayPlatProcessor extends AbstractPayPlatProcessor {

    public static RuntimeDirector m__m;

    @Override
    @NotNull
    public IPayExecutor gatherPayExecutor() {
        RuntimeDirector m__m = CloudBuyGameItemPayPlatProcessor.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (IPayExecutor) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return new CloudByGameItemPayExecutor();
    }

    @NotNull
    @Override
    public IABTestManager gatherABTestManager() {
        RuntimeDirector m__m = CloudBuyGameItemPayPlatProcessor.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (IABTestManager) m__m.invocationDispatch(1, this, EmptyArgs.EMPTY);
        }
        return new CloudByGameItemABTestManager();
    }

}
