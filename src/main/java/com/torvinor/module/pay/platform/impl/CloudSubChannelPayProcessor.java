/*
 * Supplies the cloud sub-channel variant of AbstractPayPlatProcessor, handing back a fresh
 * CloudSubChannelPayExecutor and CloudSubChannelABTestManager from its two gather methods. Each
 * method first checks whether the static RuntimeDirector in m__m is set and redirects its index, 0
 * for the executor and 1 for the manager. If so, the method returns that result instead.
 */
package com.torvinor.module.pay.platform.impl;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.torvinor.module.pay.platform.api.IABTestManager;
import com.torvinor.module.pay.platform.api.IPayExecutor;
import com.torvinor.module.pay.platform.impl.abtest.CloudSubChannelABTestManager;
import com.torvinor.module.pay.platform.impl.pay.CloudSubChannelPayExecutor;
import com.torvinor.module.pay.platform.impl.processor.AbstractPayPlatProcessor;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class CloudSubChannelPayProcessor extends AbstractPayPlatProcessor {

    public static RuntimeDirector m__m;

    @Override
    @NotNull
    public IPayExecutor gatherPayExecutor() {
        RuntimeDirector m__m = CloudSubChannelPayProcessor.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (IPayExecutor) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return new CloudSubChannelPayExecutor();
    }

    @NotNull
    @Override
    public IABTestManager gatherABTestManager() {
        RuntimeDirector m__m = CloudSubChannelPayProcessor.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            // A redirected call must return an IABTestManager, or the cast throws
            // ClassCastException.
            return (IABTestManager) m__m.invocationDispatch(1, this, EmptyArgs.EMPTY);
        }
        return new CloudSubChannelABTestManager();
    }
}
