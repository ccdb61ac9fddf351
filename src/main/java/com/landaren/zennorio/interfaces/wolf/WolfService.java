/*
 * Declares a service contract whose implementations supply an OkHttp Interceptor under the path
 * "/WolfService/wolf". It also has a static helper that initialises a given implementation through
 * ServiceProvider's default init unless m__m redirects the call.
 */
package com.landaren.zennorio.interfaces.wolf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;

import androidx.annotation.Keep;

import com.landaren.zennorio.commonlib.arouter.ServiceProvider;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import okhttp3.Interceptor;

@Keep
public interface WolfService extends ServiceProvider {

    @NotNull
    public static final String PATH = "/WolfService/wolf";

    @NotNull
    public static final CompanionObject Companion = CompanionObject.INSTANCE;

    /**
     * Holds the same path string as the interface constant, and Companion or INSTANCE both reach
     * it.
     */
    public static final class CompanionObject {

        @NotNull
        public static final String PATH = "/WolfService/wolf";

        public static final CompanionObject INSTANCE = new CompanionObject();
    }

    @NotNull
    public Interceptor getNetInterceptor();

    public static final class WolfServiceDefaults {
        public static RuntimeDirector m__m;

        public static void attach(@NotNull WolfService wolfService, @Nullable Context context) {
            RuntimeDirector runtimeDirector = m__m;
            // On a redirect the director gets a null receiver, since attach is static, followed by
            // the service and the context.
            if (runtimeDirector != null && runtimeDirector.isRedirect("422125aa", 0)) {
                runtimeDirector.invocationDispatch("422125aa", 0, null, wolfService, context);
            } else {
                ServiceProvider.DefaultImpls.init(wolfService, context);
            }
        }
    }

}
