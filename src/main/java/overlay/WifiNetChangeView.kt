/*
 * A FrameLayout that inflates view_net_change_wifi into itself; @JvmOverloads generates the one-,
 * two- and three-argument view constructors.
 */
package overlay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.appglobal.R

class WifiNetChangeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_net_change_wifi, this)
    }
}
