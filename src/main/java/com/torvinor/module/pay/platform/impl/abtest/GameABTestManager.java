/*
 * Resolves the scene ID and the environment value for in-game payments, reading the key
 * "ab_test_cashier_type_scene_id" from the config JSON provided by the base class. In SANDBOX or
 * DEV the key is looked up under "ab_env_test_value" and the value is DEV. Any other environment
 * uses "ab_env_prod_value" and PROD. A redirect from the static RuntimeDirector replaces the local
 * body: index 0 for the scene ID and index 1 for the value.
 */
package com.torvinor.module.pay.platform.impl.abtest;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.torvinor.module.pay.platform.ABTestValue;
import com.torvinor.module.pay.platform.ComboEnv;
import com.landaren.combo.info.SDKInfo;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import com.landaren.sdk.payplatform.enum_.PayFromType;

import org.json.JSONObject;

/**
 * 游戏内支付
 */
public final class GameABTestManager extends AbstractABTestManager {

    public static RuntimeDirector m__m;

    public GameABTestManager() {
        // Passes the GAME pay-from value with an empty label.
        super(PayFromType.GAME.getValue(), "");
    }

    @Override
    @NotNull
    public String getABTestSceneID() {
        RuntimeDirector m__m = GameABTestManager.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (String) m__m.invocationDispatch(0, this, EmptyArgs.INSTANCE);
        }

        String env_test_scene_key = "ab_test_cashier_type_scene_id";
        // The same key is used in both environments; only the sub-object it is read from differs.
        String env_prod_scene_key = "ab_test_cashier_type_scene_id";

        // Read before the environment check because both branches need it; it may be null.
        JSONObject jsonConfig = getABTestConfigJson();
        int env = SDKInfo.INSTANCE.getEnvInfo().getEnv();
        // 测试环境
        if (env == ComboEnv.SANDBOX.getValue() ||
                env == ComboEnv.DEV.getValue()) {
            String sceneID = null;
            if (jsonConfig != null) {
                JSONObject env_test_value = jsonConfig
                        .optJSONObject("ab_env_test_value");
                if (env_test_value != null) {
                    sceneID = env_test_value.optString(env_test_scene_key);
                }
            }
            // optString returns "" for a missing key, so null comes only from a missing config or
            // sub-object; both cases end as "".
            return sceneID != null ? sceneID : "";
        }

        // 生产环境
        String sceneID = null;
        if (jsonConfig != null) {
            JSONObject env_prod_value = jsonConfig
                    .optJSONObject("ab_env_prod_value");
            if (env_prod_value != null) {
                sceneID = env_prod_value.optString(env_prod_scene_key);
            }
        }
        // For example, a non-test env with
        // {"ab_env_prod_value":{"ab_test_cashier_type_scene_id":"s1"}} returns "s1"; without that
        // sub-object it returns "".
        return sceneID != null ? sceneID : "";
    }

    @Override
    @NotNull
    public ABTestValue getABTestValue() {
        RuntimeDirector m__m = GameABTestManager.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (ABTestValue) m__m.invocationDispatch(1, this, EmptyArgs.INSTANCE);
        }

        // 测试环境
        int env = SDKInfo.INSTANCE.getEnvInfo().getEnv();
        // Any env value other than SANDBOX or DEV is treated as production.
        if (env == ComboEnv.SANDBOX.getValue() || env == ComboEnv.DEV.getValue()) {
            return ABTestValue.DEV;
        }

        // 生产环境
        return ABTestValue.PROD;
    }
}
