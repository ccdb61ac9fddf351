// Stand-in for androidx.recyclerview:recyclerview (its AAR carries resources and builds on androidx.core, a stand-in): only what the app calls.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A scrolling list: every item of the adapter gets a view holder and a child view, placed by the layout
 * manager (a line, a grid or staggered columns); a notify* call from the adapter rebinds the items at the
 * next layout. Dragging scrolls the content and reports to the scroll listeners.
 */
public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final State state = new State();
    /**
     * Every kind of notify call only marks the list dirty, whatever its range or payload, so the
     * next measure rebinds all items; the library updates just the named range and can animate it.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            markDirty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            markDirty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            markDirty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            markDirty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            markDirty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            markDirty();
        }
    };
    private boolean dirty;
    private boolean hasFixedSize;
    int scrollX;
    int scrollY;
    int contentWidth;
    int contentHeight;
    private int pendingScrollPosition = NO_POSITION;
    private int scrollState = SCROLL_STATE_IDLE;
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        state.owner = this;
        if (attrs != null) createLayoutManagerFromXml(context, attrs, defStyleAttr);
    }

    /** app:layoutManager (with app:spanCount and android:orientation) names the layout manager class. */
    private void createLayoutManagerFromXml(Context context, AttributeSet attrs, int defStyleAttr) {
        int attr = context.getResources().getIdentifier("layoutManager", "attr", context.getPackageName());
        if (attr == 0) return;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr});
        String name = a.getString(0);
        a.recycle();
        if (name == null || name.trim().isEmpty()) return;
        name = name.trim();
        if (name.startsWith(".")) name = context.getPackageName() + name;
        else if (!name.contains(".")) name = RecyclerView.class.getPackage().getName() + "." + name;
        try {
            Class<? extends LayoutManager> cls = Class.forName(name).asSubclass(LayoutManager.class);
            // Only the four-argument constructor is tried, so a class without it ends in
            // IllegalStateException; the library falls back to a no-argument constructor.
            setLayoutManager(cls.getConstructor(Context.class, AttributeSet.class, int.class, int.class)
                    .newInstance(context, attrs, defStyleAttr, 0));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to create layout manager " + name, e);
        }
    }

    // ---- adapter and layout manager ----

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
            this.adapter.onDetachedFromRecyclerView(this);
        }
        recycleAll();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        scrollX = 0;
        scrollY = 0;
        markDirty();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == layoutManager) return;
        if (layoutManager != null) layoutManager.recyclerView = null;
        recycleAll();
        layoutManager = layout;
        if (layout != null) {
            if (layout.recyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
            }
            layout.recyclerView = this;
        }
        markDirty();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The animator is only stored and never runs, and it starts as null, whereas the library
     * starts with a DefaultItemAnimator.
     */
    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // The flag is only stored; layout and notify handling do not change with it here.
        this.hasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return hasFixedSize;
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        setWillNotDraw(false);
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        decorations.remove(decor);
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        scrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        scrollListeners.clear();
    }

    public int getScrollState() {
        return scrollState;
    }

    // ---- holders ----

    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).viewHolder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getAbsoluteAdapterPosition() : NO_POSITION;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder != null ? holder.getLayoutPosition() : NO_POSITION;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        if (dirty) return null;
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    List<ViewHolder> holders() {
        return holders;
    }

    private void markDirty() {
        dirty = true;
        requestLayout();
        invalidate();
    }

    private void recycleAll() {
        for (ViewHolder h : holders) {
            removeHolderView(h);
            if (adapter != null) adapter.onViewRecycled(h);
            h.position = NO_POSITION;
        }
        holders.clear();
    }

    private void removeHolderView(ViewHolder h) {
        if (h.itemView.getParent() == this) {
            if (adapter != null && isAttachedToWindow()) adapter.onViewDetachedFromWindow(h);
            removeViewInLayout(h.itemView);
        }
    }

    /** Makes one bound holder per adapter item, reusing holders of the same view type, children in item order. */
    @SuppressWarnings("unchecked")
    private void syncHolders() {
        dirty = false;
        if (adapter == null || layoutManager == null) {
            recycleAll();
            return;
        }
        // Every adapter item gets a bound holder and a child view, not only the items in the
        // window, so a long list builds all its views; the library binds only visible items and
        // recycles the rest.
        int count = adapter.getItemCount();
        ArrayList<ViewHolder> old = new ArrayList<>(holders);
        ViewHolder[] next = new ViewHolder[count];
        int[] types = new int[count];
        boolean[] used = new boolean[old.size()];
        for (int pos = 0; pos < count; pos++) {
            types[pos] = adapter.getItemViewType(pos);
            if (pos < old.size() && old.get(pos).itemViewType == types[pos]) {
                next[pos] = old.get(pos);
                used[pos] = true;
            }
        }
        HashMap<Integer, ArrayDeque<ViewHolder>> pool = new HashMap<>();
        for (int i = 0; i < old.size(); i++) {
            if (used[i]) continue;
            ViewHolder h = old.get(i);
            pool.computeIfAbsent(h.itemViewType, k -> new ArrayDeque<>()).add(h);
        }
        for (int pos = 0; pos < count; pos++) {
            if (next[pos] != null) continue;
            ArrayDeque<ViewHolder> q = pool.get(types[pos]);
            // Holders are matched only by position and view type, and item ids are not consulted
            // even with stable ids. There is no shared pool, so holders left unmatched are removed
            // after onViewRecycled.
            next[pos] = q != null && !q.isEmpty() ? q.poll() : adapter.createViewHolder(this, types[pos]);
        }
        for (ArrayDeque<ViewHolder> q : pool.values()) {
            for (ViewHolder h : q) {
                removeHolderView(h);
                adapter.onViewRecycled(h);
                h.position = NO_POSITION;
            }
        }
        holders.clear();
        Collections.addAll(holders, next);
        for (int pos = 0; pos < count; pos++) {
            adapter.bindViewHolder(next[pos], pos);
        }
        // children follow the item order
        boolean inOrder = getChildCount() == count;
        for (int pos = 0; inOrder && pos < count; pos++) inOrder = getChildAt(pos) == next[pos].itemView;
        if (!inOrder) {
            java.util.HashSet<View> current = new java.util.HashSet<>();
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                ViewHolder h = getChildViewHolder(child);
                if (h == null || h.position == NO_POSITION || holders.indexOf(h) < 0) removeViewInLayout(child);
                else current.add(child);
            }
            detachAllViewsFromParent();
            for (int pos = 0; pos < count; pos++) {
                ViewHolder h = next[pos];
                boolean isNew = !current.contains(h.itemView);
                ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
                LayoutParams rlp = lp instanceof LayoutParams && layoutManager.checkLayoutParams((LayoutParams) lp)
                        ? (LayoutParams) lp
                        : lp == null ? layoutManager.generateDefaultLayoutParams() : layoutManager.generateLayoutParams(lp);
                rlp.viewHolder = h;
                if (isNew) {
                    addViewInLayout(h.itemView, pos, rlp, true);
                    if (isAttachedToWindow()) adapter.onViewAttachedToWindow(h);
                } else {
                    h.itemView.setLayoutParams(rlp);
                    attachViewToParent(h.itemView, pos, rlp);
                }
            }
        } else {
            for (ViewHolder h : next) {
                ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
                if (!(lp instanceof LayoutParams) || !layoutManager.checkLayoutParams((LayoutParams) lp)) {
                    LayoutParams rlp = layoutManager.generateLayoutParams(lp);
                    rlp.viewHolder = h;
                    h.itemView.setLayoutParams(rlp);
                } else {
                    ((LayoutParams) lp).viewHolder = h;
                }
            }
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (dirty) syncHolders();
        if (layoutManager == null) {
            setMeasuredDimension(chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()),
                    chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()));
            return;
        }
        for (ViewHolder h : holders) {
            LayoutParams lp = (LayoutParams) h.itemView.getLayoutParams();
            lp.decorInsets.setEmpty();
            Rect r = new Rect();
            for (ItemDecoration d : decorations) {
                r.setEmpty();
                d.getItemOffsets(r, h.itemView, this, state);
                lp.decorInsets.left += r.left;
                lp.decorInsets.top += r.top;
                lp.decorInsets.right += r.right;
                lp.decorInsets.bottom += r.bottom;
            }
        }
        int[] content = new int[2];
        layoutManager.layoutItems(this, widthSpec, heightSpec, content);
        contentWidth = content[0];
        contentHeight = content[1];
        int width = resolve(widthSpec, contentWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        int height = resolve(heightSpec, contentHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(width, height);
    }

    private static int chooseSize(int spec, int desired, int min) {
        return resolve(spec, desired, min);
    }

    private static int resolve(int spec, int desired, int min) {
        int mode = MeasureSpec.getMode(spec);
        int size = MeasureSpec.getSize(spec);
        desired = Math.max(desired, min);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(size, desired);
            default:
                return desired;
        }
    }

    /** The child's spec along one axis; along a scrolling axis a wrap_content child is unbounded. */
    static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
        int size = Math.max(0, parentSize - padding);
        if (canScroll) {
            if (childDimension >= 0) return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
            if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(size, parentMode);
            }
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (childDimension >= 0) return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
            return parentMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        return parentMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (dirty) {
            measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        if (pendingScrollPosition != NO_POSITION) {
            int pos = pendingScrollPosition;
            pendingScrollPosition = NO_POSITION;
            scrollToItem(pos);
        }
        clampScroll();
        placeChildren();
        dispatchScrolled(0, 0);
    }

    private void placeChildren() {
        for (ViewHolder h : holders) {
            View v = h.itemView;
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int left = getPaddingLeft() + lp.frameLeft - scrollX;
            int top = getPaddingTop() + lp.frameTop - scrollY;
            v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
        }
    }

    private int maxScrollX() {
        return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int maxScrollY() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    private void clampScroll() {
        scrollX = Math.max(0, Math.min(scrollX, maxScrollX()));
        scrollY = Math.max(0, Math.min(scrollY, maxScrollY()));
    }

    // ---- scrolling ----

    public void scrollToPosition(int position) {
        if (dirty || isLayoutRequested() || getWidth() == 0) {
            pendingScrollPosition = position;
            requestLayout();
            return;
        }
        scrollToItem(position);
        clampScroll();
        placeChildren();
        dispatchScrolled(0, 0);
        invalidate();
    }

    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    private void scrollToItem(int position) {
        if (position < 0 || position >= holders.size() || layoutManager == null) return;
        LayoutParams lp = (LayoutParams) holders.get(position).itemView.getLayoutParams();
        // The item's outer box is lined up with the start of the window and then clamped to the
        // scroll range, while the library's scrollToPosition scrolls only as far as needed to make
        // the item visible.
        if (layoutManager.canScrollVertically()) scrollY = lp.frameTop - lp.decorInsets.top - lp.topMargin;
        if (layoutManager.canScrollHorizontally()) scrollX = lp.frameLeft - lp.decorInsets.left - lp.leftMargin;
    }

    @Override
    public void scrollBy(int x, int y) {
        if (layoutManager == null) return;
        int oldX = scrollX;
        int oldY = scrollY;
        if (layoutManager.canScrollHorizontally()) scrollX += x;
        if (layoutManager.canScrollVertically()) scrollY += y;
        clampScroll();
        int dx = scrollX - oldX;
        int dy = scrollY - oldY;
        if (dx == 0 && dy == 0) return;
        placeChildren();
        invalidate();
        dispatchScrolled(dx, dy);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Absolute scrolling moves the content here; the library's RecyclerView ignores scrollTo
        // and only logs a warning.
        scrollBy(x - scrollX, y - scrollY);
    }

    private void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrolled(this, dx, dy);
    }

    private void setScrollState(int newState) {
        if (newState == scrollState) return;
        scrollState = newState;
        for (OnScrollListener l : new ArrayList<>(scrollListeners)) l.onScrollStateChanged(this, newState);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return scrollY;
    }

    @Override
    public int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return scrollX;
    }

    @Override
    public int computeHorizontalScrollRange() {
        return contentWidth;
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (layoutManager == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                boolean drag = (layoutManager.canScrollHorizontally() && Math.abs(dx) > touchSlop)
                        || (layoutManager.canScrollVertically() && Math.abs(dy) > touchSlop);
                if (drag) {
                    lastX = e.getX();
                    lastY = e.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                return drag;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (layoutManager == null) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollState != SCROLL_STATE_DRAGGING) {
                    float ddx = e.getX() - downX;
                    float ddy = e.getY() - downY;
                    if ((layoutManager.canScrollHorizontally() && Math.abs(ddx) > touchSlop)
                            || (layoutManager.canScrollVertically() && Math.abs(ddy) > touchSlop)) {
                        setScrollState(SCROLL_STATE_DRAGGING);
                    }
                }
                if (scrollState == SCROLL_STATE_DRAGGING) {
                    scrollBy((int) (lastX - e.getX()), (int) (lastY - e.getY()));
                }
                lastX = e.getX();
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger goes straight to idle with no fling, so SCROLL_STATE_SETTLING
                // is never reported, unlike the library, which settles through a fling after a
                // fast drag.
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    // ---- drawing, window ----

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : decorations) d.onDraw(c, this, state);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration d : decorations) d.onDrawOver(canvas, this, state);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            for (ViewHolder h : holders) if (h.itemView.getParent() == this) adapter.onViewAttachedToWindow(h);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null) {
            for (ViewHolder h : holders) if (h.itemView.getParent() == this) adapter.onViewDetachedFromWindow(h);
        }
    }

    // ---- layout params ----

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && (layoutManager == null || layoutManager.checkLayoutParams((LayoutParams) p));
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        if (layoutManager == null) throw new IllegalStateException("RecyclerView has no LayoutManager");
        return layoutManager.generateDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        if (layoutManager == null) return new LayoutParams(getContext(), attrs);
        return layoutManager.generateLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (layoutManager == null) return new LayoutParams(p);
        return layoutManager.generateLayoutParams(p);
    }

    // ---- nested types ----

    /** The items of the list: makes and binds view holders and tells its observers about changes. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();
        private boolean hasStableIds;

        public Adapter() {
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public void setHasStableIds(boolean hasStableIds) {
            // Any time is accepted here, unlike the library, which throws IllegalStateException
            // when this changes while observers are registered.
            this.hasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return hasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.itemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.position = position;
            if (hasStableIds) holder.itemId = getItemId(position);
            // The payload list is always empty, so payloads given to notifyItemChanged never reach
            // onBindViewHolder here, whereas the library passes them on.
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        public void onViewRecycled(VH holder) {
        }

        public boolean onFailedToRecycleView(VH holder) {
            return false;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (observers.contains(observer)) throw new IllegalStateException("Observer " + observer + " is already registered.");
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            if (!observers.remove(observer)) throw new IllegalStateException("Observer " + observer + " was not registered.");
        }

        public final boolean hasObservers() {
            return !observers.isEmpty();
        }

        private ArrayList<AdapterDataObserver> observersNewestFirst() {
            ArrayList<AdapterDataObserver> list = new ArrayList<>(observers);
            Collections.reverse(list);
            return list;
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observersNewestFirst()) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            for (AdapterDataObserver o : observersNewestFirst()) o.onItemRangeChanged(position, 1);
        }

        public final void notifyItemChanged(int position, Object payload) {
            for (AdapterDataObserver o : observersNewestFirst()) o.onItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observersNewestFirst()) o.onItemRangeChanged(positionStart, itemCount);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : observersNewestFirst()) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            for (AdapterDataObserver o : observersNewestFirst()) o.onItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observersNewestFirst()) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            for (AdapterDataObserver o : observersNewestFirst()) o.onItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observersNewestFirst()) o.onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : observersNewestFirst()) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    /** One item's view and its place in the list. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType = INVALID_TYPE;
        long itemId = NO_ID;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        @Deprecated
        public final int getAdapterPosition() {
            return position;
        }

        /**
         * All four position getters return the position of the last bind, even after a notify call
         * that is not yet laid out; in the library they can differ or give NO_POSITION while
         * updates are pending.
         */
        public final int getBindingAdapterPosition() {
            return position;
        }

        public final int getAbsoluteAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }

        public final long getItemId() {
            return itemId;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + position + "}";
        }
    }

    /** Places the items: subclasses measure every child and give it a frame in content coordinates. */
    /** Scrolls the list to a target position; this stand-in jumps there at once. */
    public abstract static class SmoothScroller {
        private int targetPosition = NO_POSITION;

        public void setTargetPosition(int targetPosition) {
            this.targetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return targetPosition;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /**
         * The default jumps to the position, whereas the library's default only logs an error
         * asking subclasses to override it.
         */
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            recyclerView.scrollToPosition(position);
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (recyclerView != null && smoothScroller.getTargetPosition() != NO_POSITION) {
                recyclerView.scrollToPosition(smoothScroller.getTargetPosition());
            }
        }

        public abstract LayoutParams generateDefaultLayoutParams();

        public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new LayoutParams(c, attrs);
        }

        public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            if (lp instanceof LayoutParams) return new LayoutParams((LayoutParams) lp);
            if (lp instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) lp);
            return new LayoutParams(lp);
        }

        public boolean checkLayoutParams(LayoutParams lp) {
            return lp != null;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public int getItemCount() {
            return recyclerView != null && recyclerView.adapter != null ? recyclerView.adapter.getItemCount() : 0;
        }

        public int getChildCount() {
            return recyclerView != null ? recyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return recyclerView != null ? recyclerView.getChildAt(index) : null;
        }

        public View findViewByPosition(int position) {
            if (recyclerView == null) return null;
            ViewHolder h = recyclerView.findViewHolderForLayoutPosition(position);
            return h != null ? h.itemView : null;
        }

        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        }

        public void scrollToPosition(int position) {
            if (recyclerView != null) recyclerView.scrollToPosition(position);
        }

        public void requestLayout() {
            if (recyclerView != null) recyclerView.requestLayout();
        }

        /** Measures the children and sets their frames (content coordinates); out gets the content size. */
        abstract void layoutItems(RecyclerView rv, int widthSpec, int heightSpec, int[] out);

        /** Measures one child with its margins and decoration insets against the parent's specs. */
        static void measureChild(RecyclerView rv, View child, int widthSpec, int heightSpec, int widthUsed, int heightUsed,
                                 boolean scrollH, boolean scrollV) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int padH = rv.getPaddingLeft() + rv.getPaddingRight() + lp.leftMargin + lp.rightMargin
                    + lp.decorInsets.left + lp.decorInsets.right + widthUsed;
            int padV = rv.getPaddingTop() + rv.getPaddingBottom() + lp.topMargin + lp.bottomMargin
                    + lp.decorInsets.top + lp.decorInsets.bottom + heightUsed;
            int ws = getChildMeasureSpec(MeasureSpec.getSize(widthSpec), MeasureSpec.getMode(widthSpec), padH, lp.width, scrollH);
            int hs = getChildMeasureSpec(MeasureSpec.getSize(heightSpec), MeasureSpec.getMode(heightSpec), padV, lp.height, scrollV);
            child.measure(ws, hs);
        }

        /** The space the child takes with its margins and decoration insets. */
        static int outerWidth(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + lp.decorInsets.left + lp.decorInsets.right;
        }

        static int outerHeight(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + lp.decorInsets.top + lp.decorInsets.bottom;
        }

        /** Puts the child's outer box (margins and insets included) at x, y. */
        static void place(View child, int x, int y) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.frameLeft = x + lp.leftMargin + lp.decorInsets.left;
            lp.frameTop = y + lp.topMargin + lp.decorInsets.top;
        }

        /** The items whose frames show in the visible window, as [first, last] layout positions. */
        int[] visibleRange(boolean completely) {
            int first = NO_POSITION;
            int last = NO_POSITION;
            if (recyclerView == null) return new int[] {first, last};
            RecyclerView rv = recyclerView;
            int winLeft = rv.scrollX;
            int winTop = rv.scrollY;
            int winRight = winLeft + rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
            int winBottom = winTop + rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom();
            List<ViewHolder> list = rv.holders();
            for (int i = 0; i < list.size(); i++) {
                View v = list.get(i).itemView;
                LayoutParams lp = (LayoutParams) v.getLayoutParams();
                int l = lp.frameLeft;
                int t = lp.frameTop;
                int r = l + v.getMeasuredWidth();
                int b = t + v.getMeasuredHeight();
                boolean visible = completely
                        ? l >= winLeft && r <= winRight && t >= winTop && b <= winBottom
                        : r > winLeft && l < winRight && b > winTop && t < winBottom;
                if (visible) {
                    if (first == NO_POSITION) first = i;
                    last = i;
                }
            }
            return new int[] {first, last};
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder viewHolder;
        final Rect decorInsets = new Rect();
        int frameLeft;
        int frameTop;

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

        public LayoutParams(LayoutParams source) {
            super((ViewGroup.MarginLayoutParams) source);
        }

        public int getViewLayoutPosition() {
            return viewHolder != null ? viewHolder.getLayoutPosition() : NO_POSITION;
        }

        public int getViewAdapterPosition() {
            return viewHolder != null ? viewHolder.getBindingAdapterPosition() : NO_POSITION;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
        RecyclerView owner;

        public int getItemCount() {
            return owner != null && owner.adapter != null ? owner.adapter.getItemCount() : 0;
        }
    }
}
