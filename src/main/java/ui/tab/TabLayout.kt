/*
 * Horizontal scrolling tab strip that builds one child view per page in a single horizontal
 * container and draws a rounded indicator bar under the active tab. Tabs come from a title array,
 * a ViewPager adapter or a ViewPager2 adapter. Each setup path sets tabCount first, then rebuilds
 * the container, then marks the initial tab selected. Pager scroll callbacks store the current
 * page and a fractional offset in shared fields. Layout, scrolling and drawing all read those two
 * fields to place the indicator between neighbouring tabs and keep it near the middle of the view.
 * In title-only mode a tap animates the same offset from 0 to 1 instead of waiting for pager
 * callbacks.
 */
package ui.tab

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import app.appcontext.dp
import app.appcontext.getColorCompat
import app.appcontext.onClick
import app.log.SoraLog

import com.google.android.material.animation.AnimationUtils

import tablayout.R

class TabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs), ViewPager.OnPageChangeListener {

    /**
     * Reports taps with the child index in the container: onTabSelected for a tab other than the
     * current one, onTabReselected when the current tab is tapped again.
     */
    interface OnTabSelectListener {
        fun onTabSelected(position: Int)
        fun onTabReselected(position: Int)
    }

    /**
     * When set before tabs are built, supplies the view for each index in place of the default
     * TabItemView.
     */
    interface TabItemProvider {
        fun getTabView(position: Int): View
    }

    /**
     * When true, the selected TabItemView2 is scaled by getSelectedTextScale and every other tab
     * is reset to scale 1.
     */
    var enableTitleScaleAnimation: Boolean = false

    /**
     * Only the container gravity changes right away. Tab layout params read this value when tabs
     * are built, so existing tabs keep their sizing until the next setup call.
     */
    var mTabItemLayoutType: Int = TYPE_FILL
        set(tabItemLayoutType) {
            field = tabItemLayoutType
            setTabGravity(tabItemLayoutType)
        }
    /**
     * Indicator geometry and color come from readAttributes. A height or width of 0 turns off
     * drawing in onDraw.
     */
    private var indicatorHeight: Int = 0
    private var indicatorWidth: Int = 0
    private var indicatorColor: Int = 0
    private var indicatorTextSize: Float = 0f
    private var indicatorCornerRadius: Int = 0
    /**
     * Index of the tab the indicator starts from. Pager scrolls overwrite it with the left page of
     * the visible pair, and animateIndicator commits a new value only when its animation ends.
     */
    private var currentTab: Int = 0
    /**
     * Fraction from 0 to 1 of the way from currentTab toward the next or target tab; every
     * indicator and scroll calculation reads it.
     */
    private var positionOffset: Float = 0f
    /**
     * Number of tabs the build loops create. It must be set before populating, since those loops
     * run from 0 until tabCount.
     */
    private var tabCount: Int = 0

    var mTabItemProvider: TabItemProvider? = null

    private val indicatorDrawable: GradientDrawable = GradientDrawable()
    /**
     * indicatorRect holds the span that is drawn, narrowed to indicatorWidth when that is
     * positive. indicatorBounds keeps the full interpolated tab span that scrollToCurrentTab
     * centers on. Only left and right are used in both.
     */
    private val indicatorRect: Rect = Rect()
    private val indicatorBounds = Rect()

    /**
     * Sole child of the scroll view; a tab view's index in it is the tab position.
     */
    val tabsContainer: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Null when the current index has no child or the child is not a TabItemView2.
     */
    val currentTabView: TabItemView2?
        get() {
            val tabView = tabsContainer.getChildAt(currentTab)
            return if (tabView is TabItemView2) tabView else null
        }

    var tabMargin = 0
    /**
     * Last scroll position requested, so repeated callbacks at the same position skip scrollTo.
     */
    private var lastScrollX: Int = 0
    /**
     * Passed to ViewPager2.setCurrentItem when a tab is tapped; ViewPager taps use the plain
     * currentItem setter.
     */
    var vpSmoothScroll = false

    private var onTabSelectListener: OnTabSelectListener? = null
    private var onTabScrollChangedListener: View.OnScrollChangeListener? = null

    /**
     * setWillNotDraw(false) is needed for onDraw to run in a ViewGroup. Fill viewport stretches
     * the container to the visible width so weighted tabs share it. Turning off clipping lets
     * scaled titles draw past their bounds.
     */
    init {
        readAttributes(context, attrs)
        isHorizontalScrollBarEnabled = false
        isFillViewport = true
        setWillNotDraw(false)
        clipChildren = false
        clipToPadding = false
        addView(tabsContainer)
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener) {
        onTabSelectListener = listener
    }

    fun setOnTabScrollChangedListener(listener: View.OnScrollChangeListener) {
        onTabScrollChangedListener = listener
    }

    /**
     * Builds tabs without a pager, so taps drive animateIndicator directly. Example: three titles
     * with initialTab 1 create three tabs and mark only index 1 selected, scaling it when title
     * scaling is enabled.
     */
    fun setTabTitles(titles: Array<String>, initialTab: Int = 0) {
        tabCount = titles.size
        currentTab = initialTab
        populateTabs(titles)
        for (i in 0 until tabCount) {
            val tabView = tabsContainer.getChildAt(i)

            if (tabView is TabItemView2) {
                tabView.setSelectedStatus(i == initialTab)

                if (enableTitleScaleAnimation && i == initialTab) {
                    tabView.scaleX = getSelectedTextScale(tabView)
                    tabView.scaleY = getSelectedTextScale(tabView)
                }
            }
        }
    }

    /**
     * Returns without changes when the pager has no adapter. Removing the listener before adding
     * it keeps repeated setup calls from registering this view twice.
     */
    fun setupWithViewPager(vp: ViewPager, initialTab: Int = 0) {
        val viewPager = vp.adapter ?: return
        tabCount = viewPager.count
        vp.removeOnPageChangeListener(this)
        vp.addOnPageChangeListener(this)
        currentTab = initialTab
        populateFromViewPager(vp)
        updateSelectedTab(initialTab)
    }

    /**
     * Same flow as the ViewPager version. The lazily created callback is a single instance, so
     * unregistering it removes the one registered by an earlier call.
     */
    fun setupWithViewPager2(vp: ViewPager2, initialTab: Int = 0) {
        val viewPager = vp.adapter ?: return
        tabCount = viewPager.itemCount
        vp.unregisterOnPageChangeCallback(onPageChangeCallback)
        vp.registerOnPageChangeCallback(onPageChangeCallback)
        currentTab = initialTab
        populateFromViewPager2(vp)
        updateSelectedTab(initialTab)
    }

    /**
     * Forwards ViewPager2 events to the ViewPager listener methods, so both pager types share one
     * code path.
     */
    private val onPageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                this@TabLayout.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                this@TabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                this@TabLayout.onPageSelected(position)
            }
        }
    }

    /**
     * Ignored when the index has no child or the child is not a TabItemView2.
     */
    fun setTabItemOffset(tabPosition: Int, offset: Int) {
        val tabView = tabsContainer.getChildAt(tabPosition)
        if (tabView is TabItemView2) {
            tabView.setPosition(offset)
        }
    }

    /**
     * Interpolates between any two tabs using positionOffset. Example: the current tab spans 0 to
     * 100, the target spans 100 to 250, and the offset is 0.4, so the span becomes 40 to 160. With
     * indicatorWidth 20, the centered left edges are 40 and 165, so the indicator sits at 90 to
     * 110.
     */
    private fun updateIndicatorRect(currentTab: Int, targetTab: Int) {
        SoraLog.instance.debug("update indicator from $currentTab to $targetTab")
        // Returns without changes when the starting tab does not exist.
        val currentTabView = tabsContainer.getChildAt(currentTab) ?: return
        val currentStartX = currentTabView.left.toFloat()
        val currentEndX = currentTabView.right.toFloat()
        val targetView = tabsContainer.getChildAt(targetTab)
        val targetStartX = targetView.left.toFloat()
        val targetEndX = targetView.right.toFloat()

        indicatorRect.left = (currentStartX + ((targetStartX - currentStartX) * positionOffset)).toInt()
        indicatorRect.right = (currentEndX + ((targetEndX - currentEndX) * positionOffset)).toInt()

        indicatorBounds.left = indicatorRect.left
        indicatorBounds.right = indicatorRect.right

        // The variables named center hold the left edge that centers an indicator of
        // indicatorWidth inside each tab.
        if (indicatorWidth > 0) {
            val currentMargin = (currentTabView.width - indicatorWidth) / 2
            val currentCenter = currentTabView.left + currentMargin
            val targetMargin = (targetView.width - indicatorWidth) / 2
            val targetCenter = targetView.left + targetMargin

            val finalCenter = currentCenter + (positionOffset * (targetCenter - currentCenter)).toInt()
            indicatorRect.left = finalCenter
            indicatorRect.right = finalCenter + indicatorWidth
        }
    }

    /**
     * Marks only the selected index. With scaling on, the inner pass scales that tab and resets
     * every other child to 1, so a previously selected tab shrinks back.
     */
    private fun updateSelectedTab(selected: Int) {
        for (i in 0 until tabCount) {
            val tabView = tabsContainer.getChildAt(i)

            if (tabView is TabItemView2) {
                tabView.setSelectedStatus(i == selected)
                SoraLog.instance.debug("onPageSelected23333 position:$selected enableTitleScaleAnimation:$enableTitleScaleAnimation")

                if (enableTitleScaleAnimation && i == selected) {
                    for (it in 0 until tabsContainer.childCount) {
                        SoraLog.instance.debug("onPageSelected23333 -> it : $it")

                        val tab = tabsContainer.getChildAt(it)
                        tab.scaleX = if (it != selected) 1f else getSelectedTextScale(tabView)
                        tab.scaleY = if (it != selected) 1f else getSelectedTextScale(tabView)
                    }
                }
            }
        }
    }

    /**
     * Runs the offset from 0 to 1 over 200 ms. currentTab stays at the old tab while frames
     * interpolate toward target. The end listener then commits target, resets the offset and
     * restyles the tabs.
     */
    private fun animateIndicator(target: Int) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener {
            positionOffset = it.animatedValue as Float
            SoraLog.instance.debug("TabLayoutAnimator value $positionOffset")
            updateIndicatorRect(currentTab, target)
            invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                currentTab = target
                positionOffset = 0f
                updateSelectedTab(currentTab)
            }
        })

        animator.interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
        animator.duration = 200
        animator.start()
    }

    /**
     * Used by both pager builds. It sets the title and wires a tap that compares against the
     * pager's current item rather than currentTab.
     */
    private fun bindTabView(
        view: View,
        title: String,
        getCurrentItem: () -> Int,
        setCurrentItem: (Int) -> Unit
    ) {
        if (view is TabItemView2) {
            view.setTitle(title)
        }

        view.onClick {
            // The index is looked up at tap time, so it matches the child's position even after
            // the container changes. A value of -1 means the view is no longer in the container.
            val index = tabsContainer.indexOfChild(view)
            if (index != -1) {
                val currentItem = getCurrentItem()

                if (currentItem != index) {
                    // The listener hears the selection before the pager moves.
                    onTabSelectListener?.onTabSelected(index)
                    setCurrentItem(index)
                } else {
                    onTabSelectListener?.onTabReselected(index)
                }
            }
        }
    }

    /**
     * FILL gives each tab weight 1, so tabs split the width equally. WRAP sizes tabs to their
     * content with half of tabMargin on each side, so neighbours end up tabMargin apart; the 20 dp
     * default gives 10 dp per side. Any other type falls back to FILL.
     */
    private fun createTabLayoutParams() = when (mTabItemLayoutType) {
        TYPE_FILL -> LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            width = 0
            weight = 1f
        }

        TYPE_WRAP -> LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ).apply {
            gravity = Gravity.CENTER
            rightMargin = tabMargin / 2
            leftMargin = tabMargin / 2
        }

        else -> LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            width = 0
            weight = 1f
        }
    }

    /**
     * Interpolates from currentTab toward currentTab + 1, the direction that pager scroll offsets
     * describe; the last tab has no neighbour and keeps its own span. Padding from
     * getIndicatorPadding is subtracted before centering. Example: tab width 120, indicator 20 and
     * padding 40 give a left edge 30 into the tab.
     */
    private fun updateIndicatorForScroll() {
        val currentTabView = tabsContainer.getChildAt(currentTab) ?: return
        var currentStartX = currentTabView.left.toFloat()
        var currentEndX = currentTabView.right.toFloat()

        if (currentTab < tabCount - 1) {
            val nextTabView = tabsContainer.getChildAt(currentTab + 1)
            val nextTabStartX = nextTabView.left.toFloat()
            val nextTabEndX = nextTabView.right.toFloat()

            currentStartX += (nextTabStartX - currentStartX) * positionOffset
            currentEndX += (nextTabEndX - currentEndX) * positionOffset
        }
        indicatorRect.left = currentStartX.toInt()
        indicatorRect.right = currentEndX.toInt()

        indicatorBounds.left = indicatorRect.left
        indicatorBounds.right = indicatorRect.right

        if (indicatorWidth > 0) {
            val currentMargin = (currentTabView.width - indicatorWidth - getIndicatorPadding(currentTab)) / 2
            var currentCenter = currentTabView.left + currentMargin

            if (currentTab < tabCount - 1) {
                val nextTabView = tabsContainer.getChildAt(currentTab + 1)
                val nextTabMargin = (nextTabView.width - indicatorWidth  - getIndicatorPadding(currentTab + 1)) / 2
                val nextTabCenter = nextTabView.left + nextTabMargin
                currentCenter += (positionOffset * (nextTabCenter - currentCenter)).toInt()
            }
            indicatorRect.left = currentCenter
            indicatorRect.right = currentCenter + indicatorWidth
        }

        SoraLog.instance.debug("IndicatorRect left ${indicatorRect.left} right ${indicatorRect.right} currentTab $currentTab offset $positionOffset")
    }

    // Width of the tab's indicator root beyond its title, or 0 for other tab views.
    private fun getIndicatorPadding(index: Int): Int {
        val tab = tabsContainer.getChildAt(index)
        if (tab !is TabItemView) {
            return 0
        }

        val content = tab.findViewById<LinearLayout>(R.id.indicatorRootLl)
        val title = tab.findViewById<TextView>(R.id.mTabLayoutTabTvTitle)

        return content.width - title.width
    }

    /**
     * Draws only after tabs exist, and only when both indicatorHeight and indicatorWidth are
     * positive. The default width of 0 leaves the indicator hidden.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode || tabCount <= 0) return
        if (tabsContainer.childCount == 0) return

        val height = height
        val paddingLeft = paddingLeft

        if (indicatorHeight > 0 && indicatorWidth > 0) {
            indicatorDrawable.setColor(indicatorColor)
            // The bar sits at the bottom edge, indicatorHeight tall, and is shifted by paddingLeft
            // because indicatorRect is in container coordinates.
            indicatorDrawable.setBounds(
                indicatorRect.left + paddingLeft,
                height - indicatorHeight,
                indicatorRect.right + paddingLeft,
                height
            )
            indicatorDrawable.cornerRadius = indicatorCornerRadius.toFloat()
            indicatorDrawable.draw(canvas)
        }
    }

    /**
     * Tab positions are known only after layout, so the indicator span is recomputed here.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        updateIndicatorForScroll()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * position is the page on the left of the visible pair, and positionOffset moves toward
     * position + 1. Scrolling and redraw are posted so they run after the current callback
     * returns.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        SoraLog.instance.debug("onPageScrolled position $position offset $positionOffset")
        currentTab = position
        this.positionOffset = positionOffset
        post{
            scrollToCurrentTab()
            invalidate()
        }
    }

    /**
     * Only restyles tabs; currentTab itself comes from onPageScrolled.
     */
    override fun onPageSelected(position: Int) {
        updateSelectedTab(position)
    }

    /**
     * Forwards the scroll view's own scroll changes to the registered listener.
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        onTabScrollChangedListener?.onScrollChange(this, l, t, oldl, oldt)
    }

    companion object {
        const val TYPE_FILL = 1
        const val TYPE_WRAP = 2
        /**
         * Scale used when a tab reports a selected scale below 1.
         */
        const val DEFAULT_TEXT_SCALE = 1.5f
    }

    /**
     * Example: a reported 1.2 is used as is, while 0.8 falls back to 1.5.
     */
    private fun getSelectedTextScale(tab: TabItemView2): Float {
        return if (tab.getTabTextScaleWhenSelected() >= 1f)
            tab.getTabTextScaleWhenSelected()
        else
            DEFAULT_TEXT_SCALE
    }

    /**
     * Clears the container and builds one tab per adapter page. A tap sets ViewPager.currentItem,
     * whose callbacks then move the indicator.
     */
    private fun populateFromViewPager(pager: ViewPager) {
        tabsContainer.removeAllViews()

        for (i in 0 until tabCount) {
            val tabView = mTabItemProvider?.getTabView(i) ?: TabItemView(context)
            val title = pager.adapter?.getPageTitle(i)
            bindTabView(tabView, title.toString(),
                { pager.currentItem }, { pager.currentItem = it })
            tabsContainer.addView(tabView, i, createTabLayoutParams())
        }
        updateSelectedTab(currentTab)
    }

    private fun populateFromViewPager2(pager: ViewPager2) {
        tabsContainer.removeAllViews()

        for (i in 0 until tabCount) {
            val tabView = mTabItemProvider?.getTabView(i) ?: TabItemView(context)
            // Titles come only from adapters that implement TabTitleAdapter; any other adapter
            // gives empty titles.
            val adapter = pager.adapter as? TabTitleAdapter
            val title = adapter?.getPageTitle(i)
            bindTabView(tabView, title?.toString().orEmpty(),
                { pager.currentItem }, { pager.setCurrentItem(it, vpSmoothScroll) })
            tabsContainer.addView(tabView, i, createTabLayoutParams())
        }
        updateSelectedTab(currentTab)
    }

    /**
     * Title-only build. With no pager callbacks, taps compare against currentTab and animate the
     * indicator here.
     */
    private fun populateTabs(titles: Array<String>) {
        tabsContainer.removeAllViews()

        for (i in 0 until tabCount) {
            val tabView = mTabItemProvider?.getTabView(i) ?: TabItemView(context, indicatorTextSize)

            if (tabView is TabItemView2) {
                tabView.setTitle(titles[i])
            }

            tabView.onClick {
                val index = tabsContainer.indexOfChild(tabView)
                if (index != -1) {
                    if (currentTab != index) {
                        onTabSelectListener?.onTabSelected(index)
                        animateIndicator(index)
                    } else {
                        onTabSelectListener?.onTabReselected(index)
                    }
                }
            }

            // Non-FILL types use WRAP_CONTENT in both directions with half of tabMargin on each
            // side.
            val layoutParams = if (mTabItemLayoutType == TYPE_FILL) {
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    width = 0
                    weight = 1f
                }
            } else {
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,

                    ).apply {
                    gravity = Gravity.CENTER
                    rightMargin = tabMargin / 2
                    leftMargin = tabMargin / 2
                }
            }
            tabsContainer.addView(tabView, i, layoutParams)
        }
        updateSelectedTab(currentTab)
    }

    // Scrolls so the current tab, shifted by the page offset, sits around the middle of the view.
    private fun scrollToCurrentTab() {
        if (tabCount <= 0) return
        // Example: current tab left 300, width 100, next tab left 400, offset 0.5, view width 400,
        // no padding. scrollX is 300 + 50 - 200 = 150. Adding half of the 100 px interpolated span
        // gives 200, which places the span's middle at 400, the center of the viewport.
        val offset = (positionOffset * tabsContainer.getChildAt(currentTab).width).toInt()
        val scrollX = tabsContainer.getChildAt(currentTab).left + offset -
            (width / 2) + paddingLeft
        // Recomputed first because x depends on indicatorBounds.
        updateIndicatorForScroll()
        val x = scrollX + (indicatorBounds.right - indicatorBounds.left) / 2
        if (x != lastScrollX) {
            lastScrollX = x
            scrollTo(x, 0)
        }
    }

    /**
     * Does nothing while isLoading is true or scaling is off. Scale moves linearly from 1 at
     * fraction 0 to the selected scale at fraction 1; with 1.5, a fraction of 0.4 gives 1.2.
     */
    fun scaleTitleSize(fraction: Float, isLoading: Boolean) {
        if (isLoading) {
            return
        }
        SoraLog.instance.debug("scaleTitleSize mCurrentTab:" + currentTab + " fraction:" + fraction)
        val currentTabView: View? = tabsContainer.getChildAt(currentTab)
        if (enableTitleScaleAnimation && currentTabView != null && currentTabView is TabItemView2) {
            currentTabView.scaleX = 1 + (getSelectedTextScale(currentTabView) - 1) * fraction
            currentTabView.scaleY =
                1 + (getSelectedTextScale(currentTabView) - 1) * fraction
        }
    }

    private fun updateTabState(index: Int, isSelected: Boolean) {
        val tabView = tabsContainer.getChildAt(index)
        if (tabView is TabItemView2) {
            if (isSelected) {
                tabView.showIcon()
            } else {
                tabView.hideIcon()
            }
        }
    }

    /**
     * WRAP centers the row of tabs when they are narrower than the view; other types use no
     * gravity.
     */
    private fun setTabGravity(layoutType: Int) {
        if (layoutType == TYPE_WRAP) {
            tabsContainer.gravity = Gravity.CENTER
        } else {
            tabsContainer.gravity = Gravity.NO_GRAVITY
        }
    }

    /**
     * Without attributes every field keeps its Kotlin default, so tabMargin stays 0 rather than 20
     * dp. Defaults read here are a black color, 5 dp height, 0 width, a text size of 16 used as a
     * raw pixel value, and 20 dp for both corner radius and tab margin.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        attrs ?: return
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MiHoYoTabLayout)

        indicatorColor =
            ta.getColor(
                R.styleable.MiHoYoTabLayout_miHoYoTabIndicatorColor,
                getColorCompat(context, R.color.black)
            )

        indicatorHeight =
            ta.getDimension(
                R.styleable.MiHoYoTabLayout_miHoYoTabIndicatorHeight,
                dp(5).toFloat()
            ).toInt()


        indicatorWidth =
            ta.getDimension(R.styleable.MiHoYoTabLayout_miHoYoTabIndicatorWidth, dp(0).toFloat()).toInt()

        indicatorTextSize =
            ta.getDimension(R.styleable.MiHoYoTabLayout_miHoYoTabIndicatorTextSize, 16f)

        indicatorCornerRadius = ta.getDimension(
            R.styleable.MiHoYoTabLayout_miHoYoTabIndicatorCornerRadius,
            dp(20).toFloat()
        ).toInt()

        tabMargin = ta.getDimension(
            R.styleable.MiHoYoTabLayout_miHoYoTabTabMargin,
            dp(20).toFloat()
        ).toInt()

        // The typed array must be recycled once all values are read.
        ta.recycle()
    }
}
