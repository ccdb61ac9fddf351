/*
 * Supplies the footer row for the load-more list by inflating one layout a single time, full width
 * and 30 dp tall, then showing or hiding that same view as the loading state changes.
 */
package loadmore

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.appcontext.ViewUtils
import res.R

class DefaultFootView(val context: Context): FootView {
    var footView: View? = null

    override fun createView(): View {
        // Later calls return the view already built, and showLoading and hideFoot do nothing until
        // createView has run once.
        if (footView == null) {
            footView = LayoutInflater.from(context).inflate(R.layout.sora_defalut_footer_item, null)
            footView?.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(30))
        }
        return footView!!
    }
    override fun showLoading(type: String) {
        footView?.let {
            ViewUtils.show(it)
        }
    }
    override fun hideFoot() {
        footView?.let {
            ViewUtils.hide(it)
        }

    }
}
