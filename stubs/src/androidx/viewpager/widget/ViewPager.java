// Stand-in for androidx.viewpager:viewpager (it builds on androidx.core, a stand-in): only what the app calls.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Shows one page of its adapter at a time, filling the pager; setCurrentItem switches pages. */
public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private int currentItem;
    private Object currentObject;
    private final ArrayList<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null && currentObject != null) this.adapter.destroyItem(this, currentItem, currentObject);
        currentObject = null;
        this.adapter = adapter;
        currentItem = 0;
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored in this stub, which jumps at once and never calls
     * onPageScrollStateChanged, unlike ViewPager, which can animate and report scroll states.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem && currentObject != null) return;
        if (currentObject != null) adapter.destroyItem(this, currentItem, currentObject);
        currentObject = null;
        currentItem = item;
        populate();
        for (OnPageChangeListener l : new ArrayList<>(listeners)) {
            l.onPageScrolled(item, 0f, 0);
            l.onPageSelected(item);
        }
    }

    private void populate() {
        if (adapter == null || adapter.getCount() == 0) return;
        // Only the current page is made in this stub, unlike ViewPager, which also keeps offscreen
        // neighbours.
        currentObject = adapter.instantiateItem(this, currentItem);
        requestLayout();
    }

    private boolean isCurrentPage(View child) {
        return currentObject != null && adapter != null && adapter.isViewFromObject(child, currentObject);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cw = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int ch = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(cw, ch);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // In this stub pages overlap and non-current ones hide, unlike ViewPager's
            // side-by-side row.
            child.setVisibility(isCurrentPage(child) ? VISIBLE : INVISIBLE);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }
}
