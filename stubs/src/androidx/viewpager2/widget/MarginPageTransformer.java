// Stand-in for androidx.viewpager2:viewpager2 (see ViewPager2): keeps a gap between neighbouring pages.
package androidx.viewpager2.widget;

import android.view.View;

public final class MarginPageTransformer implements ViewPager2.PageTransformer {
    private final int marginPx;

    public MarginPageTransformer(int marginPx) {
        this.marginPx = marginPx;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(position * marginPx);
    }
}
