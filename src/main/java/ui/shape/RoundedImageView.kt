/*
 * Image view that clips its content through the Material ShapeableImageView shape model. applyOval
 * rounds all four corners by half the view's size, and round sets fixed pixel radii for each
 * corner. Each call replaces the whole shape model set before it.
 */
package ui.shape

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel

open class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ShapeableImageView(context, attrs, defStyleAttr) {

    /**
     * Created on the first applyOval. RelativeCornerSize scales with the view bounds, so a 100×100
     * view gets 50 px corners and draws as a circle, and it keeps its shape after later size
     * changes.
     */
    private val ovalModel: ShapeAppearanceModel.Builder by lazy {
        ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, RelativeCornerSize(0.5f))
            .setTopRightCorner(CornerFamily.ROUNDED, RelativeCornerSize(0.5f))
            .setBottomRightCorner(CornerFamily.ROUNDED, RelativeCornerSize(0.5f))
            .setBottomLeftCorner(CornerFamily.ROUNDED, RelativeCornerSize(0.5f))
    }

    fun applyOval() {
        shapeAppearanceModel = ovalModel.build()
    }

    /**
     * Radii are absolute pixels, and corners not given copy topLeft, so round(8f, 4f) gives
     * top-right 4 px and the other three corners 8 px. The parameter order puts bottomLeft before
     * bottomRight.
     */
    fun round(topLeft: Float, topRight: Float = topLeft, bottomLeft: Float = topLeft, bottomRight: Float = topLeft) {
        shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, AbsoluteCornerSize(topLeft))
            .setTopRightCorner(CornerFamily.ROUNDED, AbsoluteCornerSize(topRight))
            .setBottomRightCorner(CornerFamily.ROUNDED, AbsoluteCornerSize(bottomRight))
            .setBottomLeftCorner(CornerFamily.ROUNDED, AbsoluteCornerSize(bottomLeft))
            .build()
    }
}
