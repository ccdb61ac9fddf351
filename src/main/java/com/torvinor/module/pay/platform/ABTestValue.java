/*
 * Pairs each A/B test environment, PROD and DEV, with its app id, app key and three experiment
 * scene ids for the fold panel, the marketing jump parameters and the H5 cashier preload. Every
 * getter first asks the shared static RuntimeDirector in m__m whether its own index is redirected.
 * The indices run 0 to 4 in field order. If the index is redirected, the getter returns the
 * director's result instead of the field.
 */
package com.torvinor.module.pay.platform;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public enum ABTestValue {
    /**
     * The constructor takes its arguments in the order appId, appKey, foldSceneId,
     * userMarketingSceneId, webCashierPreloadSceneId, so here 236 is the fold scene and 289 the H5
     * preload scene.
     */
    PROD(
            45,
            "YOUR_AB_TEST_PROD_APP_KEY",
            236,
            242,
            289
    ),
    DEV(
            47,
            "YOUR_AB_TEST_DEV_APP_KEY",
            122,
            123,
            141
    );

    /**
     * While this stays null, every getter skips dispatch and returns its field directly.
     */
    public static RuntimeDirector m__m;

    public final int appId;

    @NotNull
    public final String appKey;

    /**
     * 折叠面板的实验id
     */
    public final int foldSceneId;
    /**
     * 营销相关跳转参数的实验id
     */
    public final int userMarketingSceneId;
    /**
     * h5版本预加载实验id
     */
    public final int webCashierPreloadSceneId;

    ABTestValue(
            int appId,
            String appKey,
            int foldSceneId,
            int userMarketingSceneId,
            int webCashierPreloadSceneId
    ) {
        this.appId = appId;
        this.appKey = appKey;
        this.foldSceneId = foldSceneId;
        this.userMarketingSceneId = userMarketingSceneId;
        this.webCashierPreloadSceneId = webCashierPreloadSceneId;
    }

    public final int getAppId() {
        RuntimeDirector m__m = ABTestValue.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            // The dispatched result is cast to Integer and unboxed, so a redirect for an int
            // getter must yield a non-null Integer or this line throws.
            return (Integer) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return appId;
    }

    @NotNull
    public final String getAppKey() {
        RuntimeDirector m__m = ABTestValue.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (String) m__m.invocationDispatch(1, this, EmptyArgs.EMPTY);
        }
        return appKey;
    }

    public final int getFoldSceneId() {
        RuntimeDirector m__m = ABTestValue.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            return (Integer) m__m.invocationDispatch(2, this, EmptyArgs.EMPTY);
        }
        return foldSceneId;
    }

    public final int getUserMarketingSceneId() {
        RuntimeDirector m__m = ABTestValue.m__m;
        if (m__m != null && m__m.isRedirect(3)) {
            return (Integer) m__m.invocationDispatch(3, this, EmptyArgs.EMPTY);
        }
        return userMarketingSceneId;
    }

    public final int getWebCashierPreloadSceneId() {
        RuntimeDirector m__m = ABTestValue.m__m;
        if (m__m != null && m__m.isRedirect(4)) {
            return (Integer) m__m.invocationDispatch(4, this, EmptyArgs.EMPTY);
        }
        return webCashierPreloadSceneId;
    }
}
