/*
 * Supplies the in-game variant of AbstractPayPlatProcessor, returning a new GamePayExecutor and
 * GameABTestManager from its two gather methods. Each method defers to the static RuntimeDirector
 * in m__m when it is non-null and reports the method's index, 0 or 1, as redirected.
 */
package com.torvinor.module.pay.platform.impl;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.torvinor.module.pay.platform.api.IABTestManager;
import com.torvinor.module.pay.platform.api.IPayExecutor;
import com.torvinor.module.pay.platform.impl.abtest.GameABTestManager;
import com.torvinor.module.pay.platform.impl.pay.GamePayExecutor;
import com.torvinor.module.pay.platform.impl.processor.AbstractPayPlatProcessor;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class GamePayPlatProcessor extends AbstractPayPlatProcessor {

    public static RuntimeDirector m__m;

    @NotNull
    @Override
    public IPayExecutor gatherPayExecutor() {
        RuntimeDirector m__m = GamePayPlatProcessor.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (IPayExecutor) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return new GamePayExecutor();
    }

    @NotNull
    @Override
    public IABTestManager gatherABTestManager() {
        RuntimeDirector m__m = GamePayPlatProcessor.m__m;
        // Without a redirect, every call creates a separate GameABTestManager, so callers that
        // need shared state must keep the returned instance.
        if (m__m != null && m__m.isRedirect(1)) {
            return (IABTestManager) m__m.invocationDispatch(1, this, EmptyArgs.EMPTY);
        }
        return new GameABTestManager();
    }
}
