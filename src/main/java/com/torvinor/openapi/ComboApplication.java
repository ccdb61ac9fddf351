/*
 * Keeps process-wide static references to the application context, the activity now in the
 * foreground and a separately set game activity, and fills them from onCreate and from activity
 * lifecycle callbacks. Each method first asks the static director whether its own slot (0 to 5) is
 * redirected and, if so, hands the call to it instead of running its body. onCreate must run
 * before getContext returns anything but null. It stores the context, loads the crypto library and
 * starts the framework initializer, and then, in the main process only, registers callbacks that
 * count started activities and record the resumed one.
 */
package com.torvinor.openapi;

import util.EmptyArgs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.torvinor.framework.Initializer;
import com.torvinor.framework.utils.ComboLog;
import com.torvinor.support.base.utils.AppContextUtils;
import com.torvinor.support.base.utils.CryptoUtils;
import com.landaren.combo.framework.LifecycleObservable;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class ComboApplication extends Application {
    // Hotfix hook: when set, calls are redirected through it
    public static RuntimeDirector m__m;
    @SuppressLint("StaticFieldLeak")
    public static Context sContext;
    /**
     * Set when an activity resumes and cleared when that same activity stops, so it is null while
     * no activity is visible.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity sCurrentForegroundActivity;
    @SuppressLint("StaticFieldLeak")
    public static Activity sGameRenderActivity;

    public ComboApplication() {
    }

    /**
     * Closes the foreground activity unless it is null, already finishing, or the same object as
     * the game render activity, so this call never closes the game screen.
     */
    public static void finishCurrentSDKActivity() {
        RuntimeDirector m__m = ComboApplication.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            m__m.invocationDispatch(2, null, EmptyArgs.EMPTY);
        } else {
            Activity activity = sCurrentForegroundActivity;
            if (activity != null && !activity.isFinishing() && activity != sGameRenderActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Returns null until onCreate has stored the application context.
     */
    public static Context getContext() {
        RuntimeDirector m__m = ComboApplication.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (Context)m__m.invocationDispatch(0, null, EmptyArgs.EMPTY);
        } else {
            return sContext;
        }
    }

    /**
     * Prefers the resumed foreground activity. Once that activity has stopped and been cleared, it
     * falls back to the game render activity, which may itself be null.
     */
    public static Activity getCurrentActivity() {
        RuntimeDirector m__m = ComboApplication.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (Activity)m__m.invocationDispatch(1, null, EmptyArgs.EMPTY);
        } else {
            Activity activity = sCurrentForegroundActivity;
            return activity == null ? sGameRenderActivity : activity;
        }
    }

    /**
     * Stores the activity that finishCurrentSDKActivity refuses to close and that
     * getCurrentActivity falls back to; passing null clears it.
     */
    public static void setGameActivity(Activity activity) {
        RuntimeDirector m__m = ComboApplication.m__m;
        if (m__m != null && m__m.isRedirect(3)) {
            m__m.invocationDispatch(3, null, new Object[]{activity});
        } else {
            sGameRenderActivity = activity;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        RuntimeDirector m__m = ComboApplication.m__m;
        if (m__m != null && m__m.isRedirect(4)) {
            m__m.invocationDispatch(4, this, new Object[]{base});
        } else {
            super.attachBaseContext(base);
        }
    }

    /**
     * Number of activities started but not yet stopped; only the lifecycle callbacks below change
     * it.
     */
    public int actCount = 0;

    @Override
    public void onCreate() {
        RuntimeDirector m__m = ComboApplication.m__m;
        if (m__m != null && m__m.isRedirect(5)) {
            m__m.invocationDispatch(5, this, EmptyArgs.EMPTY);
        } else {
            ComboLog.i("application onCreate");
            // The static context is stored first, so it is already non-null when the helpers below
            // run.
            sContext = this.getApplicationContext();
            AppContextUtils.INSTANCE.setAppContext(sContext);
            // If the native library fails to load here, every CryptoUtils transform later returns
            // an empty string.
            CryptoUtils.init(ComboApplication.sContext);
            Initializer.INSTANCE.start(this);
            super.onCreate();

                String processName;
                boolean result;
                // getProcessName exists only from API 28. On older versions the process is treated
                // as the main one, so the callbacks are always registered there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    processName = getProcessName();
                    ComboLog.d("processName:" + processName);
                    // Secondary processes need their own WebView data directory
                    if (!this.getApplicationContext().getPackageName().equals(processName)) {
                        try {
                            // This must happen before any WebView is used in this process.
                            // Exceptions, such as the one thrown when a WebView already exists,
                            // are swallowed so startup goes on.
                            WebView.setDataDirectorySuffix(processName);
                        } catch (Exception e) {
                        }
                    }

                    // The main process is the one whose name equals the package name.
                    result = TextUtils.equals(processName, this.getApplicationContext().getPackageName());
                } else {
                    result = true;
                }

                ComboLog.d("onCreate " + getApplicationContext());
                // Activity tracking runs only in the main process
                if (result) {
                    // The callback object has its own director, with slots 0 to 6 separate from
                    // the outer class. Callbacks with no else branch do nothing unless they are
                    // redirected.
                    this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                        public static RuntimeDirector m__m;

                        @Override
                        public void onActivityPaused(Activity activity) {
                            RuntimeDirector m__m1 = m__m;
                            if (m__m1 != null && m__m1.isRedirect(3)) {
                                m__m1.invocationDispatch(3, this, new Object[]{activity});
                            }

                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                            RuntimeDirector m__m1 = m__m;
                            if (m__m1 != null && m__m1.isRedirect(4)) {
                                m__m1.invocationDispatch(4, this, new Object[]{activity});
                            } else {
                                ComboLog.d("onActivityStopped:" + activity);
                                // Example: two started activities give a count of 2. Stopping one
                                // gives 1, and stopping the second gives 0, which fires the
                                // background event exactly once.
                                actCount--;
                                if (actCount == 0) {
                                    LifecycleObservable.INSTANCE.invokeApplicationBackground();
                                }

                                // The field is cleared only if the stopped activity is still the
                                // recorded one. A newly shown activity resumes before the previous
                                // one stops, so clearing it unconditionally would lose the new
                                // activity.
                                if (activity == sCurrentForegroundActivity) {
                                    sCurrentForegroundActivity = null;
                                }

                            }
                        }

                        @Override
                        public void onActivityCreated(Activity activity, Bundle bundle) {
                            RuntimeDirector m__m1 = m__m;
                            if (m__m1 != null && m__m1.isRedirect(0)) {
                                m__m1.invocationDispatch(0, this, new Object[]{activity, bundle});
                            }

                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                            RuntimeDirector m__m1 = m__m;
                            if (m__m1 != null && m__m1.isRedirect(1)) {
                                m__m1.invocationDispatch(1, this, new Object[]{activity});
                            } else {
                                ComboLog.d("onActivityStarted:" + activity);
                                actCount++;
                                // Fires only on the change from 0 to 1, not for each later
                                // activity.
                                if (actCount == 1) {
                                    LifecycleObservable.INSTANCE.invokeApplicationForeground();
                                }

                            }
                        }

                        @Override
                        public void onActivityResumed(Activity activity) {
                            RuntimeDirector m__m1 = m__m;
                            if (m__m1 != null && m__m1.isRedirect(2)) {
                                m__m1.invocationDispatch(2, this, new Object[]{activity});
                            } else {
                                sCurrentForegroundActivity = activity;
                            }

                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                            RuntimeDirector m__m1 = m__m;
                            if (m__m1 != null && m__m1.isRedirect(6)) {
                                m__m1.invocationDispatch(6, this, new Object[]{activity});
                            }

                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                            RuntimeDirector m__m1 = m__m;
                            if (m__m1 != null && m__m1.isRedirect(5)) {
                                m__m1.invocationDispatch(5, this, new Object[]{activity, bundle});
                            }

                        }
                    });
                }

        }
    }
}
