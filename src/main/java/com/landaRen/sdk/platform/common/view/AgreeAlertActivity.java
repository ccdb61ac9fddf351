/*
 * Shows a full-screen agreement reminder. After the base activity's onCreateSafe runs, it switches
 * to a fullscreen theme with no action bar and uses a new AgreeAlertLayout as its whole content.
 */
package com.landaRen.sdk.platform.common.view;

import org.jetbrains.annotations.Nullable;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.torvinor.support.base.BaseUIEventActivity;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * 协议提醒的页面
 */
public final class AgreeAlertActivity extends BaseUIEventActivity {
    //runtime
    public static RuntimeDirector m__m;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreateSafe(@Nullable Bundle savedInstanceState) {
        RuntimeDirector runtimeDirector = m__m;
        // When m__m is set and isRedirect(0) is true, the call goes to invocationDispatch with
        // this activity and the bundle, and none of the setup below runs.
        if (runtimeDirector != null && (runtimeDirector.isRedirect(0))) {
            runtimeDirector.invocationDispatch(0, this, new Object[]{savedInstanceState});
            return;
        }
        super.onCreateSafe(savedInstanceState);
        // The theme is applied before the layout is constructed with this activity as its context.
        setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        AgreeAlertLayout view = new AgreeAlertLayout(this);
        setContentView(view);
    }
}
