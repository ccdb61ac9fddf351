// Stand-in for androidx.constraintlayout:constraintlayout (not served by this build's registries): only what the app calls.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

/**
 * Places each child by its constraints: a side tied to the parent, a sibling or a guideline; a child tied on
 * both sides is centred by its bias, or stretched when its size is 0dp (match constraint). Chains, barriers
 * and weights are not solved: such children are placed by their own two anchors. The layout attributes are
 * read by name from the app's own attr declarations (layout_constraintStart_toStartOf, ...).
 */
public class ConstraintLayout extends ViewGroup {
    private final SparseArray<View> byId = new SparseArray<>();
    private int solveWidth;
    private int solveHeight;
    // during a wrap_content pass the parent's far side is not known yet
    private boolean wrapH;
    private boolean wrapV;

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        byId.clear();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getId() != View.NO_ID) byId.put(child.getId(), child);
            ((LayoutParams) child.getLayoutParams()).parseRatio();
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof Group) ((Group) child).applyToReferenced(this);
        }
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // First measure: every child at its own size (0dp as wrap_content for now, or from a ratio and the
        // other, fixed, side).
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = childSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin,
                    lp.width, lp.matchConstraintDefaultWidth, lp.matchConstraintPercentWidth, wSize, wMode);
            int ch = childSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin,
                    lp.height, lp.matchConstraintDefaultHeight, lp.matchConstraintPercentHeight, hSize, hMode);
            if (lp.ratio > 0 && lp.width == LayoutParams.MATCH_CONSTRAINT && lp.height > 0) {
                cw = MeasureSpec.makeMeasureSpec((int) (lp.height * lp.ratio), MeasureSpec.EXACTLY);
            } else if (lp.ratio > 0 && lp.height == LayoutParams.MATCH_CONSTRAINT && lp.width > 0) {
                ch = MeasureSpec.makeMeasureSpec((int) (lp.width / lp.ratio), MeasureSpec.EXACTLY);
            }
            child.measure(cw, ch);
        }

        // Width: exact from the parent, or the children's extent.
        int width;
        if (wMode == MeasureSpec.EXACTLY) {
            width = wSize;
        } else {
            wrapH = true;
            solveWidth = 0;
            solveHorizontal();
            int extent = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                extent = Math.max(extent, lp.right + lp.rightMargin);
            }
            width = Math.max(extent + getPaddingRight(), getSuggestedMinimumWidth());
            if (wMode == MeasureSpec.AT_MOST) width = Math.min(width, wSize);
            wrapH = false;
        }
        solveWidth = width;
        solveHorizontal();
        // Children whose width comes from their constraints are measured again at that width.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child instanceof Guideline) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = Math.max(0, lp.right - lp.left);
            boolean heightFromRatio = lp.ratio > 0 && lp.height == LayoutParams.MATCH_CONSTRAINT && lp.width == LayoutParams.MATCH_CONSTRAINT
                    && lp.ratioSide != 'W';
            if (w == child.getMeasuredWidth() && !heightFromRatio) continue;
            int ch = heightFromRatio
                    ? MeasureSpec.makeMeasureSpec((int) (w / lp.ratio), MeasureSpec.EXACTLY)
                    : childSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin,
                    lp.height, lp.matchConstraintDefaultHeight, lp.matchConstraintPercentHeight, hSize, hMode);
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), ch);
        }

        int height;
        if (hMode == MeasureSpec.EXACTLY) {
            height = hSize;
        } else {
            wrapV = true;
            solveHeight = 0;
            solveVertical();
            int extent = 0;
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                extent = Math.max(extent, lp.bottom + lp.bottomMargin);
            }
            height = Math.max(extent + getPaddingBottom(), getSuggestedMinimumHeight());
            if (hMode == MeasureSpec.AT_MOST) height = Math.min(height, hSize);
            wrapV = false;
        }
        solveHeight = height;
        solveVertical();
        // Children whose height comes from their constraints are measured again at that height.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child instanceof Guideline) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int h = Math.max(0, lp.bottom - lp.top);
            if (h == child.getMeasuredHeight()) continue;
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    private static int childSpec(int parentSpec, int used, int size, int defaultMode, float percent, int parentSize,
                                 int parentMode) {
        if (size == LayoutParams.MATCH_CONSTRAINT) {
            if (defaultMode == LayoutParams.MATCH_CONSTRAINT_PERCENT && parentMode != MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec((int) (parentSize * percent), MeasureSpec.EXACTLY);
            }
            size = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return getChildMeasureSpec(parentSpec, used, size);
    }

    private void solveHorizontal() {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.hState = 0;
        }
        for (int i = 0; i < getChildCount(); i++) resolveH(getChildAt(i));
    }

    private void solveVertical() {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.vState = 0;
        }
        for (int i = 0; i < getChildCount(); i++) resolveV(getChildAt(i));
    }

    private static final int NONE = Integer.MIN_VALUE;

    /** The x of a sibling's left (or right) side, or NONE when it is unknown (missing, or in a cycle). */
    private int anchorH(int target, boolean rightSide) {
        if (target == LayoutParams.PARENT_ID) {
            if (!rightSide) return getPaddingLeft();
            return wrapH ? NONE : solveWidth - getPaddingRight();
        }
        View v = byId.get(target);
        if (v == null || v.getParent() != this) return NONE;
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        if (!resolveH(v)) return NONE;
        return rightSide ? lp.right : lp.left;
    }

    private int anchorV(int target, boolean bottomSide) {
        if (target == LayoutParams.PARENT_ID) {
            if (!bottomSide) return getPaddingTop();
            return wrapV ? NONE : solveHeight - getPaddingBottom();
        }
        View v = byId.get(target);
        if (v == null || v.getParent() != this) return NONE;
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        if (!resolveV(v)) return NONE;
        return bottomSide ? lp.bottom : lp.top;
    }

    private boolean resolveH(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.hState == 2) return true;
        if (lp.hState == 1) return false;
        lp.hState = 1;
        boolean gone = child.getVisibility() == GONE;
        int w = gone ? 0 : child.getMeasuredWidth();
        int innerWidth = solveWidth - getPaddingLeft() - getPaddingRight();
        if (child instanceof Guideline && lp.orientation == LayoutParams.VERTICAL) {
            int x;
            if (lp.guideBegin >= 0) x = getPaddingLeft() + lp.guideBegin;
            else if (lp.guideEnd >= 0) x = wrapH ? getPaddingLeft() : solveWidth - getPaddingRight() - lp.guideEnd;
            else if (lp.guidePercent >= 0) x = wrapH ? getPaddingLeft() : getPaddingLeft() + (int) (innerWidth * lp.guidePercent);
            else x = getPaddingLeft();
            lp.left = lp.right = x;
            lp.hState = 2;
            return true;
        }
        int m1 = gone ? 0 : lp.leftMargin;
        int m2 = gone ? 0 : lp.rightMargin;
        int start = NONE;
        int end = NONE;
        if (lp.startToStart != LayoutParams.UNSET) start = anchorH(lp.startToStart, false);
        else if (lp.startToEnd != LayoutParams.UNSET) start = anchorH(lp.startToEnd, true);
        else if (lp.leftToLeft != LayoutParams.UNSET) start = anchorH(lp.leftToLeft, false);
        else if (lp.leftToRight != LayoutParams.UNSET) start = anchorH(lp.leftToRight, true);
        if (lp.endToEnd != LayoutParams.UNSET) end = anchorH(lp.endToEnd, true);
        else if (lp.endToStart != LayoutParams.UNSET) end = anchorH(lp.endToStart, false);
        else if (lp.rightToRight != LayoutParams.UNSET) end = anchorH(lp.rightToRight, true);
        else if (lp.rightToLeft != LayoutParams.UNSET) end = anchorH(lp.rightToLeft, false);
        boolean stretch = lp.width == LayoutParams.MATCH_CONSTRAINT
                && lp.matchConstraintDefaultWidth == LayoutParams.MATCH_CONSTRAINT_SPREAD
                && !(lp.ratio > 0 && (lp.height != LayoutParams.MATCH_CONSTRAINT || lp.ratioSide == 'W'));
        if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT && !wrapH) {
            start = getPaddingLeft();
            end = solveWidth - getPaddingRight();
            stretch = true;
        }
        if (start != NONE && end != NONE) {
            if (stretch) {
                lp.left = start + m1;
                lp.right = Math.max(lp.left, end - m2);
            } else {
                int room = (end - m2) - (start + m1) - w;
                lp.left = start + m1 + Math.round(room * lp.horizontalBias);
                lp.right = lp.left + w;
            }
        } else if (start != NONE) {
            lp.left = start + m1;
            lp.right = lp.left + w;
        } else if (end != NONE) {
            lp.right = end - m2;
            lp.left = lp.right - w;
        } else {
            lp.left = getPaddingLeft() + m1;
            lp.right = lp.left + w;
        }
        lp.hState = 2;
        return true;
    }

    private boolean resolveV(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.vState == 2) return true;
        if (lp.vState == 1) return false;
        lp.vState = 1;
        boolean gone = child.getVisibility() == GONE;
        int h = gone ? 0 : child.getMeasuredHeight();
        int innerHeight = solveHeight - getPaddingTop() - getPaddingBottom();
        if (child instanceof Guideline && lp.orientation == LayoutParams.HORIZONTAL) {
            int y;
            if (lp.guideBegin >= 0) y = getPaddingTop() + lp.guideBegin;
            else if (lp.guideEnd >= 0) y = wrapV ? getPaddingTop() : solveHeight - getPaddingBottom() - lp.guideEnd;
            else if (lp.guidePercent >= 0) y = wrapV ? getPaddingTop() : getPaddingTop() + (int) (innerHeight * lp.guidePercent);
            else y = getPaddingTop();
            lp.top = lp.bottom = y;
            lp.vState = 2;
            return true;
        }
        int m1 = gone ? 0 : lp.topMargin;
        int m2 = gone ? 0 : lp.bottomMargin;
        if (lp.baselineToBaseline != LayoutParams.UNSET && !gone) {
            View target = lp.baselineToBaseline == LayoutParams.PARENT_ID ? null : byId.get(lp.baselineToBaseline);
            if (target != null && target.getParent() == this && resolveV(target)) {
                LayoutParams tlp = (LayoutParams) target.getLayoutParams();
                int tb = target.getBaseline();
                int cb = child.getBaseline();
                lp.top = tlp.top + (tb >= 0 && cb >= 0 ? tb - cb : 0);
                lp.bottom = lp.top + h;
                lp.vState = 2;
                return true;
            }
        }
        int top = NONE;
        int bottom = NONE;
        if (lp.topToTop != LayoutParams.UNSET) top = anchorV(lp.topToTop, false);
        else if (lp.topToBottom != LayoutParams.UNSET) top = anchorV(lp.topToBottom, true);
        if (lp.bottomToBottom != LayoutParams.UNSET) bottom = anchorV(lp.bottomToBottom, true);
        else if (lp.bottomToTop != LayoutParams.UNSET) bottom = anchorV(lp.bottomToTop, false);
        boolean stretch = lp.height == LayoutParams.MATCH_CONSTRAINT
                && lp.matchConstraintDefaultHeight == LayoutParams.MATCH_CONSTRAINT_SPREAD
                && !(lp.ratio > 0 && lp.ratioSide != 'H');
        if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT && !wrapV) {
            top = getPaddingTop();
            bottom = solveHeight - getPaddingBottom();
            stretch = true;
        }
        if (top != NONE && bottom != NONE) {
            if (stretch) {
                lp.top = top + m1;
                lp.bottom = Math.max(lp.top, bottom - m2);
            } else {
                int room = (bottom - m2) - (top + m1) - h;
                lp.top = top + m1 + Math.round(room * lp.verticalBias);
                lp.bottom = lp.top + h;
            }
        } else if (top != NONE) {
            lp.top = top + m1;
            lp.bottom = lp.top + h;
        } else if (bottom != NONE) {
            lp.bottom = bottom - m2;
            lp.top = lp.bottom - h;
        } else {
            lp.top = getPaddingTop() + m1;
            lp.bottom = lp.top + h;
        }
        lp.vState = 2;
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
        }
    }

    /** Where a child is tied (ids of siblings, PARENT_ID, or UNSET) and how it is sized between its anchors. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;
        public static final int MATCH_CONSTRAINT = 0;
        public static final int MATCH_CONSTRAINT_SPREAD = 0;
        public static final int MATCH_CONSTRAINT_WRAP = 1;
        public static final int MATCH_CONSTRAINT_PERCENT = 2;
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int baselineToBaseline = UNSET;
        public int startToEnd = UNSET;
        public int startToStart = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;
        public String dimensionRatio = null;
        public int matchConstraintDefaultWidth = MATCH_CONSTRAINT_SPREAD;
        public int matchConstraintDefaultHeight = MATCH_CONSTRAINT_SPREAD;
        public float matchConstraintPercentWidth = 1f;
        public float matchConstraintPercentHeight = 1f;
        public int guideBegin = UNSET;
        public int guideEnd = UNSET;
        public float guidePercent = UNSET;
        public int orientation = UNSET;

        // solved frame, in the parent's coordinates
        int left;
        int top;
        int right;
        int bottom;
        int hState;
        int vState;
        float ratio;
        char ratioSide;

        private static final String[] NAMES = {
                "layout_constraintLeft_toLeftOf", "layout_constraintLeft_toRightOf",
                "layout_constraintRight_toLeftOf", "layout_constraintRight_toRightOf",
                "layout_constraintTop_toTopOf", "layout_constraintTop_toBottomOf",
                "layout_constraintBottom_toTopOf", "layout_constraintBottom_toBottomOf",
                "layout_constraintBaseline_toBaselineOf",
                "layout_constraintStart_toEndOf", "layout_constraintStart_toStartOf",
                "layout_constraintEnd_toStartOf", "layout_constraintEnd_toEndOf",
                "layout_constraintHorizontal_bias", "layout_constraintVertical_bias",
                "layout_constraintDimensionRatio",
                "layout_constraintWidth_default", "layout_constraintHeight_default",
                "layout_constraintWidth_percent", "layout_constraintHeight_percent",
                "layout_constraintGuide_begin", "layout_constraintGuide_end", "layout_constraintGuide_percent",
        };

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
                setMarginStart(m.getMarginStart());
                setMarginEnd(m.getMarginEnd());
            }
            if (source instanceof LayoutParams) {
                LayoutParams s = (LayoutParams) source;
                leftToLeft = s.leftToLeft;
                leftToRight = s.leftToRight;
                rightToLeft = s.rightToLeft;
                rightToRight = s.rightToRight;
                topToTop = s.topToTop;
                topToBottom = s.topToBottom;
                bottomToTop = s.bottomToTop;
                bottomToBottom = s.bottomToBottom;
                baselineToBaseline = s.baselineToBaseline;
                startToEnd = s.startToEnd;
                startToStart = s.startToStart;
                endToStart = s.endToStart;
                endToEnd = s.endToEnd;
                horizontalBias = s.horizontalBias;
                verticalBias = s.verticalBias;
                dimensionRatio = s.dimensionRatio;
                matchConstraintDefaultWidth = s.matchConstraintDefaultWidth;
                matchConstraintDefaultHeight = s.matchConstraintDefaultHeight;
                matchConstraintPercentWidth = s.matchConstraintPercentWidth;
                matchConstraintPercentHeight = s.matchConstraintPercentHeight;
                guideBegin = s.guideBegin;
                guideEnd = s.guideEnd;
                guidePercent = s.guidePercent;
                orientation = s.orientation;
                parseRatio();
            }
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (attrs == null) return;
            orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", UNSET);
            // The attributes are the app's own declarations, found by name; undeclared ones are skipped.
            int[] ids = new int[NAMES.length];
            java.util.ArrayList<Integer> found = new java.util.ArrayList<>();
            for (int i = 0; i < NAMES.length; i++) {
                ids[i] = c.getResources().getIdentifier(NAMES[i], "attr", c.getPackageName());
                if (ids[i] != 0) found.add(i);
            }
            if (found.isEmpty()) return;
            Integer[] order = found.toArray(new Integer[0]);
            Arrays.sort(order, (x, y) -> Integer.compare(ids[x], ids[y]));
            int[] sorted = new int[order.length];
            for (int i = 0; i < order.length; i++) sorted[i] = ids[order[i]];
            TypedArray a = c.obtainStyledAttributes(attrs, sorted);
            try {
                for (int k = 0; k < sorted.length; k++) {
                    if (!a.hasValue(k)) continue;
                    int which = order[k];
                    if (which <= 12) {
                        int target = readTarget(a, k);
                        switch (which) {
                            case 0: leftToLeft = target; break;
                            case 1: leftToRight = target; break;
                            case 2: rightToLeft = target; break;
                            case 3: rightToRight = target; break;
                            case 4: topToTop = target; break;
                            case 5: topToBottom = target; break;
                            case 6: bottomToTop = target; break;
                            case 7: bottomToBottom = target; break;
                            case 8: baselineToBaseline = target; break;
                            case 9: startToEnd = target; break;
                            case 10: startToStart = target; break;
                            case 11: endToStart = target; break;
                            default: endToEnd = target; break;
                        }
                    } else {
                        switch (which) {
                            case 13: horizontalBias = a.getFloat(k, horizontalBias); break;
                            case 14: verticalBias = a.getFloat(k, verticalBias); break;
                            case 15: dimensionRatio = a.getString(k); break;
                            case 16: matchConstraintDefaultWidth = a.getInt(k, matchConstraintDefaultWidth); break;
                            case 17: matchConstraintDefaultHeight = a.getInt(k, matchConstraintDefaultHeight); break;
                            case 18:
                                matchConstraintPercentWidth = a.getFloat(k, 1f);
                                matchConstraintDefaultWidth = MATCH_CONSTRAINT_PERCENT;
                                break;
                            case 19:
                                matchConstraintPercentHeight = a.getFloat(k, 1f);
                                matchConstraintDefaultHeight = MATCH_CONSTRAINT_PERCENT;
                                break;
                            case 20: guideBegin = a.getDimensionPixelOffset(k, guideBegin); break;
                            case 21: guideEnd = a.getDimensionPixelOffset(k, guideEnd); break;
                            default: guidePercent = a.getFloat(k, guidePercent); break;
                        }
                    }
                }
            } finally {
                a.recycle();
            }
            parseRatio();
        }

        /** "parent" (or 0) is the parent; otherwise the sibling's id. */
        private static int readTarget(TypedArray a, int index) {
            TypedValue v = a.peekValue(index);
            if (v == null) return UNSET;
            if (v.type == TypedValue.TYPE_REFERENCE || v.resourceId != 0) return v.resourceId;
            if (v.type >= TypedValue.TYPE_FIRST_INT && v.type <= TypedValue.TYPE_LAST_INT) {
                return v.data == 0 ? PARENT_ID : v.data;
            }
            CharSequence s = v.coerceToString();
            return s != null && "parent".contentEquals(s) ? PARENT_ID : UNSET;
        }

        private void parseRatio() {
            ratio = 0;
            ratioSide = 0;
            if (dimensionRatio == null || dimensionRatio.isEmpty()) return;
            String r = dimensionRatio.trim();
            int comma = r.indexOf(',');
            if (comma > 0) {
                ratioSide = Character.toUpperCase(r.charAt(0));
                r = r.substring(comma + 1);
            }
            try {
                int colon = r.indexOf(':');
                if (colon > 0) {
                    float w = Float.parseFloat(r.substring(0, colon));
                    float h = Float.parseFloat(r.substring(colon + 1));
                    if (w > 0 && h > 0) ratio = w / h;
                } else {
                    ratio = Float.parseFloat(r);
                }
            } catch (NumberFormatException e) {
                ratio = 0;
            }
        }

        /** Re-reads dimensionRatio after it was changed in code. */
        public void validate() {
            parseRatio();
        }
    }
}
