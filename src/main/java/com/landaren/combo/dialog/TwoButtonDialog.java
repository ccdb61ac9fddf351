/*
 * Wraps a TwoButtonDialogView in an AlertDialog and forwards its left and right button clicks to a
 * listener supplied by the caller. The view is built in the constructor through init, so it
 * already exists when onCreate sets it as the content. onCreate then passes the window to
 * WindowUtils. Each method, including those of the anonymous view listener, can be taken over by
 * an m__m director using its own index.
 */
package com.landaren.combo.dialog;

import util.EmptyArgs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.torvinor.support.base.utils.WindowUtils;
import com.landaRen.support.utils.ScreenUtils;
import com.landaren.combo.views.TwoButtonDialogView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class TwoButtonDialog extends AlertDialog {

    public static RuntimeDirector m__m;
    public TwoButtonDialogView mLayout;

    /**
     * Nothing in this class dismisses the dialog after a click, so implementations decide what
     * happens.
     */
    public interface OnClickListener {
        void onLeftButtonClick();
        void onRightButtonClick();
    }

    public TwoButtonDialog(Context context, final OnClickListener listener, String title, String content,
                           String leftButtonText, String rightButtonText) {
        super(context);
        init(context, listener, title, content, leftButtonText, rightButtonText);
    }

    /**
     * Converts a design-size pixel value through ScreenUtils.getDesignPx for the dialog's context,
     * and can be redirected under index 2.
     */
    private int getPx(int designPx) {
        if (m__m != null) {
            RuntimeDirector runtimeDirector = m__m;
            if (runtimeDirector.isRedirect(2)) {
                return (Integer) runtimeDirector.invocationDispatch(2, this, new Object[]{designPx});
            }
        }

        return ScreenUtils.getDesignPx(getContext(), designPx);
    }

    private void init(Context context, final OnClickListener listener, String title, String content, String leftButtonText, String rightButtonText) {
        if (m__m != null) {
            RuntimeDirector runtimeDirector = m__m;
            if (runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(0, this, new Object[]{context, listener, title, content, leftButtonText, rightButtonText});
                return;
            }
        }


        // Building the view here rather than in onCreate means mLayout is ready before the dialog
        // is shown.
        mLayout = new TwoButtonDialogView(context, title, content, leftButtonText, rightButtonText);

        //设置监听
        mLayout.setOnClickListener(new TwoButtonDialogView.OnClickListener() {
            // The anonymous listener has its own director, separate from the dialog's, and uses
            // indices 0 and 1 for its two methods.
            public static RuntimeDirector m__m;

            @Override
            public void onLeftButtonClick() {
                if (m__m != null) {
                    RuntimeDirector runtimeDirector = m__m;
                    if (runtimeDirector.isRedirect(0)) {
                        runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARGS);
                        return;
                    }
                }

                // A null listener turns the click into a no-op.
                if (listener != null) {
                    listener.onLeftButtonClick();
                }
            }

            @Override
            public void onRightButtonClick() {
                if (m__m != null) {
                    RuntimeDirector runtimeDirector = m__m;
                    if (runtimeDirector.isRedirect(1)) {
                        runtimeDirector.invocationDispatch(1, this, EmptyArgs.ARGS);
                        return;
                    }
                }

                if (listener != null) {
                    listener.onRightButtonClick();
                }
            }
        });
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
        // The window is read after super.onCreate and handed to WindowUtils only once the content
        // view is set.
        Window window = getWindow();
        setContentView(mLayout);
        WindowUtils.INSTANCE.onWindowCreate(window);
    }


}
