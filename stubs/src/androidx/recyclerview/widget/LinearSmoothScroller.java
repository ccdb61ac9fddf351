// Stand-in for androidx.recyclerview:recyclerview (see RecyclerView): the smooth scroller of a line of
// items; like every scroll of this stand-in it jumps to its target.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public LinearSmoothScroller(Context context) {
    }

    /** How long slowing down over [dx] pixels takes, in ms. */
    protected int calculateTimeForDeceleration(int dx) {
        return (int) Math.ceil(dx / .3356);
    }
}
