/*
 * Runs a per-frame loop on its own HandlerThread and passes it to native callbacks, alongside
 * display refresh data held in static fields. start creates the thread; on that thread it runs the
 * start callback and registers with the thread's Choreographer. From then on, doFrame hands each
 * frame time and the vsync offset to the frame callback and reposts itself. triggerJobs makes the
 * jobs callback run once when the thread's queue goes idle. stop asks the loop to end, waits for
 * doFrame to run the stop callback, then quits the thread.
 */
package com.landaren.cgsdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.Choreographer;
import android.view.Display;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RenderLooper implements Choreographer.FrameCallback, MessageQueue.IdleHandler
{
    static RenderLooper lastInstance = null;

    static ArrayList<Integer> supportedRefreshRates = null;

    static long vsyncOffset = 0;

    static View sfTrigger = null;

    static int dropMode = 0;

    static int superResolutionVariant = 2;

    public static int getDropMode()
    {
        return dropMode;
    }

    public static int getSuperResolutionVariant()
    {
        return superResolutionVariant;
    }

    /**
     * If probeDisplay never ran or kept no rate, the list is seeded with 60, so the result always
     * holds at least one entry.
     */
    public static int[] getSupportedRefreshRates()
    {
        if (supportedRefreshRates == null || supportedRefreshRates.size() == 0)
        {
            supportedRefreshRates = new ArrayList<>();
            supportedRefreshRates.add(60);
        }
        int[] ret = new int[supportedRefreshRates.size()];
        for (int i = 0; i < supportedRefreshRates.size(); i++)
            ret[i] = supportedRefreshRates.get(i);
        return ret;
    }

    public static long getVsyncOffset()
    {
        return vsyncOffset;
    }

    /**
     * Keeps each rate that is a multiple of 60 or exactly 90 and not above the current rate, drops
     * duplicates, and sorts high to low. For example, a current rate of 120 with modes 59.94, 90,
     * 120 and 144 gives 120, 90, 60. A null display yields only 60 and leaves vsyncOffset
     * unchanged.
     */
    public static void probeDisplay(Display display)
    {
        supportedRefreshRates = new ArrayList<>();
        if (display == null)
        {
            supportedRefreshRates.add(60);
            return ;
        }
        vsyncOffset = display.getAppVsyncOffsetNanos();
        int currentRefreshRate = Math.round(display.getRefreshRate());
        Display.Mode[] modes = display.getSupportedModes();
        for (Display.Mode mode : modes)
        {
            int rate = Math.round(mode.getRefreshRate());
            if ((rate % 60 == 0 || rate == 90) && rate <= currentRefreshRate)
            {
                if (!supportedRefreshRates.contains(rate))
                    supportedRefreshRates.add(rate);
            }
        }
        Collections.sort(supportedRefreshRates, new Comparator<Integer>() {
            @Override
            public int compare(Integer left, Integer right)
            {
                return right.compareTo(left);
            }
        });
    }

    public static void setDropMode(int mode)
    {
        dropMode = mode;
    }

    public static void setSfTrigger(View sfTrigger)
    {
        RenderLooper.sfTrigger = sfTrigger;
    }

    public static void setSuperResolutionVariant(int variant)
    {
        superResolutionVariant = variant;
    }

    Callback invokeJobsCb = null;
    Callback doFrameCb = null;
    Callback startCb = null;
    Callback stopCb = null;
    HandlerThread thread;
    volatile boolean stopping = false;

    public RenderLooper(long ctx, long invokeJobs, long doFrame, long start, long stop)
    {
        invokeJobsCb = new Callback(invokeJobs, ctx);
        doFrameCb = new Callback(doFrame, ctx);
        startCb = new Callback(start, ctx);
        stopCb = new Callback(stop, ctx);

        lastInstance = this;
    }

    @Override
    public void doFrame(long frameTimeNanos)
    {
        // The frame callback runs even on the stopping frame, which is why stop invalidates
        // doFrameCb only after its wait.
        doFrameCb.call2(frameTimeNanos, vsyncOffset);
        if (stopping)
        {
            // Clearing stopping ends stop's wait loop, and skipping the repost ends the frame
            // loop.
            stopCb.call();
            stopping = false;
        }
        else
        {
            // Choreographer.getInstance is per thread, so this reposts on the render thread for
            // the next vsync; exceptions from invalidating the trigger view are ignored.
            Choreographer.getInstance().postFrameCallback(this);
            if (sfTrigger != null)
            {
                try
                {
                    sfTrigger.postInvalidate();
                }
                catch (Exception e)
                {
                    // nothing
                }
            }
        }
    }

    @Override
    public boolean queueIdle()
    {
        invokeJobsCb.call();
        // Returning false removes the idle handler after one run, so each triggerJobs call yields
        // at most one jobs callback.
        return false;
    }

    public void start()
    {
        thread = new HandlerThread("th-render", -1);
        thread.start();

        Handler handler = new Handler(thread.getLooper());
        // Cleared before posting so that a flag left set by an earlier stop cannot end the new
        // loop on its first frame.
        stopping = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                startCb.call();
                Choreographer.getInstance().postFrameCallback(RenderLooper.this);
            }
        });
    }

    public void stop()
    {
        stopping = true;
        // The jobs and start callbacks are disabled before waiting, so no new work begins while
        // the last frame drains.
        invokeJobsCb.invalidate();
        startCb.invalidate();
        lastInstance = null;

        // Waits up to 500 sleeps of 1 ms for doFrame to clear stopping; if no frame arrives in
        // that time, teardown continues anyway.
        for (int i = 0; stopping && i < 500; ++i)
        {
            try
            {
                Thread.sleep(1);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        doFrameCb.invalidate();
        stopCb.invalidate();
        thread.quitSafely();
        thread = null;
    }

    public void triggerJobs()
    {
        if (thread != null)
        {
            Looper looper = thread.getLooper();
            if (looper != null)
            {
                MessageQueue queue = looper.getQueue();
                if (queue != null)
                {
                    // Removing the handler first keeps only one registration, so repeated triggers
                    // before the queue idles collapse into one call.
                    queue.removeIdleHandler(this);
                    queue.addIdleHandler(this);
                }
            }
        }
    }
}
