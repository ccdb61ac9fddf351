/*
 * Gives a ConstraintLayout a shadow by setting a layer drawable as its background; the layer holds
 * one rounded-rect or oval shape whose paint carries a shadow layer. Attributes are read once in
 * init, and every setter changes one field and then rebuilds the whole background. On the first
 * measure the view cuts its margins by the shadow width and widens itself by twice that, so the
 * shadow draws into the freed margin. Inside a ConstraintLayout parent the reduced margins are
 * then pushed through a ConstraintSet. When applyPalette is set, each layout also renders the view
 * into a cached offscreen bitmap.
 */
package app.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.R
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getApplication

open class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Shadow colours are ARGB ints. The shape ids match the shadowStyle attribute and the
     * colour-style ids match shadowColorStyle. The dp defaults go through dpToPx.
     */
    companion object {
        const val LIGHT_SHADOW_COLOR = 0x26000000
        const val DARK_SHADOW_COLOR = 0xC0000000.toInt()
        const val TRANSPARENT_COLOR = 0

        const val DEFAULT_BG_COLOR: Int = 0x4DFFFFFF
        const val DEFAULT_SHADOW_WIDTH_DP: Double = 16.0
        const val DEFAULT_SHADOW_RADIUS_DP: Double =4.0

        const val SHAPE_RECT = 1
        const val SHAPE_OVAL = 2

        const val COLOR_STYLE_LIGHT = 1
        const val COLOR_STYLE_DARK = 2

    }


    /**
     * Value in px. It is the blur radius, the inset on the left, right and bottom, the amount
     * taken off each margin, and half the width added on the first measure.
     */
    private var _shadowWidth: Int = 0 //阴影盒子宽度

    /**
     * [shadowDeltaX和shadowDeltaY]组合起来，可以设置阴影的位置
     */
    private var _shadowDeltaX: Float = 0f       //阴影盒子向x方向移动------------ 横向
    private var _shadowDeltaY: Float = 0f       //阴影盒子向y方向移动------------ 纵向


    private var _shadowRadius: Float = 0f       //矩形变成圆角时就会需要这个参数

    private var _shadowColor: Int = 0       //阴影颜色
    private var _shadowBgColor: Int = 0     //阴影盒子颜色
    /**
     * These hold the margins after _shadowWidth is subtracted on the first measure. They go
     * negative when a margin is smaller than the shadow width, and the ConstraintSet reuses them.
     */
    private var _layoutMarginLeft: Int = 0
    private var _layoutMarginTop: Int = 0
    private var _layoutMarginRight: Int = 0
    private var _layoutMarginBottom: Int = 0
    /**
     * Set on the first measure that sees margin params, so the margins are reduced once. Later
     * changes to the shadow width do not adjust them again.
     */
    private var _marginModified: Boolean = false

    private lateinit var _shadowDrawable: Drawable //阴影盒子
    private lateinit var _layerDrawable: LayerDrawable
    /**
     * Built on the first measure pass that finds it null while inside a ConstraintLayout parent.
     */
    private var _constraintSet: ConstraintSet? = null

    private var _shadowType = SHAPE_RECT
    private var _markCenter = false

    /**
     * Offscreen copy of the rendered view, kept across layouts while its size still matches the
     * view.
     */
    private var _cachedBitmap: Bitmap? = null
    private var _cachedCanvas: Canvas? = null

    init {

        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout)
        _shadowWidth = ta.getDimension(R.styleable.ShadowLayout_shadowWidth, dpToPx(DEFAULT_SHADOW_WIDTH_DP).toFloat()).toInt()
        _shadowDeltaX = ta.getDimension(R.styleable.ShadowLayout_deltaX, 0f)
        // Read after the width because its default is a quarter of it: a 32 px width gives an 8 px
        // downward offset.
        _shadowDeltaY = ta.getDimension(R.styleable.ShadowLayout_deltaY, (_shadowWidth / 4f))
        _shadowType = ta.getInt(R.styleable.ShadowLayout_shadowStyle, SHAPE_RECT)
        _shadowRadius = ta.getDimension(R.styleable.ShadowLayout_shadowRadius, dpToPx(DEFAULT_SHADOW_RADIUS_DP).toFloat())


        val shadowColorType = ta.getInt(R.styleable.ShadowLayout_shadowColorStyle, COLOR_STYLE_LIGHT)

        //计算默认的阴影颜色
        val defaultShadowColor: Int
        if (shadowColorType == COLOR_STYLE_DARK) {
            defaultShadowColor = DARK_SHADOW_COLOR
        } else {
            defaultShadowColor = LIGHT_SHADOW_COLOR
        }

        _shadowColor = ta.getInt(R.styleable.ShadowLayout_shadowColor, defaultShadowColor)

        // The default -1 is 0xFFFFFFFF, opaque white, used when no background colour attribute is
        // given.
        _shadowBgColor = ta.getInt(R.styleable.ShadowLayout_shadowBgColor, -1)
        _markCenter = ta.getBoolean(R.styleable.ShadowLayout_applyPalette, false)
        ta.recycle()
        // Runs after recycle, using the fields just read.
        updateBackground()


    }

    //构建阴影盒子
    private fun createShadowDrawable(): ShapeDrawable {
        val drawable: ShapeDrawable = ShapeDrawable()
        // The padding mirrors the layer inset in updateBackground, with nothing at the top.
        val padding = Rect(_shadowWidth, 0, _shadowWidth, _shadowWidth)
        drawable.setPadding(padding)
        drawable.paint.color = _shadowBgColor
        // The blur radius equals the shadow width; deltaX and deltaY move only the shadow, not the
        // shape.
        drawable.paint.setShadowLayer(_shadowWidth.toFloat(), _shadowDeltaX, _shadowDeltaY, _shadowColor)
        // Puts the whole view on a software layer, because hardware rendering does not draw shadow
        // layers on shapes on older Android versions.
        this.setLayerType(LAYER_TYPE_SOFTWARE, drawable.paint)
        // Eight equal radii, one x/y pair per corner. Ovals ignore _shadowRadius.
        drawable.shape = if (_shadowType == SHAPE_OVAL) OvalShape() else RoundRectShape(floatArrayOf(_shadowRadius,_shadowRadius,_shadowRadius,_shadowRadius,_shadowRadius,_shadowRadius,_shadowRadius,_shadowRadius), null, null)
        return drawable
    }

    private fun updateBackground() {
        // Each call builds a new drawable and layer and replaces the background, so the setters
        // can run in any order.
        _shadowDrawable = createShadowDrawable()
        _layerDrawable = LayerDrawable(arrayOf(_shadowDrawable))
        _layerDrawable.setLayerInset(0, _shadowWidth, 0, _shadowWidth, _shadowWidth)
        setBackground(_layerDrawable)
    }

    fun setShadowWidth(shadowWidth: Int) {
        // Takes dp. Margins already reduced on the first measure keep the old width's reduction.
        this._shadowWidth = dpToPx(shadowWidth)
        updateBackground()
    }

    fun setShadowColor(shadowColor: Int) {
        this._shadowColor = shadowColor
        updateBackground()
    }

    fun setShadowBgColor(shadowBgColor: Int) {
        this._shadowBgColor = shadowBgColor
        updateBackground()
    }

    /**
     * Takes dp like setShadowWidth, while the two colour setters take ARGB ints as given.
     */
    fun setRadius(radius: Int) {
        this._shadowRadius = dpToPx(radius).toFloat()
        updateBackground()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val params: ViewGroup.LayoutParams? = layoutParams
        // Example: margins of 40 px with a 32 px shadow become 8 px, and the width spec grows by
        // 64 px with its mode kept. Only the width is enlarged; the height spec passes through
        // unchanged.
        if (params is ViewGroup.MarginLayoutParams && !_marginModified) { //阴影大小不是边距值
            _layoutMarginLeft = params.leftMargin - _shadowWidth
            _layoutMarginRight = params.rightMargin - _shadowWidth
            _layoutMarginTop = params.topMargin - _shadowWidth
            _layoutMarginBottom = params.bottomMargin - _shadowWidth
            _marginModified = true
            params.setMargins(_layoutMarginLeft, _layoutMarginTop, _layoutMarginRight, _layoutMarginBottom)
            val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)
            val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
            super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize + _shadowWidth * 2, widthMode), heightMeasureSpec)
            return
        }
        // viewGroup是ConstraintLayout
        // ConstraintLayout中的View有可能没有id，需要处理一下，否则applyTo的时候margin无效
        if (params is ConstraintLayout.LayoutParams) {
            val viewGroup: ConstraintLayout = getParent() as ConstraintLayout
            if (_constraintSet == null) {
                for (i in 0..viewGroup.childCount - 1) {
                    val childView: View = viewGroup.getChildAt(i)
                    if (childView.id == View.NO_ID) { // 没有id,设置一个id
                        childView.id = View.generateViewId()
                    }
                }
                // Cloning happens after the ids exist, so every child gets its own constraint
                // entry. applyTo then sets this view's four reduced margins, and requestLayout
                // triggers another measure.
                _constraintSet = ConstraintSet().also { it.clone(viewGroup) }
                _constraintSet?.setMargin(id, ConstraintSet.START, _layoutMarginLeft)
                _constraintSet?.setMargin(id, ConstraintSet.END, _layoutMarginRight)
                _constraintSet?.setMargin(id, ConstraintSet.TOP, _layoutMarginTop)
                _constraintSet?.setMargin(id, ConstraintSet.BOTTOM, _layoutMarginBottom)
                _constraintSet?.applyTo(viewGroup)
                viewGroup.requestLayout()
            }

        }
        // A fixed width reaches every measure as it is, untouched by the smaller margins, so it
        // keeps the first measure's enlargement; other widths get it from those margins.
        val widthSpec = if (_marginModified && params != null && params.width > 0) {
            // Example: a fixed 100 px width with a 32 px shadow is measured at 164 px.
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) fail the width > 0 test and pass through
            // unchanged.
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) + _shadowWidth * 2, MeasureSpec.getMode(widthMeasureSpec))
        } else widthMeasureSpec
        super.onMeasure(widthSpec, heightMeasureSpec)

    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Without applyPalette, layout does nothing beyond the normal pass.
        if (!_markCenter) {
            return
        }
        // 把当前内容绘制到离屏bitmap中
        if (_cachedBitmap != null && _cachedCanvas != null && _cachedBitmap?.width == getWidth() && _cachedBitmap?.height == getHeight()) {
            _cachedBitmap?.width = getWidth()
            _cachedBitmap?.height = getHeight()
        } else {
            val displayMetrics: DisplayMetrics = getApplication().getResources().displayMetrics
            val bitmap: Bitmap = Bitmap.createBitmap(displayMetrics, getWidth(), getHeight(), Bitmap.Config.ARGB_4444)
            _cachedCanvas = Canvas(bitmap)
            _cachedBitmap = bitmap
        }
        // The matrix is reset before translating so offsets from earlier layouts do not add up.
        // Translating by minus the scroll puts the content where it appears on screen.
        _cachedCanvas?.setMatrix(null)
        _cachedCanvas?.translate(-getScrollX().toFloat(), -getScrollY().toFloat())
        val canvas: Canvas? = _cachedCanvas
        // draw renders the shadow background and the children into the bitmap.
        if (canvas != null) draw(canvas)
    }


}
