/*
 * Lays out one horizontal input row: an EditText that takes the free width, then, by type, a "get
 * code" text button or a show/hide password switch. The code button's countdown keeps its state in
 * three fields: onTime (running), timeEnd (deadline on the elapsedRealtime clock) and timer. The
 * view does not start the countdown by itself: the owner sets the click listener with
 * setCodeClickListener and calls startTiming once a code was asked for. A detach cancels the timer
 * but keeps onTime and timeEnd, so a later attach resumes it or ends it.
 */
package com.landaRen.sdk.platform.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landaRen.sdk.platform.common.utils.MDKTools;
import com.landaRen.support.utils.ScreenUtils;
import com.torvinor.support.base.Text;
import com.torvinor.support.base.UIConfigCenter;

/**
 * One input row of the account screens. Types: 0 plain text, 1 phone number (11 digits), 2 code
 * with a "get code" button and its 60 s countdown, 3 email, 4 password with a show/hide switch.
 */
@SuppressLint("ViewConstructor")
public class InputLayout extends LinearLayout {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_CODE = 2;
    public static final int TYPE_EMAIL = 3;
    public static final int TYPE_PASSWORD = 4;

    /** Seconds before another code may be asked for. */
    public static final int CODE_INTERVAL = 60;

    private final EditText input;
    /**
     * Null unless the row was built with TYPE_CODE.
     */
    private TextView tvCode;
    /**
     * Null unless the row was built with TYPE_PASSWORD.
     */
    private TextView tvShow;
    /**
     * Null while no countdown ticks, including while the view is detached during one.
     */
    private CountDownTimer timer;
    /**
     * True from startTiming until stopTiming, and it stays true across a detach.
     */
    private boolean onTime;
    /**
     * Deadline in SystemClock.elapsedRealtime millis, so changes of the wall clock do not move it.
     */
    private long timeEnd;
    private Runnable timeFinishListener;

    public InputLayout(Context context, int type) {
        this(context, type, "");
    }

    public InputLayout(Context context, int type, String hint) {
        this(context, type, hint, 0);
    }

    /** [imeOptions] is the keyboard's action (e.g. done), 0 for the default. */
    public InputLayout(Context context, int type, String hint, int imeOptions) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // ElementFormLayout.input casts these params to LinearLayout.LayoutParams to set a top
        // margin, so they must stay of that type.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPx(80)));
        setPadding(getPx(24), 0, getPx(24), 0);
        setBackgroundColor(Color.parseColor("#FFF3F4F6"));

        input = new EditText(context);
        // Width 0 with weight 1 gives the input all the width the code or show button leaves.
        input.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        input.setBackground(null);
        input.setSingleLine(true);
        input.setHint(hint);
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.INSTANCE.getSIZE_28()));
        input.setTextColor(UIConfigCenter.Colors.INSTANCE.getTITLE_TEXT());
        input.setPadding(0, 0, 0, 0);
        // 0 keeps the EditText's default keyboard action.
        if (imeOptions != 0) {
            input.setImeOptions(imeOptions);
        }
        addView(input);

        // Any type other than 1 to 4 falls to the default case and gets plain text.
        switch (type) {
            case TYPE_PHONE:
                input.setInputType(InputType.TYPE_CLASS_PHONE);
                // setMaxLength replaces every input filter, so this limit is the only filter.
                setMaxLength(11);
                break;
            case TYPE_CODE:
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                setMaxLength(6);
                addCodeButton(context);
                break;
            case TYPE_EMAIL:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case TYPE_PASSWORD:
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                addShowButton(context);
                break;
            default:
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
    }

    private int getPx(int size) {
        return ScreenUtils.getDesignPx(getContext(), size);
    }

    private void addCodeButton(Context context) {
        tvCode = new TextView(context);
        tvCode.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tvCode.setGravity(Gravity.CENTER);
        tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.INSTANCE.getSIZE_28()));
        tvCode.setTextColor(UIConfigCenter.Colors.INSTANCE.getTEXT_INTERACT_PRESS());
        tvCode.setText(MDKTools.getString("input_get_code"));
        tvCode.setContentDescription("get code");
        addView(tvCode);
    }

    private void addShowButton(Context context) {
        tvShow = new TextView(context);
        tvShow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tvShow.setGravity(Gravity.CENTER);
        tvShow.setTextColor(UIConfigCenter.Colors.INSTANCE.getTEXT_INTERACT_PRESS());
        tvShow.setText(MDKTools.getString("show"));
        tvShow.setOnClickListener(v -> {
            // True while the password is masked; each tap flips the mode, and the label then names
            // the next action.
            boolean hidden = input.getTransformationMethod() instanceof PasswordTransformationMethod;
            input.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            tvShow.setText(MDKTools.getString(hidden ? "hide" : "show"));
            // Moves the cursor back to the end of the text after the mode switch.
            input.setSelection(input.getText().length());
        });
        addView(tvShow);
    }

    /** What was typed. */
    public String getText() {
        // Returns "" rather than null, so callers can compare and trim without a null check.
        return input.getText() == null ? "" : input.getText().toString();
    }

    public void setText(String text) {
        // Null is shown as an empty field; the cursor then goes to the end.
        input.setText(text == null ? "" : text);
        input.setSelection(input.getText().length());
    }

    public EditText getInput() {
        return input;
    }

    /** The "get code" button, or null when this row has none. */
    public TextView getTvCode() {
        return tvCode;
    }

    public String getInputHint() {
        CharSequence hint = input.getHint();
        return hint == null ? "" : hint.toString();
    }

    public void setInputHint(String hint) {
        input.setHint(hint);
    }

    public void setInputType(int inputType) {
        input.setInputType(inputType);
    }

    public void setMaxLength(int maxLength) {
        // Each call drops the filters set before, including the ones the constructor set.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setFinishInputListener(TextView.OnEditorActionListener listener) {
        input.setOnEditorActionListener(listener);
    }

    public void setInputListener(TextWatcher watcher) {
        // Adds a watcher; each call stacks another, and none is ever removed here.
        input.addTextChangedListener(watcher);
    }

    public void setCodeClickListener(View.OnClickListener listener) {
        // Rows without a code button ignore the listener.
        if (tvCode != null) {
            tvCode.setOnClickListener(listener);
        }
    }

    public void setTimeFinishListener(Runnable listener) {
        this.timeFinishListener = listener;
    }

    /** Whether the countdown before another code may be asked for is running. */
    public boolean isOnTime() {
        return onTime;
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus asked of the row goes to the EditText, so the keyboard opens on the field.
        return input.requestFocus(direction, previouslyFocusedRect);
    }

    /** Starts the countdown on the "get code" button: it shows the seconds left and ignores taps. */
    public void startTiming() {
        startTiming(CODE_INTERVAL);
    }

    /** As {@link #startTiming()} with a countdown of [seconds]. */
    public void startTiming(int seconds) {
        // Rows without a code button have nothing to count down on.
        if (tvCode == null) {
            return;
        }
        // Restarting cancels the running timer, so only one ever ticks.
        if (timer != null) {
            timer.cancel();
        }
        onTime = true;
        timeEnd = SystemClock.elapsedRealtime() + seconds * 1000L;
        // Unclickable while counting, so the code listener is not called again before the end.
        tvCode.setClickable(false);
        tvCode.setTextColor(UIConfigCenter.Colors.INSTANCE.getTEXT_INTERACT_DEFAULT());
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The +1 shows whole seconds rounded up: 59 400 ms left reads "60s", 400 ms left
                // reads "1s".
                tvCode.setText((millisUntilFinished / 1000L + 1) + "s");
            }

            @Override
            public void onFinish() {
                // Ending through stopTiming restores the button and runs the finish listener.
                stopTiming();
            }
        };
        timer.start();
    }

    /** Ends the countdown: the button reads "get code" again. */
    public void stopTiming() {
        // Also works when no timer runs, for example when the owner ends the countdown early.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        onTime = false;
        if (tvCode != null) {
            tvCode.setText(MDKTools.getString("input_get_code"));
            tvCode.setTextColor(UIConfigCenter.Colors.INSTANCE.getTEXT_INTERACT_PRESS());
            tvCode.setClickable(true);
        }
        // Runs on every stop: at timeout, on an early stop and on a resume after the deadline
        // passed.
        if (timeFinishListener != null) {
            timeFinishListener.run();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This pair means a detach cut a countdown that has not been stopped.
        if (onTime && timer == null) {
            long left = timeEnd - SystemClock.elapsedRealtime();
            if (left > 0) {
                long end = timeEnd;
                // Rounds the rest up to whole seconds: 12 300 ms left gives (12 300 + 999) / 1000
                // = 13 s.
                startTiming((int) ((left + 999L) / 1000L));
                // startTiming set timeEnd from the rounded seconds, up to almost a second late;
                // this puts the first deadline back.
                timeEnd = end;
            } else {
                stopTiming();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks of a detached view; onTime and timeEnd stay for onAttachedToWindow.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
