/*
 * Title bar with a back button and title text. Its height is 64dp unless the parent gives an exact
 * height, and it shifts its content away from the rect passed to applyNorrelorPadding. In portrait
 * it pads on the left when the rect starts left of this bar's right edge and isOnTopHalf holds. In
 * landscape, when the rect starts above the bar's bottom, it pads by the rect's width on the left
 * or the right, as isOnLeftHalf decides. The layout is inflated during construction.
 */
package com.landaren.zennorio.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.TitleBarBinding
import app.imagesave.isOnLeftHalf
import app.imagesave.isOnTopHalf
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.screenHeight
import com.landaren.zennorio.commonlib.utils.screenWidth
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import res.R
import util.EmptyArgs

/**
 * Title bar that pads its content away from the rect given to applyNorrelorPadding.
 */
class NorrelorTitleBarV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned by initView from init; setTitle reads it.
     */
    private lateinit var binding: TitleBarBinding
    /**
     * Converted to pixels once, at construction.
     */
    private val titleBarHeight = 64.dpToPx()

    init {
        initView()
    }

    /**
     * Each call replaces the back button's click action and the title text.
     */
    fun setTitle(title: String, onBack: () -> Unit) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("650ccfe9", 2)) {
            runtimeDirector.invocationDispatch("650ccfe9", 2, this, title, onBack)
            return
        }
        binding.backButton.setOnClick(onBack)
        binding.titleText.text = title
    }

    private fun initView() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("650ccfe9", 0)) {
            runtimeDirector.invocationDispatch("650ccfe9", 0, this, EmptyArgs.INSTANCE)
            return
        }
        setBackgroundResource(R.drawable.bg_me_nav)
        val inflater = LayoutInflater.from(context)
        // Inflating with this as parent attaches the layout's views to this FrameLayout.
        binding = TitleBarBinding.inflate(inflater, this)
    }

    fun applyNorrelorPadding(norrelor: Rect) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("650ccfe9", 3)) {
            runtimeDirector.invocationDispatch("650ccfe9", 3, this, norrelor)
            return
        }
        // The longer screen side is passed to both half checks, whatever the orientation.
        val maxWidth = kotlin.math.max(screenWidth, screenHeight)
        val orientation = context.resources.configuration.orientation
        // Any other orientation value leaves the current padding unchanged.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // The left padding is norrelor.right, the rect's full reach from the left edge, not
                // its width. For example, rect (40,0,160,80) gives 160 px.
                if (norrelor.left < this.right && isOnTopHalf(norrelor, maxWidth)) {
                    setPadding(norrelor.right, 0, 0, 0)
                } else {
                    setPadding(0, 0, 0, 0)
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Compares the rect's top with this bar's bottom edge as laid out in its parent.
                if (norrelor.top < this.bottom) {
                    if (isOnLeftHalf(norrelor, maxWidth)) {
                        // Landscape pads by the rect's width alone, unlike portrait. For example,
                        // rect (0,0,120,60) on the left half gives a left padding of 120 px.
                        setPadding(norrelor.width(), 0, 0, 0)
                    } else {
                        setPadding(0, 0, norrelor.width(), 0)
                    }
                } else {
                    setPadding(0, 0, 0, 0)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("650ccfe9", 1)) {
            runtimeDirector.invocationDispatch("650ccfe9", 1, this, widthMeasureSpec, heightMeasureSpec)
            return
        }
        // An AT_MOST or UNSPECIFIED height becomes exactly 64dp, while an EXACTLY spec from the
        // parent is passed through unchanged.
        val customHeightMeasureSpec = if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            MeasureSpec.makeMeasureSpec(titleBarHeight, MeasureSpec.EXACTLY)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, customHeightMeasureSpec)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
