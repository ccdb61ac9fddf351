/*
 * Shows a loading dialog that cannot be cancelled, with a transparent centred window holding a
 * LoadingLayout text label. Text can be set before or after creation: setLoadingText stores it in
 * the text field and also pushes it to the view once onCreate has built the layout, and onCreate
 * applies the stored text at its end. Each method can be taken over by the m__m director by its
 * index.
 */
package com.landaren.combo.dialog;

import util.EmptyArgs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.landaRen.support.utils.LogUtils;
import com.landaren.combo.views.AppResources;
import com.landaren.combo.views.LoadingLayout;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class ProgressDialog extends AlertDialog {
    public static RuntimeDirector m__m;
    public Activity mActivity;

    /**
     * This is null until onCreate runs, which is why setLoadingText checks it before use.
     */
    public LoadingLayout mLoadingLayout;
    public String text;

    public ProgressDialog(Activity activity) {
        super(activity, android.R.style.Theme_Dialog);
        mActivity = activity;
    }

    public Activity getSdkRelatedActivity(){
        if (m__m != null) {
            RuntimeDirector runtimeDirector = m__m;
            if (runtimeDirector.isRedirect(0)) {
                return (Activity) runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARGS);
            }
        }

        return mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (m__m != null) {
            RuntimeDirector runtimeDirector = m__m;
            if (runtimeDirector.isRedirect(1)) {
                runtimeDirector.invocationDispatch(1, this, new Object[]{savedInstanceState});
                return;
            }
        }

        super.onCreate(savedInstanceState);
        LogUtils.d("ProgressDialog onCreate");

        mLoadingLayout = new LoadingLayout(getContext());
        setContentView(mLoadingLayout);
        mLoadingLayout.setId(AppResources.id.layout_oversea_loadingText);
        // Back presses do not dismiss the dialog, so whoever shows it must dismiss it.
        setCancelable(false);

        // With no window, the styling is skipped and so is applying the stored text.
        if (getWindow() == null) {
            return;
        }

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A dim amount of zero leaves the screen behind undimmed, so with the transparent
        // background only the loading layout stands out.
        getWindow().setDimAmount(0F);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getAttributes().windowAnimations = -1;
        // Requests sticky immersive full-screen mode for the dialog window, hiding the status and
        // navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Applies text given through setLoadingText before creation. This is null if no text was
        // set.
        mLoadingLayout.setText(text);
    }

    public void setLoadingText(String text) {
        if (m__m != null) {
            RuntimeDirector runtimeDirector = m__m;
            if (runtimeDirector.isRedirect(2)) {
                runtimeDirector.invocationDispatch(2, this, new Object[]{text});
                return;
            }
        }

        this.text = text;
        if (mLoadingLayout != null) {
            mLoadingLayout.setText(text);
        }
    }

}
