// Stand-in for com.google.android.flexbox:flexbox (its AAR carries resources and builds on androidx.core and recyclerview, stand-ins): only what the app calls.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays its children in one line along the flex direction (no wrapping), spreads them by justifyContent and
 * places them across the line by alignItems.
 */
public class FlexboxLayout extends ViewGroup {
    private int flexDirection = FlexDirection.ROW;
    private int justifyContent = JustifyContent.FLEX_START;
    private int alignItems = AlignItems.FLEX_START;

    public FlexboxLayout(Context context) {
        super(context);
    }

    /**
     * Layout XML attributes for direction, justifyContent and alignItems are not read here, so
     * only the setters change them; the library's FlexboxLayout reads them from the attributes.
     */
    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    private boolean isRow() {
        return flexDirection == FlexDirection.ROW || flexDirection == FlexDirection.ROW_REVERSE;
    }

    private ArrayList<View> visibleChildren() {
        ArrayList<View> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) list.add(getChildAt(i));
        }
        // Reverse directions only flip the child order here and still pack from the left or top
        // edge, whereas the library packs reverse directions from the right or bottom edge.
        if (flexDirection == FlexDirection.ROW_REVERSE || flexDirection == FlexDirection.COLUMN_REVERSE) {
            java.util.Collections.reverse(list);
        }
        return list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int main = 0;
        int cross = 0;
        boolean row = isRow();
        for (View child : visibleChildren()) {
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            main += row ? w : h;
            cross = Math.max(cross, row ? h : w);
        }
        int width = (row ? main : cross) + getPaddingLeft() + getPaddingRight();
        int height = (row ? cross : main) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        if (alignItems == AlignItems.STRETCH) {
            int crossSize = row ? getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                    : getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            for (View child : visibleChildren()) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                if (row) {
                    child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(Math.max(0, crossSize - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
                } else {
                    child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, crossSize - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean row = isRow();
        ArrayList<View> children = visibleChildren();
        int mainStart = row ? getPaddingLeft() : getPaddingTop();
        int mainSize = row ? r - l - getPaddingLeft() - getPaddingRight() : b - t - getPaddingTop() - getPaddingBottom();
        int crossStart = row ? getPaddingTop() : getPaddingLeft();
        int crossSize = row ? b - t - getPaddingTop() - getPaddingBottom() : r - l - getPaddingLeft() - getPaddingRight();
        int used = 0;
        for (View child : children) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            used += row ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                    : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // Children never grow or shrink here, so overflowing children are not fitted; the library
        // shrinks items by flexShrink, which is 1 by default.
        int free = Math.max(0, mainSize - used);
        int n = children.size();
        float pos = mainStart;
        float gap = 0;
        switch (justifyContent) {
            case JustifyContent.FLEX_END: pos += free; break;
            case JustifyContent.CENTER: pos += free / 2f; break;
            case JustifyContent.SPACE_BETWEEN: gap = n > 1 ? free / (float) (n - 1) : 0; break;
            case JustifyContent.SPACE_AROUND: gap = n > 0 ? free / (float) n : 0; pos += gap / 2; break;
            case JustifyContent.SPACE_EVENLY: gap = free / (float) (n + 1); pos += gap; break;
            default: break;
        }
        for (View child : children) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int childCross = row ? ch + lp.topMargin + lp.bottomMargin : cw + lp.leftMargin + lp.rightMargin;
            int crossOffset;
            // BASELINE falls into the default case here and aligns like FLEX_START; the library
            // aligns the children's baselines.
            switch (alignItems) {
                case AlignItems.FLEX_END: crossOffset = crossSize - childCross; break;
                case AlignItems.CENTER: crossOffset = (crossSize - childCross) / 2; break;
                default: crossOffset = 0; break;
            }
            if (row) {
                int left = Math.round(pos) + lp.leftMargin;
                int top = crossStart + crossOffset + lp.topMargin;
                child.layout(left, top, left + cw, top + ch);
                pos += cw + lp.leftMargin + lp.rightMargin + gap;
            } else {
                int top = Math.round(pos) + lp.topMargin;
                int left = crossStart + crossOffset + lp.leftMargin;
                child.layout(left, top, left + cw, top + ch);
                pos += ch + lp.topMargin + lp.bottomMargin + gap;
            }
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * These params hold only margins; the library's also carry flex grow, shrink, basis, order and
     * align-self.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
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
    }
}
