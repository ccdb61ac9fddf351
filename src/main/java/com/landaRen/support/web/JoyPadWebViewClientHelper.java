/*
 * Decides whether a gamepad B button press should be swallowed by the WebView client. This happens
 * only on API 33 and later, and only when the application meta-data in the manifest sets
 * enableOnBackInvokedCallback to true. The meta-data bundle is read through PackageManager and
 * kept in the static mMetaData for later calls.
 */
package com.landaRen.support.web;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class JoyPadWebViewClientHelper {
    public static RuntimeDirector m__m;

    @NotNull
    public static final JoyPadWebViewClientHelper INSTANCE = new JoyPadWebViewClientHelper();

    @Nullable
    public static Bundle mMetaData;

    private JoyPadWebViewClientHelper() {
    }


    public final boolean shouldOverrideKeyEvent(@Nullable Context context,
                                                @Nullable KeyEvent event) {
        RuntimeDirector m__m = JoyPadWebViewClientHelper.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (Boolean) m__m.invocationDispatch(0, this, new Object[]{context, event});
        }

        // The checks short-circuit, so the package lookup runs only for a gamepad B press on API
        // 33 or later. The mask test requires every bit of SOURCE_GAMEPAD to be set on the event
        // source.
        return event != null
                && (event.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                && event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && this.checkEnableOnBackInvokedCallback(context);
    }

    public final boolean checkEnableOnBackInvokedCallback(@Nullable Context context) {
        boolean enableOnBackInvokedCallback = false;
        RuntimeDirector m__m = JoyPadWebViewClientHelper.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (Boolean) m__m.invocationDispatch(1, this, new Object[]{context});
        }
        try {
            // If the app has no meta-data, metaData is null and the lookup repeats on each call;
            // with nothing cached and a null context, the answer is false.
            if (mMetaData == null) {
                if (context == null) {
                    return false;
                }

                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                mMetaData = info.metaData;
            }

            if (mMetaData != null) {
                // getBoolean returns false when the key is absent.
                enableOnBackInvokedCallback = mMetaData.getBoolean("enableOnBackInvokedCallback");
            }

        } catch (Throwable e) {
            Log.w("JoyPadWebViewClient", "checkEnableOnBackInvokedCallback: " + enableOnBackInvokedCallback);
            e.printStackTrace();
        }

        Log.i("JoyPadWebViewClient", "checkEnableOnBackInvokedCallback: " + enableOnBackInvokedCallback);
        return enableOnBackInvokedCallback;
    }

}
