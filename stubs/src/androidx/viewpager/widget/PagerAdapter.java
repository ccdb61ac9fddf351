// Stand-in for androidx.viewpager:viewpager (it builds on androidx.core, a stand-in): only what the app calls.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/** Gives a ViewPager its pages: instantiateItem adds page views to the container. */
public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
