/*
 * Shows a list of frame-rate choices as single-line, centered text rows and keeps the chosen one
 * marked through each bean's selected flag. A tap only clears the flags on the shared bean list,
 * marks the tapped bean and calls notifyDataSetChanged. The rebind that follows is where the
 * chosen rate is applied to the wallet refresh interval, the game SDK service and stored
 * preferences. Every member first asks the hotfix RuntimeDirector in m__m whether its slot is
 * redirected; if it is, the member returns the dispatched result instead of running its own body.
 */
package syrenex.adapter

import account.WalletDataCenter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.appglobal.R
import app.appglobal.AppResources
import app.language2.MultiLanguageManager
import app.util.ScreenUtil
import app.util.SpUtils
import app.util.ViewTracker
import com.landaren.zennorio.commonlib.utils.setSafeClickListener
import com.landaren.zennorio.commonlib.utils.spToPx
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackGameSettingState
import com.landaren.telsalia.playcenter.entity.FloatFpsRecyclerViewBean
import com.landaren.telsalia.playcenter.main.MainViewModel
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import playcenter.SdkHolder
import track.sendLog
import util.EmptyArgs

class FpsAdapter(private val viewModel: MainViewModel,
                 datas: List<FloatFpsRecyclerViewBean>) : RecyclerView.Adapter<FpsAdapter.FpsViewHolder>() {

    /**
     * While this is null, every member runs its own body; otherwise each member asks isRedirect
     * about its own slot index, which is 0 to 6 in this class, under the shared id string.
     */
    companion object {
        // Set by the hotfix runtime to redirect calls
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Beans backing the rows. Assignment keeps the caller's list reference, and click handling
     * mutates the beans' selected flags in place, so the caller sees those changes. The getter and
     * setter use redirect slots 0 and 1.
     */
    var datas: List<FloatFpsRecyclerViewBean> = datas
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-1497ee4a", 0)) {
                return runtimeDirector.invocationDispatch("-1497ee4a", 0, this, EmptyArgs.args) as List<FloatFpsRecyclerViewBean>
            }
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-1497ee4a", 1)) {
                runtimeDirector.invocationDispatch("-1497ee4a", 1, this, value)
            } else {
                field = value
            }
        }

    /**
     * Read inside the click lambda, so the value at tap time, not at bind time, is what goes into
     * the tracking event; callers set it before users start tapping.
     */
    var trackSource: String = ""
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-1497ee4a", 2)) {
                return runtimeDirector.invocationDispatch("-1497ee4a", 2, this, EmptyArgs.args) as String
            }
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-1497ee4a", 3)) {
                runtimeDirector.invocationDispatch("-1497ee4a", 3, this, value)
            } else {
                field = value
            }
        }

    /**
     * Builds each row in code rather than inflating a layout, using the view model's application
     * context; viewType is ignored because every row is built the same way.
     */
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): FpsViewHolder {
        val runtimeDirector = m__m
        val fpsViewHolder = if (runtimeDirector != null && runtimeDirector.isRedirect("-1497ee4a", 4)) {
            runtimeDirector.invocationDispatch("-1497ee4a", 4, this, parent, viewType) as FpsViewHolder
        } else {
            val textView = TextView(viewModel.getContext().applicationContext)
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 14sp is converted to pixels first and applied with COMPLEX_UNIT_PX, so the system
            // does not scale it a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.spToPx().toFloat())
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.layoutParams = params
            // Only vertical padding of 7dp is set; horizontal placement comes from the
            // MATCH_PARENT width and centered gravity.
            val padding = ScreenUtil.dpToPx(textView.context, 7f)
            textView.setPadding(0, padding, 0, padding)
            textView.setBackgroundResource(R.drawable.selectd_bg_comm_select_bg_round18)
            textView.gravity = Gravity.CENTER
            ViewTracker.attach(textView)
            FpsViewHolder(textView)
        }
        return fpsViewHolder
    }

    /**
     * The count is read through the datas getter, so a redirected getter also changes how many
     * rows are shown.
     */
    override fun getItemCount(): Int {
        val runtimeDirector = m__m
        val size = if (runtimeDirector != null && runtimeDirector.isRedirect("-1497ee4a", 5)) {
            runtimeDirector.invocationDispatch("-1497ee4a", 5, this, EmptyArgs.args) as Int
        } else {
            datas.size
        }
        return size
    }

    /**
     * @param position 位置
     */
    override fun onBindViewHolder(holder: FpsViewHolder,
                                  position: Int) {
        // Binding the selected row has side effects: it sets the wallet refresh interval, passes
        // the rate to the SDK service when one is returned, and saves it under the last-selected
        // key. These run on every bind of that row, including rebinds caused by scrolling, not
        // only after a tap.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-1497ee4a", 6)) {
            runtimeDirector.invocationDispatch("-1497ee4a", 6, this, holder, position)
            return
        }
        val data = datas[position]
        holder.textView.text = MultiLanguageManager.translate("float_panel_fps_format", data.fps)
        holder.textView.isSelected = data.selected
        if (data.selected) {
            WalletDataCenter.setRefreshInterval(data.fps)
            // 游戏内作用更改
            SdkHolder.getService()?.setFps(data.fps)

            SpUtils.putInt4(viewModel.getContext(), "mihoyo_app_last_select_fps", data.fps)
        }
        if (holder.textView.isSelected) {
            holder.textView.setTextColor(AppResources.getColor(R.color.control_filter_checked))
        } else {
            holder.textView.setTextColor(AppResources.getColor(R.color.control_filter_unchecked))
        }
        // The listener captures this bind's data and is replaced on every rebind. Example: rates
        // 30/60/90 with 30 selected; tapping 60 leaves the flags false/true/false, logs the event,
        // and the rebind of the 60 row calls setFps(60) and stores 60.
        holder.textView.setSafeClickListener {
            // Tapping the row that is already selected returns here, so no event is logged and no
            // rebind happens.
            if (holder.textView.isSelected) {
                return@setSafeClickListener
            }
            for (bean in datas) {
                if (bean.selected) {
                    bean.selected = false
                }
            }
            data.selected = true
            sendLog(ActionType.GAME_BALL_SETTING, TrackGameSettingState(source = trackSource))
            // A full refresh is needed because two rows change (old and new selection) and the
            // apply step lives in onBindViewHolder.
            notifyDataSetChanged()
        }
    }

    /**
     * Wraps the single TextView row. Its getter has its own redirect slot under the nested
     * companion's m__m, separate from the adapter's.
     */
    class FpsViewHolder(mTextView: TextView) : RecyclerView.ViewHolder(mTextView) {
        val textView: TextView = mTextView
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-73327b81", 0)) {
                    return runtimeDirector.invocationDispatch("-73327b81", 0, this, EmptyArgs.args) as TextView
                }
                return field
            }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

}
