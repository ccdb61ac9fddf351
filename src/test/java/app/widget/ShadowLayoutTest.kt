package app.widget

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShadowLayoutTest {

    /** The widths [child] gets from its parent's first three measures. */
    private fun measuredWidths(width: Int): List<Int> {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val child = ShadowLayout(context)
        parent.addView(child, FrameLayout.LayoutParams(width, 50).apply { setMargins(20, 20, 20, 20) })
        val spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
        return (1..3).map {
            child.requestLayout()
            parent.measure(spec, spec)
            parent.layout(0, 0, 400, 400)
            child.measuredWidth
        }
    }

    @Test
    fun aShadowedBoxKeepsItsWidthOnEveryMeasure() {
        // A fixed width and a parent-filling one each keep the width of their first measure.
        for (width in listOf(100, ViewGroup.LayoutParams.MATCH_PARENT)) {
            val widths = measuredWidths(width)
            assertEquals("width $width: $widths", 1, widths.distinct().size)
        }
    }
}
