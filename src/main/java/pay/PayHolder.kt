package pay

import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import app.pay2.PayViewModel
import com.landaren.zennorio.interfaces.pay.PayResult
import com.landaren.zennorio.interfaces.pay.PayService
import com.landaren.zennorio.track.TrackPlayerRecharge
import pay.dialog.PayDialog

/**
 * Opens the store dialog for one pay request and hands its outcome back to the requester: every
 * paid item goes to the result callback at once; on closing, a CANCEL result follows when nothing
 * was paid, and the dismiss callback learns which cloud goods were paid
 * (PayService.STATUS_DISMISS_DEFAULT, _PASS for a play card, _COIN for cloud coins).
 */
class PayHolder {
    private var dialog: PayDialog? = null
    private var payCallback: (PayResult) -> Unit = {}
    private var dialogDismiss: (Int) -> Unit = {}
    private var paid = false
    private var paidGoodsType = PayService.STATUS_DISMISS_DEFAULT

    /** Where the request came from, for the reports of this pay page. */
    var source: TrackPlayerRecharge.Source? = null
        private set

    /**
     * Shows the store on [context], opening on [tab] (PayService.TAB_CONVENTIONAL_GOODS or
     * TAB_ACTIVE_GOODS). A page this holder showed before is closed first.
     */
    fun showPayPage(
        context: AppCompatActivity,
        payViewModel: PayViewModel,
        payCallback: (PayResult) -> Unit,
        dialogOnTouch: (MotionEvent) -> Unit,
        dialogDismiss: (Int) -> Unit,
        from: TrackPlayerRecharge.Source,
        tab: Int,
    ) {
        release()
        if (context.isFinishing || context.isDestroyed) return
        this.payCallback = payCallback
        this.dialogDismiss = dialogDismiss
        source = from
        paid = false
        paidGoodsType = PayService.STATUS_DISMISS_DEFAULT
        val payDialog = PayDialog(context, payViewModel, this, tab, onTouch = dialogOnTouch)
        dialog = payDialog
        payDialog.show()
    }

    /** Where the dialog reports a payment result. */
    fun resultCallback(): (PayResult) -> Unit = { result ->
        if (result.code == PayResult.SUCCESS) paid = true
        payCallback(result)
    }

    /** Records the kind of cloud goods paid: 1 a play card, 2 cloud coins. */
    fun setPaidGoodsType(type: Int) {
        paidGoodsType = type
    }

    /** Closes the page if it is still open. */
    fun release() {
        val current = dialog ?: return
        if (current.isShowing) current.dismiss() else dialog = null
    }

    /** Called by the dialog when it has closed. */
    fun onPayDialogDismissed(payDialog: PayDialog) {
        if (payDialog !== dialog) return
        dialog = null
        if (!paid) {
            payCallback(PayResult().apply { code = PayResult.CANCEL })
        }
        dialogDismiss(paidGoodsType)
    }
}
