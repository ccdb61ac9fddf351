/*
 * Declares a routed service contract whose handleUniWebViewUrl takes an Activity, a nullable
 * current URL and a non-null referrer URL and returns a boolean result. The route path is exposed
 * both as PATH and through the singleton CompanionObject. DefaultImpls.initService supplies shared
 * setup by delegating to ServiceProvider.DefaultImpls.init, unless m__m takes over the call.
 */
package com.landaren.zennorio.commonlib.web;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.landaren.zennorio.commonlib.arouter.ServiceProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

@Keep
public interface UniWebViewRouterService extends ServiceProvider {

    /**
     * CompanionObject.path holds the same literal, so a change to this value must be made to both.
     */
    @NotNull
    public static final String PATH = "/UniWebViewRouterService/uniwebview";

    @NotNull
    public static final CompanionObject Companion = CompanionObject.INSTANCE;

    boolean handleUniWebViewUrl(@NotNull Activity activity, @Nullable String currentUrl, @NotNull String referrerUrl);

    public final class CompanionObject {
        @NotNull
        public static final String path = "/UniWebViewRouterService/uniwebview";
        public static final CompanionObject INSTANCE = new CompanionObject();
    }

    public final class DefaultImpls {
        public static RuntimeDirector m__m;

        public static void initService(@NotNull UniWebViewRouterService uniWebViewRouterService, @Nullable Context context) {
            // When m__m is set and isRedirect is true for index 0, the service and context go to
            // invocationDispatch and the default init is skipped; otherwise init runs with the
            // context, which may be null.
            RuntimeDirector mainThreadHook = DefaultImpls.m__m;
            if (mainThreadHook != null && mainThreadHook.isRedirect("-32bc7030", 0)) {
                mainThreadHook.invocationDispatch("-32bc7030", 0, null, new Object[]{uniWebViewRouterService, context});
                return;
            }
            ServiceProvider.DefaultImpls.init(uniWebViewRouterService, context);
        }

    }
}
