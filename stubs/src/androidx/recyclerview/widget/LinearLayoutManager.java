// Stand-in for androidx.recyclerview:recyclerview (its AAR carries resources and builds on androidx.core, a stand-in): only what the app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Items one after another, top to bottom (VERTICAL) or left to right (HORIZONTAL). */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int orientation;
    private boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        this.reverseLayout = reverseLayout;
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only android:orientation is read from attrs: reverseLayout stays false and stackFromEnd
        // is not supported, while the library reads both from XML.
        this(context, attrs == null ? VERTICAL
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", VERTICAL), false);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
        requestLayout();
    }

    public boolean getReverseLayout() {
        return reverseLayout;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    public int findFirstVisibleItemPosition() {
        return visibleRange(false)[0];
    }

    public int findLastVisibleItemPosition() {
        return visibleRange(false)[1];
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return visibleRange(true)[0];
    }

    public int findLastCompletelyVisibleItemPosition() {
        return visibleRange(true)[1];
    }

    @Override
    void layoutItems(RecyclerView rv, int widthSpec, int heightSpec, int[] out) {
        List<RecyclerView.ViewHolder> holders = rv.holders();
        boolean vertical = orientation == VERTICAL;
        int along = 0;
        int across = 0;
        int n = holders.size();
        int[] sizes = new int[n];
        for (int i = 0; i < n; i++) {
            View child = holders.get(i).itemView;
            measureChild(rv, child, widthSpec, heightSpec, 0, 0, !vertical, vertical);
            sizes[i] = vertical ? outerHeight(child) : outerWidth(child);
            across = Math.max(across, vertical ? outerWidth(child) : outerHeight(child));
            along += sizes[i];
        }
        int pos = 0;
        for (int k = 0; k < n; k++) {
            // With reverseLayout the last item starts at offset 0, so content shorter than the
            // window stays at the start edge, unlike the library, which lays reversed items from
            // the end edge.
            int i = reverseLayout ? n - 1 - k : k;
            View child = holders.get(i).itemView;
            if (vertical) place(child, 0, pos);
            else place(child, pos, 0);
            pos += sizes[i];
        }
        out[0] = vertical ? across : along;
        out[1] = vertical ? along : across;
    }
}
