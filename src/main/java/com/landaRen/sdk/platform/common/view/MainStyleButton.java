/*
 * A button in the main style: text size in design-scaled pixels, centred text, no state-list
 * animator, the primary button text colour and zero padding. Its background is a nine-patch chosen
 * by clickability. The constructor runs init, which posts the default background. From then on,
 * setClickable in its two-argument form controls the background whenever switchBg is true. Each
 * method defers to the static m__m when isRedirect is true for its index.
 */
package com.landaRen.sdk.platform.common.view;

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
    //runtime
    public static RuntimeDirector m__m;

    public MainStyleButton(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化
     */
    private void init() {


        if (m__m != null && (m__m.isRedirect(0))) {
            m__m.invocationDispatch(0, this, EmptyArgs.ARGS);
            return;
        }
        // The initial size is in raw pixels, scaled from the design SIZE_28 value.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDesignPx(getContext(), Text.INSTANCE.getSIZE_28()));
        setGravity(Gravity.CENTER);
        setStateListAnimator(null);

        // The background is applied after construction, on a later message-loop pass. That pass
        // is skipped if setClickable(..., true) has already chosen a background, so a disabled
        // background set before it is kept.
        post(new Runnable() {
            //runtime
            public static RuntimeDirector m__m;

            @Override
            public void run() {
                if (m__m != null && (m__m.isRedirect(0))) {
                    m__m.invocationDispatch(0, this, EmptyArgs.ARGS);
                    return;
                }
                if (backgroundSwitched) {
                    return;
                }
                StretchableDrawableUtils drawableUtils = StretchableDrawableUtils.INSTANCE;
                // This is the same default/pressed selector that setClickable(true, true)
                // installs, with each nine-patch created with an argument of 80 design px.
                setBackgroundDrawable(DrawableUtils.newSelector(
                        drawableUtils.createNinePatch(
                                getContext(),
                                "sdk/img/m_btn_primary_default.png",
                                ScreenUtils.getDesignPx(getContext(), 80.0F)),
                        drawableUtils.createNinePatch(
                                getContext(),
                                "sdk/img/m_btn_primary_pressed.png",
                                ScreenUtils.getDesignPx(getContext(), 80.0F))));
            }
        });



        UIConfigCenter.Colors color = UIConfigCenter.Colors.INSTANCE;
        setTextColor(color.getBTN_TEXT_PRIMARY());
        setPadding(0, 0, 0, 0);
    }


    public int buttonHeight = 0;

    /**
     * Set only by setClickable(clickable, true) and never cleared; once it is true, the default
     * background posted in init is skipped.
     */
    private boolean backgroundSwitched;

    @Override
    public void setClickable(boolean clickable) {
        if (m__m != null && (m__m.isRedirect(1))) {
            m__m.invocationDispatch(1, this, new Object[]{clickable});
            return;
        }
        // The one-argument setClickable always switches the background as well, so enabling or
        // disabling the button swaps it between the primary and disabled images.
        this.setClickable(clickable, true);
    }

    @Override
    public void setTextSize(float size) {
        if (m__m != null && (m__m.isRedirect(3))) {
            m__m.invocationDispatch(3, this, new Object[]{size});
            return;
        }
        // Unlike TextView's default of scaled sp, the size here is taken as raw pixels; for
        // example, setTextSize(28f) gives 28 px at any density.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTextStyle(int style) {
        if (m__m != null && (m__m.isRedirect(4))) {
            m__m.invocationDispatch(4, this, new Object[]{style});
            return;
        }
        // style is a Typeface style constant such as Typeface.BOLD, and the default typeface in
        // that style replaces the current one.
        this.setTypeface(Typeface.defaultFromStyle(style));
    }

    public void setClickable(boolean clickable, boolean switchBg) {
        if (m__m != null && (m__m.isRedirect(2))) {
            m__m.invocationDispatch(2, this, new Object[]{clickable, switchBg});
            return;
        }
        // When switchBg is false, only clickability changes; the background and backgroundSwitched
        // stay as they are, so the posted default can still apply.
        if (!switchBg) {
            super.setClickable(clickable);
            return;
        }
        // The flag is set before the background changes, so a default still waiting in the posted
        // task cannot overwrite this choice.
        backgroundSwitched = true;
        if (clickable) {
            StretchableDrawableUtils drawableUtils = StretchableDrawableUtils.INSTANCE;
            setBackgroundDrawable(DrawableUtils.newSelector(
                    drawableUtils.createNinePatch(getContext(),
                            "sdk/img/m_btn_primary_default.png",
                            ScreenUtils.getDesignPx(getContext(), 80.0F)),
                    drawableUtils.createNinePatch(getContext(),
                            "sdk/img/m_btn_primary_pressed.png",
                            ScreenUtils.getDesignPx(getContext(), 80.0F))));
        } else {
            StretchableDrawableUtils drawableUtils = StretchableDrawableUtils.INSTANCE;
            setBackgroundDrawable(drawableUtils.createNinePatch(getContext(),
                    "sdk/img/m_btn_primary_disable.png",
                    ScreenUtils.getDesignPx(getContext(), 80.0F)));
        }
        // In both branches, clickability changes after the background is set.
        super.setClickable(clickable);
    }
}
