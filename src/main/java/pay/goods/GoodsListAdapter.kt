/*
 * Shows GameGoodItem entries as rows of GameGoodItemView, with onCreateViewHolder building and
 * tracking each row and onBindViewHolder filling it and attaching a click handler. There is no
 * getItemViewType override, so every position uses the default type 0 and takes the else branch.
 * Clicks from all rows pass through one shared lastClickTime throttle before itemOnClick runs.
 */
package pay.goods

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pay2.PayViewModel
import app.util.ViewTracker
import com.landaren.zennorio.commonlib.utils.setDebounceClick
import com.landaren.zennorio.interfaces.pay.http.entity.GameGoodItem
import pay.view.GameGoodItemView
import pay.view.GameItemDataView

/**
 * 说明：套餐列表
 */
class GoodsListAdapter(
    private val viewModel: PayViewModel,
    datas: List<GameGoodItem>,
    itemOnClick: (GameGoodItem) -> Unit,
    showDesDialogBlock: (desTitle: String, des: CharSequence, icon: Int) -> Unit
) : RecyclerView.Adapter<GoodsListAdapter.GoodsListViewHolder>() {

    /**
     * Assigning a list does not redraw rows; a RecyclerView notify call is still needed.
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

    override fun onBindViewHolder(
        holder: GoodsListViewHolder,
        position: Int
    ) {
        val item = datas.get(position)
        // A view that is not GameItemDataView keeps its old content yet stays clickable.
        if (holder.view is GameItemDataView) {
            holder.view.setData(item)
        }


        // 点击
        holder.view.setDebounceClick {
            val curTime = System.currentTimeMillis()
            // The first click passes because lastClickTime starts at 0; after that, clicks at 2000
            // and 2300 ms differ by 300, so the second is ignored.
            if (curTime - lastClickTime > clickInterval) {
                lastClickTime = curTime
                // item is the one read when this row was bound, while itemOnClick is read when the
                // click happens.
                itemOnClick.invoke(item)
            }


        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GoodsListViewHolder {
        val view = when (viewType) {

            else -> {
                // The view receives the current showDesDialogBlock here, so later reassignment
                // affects only new views.
                val view = GameGoodItemView(viewModel.activity, showDesDialogBlock)
                ViewTracker.track(view)
                view

            }
        }

        return GoodsListViewHolder(view)
    }

    class GoodsListViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
