/*
 * A full-screen dialog built around a RealNameTipsLayout, showing a message and two bottom buttons
 * and reporting which one was tapped to an OnClick. The constructor builds the layout and its
 * actions, and onCreate prepares the window and attaches the layout. Each method defers to the
 * static m__m when isRedirect is true for its index.
 */
package com.landaRen.sdk.platform.common.view;

import util.EmptyArgs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.NonNull;

import com.torvinor.support.base.utils.WindowUtils;
import com.landaRen.sdk.platform.common.utils.MDKTools;
import com.landaRen.sdk.platform.module.realname.view.RealNameTipsLayout;
import com.landaRen.support.utils.ScreenUtils;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class TwoBottomBtnDialog extends AlertDialog {
    //runtime
    public static RuntimeDirector m__m;
    //Fields
    public RealNameTipsLayout mLayout;
    /**
     * These are the codes passed to OnClick.onClick: RIGHT for the right button and LEFT for the
     * left.
     */
    public static final int RIGHT = 1;
    public static final int LEFT = 2;

    /**
     * 构造器
     *
     * @param context
     * @param onClick
     */
    public TwoBottomBtnDialog(@NonNull Context context, OnClick onClick) {
        // Passes nulls, so all three texts fall back to their default string keys.
        this(context, onClick, null, null, null);
    }

    private int getPx(int design) {
        if (m__m != null && (m__m.isRedirect(1))) {
            return (int) m__m.invocationDispatch(1, this, new Object[]{design});
        }
        return ScreenUtils.getDesignPx(getContext(), design);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (m__m != null && (m__m.isRedirect(0))) {
            m__m.invocationDispatch(0, this, new Object[]{savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Window setup runs before the layout built in the constructor is attached.
        Window window = getWindow();
        WindowUtils.INSTANCE.onWindowCreate(window);

        setContentView(mLayout);
    }

    public TwoBottomBtnDialog(@NonNull Context context, OnClick onClick, String text, String leftText, String rightText) {
        super(context, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        // Each argument is used as a key for MDKTools.getString, and a null or empty one falls
        // back to a default key. The short constructor therefore uses the keys
        // delete_account_notice, cancel and delete_ensure.
        mLayout = new RealNameTipsLayout(getContext(),
                MDKTools.getString(TextUtils.isEmpty(text) ? "delete_account_notice" : text),
                MDKTools.getString(TextUtils.isEmpty(leftText) ? "cancel" : leftText),
                MDKTools.getString(TextUtils.isEmpty(rightText) ? "delete_ensure" : rightText));
        mLayout.setAction(new RealNameTipsLayout.Action() {
            //runtime
            public static RuntimeDirector m__m;

            @Override
            public void onLeftClick() {
                if (m__m != null && (m__m.isRedirect(0))) {
                    m__m.invocationDispatch(0, this, EmptyArgs.ARGS);
                    return;
                }
                // Both buttons dismiss the dialog before reporting, so the callback runs after the
                // dialog has already been dismissed.
                dismiss();
                onClick.onClick(LEFT);
            }

            @Override
            public void onRightClick() {
                if (m__m != null && (m__m.isRedirect(1))) {
                    m__m.invocationDispatch(1, this, EmptyArgs.ARGS);
                    return;
                }
                dismiss();
                onClick.onClick(RIGHT);
            }
        });

    }

    /**
     * code is RIGHT or LEFT; this dialog sends no other value.
     */
    public interface OnClick {
        /**
         * 点击回调
         *
         * @param code
         */
        void onClick(int code);
    }
}
