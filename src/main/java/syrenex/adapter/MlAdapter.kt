/*
 * Lists selectable Ml entries as single-line text rows, one of which is marked selected, and
 * routes each tap through selectItem to change the choice. The change itself is one shared action:
 * it clears all flags, marks the tapped bean, posts it to the view model's Ml LiveData, saves its
 * id, logs the event and refreshes every row. That action runs at once unless the network check
 * fails and the target sits at or above the current selection; only then does a confirmation
 * dialog come between the tap and the action. Each method first defers to a redirected
 * implementation through m__m when its slot is active.
 */
package syrenex.adapter

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.appglobal.AppGlobal
import app.appglobal.R
import app.appglobal.AppResources
import app.context.HtmlConverter
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import app.util.NetworkUtils
import app.util.NotStickyLiveData
import app.util.ScreenUtil
import app.util.SpUtils
import app.util.ViewTracker
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.commonlib.utils.setSafeClickListener
import com.landaren.zennorio.commonlib.utils.spToPx
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackGameSettingState
import com.landaren.telsalia.playcenter.entity.FloatMlRecyclerViewBean
import com.landaren.telsalia.playcenter.main.MainViewModel
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import track.sendLog
import util.EmptyArgs

/**
 * Ml适配器
 *
 */
class MlAdapter(private val viewModel: MainViewModel, datas: List<FloatMlRecyclerViewBean>) : RecyclerView.Adapter<MlAdapter.MlViewHolder>() {

    /**
     * Set once at construction and has no setter. Selection changes mutate the beans' selected
     * flags in place instead of replacing the list, so row positions never shift.
     */
    private var items: List<FloatMlRecyclerViewBean> = datas

    /**
     * Read inside resetAction, so the value at the moment the selection is applied is what gets
     * logged. The getter and setter use redirect slots 3 and 4.
     */
    var trackSource: String = ""
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-103d41a8", 3)) {
                return runtimeDirector.invocationDispatch("-103d41a8", 3, this, EmptyArgs.args) as String
            }
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-103d41a8", 4)) {
                runtimeDirector.invocationDispatch("-103d41a8", 4, this, value)
            } else {
                field = value
            }
        }

    /**
     * Rows are built in code with the view model's application context. The text is 14sp applied
     * in pixel units so it is not scaled twice, on one line with end ellipsis, with 7dp vertical
     * padding; viewType is unused.
     */
    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): MlViewHolder {
        val runtimeDirector = m__m
        val mlViewHolder = if (runtimeDirector != null && runtimeDirector.isRedirect("-103d41a8", 0)) {
            runtimeDirector.invocationDispatch("-103d41a8", 0, this, parent, viewType) as MlViewHolder
        } else {
            val textView = TextView(viewModel.getContext().applicationContext)
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14.spToPx().toFloat())
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.layoutParams = params
            val padding = ScreenUtil.dpToPx(textView.context, 7f)
            textView.setPadding(0, padding, 0, padding)
            textView.setBackgroundResource(R.drawable.selectd_bg_comm_select_bg_round18)
            textView.gravity = Gravity.CENTER
            ViewTracker.attach(textView)
            MlViewHolder(textView)
        }
        return mlViewHolder
    }

    /**
     * Counts the private items list; redirect slot 1.
     */
    override fun getItemCount(): Int {
        val runtimeDirector = m__m
        val size = if (runtimeDirector != null && runtimeDirector.isRedirect("-103d41a8", 1)) {
            runtimeDirector.invocationDispatch("-103d41a8", 1, this, EmptyArgs.args) as Int
        } else {
            items.size
        }
        return size
    }

    /**
     * @param position 位置
     */
    override fun onBindViewHolder(holder: MlViewHolder,
                                  position: Int) {
        // Text and selection come only from the bean. Unlike a tap, binding has no side effects,
        // so a chosen Ml reaches the view model only through resetAction.
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-103d41a8", 2)) {
            runtimeDirector.invocationDispatch("-103d41a8", 2, this, holder, position)
            return
        }
        holder.textView.text = MultiLanguageManager.formatText(items[position].name_i18n)
        holder.textView.isSelected = items[position].selected
        if (holder.textView.isSelected) {
            holder.textView.setTextColor(AppResources.getColor(R.color.control_filter_checked))
        } else {
            holder.textView.setTextColor(AppResources.getColor(R.color.control_filter_unchecked))
        }
        // position is captured at bind time. It keeps matching the bean because items never
        // changes order and every selection change ends in notifyDataSetChanged, which rebinds the
        // row and replaces this listener.
        holder.textView.setSafeClickListener {
            SpUtils.putString4(AppGlobal.getApp(), "mihoyo_app_last_select_ml_id", items[position].id.toString())
            selectItem(holder.textView, position)
        }
    }

    /**
     * Applies a tap on position, possibly after a confirmation dialog. view is the tapped row and
     * is used only to check whether it is already selected.
     */
    private fun selectItem(view: TextView,
                           position: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-103d41a8", 5)) {
            runtimeDirector.invocationDispatch("-103d41a8", 5, this, view, position)
            return
        }
        // A row that is already selected returns here, before any network check, dialog or
        // logging.
        if (view.isSelected) {
            return
        }

        // Shared by the direct path and the dialog's cancel handler, so both apply the change the
        // same way. The cast throws ClassCastException if getMlData returns anything other than a
        // NotStickyLiveData. postValue hands the bean to observers on the main thread. The log's
        // ml_position comes from the bean's top field, not from the list index.
        val resetAction = {
            for (bean in items) {
                if (bean.selected) {
                    bean.selected = false
                }
            }
            items[position].selected = true
            (viewModel.getMlData() as NotStickyLiveData<FloatMlRecyclerViewBean>).postValue(items[position])
            SpUtils.putString4(AppGlobal.getApp(), "mihoyo_app_last_select_ml_id", items[position].id.toString())
            sendLog(ActionType.GAME_BALL_SETTING, TrackGameSettingState(ml_position = items[position].top, source = trackSource))
            notifyDataSetChanged()
        }

        // Ask for confirmation only when switching to an item at or above the current selection without a valid network
        if (NetworkUtils.isNetworkValid() ||
                items.indexOfFirst { it.selected } < position) {
            // Example: items A, B, C with B selected (index 1) and no valid network. Tapping C
            // gives 1 < 2 and applies at once, while tapping A gives 1 < 0, which is false, and
            // opens the dialog. With nothing selected, indexOfFirst is -1, below every position,
            // so the change is immediate.
            resetAction()
            return
        }

        // The translated tip gets the brand text color inserted as a hex string and is then parsed
        // as HTML, so the colored markup renders.
        val msg = HtmlConverter.fromHtmlString(MultiLanguageManager.translate("change_ml_tip_full", colorToHex(AppResources.getColor(R.color.text_brand_1))))
        val messageRemarkDialog = MessageRemarkDialog(viewModel.getContext())
        messageRemarkDialog.isForceVertical = true
        messageRemarkDialog.setCancelable(false)
        messageRemarkDialog.titleText = MultiLanguageManager.formatText("comm_dialog_title_tip")
        messageRemarkDialog.setMessage(msg)
        // The button labels are swapped against their roles. The cancel slot carries the
        // confirm-select text and its handler runs resetAction. The confirm slot shows the
        // think-again text and gets no handler here, so choosing it leaves every selected flag as
        // it was.
        messageRemarkDialog.cancelText = MultiLanguageManager.formatText("common_confirm_select")
        messageRemarkDialog.confirmText = MultiLanguageManager.formatText("play_center_think_again")
        messageRemarkDialog.setOnCancel {
            resetAction()
        }
        messageRemarkDialog.show()
    }

    /**
     * Holds the single TextView row. Its getter has its own redirect slot under the nested
     * companion's m__m, independent of the adapter's.
     */
    class MlViewHolder(mTextView: TextView) : RecyclerView.ViewHolder(mTextView) {
        val textView: TextView = mTextView
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("65b9fe9d", 0)) {
                    return runtimeDirector.invocationDispatch("65b9fe9d", 0, this, EmptyArgs.args) as TextView
                }
                return field
            }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    /**
     * While this is null, each member runs its own body; otherwise each member asks isRedirect
     * about its own slot index, 0 to 5 in this class.
     */
    companion object {
        // Set by the hotfix runtime to redirect calls
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
