// Stand-in for androidx.recyclerview:recyclerview (its AAR carries resources and builds on androidx.core, a stand-in): only what the app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/** Items in spanCount columns (rows when HORIZONTAL), each going to the shortest one; a full-span item takes a whole line. */
public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int spanCount;
    private int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = Math.max(1, spanCount);
        this.orientation = orientation;
    }

    /**
     * Only android:orientation and spanCount are read from the attributes here; the library's
     * constructor also reads reverseLayout and stackFromEnd, which this stub ignores.
     */
    public StaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(1, attrs == null ? VERTICAL
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", VERTICAL));
        if (attrs != null) {
            int attr = context.getResources().getIdentifier("spanCount", "attr", context.getPackageName());
            if (attr != 0) {
                android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr});
                spanCount = Math.max(1, a.getInt(0, 1));
                a.recycle();
            }
        }
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return orientation == HORIZONTAL
                ? new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    public int[] findFirstVisibleItemPositions(int[] into) {
        return edgePositions(into, true);
    }

    public int[] findLastVisibleItemPositions(int[] into) {
        return edgePositions(into, false);
    }

    private int[] edgePositions(int[] into, boolean first) {
        if (into == null) into = new int[spanCount];
        Arrays.fill(into, RecyclerView.NO_POSITION);
        int[] range = visibleRange(false);
        if (range[0] == RecyclerView.NO_POSITION || recyclerView == null) return into;
        List<RecyclerView.ViewHolder> holders = recyclerView.holders();
        for (int i = range[0]; i <= range[1]; i++) {
            LayoutParams lp = (LayoutParams) holders.get(i).itemView.getLayoutParams();
            int from = lp.fullSpan ? 0 : lp.spanIndex;
            int to = lp.fullSpan ? spanCount - 1 : lp.spanIndex;
            // An array shorter than spanCount makes this stub drop the extra spans, whereas the
            // library throws IllegalArgumentException for it.
            for (int s = from; s <= to && s < into.length; s++) {
                if (first ? into[s] == RecyclerView.NO_POSITION : true) into[s] = i;
            }
        }
        return into;
    }

    @Override
    void layoutItems(RecyclerView rv, int widthSpec, int heightSpec, int[] out) {
        List<RecyclerView.ViewHolder> holders = rv.holders();
        boolean vertical = orientation == VERTICAL;
        int acrossSpec = vertical ? widthSpec : heightSpec;
        int acrossPadding = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        int acrossTotal = Math.max(0, View.MeasureSpec.getSize(acrossSpec) - acrossPadding);
        int[] ends = new int[spanCount];
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int span = 0;
            int start;
            int cellStart;
            int cell;
            if (lp.fullSpan) {
                start = 0;
                for (int e : ends) start = Math.max(start, e);
                cellStart = 0;
                cell = acrossTotal;
            } else {
                // Spans are chosen afresh on every layout pass by the shortest end, with ties
                // going to the lowest index, and no gaps are handled; the library remembers the
                // span of each position between passes.
                for (int s = 1; s < spanCount; s++) if (ends[s] < ends[span]) span = s;
                start = ends[span];
                cellStart = acrossTotal * span / spanCount;
                cell = acrossTotal * (span + 1) / spanCount - cellStart;
            }
            lp.spanIndex = span;
            int cellSpec = View.MeasureSpec.makeMeasureSpec(cell + acrossPadding, View.MeasureSpec.EXACTLY);
            int size;
            if (vertical) {
                measureChild(rv, child, cellSpec, heightSpec, 0, 0, false, true);
                size = outerHeight(child);
                place(child, cellStart, start);
            } else {
                measureChild(rv, child, widthSpec, cellSpec, 0, 0, true, false);
                size = outerWidth(child);
                place(child, start, cellStart);
            }
            if (lp.fullSpan) Arrays.fill(ends, start + size);
            else ends[span] = start + size;
        }
        int along = 0;
        for (int e : ends) along = Math.max(along, e);
        out[0] = vertical ? acrossTotal : along;
        out[1] = vertical ? along : acrossTotal;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        boolean fullSpan;
        int spanIndex = -1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setFullSpan(boolean fullSpan) {
            this.fullSpan = fullSpan;
        }

        public boolean isFullSpan() {
            return fullSpan;
        }

        public final int getSpanIndex() {
            return spanIndex;
        }
    }
}
