/*
 * Shows a non-cancelable dialog listing NodeInfo entries and reports the chosen node, or a cancel,
 * to a SelectListener. onCreate inflates the binding, styles the window and fills the adapter;
 * onAttachedToWindow then sends a tracking log, starts the countdown and registers the data
 * observer, and onDetachedFromWindow undoes the last two. When the countdown finishes it clicks
 * the enter button itself, which passes the first selected node to the listener. Picking an item
 * before resetEnterButton has been called restarts the countdown, and the hint under the list is
 * shown only while the selected node has netState 3.
 */
package app.nodes

import adapter.ItemSelectionListener
import adapter.ViewTypeAdapter
import app.R
import app.binding.SelectNodeDialogBinding
import app.customize.CustomizeLoader
import app.dialog.BaseDialog2
import app.language2.MultiLanguageManager
import app.util.ScreenUtil
import app.util.ViewTracker
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.setInvisible
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.NodeTrackInfo
import com.landaren.zennorio.track.TrackNodeChoiceStart
import com.landaren.telsalia.playcenter.bean.NodeInfo
import track.sendLog
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * 选择节点对话框
 */
class SelectNodeDialog(
    override val activity: AppCompatActivity,
    private val nodeInfoList: List<NodeInfo>,
    private val timeoutSeconds: Long,
    private val transNo: String,
    private val speed: Double,
    private val selector: SelectListener,
    private val accelerated: Boolean
) : BaseDialog2(activity) {

    /**
     * Callbacks to the caller: onNodeSelected runs on each enter click that finds a selected node,
     * and onCancel runs after the close button has dismissed the dialog.
     */
    interface SelectListener {
        fun onNodeSelected(nodeInfo: NodeInfo)
        fun onCancel()
    }

    /**
     * Set in onCreate; any use before then throws, so the countdown and the observer only touch it
     * after the dialog is created.
     */
    private lateinit var binding: SelectNodeDialogBinding
    /**
     * Holds the running countdown subscription, or null when none runs; every stop path disposes
     * it so the timer cannot click the button later.
     */
    private var countdownDisposable: Disposable? = null
    /**
     * Once true, selecting an item no longer restarts the countdown.
     */
    private var confirmed = false

    private val adapter = object : ViewTypeAdapter<NodeInfo>(activity) {
        // The cast needs the object from createItem to be a View as well as an
        // ItemSelectionListener.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(createItem(viewType) as View)

        // All rows share one view type, since getItemType returns 0 for every item.
        override fun getItemViewType(position: Int): Int = getItemType(data[position])

        fun createItem(
            type: Int
        ): ItemSelectionListener<NodeInfo> {
            // The callback runs when an item is picked: it cancels the running countdown and
            // starts a new one whose first tick comes after 1 second.
            val item = NodeInfoItem(activity, this) {
                //选择节点后，未确认时重新开始倒计时
                if (!confirmed) {
                    countdownDisposable?.let {
                        if (!it.isDisposed) {
                            it.dispose()
                        }
                    }
                    startCountdownTimer(1)
                }
            }
            ViewTracker.bind(item)
            return item
        }

        fun getItemType(data: NodeInfo): Int {
            return 0
        }

    }

    /**
     * Only whole-data change notifications reach onChanged; if no item is selected, the hint keeps
     * its current visibility.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            adapter.data.firstOrNull { it.selected }?.let {
                if (it.netState == 3) {
                    binding.tvBadNodeTip.setVisible()
                } else {
                    binding.tvBadNodeTip.setInvisible()
                }
            }
        }
    }

    fun startCountdownTimer(delaySeconds: Long = 0L) {
        val decorView = window?.decorView
        // Without a handler the decor view is not attached yet, so nothing starts;
        // onAttachedToWindow is where the first countdown is begun.
        if (decorView?.handler == null) {
            return
        }

        val countdown = if (timeoutSeconds > 0L) {
            timeoutSeconds
        } else {
            9L
        }
        // interval emits 0 to countdown-1, one per second. With the fallback of 9, the label reads
        // 9s on subscribe, then 8s for tick 0, down to 0s for tick 8, and completion then clicks
        // the enter button.
        countdownDisposable = Observable.interval(delaySeconds, 1, TimeUnit.SECONDS)
            .take(countdown)
            .applySchedulers()
            .doOnSubscribe {
                val text = MultiLanguageManager.translate("zennorio_enter_game")
                binding.btnEnterGame.text = "$text(${countdown}s)"
            }.doOnComplete {
                binding.btnEnterGame.performClick()//模拟点击事件
            }.subscribe {
                val text = MultiLanguageManager.translate("zennorio_enter_game")
                binding.btnEnterGame.text = "$text(${countdown - it - 1}s)"
            }
    }

    /**
     * Marks the choice as confirmed, stops the countdown and removes the seconds from the label.
     */
    fun resetEnterButton() {
        confirmed = true
        binding.btnEnterGame.text = MultiLanguageManager.translate("zennorio_enter_game")
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fields of the first node flagged recommend are logged; with none, the fallbacks "", 0,
        // 1, 1 and 0 are sent instead.
        val recommendNode = nodeInfoList.firstOrNull { it.recommend }
        val cost = ActionType.NODE_CHOICE_START
        val trackInfo = TrackNodeChoiceStart(
            "hkrpg_cn", transNo,
            nodeInfoList.map {
                NodeTrackInfo(it.nodeId, it.netValue, it.queueState)
            },
            recommendNode?.nodeId ?: "",
            recommendNode?.netValue ?: 0,
            recommendNode?.queueState ?: 1,
                recommendNode?.vendorId ?: 1,
                recommendNode?.queueValue ?: 0,
            if (accelerated) 1 else 0,
            speed * 1024
        )
        sendLog(cost, trackInfo)
        startCountdownTimer()
        adapter.registerAdapterDataObserver(dataObserver)
        // Caps the list height at the shorter screen side minus 230dp, but never below 0; a 1080px
        // side at density 3 leaves 1080 - 690 = 390px.
        binding.rvNodeList.mMaxHeight = (
            (ScreenUtil.getShorterSide(activity) - dpToPx(
                230
            )).coerceAtLeast(0)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let {
            it.setBackgroundDrawableResource(R.color.transparent)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setGravity(Gravity.CENTER)
        }

        // Back presses and outside taps do not close it; only the close button ends the dialog
        // without a choice.
        setCancelable(false)

        binding = SelectNodeDialogBinding.inflate(
            layoutInflater,
            window?.decorView as? ViewGroup, false
        )
        setContentView(binding.root)


        // parseColor throws IllegalArgumentException on a string it cannot read, and radius needs
        // at least four entries; each value fills one x/y pair of the eight cornerRadii, in the
        // order top-left, top-right, bottom-right, bottom-left.
        CustomizeLoader.config?.dialog?.background?.let {
            val drawable = GradientDrawable()
            drawable.setColor(Color.parseColor(it.solid))
            val radius = it.radius
            drawable.cornerRadii = floatArrayOf(
                dpToPx(radius[0]).toFloat(), dpToPx(radius[0]).toFloat(),
                dpToPx(radius[1]).toFloat(), dpToPx(radius[1]).toFloat(),
                dpToPx(radius[2]).toFloat(), dpToPx(radius[2]).toFloat(),
                dpToPx(radius[3]).toFloat(), dpToPx(radius[3]).toFloat()
            )
            binding.container.background = drawable
        }

        binding.rvNodeList.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvNodeList.adapter = adapter
        adapter.data.clear()
        adapter.data.addAll(nodeInfoList)
        adapter.notifyDataSetChanged()

        binding.btnCloseSelectNodeDialog.setOnClick {
            dismiss()
            selector.onCancel()
        }

        // Stops the countdown but does not dismiss the dialog; if no item is selected, the click
        // reports nothing.
        binding.btnEnterGame.setOnClick {
            countdownDisposable?.dispose()
            countdownDisposable = null
            binding.btnEnterGame.text = MultiLanguageManager.translate("zennorio_enter_game")
            adapter.data.firstOrNull { it.selected }?.let { selector.onNodeSelected(it) }
        }

        binding.tvBadNodeTip.text =
            MultiLanguageManager.translate("select_high_delay_node")
        adapter.data.firstOrNull { it.selected }?.let {
            if (it.netState == 3) {
                binding.tvBadNodeTip.setVisible()
            } else {
                binding.tvBadNodeTip.setInvisible()
            }
        }
    }

    /**
     * Cancels the countdown so no automatic click fires after the dialog is gone, and drops the
     * observer registered in onAttachedToWindow.
     */
    override fun onDetachedFromWindow() {
        adapter.unregisterAdapterDataObserver(dataObserver)
        countdownDisposable?.dispose()
        countdownDisposable = null
        super.onDetachedFromWindow()
    }
}
