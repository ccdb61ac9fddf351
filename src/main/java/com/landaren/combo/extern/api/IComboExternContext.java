/*
 * Describes the context given to an external module: a channel id, whether it runs in a Unity
 * environment, a factory for callbacks keyed by function id and name, and per-module JSON
 * configuration.
 */
package com.landaren.combo.extern.api;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import org.json.JSONObject;

public interface IComboExternContext {
    int getComboChannelId();

    boolean isUnityEnv();

    @NotNull
    IComboExternCallBack newCallBack(int funcId, @NotNull String funcName);

    @NotNull
    JSONObject getModuleConfig(@NotNull final String sdkName);

    /**
     * Unless overridden, this returns null, or whatever the DefaultImpls director returns for
     * index 0.
     */
    @Nullable
    default JSONObject getSelfConfig() { return DefaultImpls.getSelfConfig(this); }

    public static final class DefaultImpls {
        public static RuntimeDirector m__m;

        @Nullable
        public static JSONObject getSelfConfig(@NotNull IComboExternContext context) {
            if (m__m != null) {
                RuntimeDirector runtimeDirector = m__m;
                if (runtimeDirector.isRedirect(0)) {
                    return (JSONObject) runtimeDirector.invocationDispatch(0, null, new Object[]{context});
                }
            }

            return null;
        }
    }

}
