/*
 * Lists pay items in a RecyclerView and reports taps on them through itemOnClick. Every row is
 * created as a FloatPayItemViewV2 registered with ViewTracker, and each bind fills it with its
 * item when the row is a PayItemView. One timestamp shared by all rows throttles clicks, so only
 * taps more than 500 ms apart reach the callback.
 */
package pay.goods

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pay2.PayViewModel
import app.util.ViewTracker
import com.landaren.zennorio.commonlib.utils.onClick
import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean
import pay.view.FloatPayItemViewV2
import pay.view.PayItemView

internal class PayItemAdapter2(
    private val viewModel: PayViewModel,
    datas: List<PayItemBean>,
    itemOnClick: (PayItemBean) -> Unit
) : RecyclerView.Adapter<PayItemAdapter2.PayItemViewHolder>() {
    var datas: List<PayItemBean>
    var itemOnClick: (PayItemBean) -> Unit

    // 点击后间隔
    private val clickIntervalMs = 500L
    /**
     * Shared across all rows: a tap on one row also blocks taps on other rows. Taps at 1000, 1400
     * and 1501 ms fire, are ignored, then fire (400 and 501 ms gaps), and ignored taps leave this
     * value unchanged.
     */
    private var lastClickTime = 0L

    init {
        this.datas = datas
        this.itemOnClick = itemOnClick
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: PayItemViewHolder, position: Int) {
        val item = datas.get(position)
        // Views that are not a PayItemView show no item data but still get the click handler.
        if (holder.view is PayItemView) {
            holder.view.setData(item)
        }


        // The listener is set again on every bind so a recycled view reports the item now at its
        // position.
        holder.view.onClick {
            val time = System.currentTimeMillis()
            if (time - lastClickTime > clickIntervalMs) {
                lastClickTime = time
                itemOnClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayItemViewHolder {

        return PayItemViewHolder(
            FloatPayItemViewV2(
                viewModel.activity
            ).also {
                // Each row view is registered with the tracker as it is created.
                ViewTracker.viewHelper.track(it)
            })
    }

    internal class PayItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
