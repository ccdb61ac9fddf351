/*
 * Holds one process-wide application status value, which starts as STATUS_FORCE_KILLED until a
 * caller sets it. getInstance creates the single instance lazily under a class lock, and the
 * getter and setter read and write its field. Each of these methods first offers the call to the
 * static RuntimeDirector hook by its index.
 */
package com.landaRen.support.utils;

import util.EmptyArgs;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class AppStatusManager {

    public enum AppStatus {
        STATUS_FORCE_KILLED,
        STATUS_NORMAL;

        public static RuntimeDirector m__m;
    }

    public static RuntimeDirector m__m;
    public static AppStatusManager mAppStatusManager;
    public AppStatus mAppStatus;

    private AppStatusManager() {
        // A fresh instance reports force-killed, so code that reads the status before any
        // setAppStatus call sees that value.
        mAppStatus = AppStatus.STATUS_FORCE_KILLED;
    }

    public static AppStatusManager getInstance() {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(0)) {
            return (AppStatusManager) m.invocationDispatch(0, null, EmptyArgs.INSTANCE);
        }
        synchronized (AppStatusManager.class) {
            if (mAppStatusManager == null) {
                synchronized (AppStatusManager.class) {
                    mAppStatusManager = new AppStatusManager();
                }
            }
        }
        return mAppStatusManager;
    }


    public AppStatus getAppStatus() {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(1)) {
            return (AppStatus) m.invocationDispatch(1, this, EmptyArgs.INSTANCE);
        }
        return mAppStatus;
    }

    public void setAppStatus(AppStatus appStatus) {
        RuntimeDirector m = m__m;
        if ((m != null) && m.isRedirect(2)) {
            m.invocationDispatch(2, this, new Object[]{appStatus});
            return;
        }
        mAppStatus = appStatus;
    }


}
