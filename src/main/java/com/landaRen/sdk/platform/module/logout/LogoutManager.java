/*
 * Ends a session or switches role through one lazily created instance. Both logout(callback) and
 * switchRole(callback) delegate to logout(callback, gameLogout), passing true and false
 * respectively. That method checks for an activity and for initialization, then reports failure or
 * success to the callback. Only in the logout case does it go on to ask the shared config to run
 * its game-logout step. Each method first asks the static RuntimeDirector whether its index is
 * redirected and, if so, hands the call and arguments to it instead.
 */
package com.landaRen.sdk.platform.module.logout;

import util.EmptyArgs;

import com.landaRen.sdk.platform.callback.LogoutCallback;
import com.landaRen.sdk.platform.common.utils.MDKTools;
import com.landaRen.sdk.platform.config.MDKConfig;
import com.landaRen.sdk.platform.module.init.InitManager;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class LogoutManager {
    /**
     * Null means every method runs its own body; indexes 0 to 3 are used here.
     */
    public static RuntimeDirector m__m;
    /**
     * Holds the callback of the latest call that got past the activity check, even when
     * initialization then fails; it is never cleared.
     */
    public LogoutCallback mCallback;

    public static LogoutManager getInstance() {
        // Hotfix hook: a patch may redirect this call to its own implementation.
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect(0)) ? Inner.INSTANCE : (LogoutManager) runtimeDirector.invocationDispatch(0, null, EmptyArgs.EMPTY);
    }

    /**
     * INSTANCE is built when Inner is first loaded, so creation happens once, on first
     * getInstance(), through JVM class initialization.
     */
    public static class Inner {
        public static final LogoutManager INSTANCE = new LogoutManager();

        private Inner() {
        }
    }

    public void logout(LogoutCallback logoutCallback) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
            logout(logoutCallback, true);
        } else {
            runtimeDirector.invocationDispatch(1, this, new Object[]{logoutCallback});
        }
    }

    public void switchRole(LogoutCallback logoutCallback) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(3)) {
            logout(logoutCallback, false);
        } else {
            runtimeDirector.invocationDispatch(3, this, new Object[]{logoutCallback});
        }
    }

    public void logout(LogoutCallback logoutCallback, boolean gameLogout) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(2)) {
            // With no activity the call ends before mCallback is touched; a null callback means
            // the call returns silently.
            if (MDKTools.isActivityEmpty()) {
                if (logoutCallback != null) {
                    logoutCallback.onFailed("please init first");
                    return;
                }
                return;
            }
            this.mCallback = logoutCallback;
            if (!InitManager.INSTANCE.isInit()) {
                if (logoutCallback != null) {
                    logoutCallback.onFailed("\u8fd8\u6ca1\u6709\u521d\u59cb\u5316");
                }
                return;
            }
            // onSuccess fires before gameLogout() is called, and a role switch reports success
            // without any further step.
            LogoutCallback currentCallback = this.mCallback;
            if (currentCallback != null) {
                currentCallback.onSuccess();
            }
            if (gameLogout) {
                MDKConfig.getInstance().gameLogout();
                return;
            }
            return;
        }
        runtimeDirector.invocationDispatch(2, this, new Object[]{logoutCallback, gameLogout});
    }
}
