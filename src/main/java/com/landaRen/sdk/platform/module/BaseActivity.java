/*
 * Backs a screen hosted inside an SdkActivity, keeping the host, the launching Intent and a back
 * route. When the launching Intent carries back_model, the constructor strips routing extras,
 * onResume snapshots the remaining extras into backIntent, and onBackPressed relaunches
 * SdkActivity with that model and snapshot. Lifecycle and input hooks mirror Activity callbacks;
 * unless the static RuntimeDirector redirects them, most do nothing or return false, leaving
 * behaviour to subclasses. Construction registers with ActivityManager under the runtime class
 * name and onDestroy unregisters under the same key, while onDestroy and onResume set and clear
 * LoginManager's isActivityRebuilding flag.
 */
package com.landaRen.sdk.platform.module;

import util.EmptyArgs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.CallSuper;

import com.landaRen.sdk.platform.SdkActivity;
import com.landaRen.sdk.platform.module.login.LoginManager;
import com.landaRen.support.utils.ActivityManager;
import com.landaRen.support.utils.LogUtils;
import com.landaren.combo.plugin.ui.UIStack;
import com.landaren.combo.trace.H5LogProxy;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.HashMap;

public class BaseActivity {
    /**
     * Shared by all instances; when non-null and isRedirect(n) is true, the method with slot n
     * hands its arguments to invocationDispatch and uses that result.
     */
    public static RuntimeDirector m__m;
    public SdkActivity mSdkActivity;
    /**
     * Set only when the launching Intent carried a non-empty back_model; without it onBackPressed
     * starts nothing and copyIntent returns null.
     */
    public String backModel;
    public Intent intent;
    /**
     * Snapshot taken in onResume through copyIntent; null before the first resume or when there is
     * nothing to carry back.
     */
    public Intent backIntent;

    /**
     * Without an Intent, backModel and intent stay null, so back navigation is off and
     * getIntentExtras cannot be used.
     */
    public BaseActivity(SdkActivity sdkActivity) {
        this(sdkActivity, null);
    }

    /**
     * The passed Intent is changed in place: back_model, model and dialog_style are removed, so
     * the extras later copied for the return trip hold only the screen's own data while
     * onBackPressed supplies model itself. Registration uses getClass().getName(), so each
     * subclass is tracked under its own name.
     */
    public BaseActivity(SdkActivity sdkActivity, Intent intent) {
        //获取返回对应的链接
        if (intent != null) {
            String modul = intent.getStringExtra("back_model");
            if (!TextUtils.isEmpty(modul)) {
                backModel = modul;
                intent.removeExtra("back_model");
                this.intent = intent;
                intent.removeExtra("model");
                if (intent.hasExtra("dialog_style")) {
                    intent.removeExtra("dialog_style");
                }
            } else {
                this.intent = intent;
            }
        }
        this.mSdkActivity = sdkActivity;
        ActivityManager.getInstance().setActivity(getClass().getName(), mSdkActivity);
    }

    /**
     * 从context返回的intent提取对应的key的值
     */
    public <T> T getIntentExtras(Class<T> clazz, String key) {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (T) m__m.invocationDispatch(0, this, new Object[]{clazz, key});
        }
        // The value is removed after reading, so each key can be taken once, and a consumed key is
        // not carried back by the copy made in onResume. The cast to T is unchecked, so a wrong
        // type fails only where the result is used.
        Object extra = intent.getExtras().get(key);
        intent.removeExtra(key);
        return (T) extra;
    }

    public String getBackModel() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            return (String) m__m.invocationDispatch(2, this, EmptyArgs.EMPTY);
        }
        return backModel;
    }

    public void onBackPressed(boolean isTop) {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(11)) {
            m__m.invocationDispatch(11, this, new Object[]{isTop});
            return;
        }
        // Example: opened with back_model "login" and an extra "uid", going back starts
        // SdkActivity with model "login" plus "uid". isTop adds FLAG_ACTIVITY_CLEAR_TOP so
        // activities above an existing SdkActivity in the task are closed instead of stacking a
        // new one.
        String model = getBackModel();
        if (!TextUtils.isEmpty(model)) {
            Intent intent = new Intent(mSdkActivity, SdkActivity.class);
            intent.putExtra("model", model);
            if (isTop) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            if (getBackData() != null) {
                intent.putExtras(getBackData());
            }
            mSdkActivity.startActivity(intent);
        }
    }

    /**
     * Does nothing locally; only a redirect gives it behaviour.
     */
    public void onBackPressed(boolean isTop, boolean isBackPressed) {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(13)) {
            m__m.invocationDispatch(13, this, new Object[]{isTop, isBackPressed});
        }
    }

    public Intent getBackData() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(3)) {
            return (Intent) m__m.invocationDispatch(3, this, EmptyArgs.EMPTY);
        }
        return backIntent;
    }

    public SdkActivity getSdkActivity() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(20)) {
            return (SdkActivity) m__m.invocationDispatch(20, this, EmptyArgs.EMPTY);
        }
        return mSdkActivity;
    }

    @CallSuper
    public void onResume() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(7)) {
            m__m.invocationDispatch(7, this, EmptyArgs.EMPTY);
            return;
        }
        // Taken on every resume, after subclasses have consumed the extras they read; @CallSuper
        // requires overrides to call this so the snapshot and the flag reset still happen.
        backIntent = copyIntent();
        // Clears the flag onDestroy sets during a configuration-change rebuild.
        LoginManager.getInstance().isActivityRebuilding = false;
    }

    public Intent copyIntent() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (Intent) m__m.invocationDispatch(1, this, EmptyArgs.EMPTY);
        }
        // With back_model set but every other extra already consumed, nothing is carried back and
        // null is returned.
        if (TextUtils.isEmpty(backModel) || this.intent == null || this.intent.getExtras() == null
                || this.intent.getExtras().isEmpty()) {
            return null;
        }
        Intent backIntent = new Intent();
        // putExtras copies the extras into a fresh Intent, so later removals from this.intent
        // leave the snapshot unchanged.
        backIntent.putExtras(this.intent);
        return backIntent;
    }

    public void onCreate() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(17)) {
            m__m.invocationDispatch(17, this, EmptyArgs.EMPTY);
        }
    }

    public void onRestart() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(15)) {
            m__m.invocationDispatch(15, this, EmptyArgs.EMPTY);
        }
    }

    public void finish() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(18)) {
            m__m.invocationDispatch(18, this, EmptyArgs.EMPTY);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(16)) {
            m__m.invocationDispatch(16, this, new Object[]{newConfig});
        }
    }

    /**
     * 取消切换动画
     */
    public void onExitAnim() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(19)) {
            m__m.invocationDispatch(19, this, EmptyArgs.EMPTY);
            return;
        }
        // Zero for both animation resources turns off the transition; it takes effect only when
        // called right after the host starts or finishes.
        getSdkActivity().overridePendingTransition(0, 0);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(6)) {
            m__m.invocationDispatch(6, this, new Object[]{requestCode, resultCode, data});
        }
    }

    public void onPause() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(5)) {
            m__m.invocationDispatch(5, this, EmptyArgs.EMPTY);
        }
    }

    public void onDestroy() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(4)) {
            m__m.invocationDispatch(4, this, EmptyArgs.EMPTY);
            return;
        }
        Activity activity = this.mSdkActivity;
        // Only a destroy for a configuration change that is not also finishing counts as a
        // rebuild; the flag stays set until the next onResume clears it, and the event is recorded
        // through H5LogProxy.
        if (activity != null && activity.isChangingConfigurations() && !this.mSdkActivity.isFinishing()) {
            LoginManager.getInstance().isActivityRebuilding = true;
            LogUtils.w("activity destroy because isChangingConfigurations");
            HashMap map = new HashMap<>();
            map.put("function", "BaseActivity_onDestroy");
            map.put("msg", "isChangingConfigurations");
            H5LogProxy.INSTANCE.recordEvent(map);
        }
        // Unregisters under the same class-name key the constructor used.
        ActivityManager.getInstance().onDestroy(getClass().getName(), mSdkActivity);
        UIStack uiStack = UIStack.INSTANCE;
        // Runs on every destroy, rebuild or not.
        uiStack.remove(uiStack.getEMPTY_EVENT());
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(14)) {
            m__m.invocationDispatch(14, this, new Object[]{requestCode, permissions, grantResults});
        }
    }

    /**
     * This hook and the three boolean hooks below return false unless redirected or overridden.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(8)) {
            return (Boolean) m__m.invocationDispatch(8, this, new Object[]{event});
        }
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(9)) {
            return (Boolean) m__m.invocationDispatch(9, this, new Object[]{ev});
        }
        return false;
    }

    public boolean interceptBackPressed() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(10)) {
            return (Boolean) m__m.invocationDispatch(10, this, EmptyArgs.EMPTY);
        }
        return false;
    }

    public boolean comboUIEvent() {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(12)) {
            return (Boolean) m__m.invocationDispatch(12, this, EmptyArgs.EMPTY);
        }
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(21)) {
            m__m.invocationDispatch(21, this, new Object[]{outState});
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        RuntimeDirector m__m = BaseActivity.m__m;
        if (m__m != null && m__m.isRedirect(22)) {
            m__m.invocationDispatch(22, this, new Object[]{savedInstanceState});
        }
    }

}
