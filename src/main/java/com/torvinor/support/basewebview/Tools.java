/*
 * Static lookups of localized strings by key from MultiLangManager.INSTANCE. Both methods pass the
 * key as given, and getStringOrDefault passes its fallback through to the manager. Because the
 * methods are static, a redirected call reaches invocationDispatch with null as its target.
 */
package com.torvinor.support.basewebview;

import com.landaren.combo.language.MultiLangManager;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class Tools {
    public static RuntimeDirector m__m;

    public static String getString(String name) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            return MultiLangManager.INSTANCE.getString(name);
        }
        return (String) runtimeDirector.invocationDispatch(0, null, new Object[]{name});
    }

    public static String getStringOrDefault(String name, String defaultValue) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
            return MultiLangManager.INSTANCE.getStringOrDefault(name, defaultValue);
        }
        return (String) runtimeDirector.invocationDispatch(1, null, new Object[]{name, defaultValue});
    }
}
