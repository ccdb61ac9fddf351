/*
 * Shows a horizontal progress bar that a Handler on the view's thread moves forward. setSchedule
 * starts a WHAT_ATTENUATION loop that reschedules itself, slows down as it grows and stops at 90%
 * of max. A later call with the max value switches to a fast WHAT_FINISH loop that fills the bar,
 * resets it and hides it. totleIndex is the position shared by both loops and by setSchedule, and
 * reset sets it back to zero so the bar can run again.
 */
package com.landaRen.support.view;

import util.EmptyArgs;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class LoadingProgressbar extends ProgressBar {
    public static final int WHAT_ATTENUATION = 291;
    public static final int WHAT_FINISH = 292;
    public static RuntimeDirector m__m;

    public int totleIndex;

    public float speed;

    public Handler mTimeHandler;

    public Handler.Callback callback = new Handler.Callback() {
        public static RuntimeDirector m__m;

        @Override
        public boolean handleMessage(Message msg) {
            RuntimeDirector m__m1 = m__m;
            if (m__m1 != null && m__m1.isRedirect(0)) {
                return (Boolean) m__m1.invocationDispatch(0, this, new Object[]{msg});
            }
            if (msg.what == WHAT_ATTENUATION) {
                setProgress(++totleIndex);
                // The next delay is 1000/speed, which equals totleIndex²/17 ms: at 10 it is 5 ms
                // and at 50 about 147 ms, so the bar slows quadratically.
                speed = 17f * 1000 / totleIndex / totleIndex;
                // With ProgressBar's default max of 100, the loop stops rescheduling at 90 and
                // waits for WHAT_FINISH.
                if (totleIndex >= getMax() * 0.9) {
                    return false;
                }
                mTimeHandler.sendEmptyMessageDelayed(WHAT_ATTENUATION, (long) (1000 / speed));
            } else if (msg.what == WHAT_FINISH) {
                // Drops any pending attenuation step so only the finish loop moves the bar; from
                // 90 it goes 93, 96, 99, and then 102 ends the loop.
                mTimeHandler.removeMessages(WHAT_ATTENUATION);
                totleIndex += 3;
                setProgress(totleIndex);
                if (getMax() > totleIndex) {
                    mTimeHandler.sendEmptyMessageDelayed(WHAT_FINISH, 10);
                } else {
                    setProgress(getMax());
                    reset();
                    setVisibility(View.GONE);
                    mTimeHandler.removeMessages(WHAT_FINISH);
                }
            }
            return false;
        }
    };

    public LoadingProgressbar(Context context){
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        init();
    }

    private void init() {
        RuntimeDirector m__m = LoadingProgressbar.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
            return;
        }
        mTimeHandler = new Handler(callback);
    }


    /*
     *
     * 重置状态到默认
     * */
    public void reset() {
        RuntimeDirector m__m = LoadingProgressbar.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            m__m.invocationDispatch(2, this, EmptyArgs.EMPTY);
            return;
        }
        setProgress(0);
        this.speed = 60.0f;
        this.totleIndex = 0;

    }

    /*
     *
     * 根据进度开始或结束动画
     * */
    public void setSchedule(int index) {
        RuntimeDirector m__m = LoadingProgressbar.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            m__m.invocationDispatch(1, this, new Object[]{index});
            return;
        }
        // A totleIndex of zero means no loop is running, so repeated non-max calls during loading
        // do nothing.
        if (index != getMax() && totleIndex == 0) {
            setVisibility(View.VISIBLE);
            mTimeHandler.sendEmptyMessage(WHAT_ATTENUATION);

        } else if (index == getMax()) {

            mTimeHandler.sendEmptyMessage(WHAT_FINISH);
        }
    }


}
