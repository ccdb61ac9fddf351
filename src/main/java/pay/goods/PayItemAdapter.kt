/*
 * Shows PayItemBean entries as rows, with onCreateViewHolder choosing the row view by view type
 * and onBindViewHolder filling PayItemView rows and attaching a click handler. One lastClickTime
 * shared by all rows throttles clicks, so a click on any row blocks clicks on every row for 500 ms
 * before itemOnClick is called with that row's item.
 */
package pay.goods

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pay2.PayViewModel
import app.util.ViewTracker
import com.landaren.zennorio.commonlib.utils.setDebounceClick
import com.landaren.zennorio.interfaces.pay.http.entity.PayItemBean
import pay.view.FloatPayItemView
import pay.view.PayItemView
import pay.view.QueueNewsItemView

/**
 * 说明：支付项列表
 */
class PayItemAdapter(
    private val viewModel: PayViewModel,
    datas: List<PayItemBean>,
    itemOnClick: (PayItemBean) -> Unit
) : RecyclerView.Adapter<PayItemAdapter.PayItemViewHolder>() {
    /**
     * Only stores the list; getItemCount and onBindViewHolder see it on their next call after a
     * notify.
     */
    var payItems: List<PayItemBean> = datas
        get() = field
        set(value) {
            field = value
        }

    var itemOnClick: (PayItemBean) -> Unit = itemOnClick
        get() = field
        set(value) {
            field = value
        }

    //避免快速触发点击事件：使用adapter中的频率进行控制，间隔内的重复点击被忽略
    // 上次点击时间
    private var lastClickTime = 0L
    // 间隔
    private val clickInterval = 500L

    override fun getItemCount(): Int {
        return payItems.size
    }

    companion object {
        const val TYPE_ITEM = 0x1
        const val TYPE_FOOTER = 0x2
    }

    /**
     * Every position maps to TYPE_ITEM; the get only makes an out-of-range position throw.
     */
    override fun getItemViewType(position: Int): Int {
        val item = payItems.get(position)
        return TYPE_ITEM
    }

    override fun onBindViewHolder(
        holder: PayItemViewHolder,
        position: Int
    ) {
        val item = payItems.get(position)
        // Rows whose view is not PayItemView are not filled but still receive the click handler.
        if (holder.view is PayItemView) {
            holder.view.setData(item)
        }

        // 点击
        holder.view.setDebounceClick  {
            val curTime = System.currentTimeMillis()
            // Example: clicks at 5000 and 5500 ms differ by exactly 500, which is not greater, so
            // the second is dropped.
            if (curTime - lastClickTime > clickInterval) {
                lastClickTime = curTime
                itemOnClick.invoke(item)
            }


        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PayItemViewHolder {
        val view = when (viewType) {
            // A TYPE_FOOTER view type yields a QueueNewsItemView that is not passed to
            // ViewTracker.
            TYPE_FOOTER -> {
                PayItemViewHolder(QueueNewsItemView(viewModel.activity))
            }
            else -> {
                // Any other type, TYPE_ITEM included, yields a FloatPayItemView that is tracked
                // before being wrapped.
                val view = FloatPayItemView(viewModel.activity)
                ViewTracker.track(view)
                PayItemViewHolder(view)

            }
        }
        return view
    }

    class PayItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
