/*
 * Covers cloud sub-channel payments, where the pay platform is used unconditionally:
 * didUsePayPlatform returns true and the scene ID is empty. getABTestValue still maps SANDBOX or
 * DEV to DEV and every other environment to PROD. Each method defers to the static RuntimeDirector
 * first when it reports a redirect for that method's index, which runs 0, 1, 2 in declaration
 * order.
 */
package com.torvinor.module.pay.platform.impl.abtest;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.torvinor.module.pay.platform.ABTestValue;
import com.torvinor.module.pay.platform.ComboEnv;
import com.landaren.combo.info.SDKInfo;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * 云游戏子渠道支付
 *
 * 始终使用支付平台
 */
public final class CloudSubChannelABTestManager extends AbstractABTestManager {

    public static RuntimeDirector m__m;


    public CloudSubChannelABTestManager() {
        // Unlike the other managers, this passes a literal type string and an empty label instead
        // of a PayFromType value.
        super("pay_for_cloud_sub_channel", "");
    }


    @Override
    @NotNull
    public String getABTestSceneID() {
        RuntimeDirector m__m = CloudSubChannelABTestManager.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (String) m__m.invocationDispatch(0, this, EmptyArgs.INSTANCE);
        }

        return "";
    }

    @Override
    @NotNull
    public ABTestValue getABTestValue() {
        RuntimeDirector m__m = CloudSubChannelABTestManager.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (ABTestValue) m__m.invocationDispatch(1, this, EmptyArgs.INSTANCE);
        }

        // 测试环境
        int env = SDKInfo.INSTANCE.getEnvInfo().getEnv();
        // Any env value other than SANDBOX or DEV is treated as production.
        if (env == ComboEnv.SANDBOX.getValue() ||
                env == ComboEnv.DEV.getValue()) {
            return ABTestValue.DEV;
        }

        // 生产环境
        return ABTestValue.PROD;
    }

    @Override
    public boolean didUsePayPlatform() {
        RuntimeDirector m__m = CloudSubChannelABTestManager.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            return (boolean) m__m.invocationDispatch(2, this, EmptyArgs.INSTANCE);
        }
        // A fixed true replaces the base class answer, whatever the test outcome would be.
        return true;
    }
}
