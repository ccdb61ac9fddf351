/*
 * Handles cloud purchases of game items, where no A/B test is run. The scene ID is always empty
 * unless redirected. startABTestRequest fixes the cashier type to native and then calls the base
 * class's initPayPlatform. The public hadFinishABTest flag limits that setup to one run per
 * instance, while getABTestValue still maps the environment to DEV or PROD. Each method first
 * defers to the static RuntimeDirector when it reports a redirect for that method's index.
 */
package com.torvinor.module.pay.platform.impl.abtest;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.torvinor.framework.utils.ComboLog;
import com.torvinor.module.pay.platform.ABTestCashierType;
import com.torvinor.module.pay.platform.ABTestValue;
import com.torvinor.module.pay.platform.ComboEnv;
import com.landaren.combo.info.SDKInfo;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import com.landaren.sdk.payplatform.enum_.PayFromType;

/**
 * 购买游戏道具的支付
 *
 * 不发起ABTest, 直接使用原生收银台
 */
public final class CloudByGameItemABTestManager extends AbstractABTestManager {

    public static RuntimeDirector m__m;

    /**
     * Starts false and becomes true only after the native cashier setup has run, so later calls to
     * startABTestRequest skip it; being public, outside code can also preset or reset it.
     */
    public boolean hadFinishABTest;

    public CloudByGameItemABTestManager() {
        super(PayFromType.CLOUD_BUY_GAME_ITEM.getValue(), "cloudByGameItem");
    }

    @Override
    @NotNull
    public String getABTestSceneID() {
        RuntimeDirector m__m = CloudByGameItemABTestManager.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (String) m__m.invocationDispatch(0, this, EmptyArgs.INSTANCE);
        }
        // Empty because this flow starts no test.
        return "";
    }

    @Override
    @NotNull
    public ABTestValue getABTestValue() {
        RuntimeDirector m__m = CloudByGameItemABTestManager.m__m;
        // This method uses index 2, while startABTestRequest uses index 1.
        if (m__m != null && m__m.isRedirect(2)) {
            return (ABTestValue) m__m.invocationDispatch(2, this, EmptyArgs.INSTANCE);
        }

        // 测试环境
        int env = SDKInfo.INSTANCE.getEnvInfo().getEnv();
        if (env == ComboEnv.SANDBOX.getValue() || env == ComboEnv.DEV.getValue()) {
            return ABTestValue.DEV;
        }
        //生产环境
        return ABTestValue.PROD;
    }

    @Override
    public void startABTestRequest() {
        RuntimeDirector m__m = CloudByGameItemABTestManager.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            m__m.invocationDispatch(1, this, EmptyArgs.INSTANCE);
            return;
        }
        ComboLog.d("startABTestRequest type: " + PayFromType.CLOUD_BUY_GAME_ITEM.getValue());
        // 游戏道具支付, 关闭 abTest, 直接使用原生收银台

        if (!hadFinishABTest) {
            // The flag is raised only after both the cashier type and initPayPlatform calls
            // return, so an exception in either leaves it false and the next call retries the
            // whole setup.
            setAbTestCashierType(ABTestCashierType.NATIVE.getValue());
            initPayPlatform();
            hadFinishABTest = true;
        }
    }
}
