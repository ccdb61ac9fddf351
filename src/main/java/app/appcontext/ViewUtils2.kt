package app.appcontext

import android.content.Context
import android.graphics.Color
import app.util.DisplayUtils

/** Size and colour helpers of the tab bar and the payment dialog. */
object ViewUtils2 {
    fun intDpToPx(dp: Int): Int = DisplayUtils.dpToPx(dp)

    /** dp to whole pixels at the system density, rounded to the nearest pixel. */
    fun dpToPx(dp: Float): Int =
        (dp * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun getColor(context: Context?, resId: Int): Int = DisplayUtils.getColor(context, resId)

    /** A colour written as "#RRGGBB" or "#AARRGGBB" (or a colour name the platform knows). */
    fun parseColor(color: String): Int = Color.parseColor(color)
}
