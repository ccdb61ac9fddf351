/*
 * Wraps a GuestBindTipsLayout in an AlertDialog that shows a tip and a confirm button. Either
 * constructor builds the layout and wires its close control to dismiss the dialog. onCreate later
 * attaches the layout as the content view and prepares the window, and each time the window gains
 * focus the immersive fullscreen flags are applied again. Callers reach the layout through
 * getLayout or attach the confirm action with setEnsureListener. Every method first checks the
 * static m__m and, if isRedirect is true for its index, hands the call to invocationDispatch and
 * skips its own body.
 */
package com.landaRen.sdk.platform.common.view;

import util.EmptyArgs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.torvinor.support.base.utils.WindowUtils;
import com.landaRen.sdk.platform.module.other.view.GuestBindTipsLayout;
import com.landaRen.support.utils.ScreenUtils;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * 带确认按钮的提示对话框
 */
@Deprecated
public class EnsureTipsDialog extends AlertDialog {
    //runtime
    public static RuntimeDirector m__m;
    // Fields
    public GuestBindTipsLayout mLayout;

    /**
     * 构造器
     */
    public EnsureTipsDialog(@NonNull Context context) {
        // Unlike the three-argument constructor, this one sets no tips or button text and only
        // installs the close listener.
        super(context);
        mLayout = new GuestBindTipsLayout(context);

        mLayout.setCloseListener(new View.OnClickListener() {
            //runtime
            public static RuntimeDirector m__m;

            @Override
            public void onClick(View v) {
                // The anonymous listener has its own static m__m, separate from the dialog's, so
                // its index 0 does not clash with index 0 in setEnsureListener.
                if (m__m != null && (m__m.isRedirect(0))) {
                    m__m.invocationDispatch(0, this, new Object[]{v});
                    return;
                }
                dismiss();
            }
        });
    }

    public EnsureTipsDialog(@NonNull Context context, String text, String clickText) {
        super(context);
        mLayout = new GuestBindTipsLayout(context);
        // The tip and the button label go to the layout exactly as given.
        mLayout.setTipsText(text);
        mLayout.setButtonText(clickText);
        mLayout.setCloseListener(new View.OnClickListener() {
            //runtime
            public static RuntimeDirector m__m;

            @Override
            public void onClick(View v) {
                if (m__m != null && (m__m.isRedirect(0))) {
                    m__m.invocationDispatch(0, this, new Object[]{v});
                    return;
                }
                dismiss();
            }
        });
    }

    private int getPx(int design) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && (runtimeDirector.isRedirect(4))) {
            return (int) runtimeDirector.invocationDispatch(4, this, new Object[]{design});
        }
        return ScreenUtils.getDesignPx(getContext(), design);
    }

    /**
     * Returns the same layout instance built in the constructor, so changes made through it are in
     * place once onCreate attaches it.
     */
    public GuestBindTipsLayout getLayout() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && (runtimeDirector.isRedirect(1))) {
            return (GuestBindTipsLayout) runtimeDirector.invocationDispatch(1, this, EmptyArgs.ARGS);
        }
        return mLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && (runtimeDirector.isRedirect(2))) {
            runtimeDirector.invocationDispatch(2, this, new Object[]{savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout created in the constructor becomes the content view here, so any text or
        // listeners set on it beforehand are already in place.
        setContentView(mLayout);
        Window window = getWindow();
        WindowUtils.INSTANCE.onWindowCreate(window);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && (runtimeDirector.isRedirect(3))) {
            runtimeDirector.invocationDispatch(3, this, new Object[]{hasFocus});
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // The flags are set only when focus is gained. They pair a stable fullscreen layout behind
        // the navigation bar with hiding both the status and navigation bars, and IMMERSIVE_STICKY
        // lets a swipe reveal the bars only for a while.
        if (hasFocus) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public void setEnsureListener(View.OnClickListener listener) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && (runtimeDirector.isRedirect(0))) {
            runtimeDirector.invocationDispatch(0, this, new Object[]{listener});
            return;
        }
        // The listener goes to the layout's click slot, which is separate from the close listener
        // installed in the constructor. Nothing here dismisses the dialog on that click.
        mLayout.setClickListener(listener);
    }
}
