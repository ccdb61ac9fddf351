/*
 * A Button that styles itself when it is created. It sets the primary text colour, a design-scaled
 * text size in pixels, centred text, no state list animator and no padding, and posts its
 * nine-patch background to be set later. Clickability and background are linked, so setClickable
 * swaps between a default-and-pressed selector and a single disabled image. When the static
 * RuntimeDirector is set and reports a method's index as redirected, that call and its arguments
 * go to invocationDispatch instead of the body.
 */
package com.torvinor.support.base.view;

import util.EmptyArgs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.torvinor.support.base.Text;
import com.torvinor.support.base.UIConfigCenter;
import com.torvinor.support.base.utils.StretchableDrawableUtils;
import com.landaRen.support.utils.DrawableUtils;
import com.landaRen.support.utils.ScreenUtils;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class MainStyleButton extends Button {
    /**
     * Shared by all instances and read on every call; while it is null, each method runs its own
     * body.
     */
    public static RuntimeDirector m__m;

    public MainStyleButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(2)) {
            setTextColor(UIConfigCenter.Colors.INSTANCE.getBTN_TEXT_PRIMARY());
            // The unit is raw pixels, so the design size is converted to device pixels here rather
            // than treated as sp.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDesignPx(getContext(), Text.INSTANCE.getSIZE_28()));
            setGravity(Gravity.CENTER);
            // Clearing the state list animator removes the default elevation animation that the
            // framework's button styles run on press.
            setStateListAnimator(null);
            // The background is applied once the view is attached and laid out.
            post(new Runnable() {
                public static RuntimeDirector m__m;

                @Override
                public void run() {
                    RuntimeDirector runtimeDirector = m__m;
                    if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
                        MainStyleButton mainStyleButton = MainStyleButton.this;
                        StretchableDrawableUtils stretchableDrawableUtils = StretchableDrawableUtils.INSTANCE;
                        // Builds the same default and pressed nine-patch selector as
                        // setClickable(true, true), so the two must be kept in step. Because it
                        // runs after init returns, it replaces any background set before it runs,
                        // including the disabled one from setClickable(false).
                        mainStyleButton.setBackgroundDrawable(DrawableUtils.newSelector(stretchableDrawableUtils.createNinePatch(mainStyleButton.getContext(), "sdk/img/m_btn_primary_default.png", ScreenUtils.getDesignPx(MainStyleButton.this.getContext(), 80.0f)), stretchableDrawableUtils.createNinePatch(MainStyleButton.this.getContext(), "sdk/img/m_btn_primary_pressed.png", ScreenUtils.getDesignPx(MainStyleButton.this.getContext(), 80.0f))));
                        return;
                    }
                    runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
                }
            });
            // Padding is cleared before the posted background is set; a drawable that reports its
            // own padding can set it again when it becomes the background.
            setPadding(0, 0, 0, 0);
            return;
        }
        runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY);
    }

    @Override
    public void setClickable(boolean clickable) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(3)) {
            // A plain setClickable always swaps the background too; use the two-argument form with
            // false to keep the current one.
            setClickable(clickable, true);
        } else {
            runtimeDirector.invocationDispatch(3, this, new Object[]{Boolean.valueOf(clickable)});
        }
    }

    @Override
    public void setTextSize(float size) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            // TextView's default unit is sp, but here the value is taken as raw pixels, so callers
            // pass an already scaled size, for example from ScreenUtils.getDesignPx.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else {
            runtimeDirector.invocationDispatch(0, this, new Object[]{Float.valueOf(size)});
        }
    }

    public void setTextStyle(int style) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
            // defaultFromStyle returns the default family in the given style, such as
            // Typeface.BOLD, so any custom typeface set earlier is replaced.
            setTypeface(Typeface.defaultFromStyle(style));
        } else {
            runtimeDirector.invocationDispatch(1, this, new Object[]{Integer.valueOf(style)});
        }
    }

    public void setClickable(boolean clickable, boolean changeBackground) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(4)) {
            if (changeBackground) {
                if (clickable) {
                    StretchableDrawableUtils stretchableDrawableUtils = StretchableDrawableUtils.INSTANCE;
                    setBackgroundDrawable(DrawableUtils.newSelector(stretchableDrawableUtils.createNinePatch(getContext(), "sdk/img/m_btn_primary_default.png", ScreenUtils.getDesignPx(getContext(), 80.0f)), stretchableDrawableUtils.createNinePatch(getContext(), "sdk/img/m_btn_primary_pressed.png", ScreenUtils.getDesignPx(getContext(), 80.0f))));
                } else {
                    setBackgroundDrawable(StretchableDrawableUtils.INSTANCE.createNinePatch(getContext(), "sdk/img/m_btn_primary_disable.png", ScreenUtils.getDesignPx(getContext(), 80.0f)));
                }
            }
            // Only the clickable flag changes; the enabled state is left as it is.
            super.setClickable(clickable);
            return;
        }
        runtimeDirector.invocationDispatch(4, this, new Object[]{Boolean.valueOf(clickable), Boolean.valueOf(changeBackground)});
    }
}
