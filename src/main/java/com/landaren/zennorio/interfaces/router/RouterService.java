/*
 * Declares the routing service registered under PATH: it opens a native page for a deep link and
 * restarts the app from an activity. A set of short route names is defined twice, once in
 * Constants and once as interface fields, with equal strings, so either reference yields the same
 * value. DefaultImpls.init forwards to ServiceProvider's default init unless the static
 * RuntimeDirector redirects the call.
 */
package com.landaren.zennorio.interfaces.router;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.landaren.zennorio.commonlib.arouter.ServiceProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

@Keep
public interface RouterService extends ServiceProvider {

    /** 服务注册路径 */
    @NotNull
    String PATH = "/RouterService/router";

    boolean openNativePage(@NotNull Activity activity, @Nullable String deepLink);

    /**
     * Takes an Activity rather than a Context, so the caller needs an activity to request a
     * restart.
     */
    void restartApp(@NotNull Activity activity);

    final class Constants {
        @NotNull
        public static final String PATH = RouterService.PATH;

        public static final Constants Instance = new Constants();

        /**
         * The values are plain lowercase words except consumeHistory and CDKey, which are mixed
         * case. A comparison with String.equals must use that exact case.
         */
        @NotNull
        public static final String MIHOYO_CLOUD_DEEPLINK_HOME = "home";

        @NotNull
        public static final String MIHOYO_CLOUD_LAUNCH = "launch";

        @NotNull
        public static final String MIHOYO_CLOUD_ENQUEUE = "enqueue";

        @NotNull
        public static final String MIHOYO_CLOUD_PAY = "pay";

        @NotNull
        public static final String MIHOYO_CLOUD_NOTICE = "notice";

        @NotNull
        public static final String MIHOYO_CLOUD_FEEDBACK = "feedback";

        @NotNull
        public static final String MIHOYO_CLOUD_WEBVIEW = "webview";

        @NotNull
        public static final String MIHOYO_CLOUD_CONSUME_HISTORY = "consumeHistory";

        @NotNull
        public static final String MIHOYO_CLOUD_ABOUT = "about";

        @NotNull
        public static final String MIHOYO_CLOUD_UNDERSTAND = "understand";

        @NotNull
        public static final String MIHOYO_CLOUD_CDKEY = "CDKey";

    }

    /**
     * Companion exposes the Constants instance, so Companion.PATH and RouterService.PATH are the
     * same string.
     */
    @NotNull
    Constants Companion = Constants.Instance;

    /** Deeplink首页 */
    @NotNull
    String MIHOYO_CLOUD_DEEPLINK_HOME = "home";
    /**
     * These interface fields match the Constants values one for one. Changing a route in only one
     * place leaves the two sets holding different strings.
     */
    @NotNull
    String MIHOYO_CLOUD_LAUNCH = "launch";
    @NotNull
    String MIHOYO_CLOUD_ENQUEUE = "enqueue";
    @NotNull
    String MIHOYO_CLOUD_PAY = "pay";
    @NotNull
    String MIHOYO_CLOUD_NOTICE = "notice";
    @NotNull
    String MIHOYO_CLOUD_FEEDBACK = "feedback";
    @NotNull
    String MIHOYO_CLOUD_WEBVIEW = "webview";
    @NotNull
    String MIHOYO_CLOUD_CONSUME_HISTORY = "consumeHistory";
    @NotNull
    String MIHOYO_CLOUD_ABOUT = "about";
    @NotNull
    String MIHOYO_CLOUD_UNDERSTAND = "understand";
    @NotNull
    String MIHOYO_CLOUD_CDKEY = "CDKey";

    final class DefaultImpls {
        public static RuntimeDirector m__m;

        /**
         * The redirect check uses this interface's own id with index 0. On redirect the default
         * init is skipped; otherwise ServiceProvider.DefaultImpls.init runs with the given
         * context.
         */
        public static void init(@NotNull RouterService self, @Nullable Context context) {
            RuntimeDirector m__m = DefaultImpls.m__m;
            if (m__m != null && m__m.isRedirect("-305f52b6", 0)) {
                m__m.invocationDispatch("-305f52b6", 0, null, self, context);
                return;
            }
            ServiceProvider.DefaultImpls.init(self, context);
        }
    }
}
