// Stand-in for androidx.constraintlayout:constraintlayout (its AAR's resources redefine framework attrs such as android:alpha, which aapt 1 refuses): only what the app calls.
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
 * both sides is centred by its bias, or stretched when its size is 0dp (match constraint); siblings tied to
 * each other in a row form a chain (spread, spread inside, packed, weights). Barriers, circles and min/max
 * sizes are not solved. The layout attributes are read by name from the app's own attr declarations
 * (layout_constraintStart_toStartOf, ...); see attrs_androidx.xml beside the androidx stand-ins.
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
        solve(true);
    }

    private void solveVertical() {
        solve(false);
    }

    private void solve(boolean h) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (h) lp.hState = 0;
            else lp.vState = 0;
        }
        for (int i = 0; i < getChildCount(); i++) resolve(getChildAt(i), h);
    }

    private static final int NONE = Integer.MIN_VALUE;

    // ---- one axis at a time: h = horizontal (left/right), else vertical (top/bottom) ----

    private static int state(LayoutParams lp, boolean h) {
        return h ? lp.hState : lp.vState;
    }

    private static void setState(LayoutParams lp, boolean h, int state) {
        if (h) lp.hState = state;
        else lp.vState = state;
    }

    private static int lo(LayoutParams lp, boolean h) {
        return h ? lp.left : lp.top;
    }

    private static int hi(LayoutParams lp, boolean h) {
        return h ? lp.right : lp.bottom;
    }

    private static void setFrame(LayoutParams lp, boolean h, int lo, int hi) {
        if (h) {
            lp.left = lo;
            lp.right = hi;
        } else {
            lp.top = lo;
            lp.bottom = hi;
        }
    }

    /** The start-side anchor as {target, 0 = the target's start side / 1 = its end side}, or null. */
    private static int[] startAnchor(LayoutParams lp, boolean h) {
        // Start and end are read as left and right whatever the layout direction, whereas
        // ConstraintLayout swaps them in right-to-left layouts.
        if (h) {
            if (lp.startToStart != LayoutParams.UNSET) return new int[] {lp.startToStart, 0};
            if (lp.startToEnd != LayoutParams.UNSET) return new int[] {lp.startToEnd, 1};
            if (lp.leftToLeft != LayoutParams.UNSET) return new int[] {lp.leftToLeft, 0};
            if (lp.leftToRight != LayoutParams.UNSET) return new int[] {lp.leftToRight, 1};
        } else {
            if (lp.topToTop != LayoutParams.UNSET) return new int[] {lp.topToTop, 0};
            if (lp.topToBottom != LayoutParams.UNSET) return new int[] {lp.topToBottom, 1};
        }
        return null;
    }

    private static int[] endAnchor(LayoutParams lp, boolean h) {
        if (h) {
            if (lp.endToEnd != LayoutParams.UNSET) return new int[] {lp.endToEnd, 1};
            if (lp.endToStart != LayoutParams.UNSET) return new int[] {lp.endToStart, 0};
            if (lp.rightToRight != LayoutParams.UNSET) return new int[] {lp.rightToRight, 1};
            if (lp.rightToLeft != LayoutParams.UNSET) return new int[] {lp.rightToLeft, 0};
        } else {
            if (lp.bottomToBottom != LayoutParams.UNSET) return new int[] {lp.bottomToBottom, 1};
            if (lp.bottomToTop != LayoutParams.UNSET) return new int[] {lp.bottomToTop, 0};
        }
        return null;
    }

    /** The position of an anchor, or NONE when it is unknown (missing sibling, a cycle, or wrap mode's far side). */
    private int anchorPos(int[] anchor, boolean h) {
        if (anchor == null) return NONE;
        if (anchor[0] == LayoutParams.PARENT_ID) {
            if (anchor[1] == 0) return h ? getPaddingLeft() : getPaddingTop();
            if (h ? wrapH : wrapV) return NONE;
            return h ? solveWidth - getPaddingRight() : solveHeight - getPaddingBottom();
        }
        View v = sibling(anchor[0]);
        if (v == null || !resolve(v, h)) return NONE;
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        return anchor[1] == 0 ? lo(lp, h) : hi(lp, h);
    }

    private View sibling(int id) {
        View v = byId.get(id);
        return v != null && v.getParent() == this ? v : null;
    }

    /** The next member of a chain: the sibling this child's end is tied to, when that sibling's start is tied back. */
    private View chainNext(View child, boolean h) {
        int[] end = endAnchor((LayoutParams) child.getLayoutParams(), h);
        if (end == null || end[0] == LayoutParams.PARENT_ID || end[1] != 0) return null;
        View next = sibling(end[0]);
        if (next == null) return null;
        int[] back = startAnchor((LayoutParams) next.getLayoutParams(), h);
        return back != null && back[0] == child.getId() && back[1] == 1 ? next : null;
    }

    private View chainPrev(View child, boolean h) {
        int[] start = startAnchor((LayoutParams) child.getLayoutParams(), h);
        if (start == null || start[0] == LayoutParams.PARENT_ID || start[1] != 1) return null;
        View prev = sibling(start[0]);
        return prev != null && chainNext(prev, h) == child ? prev : null;
    }

    private int size(View child, boolean h) {
        if (child.getVisibility() == GONE) return 0;
        return h ? child.getMeasuredWidth() : child.getMeasuredHeight();
    }

    private static int marginLo(View child, LayoutParams lp, boolean h) {
        if (child.getVisibility() == GONE) return 0;
        return h ? lp.leftMargin : lp.topMargin;
    }

    private static int marginHi(View child, LayoutParams lp, boolean h) {
        if (child.getVisibility() == GONE) return 0;
        return h ? lp.rightMargin : lp.bottomMargin;
    }

    /** Whether the child's size on this axis is its constraints' room (0dp spread, or match_parent). */
    private boolean stretches(LayoutParams lp, boolean h) {
        int dim = h ? lp.width : lp.height;
        int mode = h ? lp.matchConstraintDefaultWidth : lp.matchConstraintDefaultHeight;
        boolean ratioSide = lp.ratio > 0 && (h ? (lp.height != LayoutParams.MATCH_CONSTRAINT || lp.ratioSide == 'W')
                : lp.ratioSide != 'H');
        // A 0dp side in wrap mode keeps its content size here and is not capped by its
        // constraints, unlike ConstraintLayout, which limits it to the room between its anchors.
        return dim == LayoutParams.MATCH_CONSTRAINT && mode == LayoutParams.MATCH_CONSTRAINT_SPREAD && !ratioSide;
    }

    private boolean resolve(View child, boolean h) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (state(lp, h) == 2) return true;
        if (state(lp, h) == 1) return false;
        setState(lp, h, 1);
        if (child instanceof Guideline && lp.orientation == (h ? LayoutParams.VERTICAL : LayoutParams.HORIZONTAL)) {
            boolean wrap = h ? wrapH : wrapV;
            int padLo = h ? getPaddingLeft() : getPaddingTop();
            int padHi = h ? getPaddingRight() : getPaddingBottom();
            int total = h ? solveWidth : solveHeight;
            int p;
            if (lp.guideBegin >= 0) p = padLo + lp.guideBegin;
            else if (wrap) p = padLo;
            else if (lp.guideEnd >= 0) p = total - padHi - lp.guideEnd;
            else if (lp.guidePercent >= 0) p = padLo + (int) ((total - padLo - padHi) * lp.guidePercent);
            else p = padLo;
            setFrame(lp, h, p, p);
            setState(lp, h, 2);
            return true;
        }
        // a chain is placed as a whole, from its head
        View head = child;
        for (View prev = chainPrev(head, h); prev != null && prev != child; prev = chainPrev(head, h)) head = prev;
        if (chainNext(head, h) != null && !(child instanceof Guideline)) {
            return resolveChain(head, h);
        }
        if (!h && lp.baselineToBaseline != LayoutParams.UNSET && child.getVisibility() != GONE) {
            View target = sibling(lp.baselineToBaseline);
            if (target != null && resolve(target, false)) {
                LayoutParams tlp = (LayoutParams) target.getLayoutParams();
                int tb = target.getBaseline();
                int cb = child.getBaseline();
                lp.top = tlp.top + (tb >= 0 && cb >= 0 ? tb - cb : 0);
                lp.bottom = lp.top + child.getMeasuredHeight();
                lp.vState = 2;
                return true;
            }
        }
        int w = size(child, h);
        int m1 = marginLo(child, lp, h);
        int m2 = marginHi(child, lp, h);
        int start = anchorPos(startAnchor(lp, h), h);
        int end = anchorPos(endAnchor(lp, h), h);
        boolean stretch = stretches(lp, h);
        if ((h ? lp.width : lp.height) == ViewGroup.LayoutParams.MATCH_PARENT && !(h ? wrapH : wrapV)) {
            start = h ? getPaddingLeft() : getPaddingTop();
            end = h ? solveWidth - getPaddingRight() : solveHeight - getPaddingBottom();
            stretch = true;
        }
        float bias = h ? lp.horizontalBias : lp.verticalBias;
        int lo;
        int hi;
        if (start != NONE && end != NONE) {
            if (stretch) {
                lo = start + m1;
                hi = Math.max(lo, end - m2);
            } else {
                int room = (end - m2) - (start + m1) - w;
                lo = start + m1 + Math.round(room * bias);
                hi = lo + w;
            }
        } else if (start != NONE) {
            lo = start + m1;
            hi = lo + w;
        } else if (end != NONE) {
            hi = end - m2;
            lo = hi - w;
        } else {
            lo = (h ? getPaddingLeft() : getPaddingTop()) + m1;
            hi = lo + w;
        }
        setFrame(lp, h, lo, hi);
        setState(lp, h, 2);
        return true;
    }

    /**
     * Places a chain (siblings tied to each other in a row) between the head's start anchor and the tail's end
     * anchor: spread (equal gaps around every member), spread_inside (gaps only between members) or packed
     * (members together, placed by the head's bias); 0dp members share the free room by weight.
     */
    private boolean resolveChain(View head, boolean h) {
        java.util.ArrayList<View> members = new java.util.ArrayList<>();
        for (View v = head; v != null && !members.contains(v); v = chainNext(v, h)) members.add(v);
        for (View v : members) setState((LayoutParams) v.getLayoutParams(), h, 1);
        LayoutParams headLp = (LayoutParams) head.getLayoutParams();
        LayoutParams tailLp = (LayoutParams) members.get(members.size() - 1).getLayoutParams();
        int start = anchorPos(startAnchor(headLp, h), h);
        int end = anchorPos(endAnchor(tailLp, h), h);
        int style = h ? headLp.horizontalChainStyle : headLp.verticalChainStyle;
        float bias = h ? headLp.horizontalBias : headLp.verticalBias;
        int fixed = 0;
        float weights = 0;
        int visible = 0;
        for (View v : members) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            fixed += marginLo(v, lp, h) + marginHi(v, lp, h);
            if (v.getVisibility() == GONE) continue;
            visible++;
            if (stretches(lp, h)) {
                float wt = h ? lp.horizontalWeight : lp.verticalWeight;
                weights += wt > 0 ? wt : 1;
            } else {
                fixed += size(v, h);
            }
        }
        if (start == NONE) start = h ? getPaddingLeft() : getPaddingTop();
        int free = end == NONE ? 0 : Math.max(0, end - start - fixed);
        float pos = start;
        float gap = 0;
        if (weights == 0 && visible > 0) {
            if (style == LayoutParams.CHAIN_PACKED) {
                pos += free * bias;
            } else if (style == LayoutParams.CHAIN_SPREAD_INSIDE && visible > 1) {
                gap = free / (float) (visible - 1);
            } else if (style == LayoutParams.CHAIN_SPREAD_INSIDE) {
                pos += free / 2f;
            } else {
                gap = free / (float) (visible + 1);
                pos += gap;
            }
        }
        boolean first = true;
        for (View v : members) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            if (v.getVisibility() != GONE && !first) pos += gap;
            int size = size(v, h);
            if (v.getVisibility() != GONE && weights > 0 && stretches(lp, h)) {
                float wt = h ? lp.horizontalWeight : lp.verticalWeight;
                size = (int) (free * (wt > 0 ? wt : 1) / weights);
            }
            pos += marginLo(v, lp, h);
            int lo = Math.round(pos);
            setFrame(lp, h, lo, lo + size);
            setState(lp, h, 2);
            pos += size + marginHi(v, lp, h);
            if (v.getVisibility() != GONE) first = false;
        }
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
        public static final int CHAIN_SPREAD = 0;
        public static final int CHAIN_SPREAD_INSIDE = 1;
        public static final int CHAIN_PACKED = 2;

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
        public int horizontalChainStyle = CHAIN_SPREAD;
        public int verticalChainStyle = CHAIN_SPREAD;
        public float horizontalWeight = UNSET;
        public float verticalWeight = UNSET;

        // solved frame, in the parent's coordinates
        int left;
        int top;
        int right;
        int bottom;
        int hState;
        int vState;
        float ratio;
        char ratioSide;

        /**
         * Attributes missing from this list, such as the gone margins, constrainedWidth/Height,
         * circle and min/max ones, are never read here, while ConstraintLayout honours them.
         */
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
                "layout_constraintHorizontal_chainStyle", "layout_constraintVertical_chainStyle",
                "layout_constraintHorizontal_weight", "layout_constraintVertical_weight",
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
                horizontalChainStyle = s.horizontalChainStyle;
                verticalChainStyle = s.verticalChainStyle;
                horizontalWeight = s.horizontalWeight;
                verticalWeight = s.verticalWeight;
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
                            case 22: guidePercent = a.getFloat(k, guidePercent); break;
                            case 23: horizontalChainStyle = a.getInt(k, horizontalChainStyle); break;
                            case 24: verticalChainStyle = a.getInt(k, verticalChainStyle); break;
                            case 25: horizontalWeight = a.getFloat(k, horizontalWeight); break;
                            default: verticalWeight = a.getFloat(k, verticalWeight); break;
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
