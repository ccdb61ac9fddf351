/*
 * Resolves the A/B test scene ID and the environment value for the cloud pay-from type. Each
 * public method first checks the static RuntimeDirector. When it is set and reports a redirect for
 * that method's index, the dispatched result is returned and the local body is skipped. Otherwise
 * the scene ID is read from the config JSON supplied by the base class, using a sub-object chosen
 * by the SDK environment. The same environment check picks DEV or PROD.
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

public final class CloudABTestManager extends AbstractABTestManager {

    /**
     * Static and public, so it can be assigned from outside; while it is null, every method runs
     * its own body.
     */
    public static RuntimeDirector m__m;

    public CloudABTestManager() {
        // Passes the CLOUD pay-from value and the label "cloud" to the base class.
        super(PayFromType.CLOUD.getValue(), "cloud");
    }

    @Override
    @NotNull
    public String getABTestSceneID() {
        String env_test_scene_key = "ab_test_cloud_cashier_type_scene_id";
        // Both keys hold the same name; only the enclosing object differs by environment,
        // "ab_env_test_value" for test and "ab_env_prod_value" for production.
        String env_prod_scene_key = "ab_test_cloud_cashier_type_scene_id";

        RuntimeDirector m__m = CloudABTestManager.m__m;
        // Index 0 belongs to this method and index 1 to getABTestValue.
        if (m__m != null && m__m.isRedirect(0)) {
            return (String) m__m.invocationDispatch(0, this, EmptyArgs.INSTANCE);
        }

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
            // optString gives an empty string for a missing key, so sceneID stays null only when
            // the config or the sub-object is absent; either way the caller gets a non-null
            // string, as @NotNull promises.
            return sceneID != null ? sceneID : "";
        }

        // 生产环境
        String sceneID = null;
        if (jsonConfig != null) {
            JSONObject ab_env_prod_value = jsonConfig.optJSONObject("ab_env_prod_value");
            if (ab_env_prod_value != null) {
                sceneID = ab_env_prod_value.optString(env_prod_scene_key);
            }
        }
        return sceneID != null ? sceneID : "";
    }

    @Override
    @NotNull
    public ABTestValue getABTestValue() {
        RuntimeDirector m__m = CloudABTestManager.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (ABTestValue) m__m.invocationDispatch(1, this, EmptyArgs.INSTANCE);
        }

        // 测试环境
        int env = SDKInfo.INSTANCE.getEnvInfo().getEnv();
        // SANDBOX and DEV both count as test; any other env value, including one not listed in
        // ComboEnv, falls through to PROD.
        if (env == ComboEnv.SANDBOX.getValue() || env == ComboEnv.DEV.getValue()) {
            return ABTestValue.DEV;
        }

        //生产环境
        return ABTestValue.PROD;
    }
}
