/*
 * Surface view that forwards touch input and surface size changes. onTouchEvent packs each handled
 * MotionEvent into parallel arrays, with coordinates divided by the view size, and hands them to
 * the ITouchableSurfaceView listener. The listener constructor stores the view in the static
 * lastInstance and registers a SurfaceHolder callback that caches the surface size and reports it
 * through onSurfaceChanged. setup, called after that constructor, replays the cached size once and
 * installs onSurfaceChanged; teardown invalidates it.
 */
package com.landaren.cgsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

@SuppressLint("ViewConstructor")
public class TouchableSurfaceView extends SurfaceView
{
    private static final String TAG = "TouchableSurfaceView";

    /**
     * Set only by the listener constructor; setup and teardown act on this view and do nothing
     * while it is null.
     */
    private static TouchableSurfaceView lastInstance = null;

    private ITouchableSurfaceView mTouchListener = null;

    /**
     * Pointer id of the finger that began the gesture, or -1 when there is none. It is set on
     * ACTION_DOWN and cleared when that finger lifts or the gesture is cancelled.
     */
    private int mPrimaryFingerId = -1;

    /**
     * Both sizes stay -1 until the first surfaceChanged and return to -1 when the surface is
     * destroyed.
     */
    private long lastSurfaceWidth = -1;

    private long lastSurfaceHeight = -1;

    private Callback onSurfaceChanged = null;

    /**
     * The size callback is built, called once with the cached size (for example 1080 and 2340, or
     * -1 and -1 if no surface exists yet), then invalidated. Only the surface-change callback is
     * kept for later events.
     */
    public static void setup(long context, long callbackSizeChanged, long callbackSurfaceChanged)
    {
        if (lastInstance != null)
        {
            Callback cb1 = new Callback(callbackSizeChanged, context);
            cb1.call2(lastInstance.lastSurfaceWidth, lastInstance.lastSurfaceHeight);
            cb1.invalidate();

            lastInstance.onSurfaceChanged = new Callback(callbackSurfaceChanged, context);
        }
    }

    public static void teardown()
    {
        if (lastInstance != null)
        {
            if (lastInstance.onSurfaceChanged != null)
                lastInstance.onSurfaceChanged.invalidate();
        }
    }

    /**
     * These constructors leave the listener unset and register neither lastInstance nor the
     * surface callback, so setListener must be called before touches arrive.
     */
    public TouchableSurfaceView(Context context)
    {
        super(context);
    }

    public TouchableSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TouchableSurfaceView(Context context, AttributeSet attributeSet, int def)
    {
        super(context, attributeSet, def);
    }

    public TouchableSurfaceView(Context context, AttributeSet attributeSet, int def, int def2)
    {
        super(context, attributeSet, def, def2);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event)
    {
        // The arrays are sized to the pointer count, but down and up actions fill only slot 0, so
        // handledEventCount tells the listener how many entries are valid.
        int handledEventCount = 0;
        int[] fingerIds = new int[event.getPointerCount()];
        int[] actions = new int[event.getPointerCount()];
        float[] xyp = new float[event.getPointerCount() * 3];
        boolean[] isPrimaryFingers = new boolean[event.getPointerCount()];
        float width = this.getWidth();
        float height = this.getHeight();
        int action = event.getActionMasked();
        int index = 0;
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Single-pointer actions store x, y and size interleaved in xyp[0..2], with x and
                // y as fractions of the view; for example, x 540 on a 1080-wide view gives 0.5.
                index = event.getActionIndex();
                actions[0] = action;
                fingerIds[0] = event.getPointerId(index);
                xyp[0] = event.getX(index) / width;
                xyp[1] = event.getY(index) / height;
                xyp[2] = event.getSize(index);
                handledEventCount = 1;
                if (action == MotionEvent.ACTION_DOWN)
                {
                    mPrimaryFingerId = fingerIds[0];
                    isPrimaryFingers[0] = true;
                }
                else
                    isPrimaryFingers[0] = false;
                break;
            case MotionEvent.ACTION_MOVE:
            {
                // Move reports every pointer in a planar layout: all x values, then all y values,
                // then all sizes. With two pointers xyp is x0, x1, y0, y1, s0, s1; with one
                // pointer this matches the interleaved layout.
                final int N = event.getPointerCount();
                for (index = 0; index < N; index++)
                {
                    actions[index] = action;
                    fingerIds[index] = event.getPointerId(index);
                    xyp[index] = event.getX(index) / width;
                    xyp[N + index] = event.getY(index) / height;
                    xyp[2 * N + index] = event.getSize(index);
                    if (fingerIds[index] == mPrimaryFingerId)
                        isPrimaryFingers[index] = true;
                    else
                        isPrimaryFingers[index] = false;
                }
                handledEventCount = N;
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                index = event.getActionIndex();
                actions[0] = action;
                fingerIds[0] = event.getPointerId(index);
                xyp[0] = event.getX(index) / width;
                xyp[1] = event.getY(index) / height;
                xyp[2] = event.getSize(index);
                handledEventCount = 1;
                // Lifting the primary finger clears mPrimaryFingerId, so no other pointer counts
                // as primary until the next ACTION_DOWN.
                if (fingerIds[0] == mPrimaryFingerId)
                {
                    isPrimaryFingers[0] = true;
                    mPrimaryFingerId = -1;
                }
                else
                    isPrimaryFingers[0] = false;
                break;
            // Cancel is reported as ACTION_UP for every pointer, so the listener releases all
            // touches without needing a separate cancel path.
            case MotionEvent.ACTION_CANCEL:
            {
                final int N = event.getPointerCount();
                for (index = 0; index < N; index++)
                {
                    actions[index] = MotionEvent.ACTION_UP;
                    fingerIds[index] = event.getPointerId(index);
                    xyp[index] = event.getX(index) / width;
                    xyp[N + index] = event.getY(index) / height;
                    xyp[2 * N + index] = event.getSize(index);
                    isPrimaryFingers[index] = false;
                    if (fingerIds[index] == mPrimaryFingerId)
                    {
                        isPrimaryFingers[index] = true;
                        mPrimaryFingerId = -1;
                    }
                    else
                        isPrimaryFingers[index] = false;
                }
                handledEventCount = N;
            }
            break;
            default:
                break;
        }

        // Other actions return false and leave the event unconsumed; handled ones return true.
        if (handledEventCount > 0)
        {
            mTouchListener.onTouchEventList(handledEventCount, fingerIds, actions, xyp, isPrimaryFingers);
        }
        else
            return false;
        return true;
    }

    public void setListener(ITouchableSurfaceView listener)
    {
        this.mTouchListener = listener;
    }

    public TouchableSurfaceView(Context context, ITouchableSurfaceView listener)
    {
        super(context);
        mTouchListener = listener;

        lastInstance = this;

        // surfaceChanged caches the size before calling out so a later setup can replay it, and
        // surfaceDestroyed reports -1 by -1 to signal that no surface exists.
        this.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder)
            {
                // nothing
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height)
            {
                lastSurfaceWidth = width;
                lastSurfaceHeight = height;
                if (onSurfaceChanged != null)
                    onSurfaceChanged.call2(lastSurfaceWidth, lastSurfaceHeight);
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder)
            {
                lastSurfaceWidth = -1;
                lastSurfaceHeight = -1;
                if (onSurfaceChanged != null)
                    onSurfaceChanged.call2(lastSurfaceWidth, lastSurfaceHeight);
            }
        });
    }
};
