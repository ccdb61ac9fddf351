package enqueue.dialog

import android.app.Activity
import android.os.Bundle
import app.R
import app.binding.EnqueueDialogBinding
import app.dialog.BaseDialog2
import app.enqueue.FloatingEnqueueManager
import app.language2.MultiLanguageManager
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisibleOrGone

/**
 * The frame of the queue dialog (enqueue_dialog_base): the header, whose look follows whether
 * the priority queue is open and whether the dialog is folded, the body the queue dialog fills,
 * the fold button, the button that shrinks the queue into the floating window, and the two
 * actions of the speed-up panel: speeding up ([onExpandCallback], the speed-up listener) and
 * changing queues ([onFoldChanged], the switch listener). While a queue change is in progress the
 * dialog is "switching".
 */
open class EnqueueBaseDialog(
    activity: Activity,
    private val queueInfo: DispatchQueueInfo?,
    private val transNo: String,
    private val quitCallback: () -> Unit
) : BaseDialog2(activity) {

    lateinit var binding: EnqueueDialogBinding

    private var switching = false
    private var priorityOpen = false
    private var folded = true
    private var speedUpListener: (() -> Unit)? = null
    private var switchNodeListener: ((Boolean) -> Unit)? = null

    /** True while a queue change runs; the speed-up panel waits for it. */
    val isSwitching: Boolean get() = switching

    /** True while the news part of the dialog is folded away. */
    val isFolded: Boolean get() = folded

    fun setSwitching(switching: Boolean) {
        this.switching = switching
        setSwitchingBridge(switching)
    }

    /** Lets the dialog's look follow the switching state; the speed-up button waits meanwhile. */
    open fun setSwitchingBridge(switching: Boolean) {
        if (::binding.isInitialized) binding.btnSpeedUp.isEnabled = !switching
    }

    fun setPriorityOpen(open: Boolean) {
        priorityOpen = open
        updateHeadBackground()
    }

    /** The header shows the priority look while the priority queue is open. */
    fun updateHeadBackground() {
        if (!::binding.isInitialized) return
        binding.clQueueDialogHeader.setBackgroundResource(
            if (priorityOpen) R.drawable.bg_pop_queue_head_priority else R.drawable.bg_pop_queue_head
        )
    }

    fun setOnSpeedUpListener(listener: () -> Unit) {
        speedUpListener = listener
    }

    fun setOnSwitchNodeListener(listener: (Boolean) -> Unit) {
        switchNodeListener = listener
    }

    /** The speed-up choice: handed to the speed-up listener. */
    fun onExpandCallback() {
        speedUpListener?.invoke()
    }

    /** The queue-change choice; [canUseCoinPay] when the change is paid with coins. */
    fun onFoldChanged(canUseCoinPay: Boolean) {
        switchNodeListener?.invoke(canUseCoinPay)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnqueueDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        binding.flLoadingLayout.setGone()
        binding.llEmptyLayout.setGone()
        binding.llErrorLayout.setGone()
        binding.btnShowEnqueueFloatingView.text = MultiLanguageManager.getText("queue_dialog_floating_button", "Minimise")
        binding.btnQuitQueue.text = MultiLanguageManager.getText("queue_dialog_quit_button", "Leave queue")
        binding.btnShowEnqueueFloatingView.setOnClickListener {
            // The queue goes on in the floating window; its quit button brings this dialog back.
            dismiss()
            FloatingEnqueueManager.showQueue(activity, queueInfo, quitCallback)
        }
        binding.btnExpand.setOnClickListener {
            folded = !folded
            applyFold()
        }
        applyFold()
        updateHeadBackground()
    }

    /**
     * Shows the news part in one [state]: "loading", "error", "empty", "footer" (nothing more to
     * load) or "fold" (folded away); any other state unfolds it with no status view.
     */
    fun showState(state: String) {
        folded = state == "fold"
        applyFold()
        binding.flLoadingLayout.setVisibleOrGone(state == "loading")
        binding.llErrorLayout.setVisibleOrGone(state == "error")
        binding.llEmptyLayout.setVisibleOrGone(state == "empty" || state == "footer")
        binding.tvLoading.text = MultiLanguageManager.getText("status_loading")
        binding.btnRetry.text = MultiLanguageManager.getText("status_retry_load")
        binding.tvEmpty.text = MultiLanguageManager.getText(if (state == "footer") "status_no_thing_more" else "status_no_content")
    }

    private fun applyFold() {
        binding.llDeeplinkList.setVisibleOrGone(!folded)
        binding.flExpandViewHeader.setVisibleOrGone(!folded)
        binding.btnExpand.text = MultiLanguageManager.getText(
            if (folded) "queue_dialog_unfold" else "queue_dialog_fold", if (folded) "More" else "Less"
        )
        updateHeadBackground()
    }
}
