/*
 * Shows a horizontal row of small dot views, one per pager page, with the current page's dot drawn
 * using the selected drawable. Each setUp method reads the adapter's count, builds the dots once,
 * and registers a listener that repaints them on page selection. The drawable and layout-param
 * setters only affect dots built later, so they must be called before setUp. Pages added to the
 * adapter after setUp get no dots.
 */
package ui.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.appcontext.ViewUtils2
import common.R

class IndicatorView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Dots are kept in page order, so a list index equals a page position.
     */
    private val indicatorViews: MutableList<View> = ArrayList()

    private var selectedIndicatorRes = R.drawable.icon_indicator_selected
    private var unselectedIndicatorRes = R.drawable.icon_indicator_unselected

    /**
     * Makes 6dp square dots. The init block adds 10dp left and right margins to this same object.
     */
    private var childLayoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
        ViewUtils2.intDpToPx(6),
        ViewUtils2.intDpToPx(6)
    )

    init {
        val margin = ViewUtils2.dpToPx(10f)
        childLayoutParams.setMargins(margin, 0, margin, 0);
        orientation = HORIZONTAL

    }


    /**
     * Drops every existing child and rebuilds count dots, all starting unselected. When count is
     * above 0, position must be below count or the indexing throws.
     */
    private fun resetIndicators(count: Int, position: Int) {
        indicatorViews.clear()
        removeAllViews();
        for (i in 0 until count) {
            val child: View = View(context)
            child.setBackgroundResource(unselectedIndicatorRes)
            // Every dot shares the one childLayoutParams instance.
            addView(child, childLayoutParams)
            indicatorViews.add(child)
        }

        if (indicatorViews.size>0) {
            indicatorViews[position].setBackgroundResource(selectedIndicatorRes)
        }
    }


    /**
     * Repaints every dot on each call, so any earlier selection is cleared. A position outside the
     * range leaves all dots unselected.
     */
    private fun selectIndicator(position: Int) {
        for (index in indicatorViews.indices) {
            if (index == position) {
                indicatorViews[index].setBackgroundResource(selectedIndicatorRes)
            } else {
                indicatorViews[index].setBackgroundResource(unselectedIndicatorRes)
            }
        }
    }

    /**
     * Dots already added keep the old params object, so this only affects dots built by a later
     * setUp.
     */
    fun setChildParams(params:LinearLayout.LayoutParams){
        childLayoutParams = params
    }

    fun setIndicatorSelectedResId(@DrawableRes selectedRes: Int) {
        selectedIndicatorRes = selectedRes
    }

    fun setIndicatorUnSelectedResId(@DrawableRes unselectedRes: Int) {
        this.unselectedIndicatorRes = unselectedRes
    }

    fun setUpWithViewPager(vp: ViewPager) {
        val count = vp.adapter?.count ?: 0
        // With 0 or 1 page, no dots are built and no listener is added. For example, a one-page
        // adapter leaves the view empty.
        if (count<=1){
            return
        }

        // Dot 0 starts selected. The pager's current item is not read here.
        resetIndicators(count, 0)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                selectIndicator(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    fun setUpWithViewpager2(vp: ViewPager2) {
        val count = vp.adapter?.itemCount ?: 0
        if (count<=1){
            return
        }

        resetIndicators(count, 0)
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Only selection events matter here, so scroll callbacks stay empty.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectIndicator(position)
            }
        })
    }
}
