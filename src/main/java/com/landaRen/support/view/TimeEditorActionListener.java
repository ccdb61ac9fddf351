package com.landaRen.support.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * An editor (keyboard) action listener that ignores repeats: an action within
 * {@link #timeInterval} ms of the last one is dropped and left unconsumed, so one tap on the
 * keyboard's action key does not send a request twice.
 */
public abstract class TimeEditorActionListener implements TextView.OnEditorActionListener {
    public long timeInterval = 1000;
    public long mLastActionTime;

    public TimeEditorActionListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public TimeEditorActionListener() {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastActionTime > timeInterval) {
            mLastActionTime = currentTime;
            return onSingleEditorAction(v, actionId, event);
        }
        return false;
    }

    /** The action, once per interval; return true to consume it. */
    public abstract boolean onSingleEditorAction(TextView v, int actionId, KeyEvent event);
}
