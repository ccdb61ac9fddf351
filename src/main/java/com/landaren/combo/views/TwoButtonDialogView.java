/*
 * Builds a centered panel in code: a scroll view holding a vertical card with an optional title, a
 * message and a row of two buttons, then applies a custom font when one is configured. The
 * constructor calls init once, and init builds the card from the children returned by createTitle,
 * createTip and createBottomView. The button handlers read the shared listener field at click
 * time, so setOnClickListener can be called after construction. Each method first checks m__m and,
 * when it redirects, passes its own index and arguments to invocationDispatch and skips its body.
 */
package com.landaren.combo.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvinor.support.base.Icon;
import com.torvinor.support.base.UIConfigCenter;
import com.torvinor.support.base.utils.StretchableDrawableUtils;
import com.torvinor.support.base.view.MainStyleButton;
import com.torvinor.support.base.view.WordWrapTextView;
import com.landaRen.support.utils.DrawableUtils;
import com.landaRen.support.utils.LogUtils;
import com.landaRen.support.utils.ScreenUtils;
import com.landaren.combo.font.ComboFontManager;
import com.landaren.combo.info.SDKInfo;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class TwoButtonDialogView extends RelativeLayout {
    /**
     * Each method checks this field with its own index: init 0, createTitle 1, createTip 2,
     * createBottomView 3, getPx 4 and setOnClickListener 5. When the field is non-null and
     * isRedirect returns true, the method uses the result of invocationDispatch in place of its
     * own body.
     */
    public static RuntimeDirector m__m;
    /**
     * Both button handlers read this field on every click rather than keeping a copy, so it can be
     * replaced or cleared at any time. A null value makes clicks do nothing.
     */
    public OnClickListener listener;

    public TwoButtonDialogView(Context context, String title, String tipWord, String leftButtonWord, String rightButtonWord) {
        super(context);
        init(context, title, tipWord, leftButtonWord, rightButtonWord);
    }

    private void init(Context context, String title, String tipWord, String leftButtonWord, String rightButtonWord) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, new Object[]{context, title, tipWord, leftButtonWord, rightButtonWord});
            return;
        }
        // The scroll view is the only direct child of this layout. It is getPx(580) wide and
        // centered, so a message taller than the available space scrolls inside the card.
        ScrollView sv = new ScrollView(context);
        sv.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(getPx(580), ViewGroup.LayoutParams.WRAP_CONTENT);
        svParams.addRule(CENTER_IN_PARENT);
        sv.setLayoutParams(svParams);

        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setId(R.id.layout_oversea_two_bt_title_dialog);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // With 48 on each side, the content width is about 580 - 96 = 484 in the units passed to
        // getPx. The bottom row's two 230-wide buttons share that width, which leaves roughly 24
        // between them.
        mainLayout.setPadding(getPx(48), getPx(48), getPx(48), getPx(48));
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainParams.addRule(CENTER_IN_PARENT);
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setBackground(DrawableUtils.createNinePatch(
                getContext(), Icon.INSTANCE.getIcon("sdk/img/m_alert_bg_secondary_default.png")));

        // title must not be null, because isEmpty is called on it. An empty title leaves the title
        // view out, so the tip becomes the first child and still keeps its 35 top margin.
        if (!title.isEmpty()) {
            TextView titleTv = createTitle(context, title);
            titleTv.setId(R.id.text_oversea_two_bt_title);
            mainLayout.addView(titleTv);
        }

        TextView tipTv = createTip(context, tipWord);
        tipTv.setId(R.id.text_oversea_two_bt_content);
        mainLayout.addView(tipTv);

        RelativeLayout bottomLayout = createBottomView(context, leftButtonWord, rightButtonWord);
        mainLayout.addView(bottomLayout);

        sv.addView(mainLayout);
        addView(sv);

        // The font is applied last, after every child exists, so applying it to this view reaches
        // the title, the tip and both buttons. A null or empty path keeps the default typeface.
        // Any exception is only logged, so the panel is still shown.
        String fontPath = ComboFontManager.getFontEntirePath(context);
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                ComboFontManager.applyFont(this, fontPath, ComboFontManager.createTypeface(getContext()));
            } catch (Exception e) {
                LogUtils.d(e.getMessage());
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private RelativeLayout createBottomView(Context context, String leftButtonWord, String rightButtonWord) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(3)) {
            return (RelativeLayout) director.invocationDispatch(3, this, new Object[]{context, leftButtonWord, rightButtonWord});
        }
        // The row spans the full card width and is getPx(80) high, 40 below the tip, so the two
        // buttons can be pinned to opposite edges.
        RelativeLayout layout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPx(80));
        layoutParams.topMargin = getPx(40);
        layout.setLayoutParams(layoutParams);

        //左按钮
        Button btn1 = new Button(context);
        btn1.setId(R.id.button_oversea_two_bt_cancel);
        RelativeLayout.LayoutParams btn1Params = new RelativeLayout.LayoutParams(getPx(230), LayoutParams.MATCH_PARENT);
        btn1Params.addRule(ALIGN_PARENT_LEFT);
        btn1.setLayoutParams(btn1Params);
        btn1.setText(leftButtonWord);
        // COMPLEX_UNIT_PX makes the TextView use the getPx result as raw pixels with no further sp
        // scaling. The same applies to every text size in this class.
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(28));
        btn1.setTextColor(UIConfigCenter.Colors.INSTANCE.getBTN_TEXT_SECONDARY());
        // The anonymous handler has its own m__m, checked with index 0, separate from the outer
        // class's field.
        btn1.setOnClickListener(new View.OnClickListener() {
            public static RuntimeDirector m__m;

            @Override
            public void onClick(View v) {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(0)) {
                    director.invocationDispatch(0, this, new Object[]{v});
                    return;
                }
                if (listener != null) {
                    listener.onLeftButtonClick();
                }
            }
        });
        layout.addView(btn1);

        StretchableDrawableUtils stretchableDrawableUtils = StretchableDrawableUtils.INSTANCE;
        // Both states are built at the button height getPx(80) and combined into one selector, so
        // the pressed image shows while the button is touched.
        Drawable btnSecondaryNormal = stretchableDrawableUtils.createNinePatch(getContext(), Icon.INSTANCE.getIcon("sdk/img/m_btn_secondary_default.png"), getPx(80));
        Drawable btnSecondaryPressed = stretchableDrawableUtils.createNinePatch(getContext(), Icon.INSTANCE.getIcon("sdk/img/m_btn_secondary_pressed.png"), getPx(80));
        btn1.setBackgroundDrawable(DrawableUtils.newSelector(btnSecondaryNormal, btnSecondaryPressed));
        // Removing the state list animator drops the default elevation change on press, so the
        // button stays flat against the card.
        btn1.setStateListAnimator(null);

        //右按钮
        Button btn2 = new MainStyleButton(context);
        btn2.setId(R.id.button_oversea_two_bt_confirm);
        RelativeLayout.LayoutParams btn2Params = new RelativeLayout.LayoutParams(getPx(230), LayoutParams.MATCH_PARENT);
        btn2Params.addRule(ALIGN_PARENT_RIGHT);
        btn2.setLayoutParams(btn2Params);
        btn2.setText(rightButtonWord);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(28));
        btn2.setTextColor(UIConfigCenter.Colors.INSTANCE.getBTN_TEXT_PRIMARY());
        btn2.setOnClickListener(new View.OnClickListener() {
            public static RuntimeDirector m__m;

            @Override
            public void onClick(View v) {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(0)) {
                    director.invocationDispatch(0, this, new Object[]{v});
                    return;
                }
                if (listener != null) {
                    listener.onRightButtonClick();
                }
            }
        });

        // Only when SDKInfo.INSTANCE.isNap() is true, the confirm button's text takes the same
        // color the title uses while pressed and returns to 0xFFFFFFFF on release or cancel.
        if (SDKInfo.INSTANCE.isNap()) {
            btn2.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn2.setTextColor(0xFF333333);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    btn2.setTextColor(0xFFFFFFFF);
                }
                // Returning false leaves the event unconsumed, so the button's own pressed state
                // and its click listener still run.
                return false;
            });
        }

        layout.addView(btn2);

        return layout;
    }

    private TextView createTip(Context context, String tipWord) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(2)) {
            return (TextView) director.invocationDispatch(2, this, new Object[]{context, tipWord});
        }
        // The tip is centered horizontally at its wrapped width. Its 35 top margin separates it
        // from the title, or from the card's top padding when there is no title.
        TextView tip = new WordWrapTextView(context);
        tip.setText(tipWord);
        tip.setTextColor(UIConfigCenter.Colors.INSTANCE.getTITLE_TEXT());
        tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(28));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getPx(35);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        tip.setLayoutParams(lp);
        return tip;
    }

    private TextView createTitle(Context context, String title) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(1)) {
            return (TextView) director.invocationDispatch(1, this, new Object[]{context, title});
        }
        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        // The title uses a fixed color literal and size 32, while the tip and both buttons use 28
        // and colors from UIConfigCenter.
        titleTv.setTextColor(0xFF333333);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(32));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        titleTv.setLayoutParams(lp);
        return titleTv;
    }

    /**
     * This overload takes the nested OnClickListener, not View.OnClickListener. It only stores the
     * callback used by the two buttons and does not make the view itself clickable.
     */
    public void setOnClickListener(OnClickListener listener) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(5)) {
            director.invocationDispatch(5, this, new Object[]{listener});
            return;
        }
        this.listener = listener;
    }

    /**
     * onLeftButtonClick fires from the button with the cancel id and onRightButtonClick from the
     * one with the confirm id, and only while a listener is set.
     */
    public interface OnClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }

    /**
     * Every size in the class passes through this method. The argument is a design value, and the
     * returned pixel count comes from ScreenUtils.getDesignPx for this view's context, unless the
     * call is redirected.
     */
    private int getPx(int dp) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(4)) {
            return (Integer) director.invocationDispatch(4, this, new Object[]{dp});
        }
        return ScreenUtils.getDesignPx(getContext(), dp);
    }
}
