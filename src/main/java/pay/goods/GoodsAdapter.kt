/*
 * Shows GameGoodItem entries as rows of FloatPayGameGoodItemView built on viewModel.activity.
 * onCreateViewHolder builds and tracks each row view, and onBindViewHolder fills it with the item
 * at its position and attaches a click handler. All rows share one lastClickTime, so one throttle
 * covers the whole list before itemOnClick runs.
 */
package pay.goods

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pay2.PayViewModel
import app.util.ViewTracker
import com.landaren.zennorio.commonlib.utils.setDebounceClick
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import pay.view.FloatPayGameGoodItemView
import pay.view.GameItemDataView

/**
 * 说明：套餐列表
 */
class GoodsAdapter(
    private val viewModel: PayViewModel,
    datas: List<GameGoodItem>,
    itemOnClick: (GameGoodItem) -> Unit,
    showDesDialogBlock: (desTitle: String, des: CharSequence, icon: Int) -> Unit
) : RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder>() {

    /**
     * The setter only stores the list; rows on screen change after the caller sends a RecyclerView
     * notify call.
     */
    var datas: List<GameGoodItem> = datas
        get() = field
        set(value) {
            field = value
        }

    var itemOnClick: (GameGoodItem) -> Unit = itemOnClick
        get() = field
        set(value) {
            field = value
        }

    //显示描述弹窗
    var showDesDialogBlock: (desTitle: String, des: CharSequence, icon: Int) -> Unit =
        showDesDialogBlock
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
        return datas.size
    }

    companion object {
        const val TYPE_ITEM = 0x1
        const val TYPE_FOOTER = 0x2
    }

    /**
     * Returns TYPE_ITEM for every position, but get still throws for a position outside datas.
     */
    override fun getItemViewType(position: Int): Int {
        val item = datas.get(position)
        return TYPE_ITEM
    }

    override fun onBindViewHolder(
        holder: GoodsViewHolder,
        position: Int
    ) {
        val item = datas.get(position)
        // Views that are not GameItemDataView get no data but still get the click handler.
        if (holder.view is GameItemDataView) {
            holder.view.setData(item)
        }

        // 点击
        holder.view.setDebounceClick {
            val curTime = System.currentTimeMillis()
            // Example: clicks at 10000 and 10400 ms differ by 400, not over 500, so the second is
            // dropped; one at 10600 goes through. A gap of exactly 500 is also dropped.
            if (curTime - lastClickTime > clickInterval) {
                lastClickTime = curTime
                // itemOnClick is read at click time, so a callback assigned later also serves rows
                // bound earlier.
                itemOnClick.invoke(item)
            }


        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GoodsViewHolder {
        val view = when (viewType) {

            else -> {
                // showDesDialogBlock is handed over once here, so a newly assigned block reaches
                // only views created afterwards.
                val view = FloatPayGameGoodItemView(viewModel.activity, showDesDialogBlock)
                ViewTracker.track(view)
                view

            }
        }

        return GoodsViewHolder(view)
    }

    class GoodsViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
