// Stand-in for androidx.recyclerview:recyclerview (its AAR carries resources and builds on androidx.core, a stand-in): only what the app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Items in rows of spanCount cells (columns of spanCount cells when HORIZONTAL). */
public class GridLayoutManager extends LinearLayoutManager {
    private int spanCount;
    private SpanSizeLookup spanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only the app's own spanCount attribute is read from attrs, without defStyleAttr or
        // defStyleRes; the library takes the count from layout manager properties that do include
        // those styles.
        super(context, attrs, defStyleAttr, defStyleRes);
        int count = 1;
        if (attrs != null) {
            int attr = context.getResources().getIdentifier("spanCount", "attr", context.getPackageName());
            if (attr != 0) {
                android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr});
                count = a.getInt(0, 1);
                a.recycle();
            }
        }
        setSpanCount(count);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        this.spanCount = spanCount;
        requestLayout();
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        // A null lookup falls back to one span per item and a layout is requested; the library
        // stores the given lookup as it is.
        spanSizeLookup = lookup != null ? lookup : new DefaultSpanSizeLookup();
        requestLayout();
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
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
    void layoutItems(RecyclerView rv, int widthSpec, int heightSpec, int[] out) {
        List<RecyclerView.ViewHolder> holders = rv.holders();
        boolean vertical = orientation == VERTICAL;
        int acrossSpec = vertical ? widthSpec : heightSpec;
        int acrossPadding = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        int acrossMode = View.MeasureSpec.getMode(acrossSpec);
        int acrossTotal = Math.max(0, View.MeasureSpec.getSize(acrossSpec) - acrossPadding);
        int n = holders.size();
        // cell widths: the parent's size split in spanCount parts (wrap_content parents: the widest item)
        if (acrossMode == View.MeasureSpec.UNSPECIFIED) {
            int widest = 0;
            for (int i = 0; i < n; i++) {
                View child = holders.get(i).itemView;
                measureChild(rv, child, widthSpec, heightSpec, 0, 0, !vertical, vertical);
                widest = Math.max(widest, vertical ? outerWidth(child) : outerHeight(child));
            }
            acrossTotal = widest * spanCount;
        }
        int along = 0;
        int lineSize = 0;
        int span = 0;
        int usedAcross = 0;
        for (int i = 0; i < n; i++) {
            View child = holders.get(i).itemView;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A span size above spanCount is cut down to spanCount and one below 1 is raised to 1,
            // whereas the library throws IllegalArgumentException for an item that needs more
            // spans than the grid has.
            int size = Math.max(1, Math.min(spanCount, spanSizeLookup.getSpanSize(i)));
            if (span + size > spanCount) {
                along += lineSize;
                lineSize = 0;
                span = 0;
            }
            lp.spanIndex = span;
            lp.spanSize = size;
            int cellStart = acrossTotal * span / spanCount;
            int cellEnd = acrossTotal * (span + size) / spanCount;
            int cell = cellEnd - cellStart;
            int cellSpec = View.MeasureSpec.makeMeasureSpec(cell + acrossPadding, View.MeasureSpec.EXACTLY);
            if (vertical) {
                measureChild(rv, child, cellSpec, heightSpec, 0, 0, false, true);
                lineSize = Math.max(lineSize, outerHeight(child));
                place(child, cellStart, along);
            } else {
                measureChild(rv, child, widthSpec, cellSpec, 0, 0, true, false);
                lineSize = Math.max(lineSize, outerWidth(child));
                place(child, along, cellStart);
            }
            usedAcross = Math.max(usedAcross, cellEnd);
            span += size;
        }
        along += lineSize;
        out[0] = vertical ? usedAcross : along;
        out[1] = vertical ? along : usedAcross;
        if (vertical && acrossMode != View.MeasureSpec.UNSPECIFIED) out[0] = acrossTotal;
        if (!vertical && acrossMode != View.MeasureSpec.UNSPECIFIED) out[1] = acrossTotal;
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        int spanIndex = -1;
        int spanSize;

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

        public int getSpanIndex() {
            return spanIndex;
        }

        public int getSpanSize() {
            return spanSize;
        }
    }
}
