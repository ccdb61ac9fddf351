/*
 * A non-cancelable, borderless loading dialog whose content is a ChangeIconLoadingLayout. onCreate
 * sizes the window to a square scaled from the smaller screen dimension and centres it. It also
 * clears the background, removes the dim, and sets immersive-sticky fullscreen flags. On Android P
 * and later, the window is laid out into short-edge display cutouts. A static RuntimeDirector can
 * take over onCreate when it reports a redirect for index 0.
 */
package com.torvinor.module.pay.platform.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.landaRen.support.utils.LogUtils;
import com.landaRen.support.utils.ScreenUtils;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class ChangeIconProgressDialog extends AlertDialog {
    public static RuntimeDirector m__m;

    public ChangeIconProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        RuntimeDirector m__m = ChangeIconProgressDialog.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, new Object[]{
                    savedInstanceState}
            );
            return;
        }

        super.onCreate(savedInstanceState);

        LogUtils.d("ProgressDialog onCreate");
        setContentView(new ChangeIconLoadingLayout(getContext()));
        // The back key cannot cancel the dialog, so it stays until code dismisses it.
        setCancelable(false);

        if (getWindow() == null) {
            // Without a window, none of the sizing or flags can apply, so setup stops once the
            // content view is set.
            return;
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.0F);

        // 宽高按设计图尺寸(设计宽度375下为64)随屏幕缩放
        int designWidth = 375;
        int minScreenPx = ScreenUtils.getMinScreenPx(getContext());
        int designSize = 64;
        // Side length is minScreenPx * 64 / 375 in integer arithmetic, multiplying first to keep
        // precision; for example, 1080 px gives 69120 / 375 = 184 px for both width and height.
        getWindow().setLayout(minScreenPx * designSize / designWidth, minScreenPx * designSize / designWidth);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        // layoutInDisplayCutoutMode exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
    }
}
