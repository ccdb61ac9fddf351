/*
 * Shows an AlertSelectLayout as the whole screen of a full-screen activity with no action bar,
 * unless m__m redirects the creation step.
 */
package com.landaren.combo;

import org.jetbrains.annotations.Nullable;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.torvinor.support.base.BaseUIEventActivity;
import com.landaren.combo.views.AlertSelectLayout;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class AlertSelectActivity extends BaseUIEventActivity {

    public static RuntimeDirector m__m;

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreateSafe(@Nullable Bundle bundle) {
        RuntimeDirector m__m = AlertSelectActivity.m__m;
        // When m__m is set and slot 0 is redirected, the director gets this activity and the
        // bundle, and none of the setup below runs.
        if (m__m != null && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, new Object[]{bundle});
            return;
        }
        super.onCreateSafe(bundle);
        setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        AlertSelectLayout alertSelectLayout = new AlertSelectLayout(this);
        setContentView(alertSelectLayout);
    }
}
