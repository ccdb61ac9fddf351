/*
 * Shows a blocking dialog that compares the lengths of two payment queues, a prior one and a
 * regular one, under a title the caller supplies. Each length line is built from the same
 * translated HTML template with its own number color, then converted to styled text. Back presses
 * and outside taps do not close the dialog, so it closes only through its close or buy button.
 * Each button dismisses the dialog first and then runs its callback.
 */
package pay.dialog

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.dialog.BaseDialog2
import app.language2.MultiLanguageManager
import app.context.HtmlConverter
import app.pay.binding.PayQueueInfoTipBinding
import com.landaren.zennorio.commonlib.utils.setSafeClick
import com.landaren.zennorio.interfaces.pay.http.entity.QueueInfo
import pay.R

class PayQueueDialog(
    activity: Activity,
    private val watchQueueInfo: QueueInfo,
    private val defaultQueueInfo: QueueInfo,
    private val title: String, // 弹窗的标题
    private val onBtnClick: () -> Unit,
    private val onCloseClick: () -> Unit,
) : BaseDialog2(activity) {

    private lateinit var binding: PayQueueInfoTipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PayQueueInfoTipBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false)

        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.tvTitle.apply {
            text = title
        }
        binding.tvFewQueueName.text = MultiLanguageManager.translate("queue_dialog_prior_title")
        binding.tvCrowdQueueName.text = MultiLanguageManager.translate("queue_dialog_regular_title")
        binding.tvFewQueueLength.apply {
            // The template takes 16, the color as #RRGGBB (Html reads no alpha) and the queue
            // length. The two lines differ only in color and length.
            text = HtmlConverter.fromHtmlString(
                MultiLanguageManager.translate(
                    "payment_queue_length_text",
                    arrayOf(
                        16,
                        "#%06X".format(0xFFFFFF and ContextCompat.getColor(this@PayQueueDialog.context, R.color.text_pop_queue_number_highlight)),
                        watchQueueInfo.queueLen
                    )
                )
            )
        }
        // The regular line pairs defaultQueueInfo with the default number color, while the prior
        // line pairs watchQueueInfo with the highlight color.
        binding.tvCrowdQueueLength.apply {
            text = HtmlConverter.fromHtmlString(
                MultiLanguageManager.translate(
                    "payment_queue_length_text",
                    arrayOf(
                        16,
                        "#%06X".format(0xFFFFFF and ContextCompat.getColor(this@PayQueueDialog.context, R.color.text_pop_queue_number_default)),
                        defaultQueueInfo.queueLen
                    )
                )
            )
        }
        binding.btnClose.setSafeClick {
            // Because the dialog is dismissed before the callback runs, onCloseClick can open
            // another dialog or leave the screen without this one still showing.
            this.dismiss()
            onCloseClick()
        }
        binding.tvBtnBuy.setSafeClick {
            this.dismiss()
            onBtnClick()
        }
    }
}
