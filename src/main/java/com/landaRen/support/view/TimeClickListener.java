/*
 * Sorts clicks by the time since the previous click and sends each one to onSingleClick or
 * onFastClick, which subclasses override.
 */
package com.landaRen.support.view;

import android.view.View;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public abstract class TimeClickListener implements View.OnClickListener {
    public static RuntimeDirector m__m;
    public long timeInterval = 1000;// 两次点击的最小间隔
    /**
     * Time of the previous click in epoch milliseconds; it is updated after fast clicks too.
     */
    public long mLastClickTime;

    public TimeClickListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public TimeClickListener() {

    }

    @Override
    public void onClick(View v) {
        RuntimeDirector m__m = TimeClickListener.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, new Object[]{v});
            return;
        }
        long currentTime = System.currentTimeMillis();
        // With 1000 ms, clicks at 5000, 5600, 6400 and 7500 ms are single, fast, fast and single,
        // because each gap is measured from the last click of any kind.
        if ((currentTime - mLastClickTime) > timeInterval) {
            onSingleClick(v);
        } else {
            onFastClick(v);
        }
        mLastClickTime = currentTime;
    }

    public void onSingleClick(View v){
        RuntimeDirector m__m = TimeClickListener.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            m__m.invocationDispatch(1, this, new Object[]{v});
        }
    }
    public void onFastClick(View v){
        RuntimeDirector m__m = TimeClickListener.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            m__m.invocationDispatch(2, this, new Object[]{v});
        }
    }


}
