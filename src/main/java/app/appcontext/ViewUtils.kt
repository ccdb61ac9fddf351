package app.appcontext

import android.view.View
import app.util.DisplayUtils

/** Size and visibility helpers of the list footers. */
object ViewUtils {
    fun dpToPx(dp: Int): Int = DisplayUtils.dpToPx(dp)

    fun show(view: View) = setVisible(view, true)

    fun hide(view: View) = setVisible(view, false)

    /** Visible, or gone so that it takes no room. */
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
