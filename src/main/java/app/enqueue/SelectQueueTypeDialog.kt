/*
 * Shows a non-cancelable dialog with a prior-queue option, a normal-queue option and a close
 * button. Each control reports its choice to the selector as TYPE_PRIOR, TYPE_NORMAL or
 * TYPE_CANCEL, together with the dialog itself. onCreate inflates the layout, applies an optional
 * background from the customize config, wires the clicks and then fills each option from its queue
 * info. Only the close button dismisses the dialog; after an option click, the selector decides
 * whether to close it.
 */
package app.enqueue

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.context.HtmlConverter
import app.customize.CustomizeLoader
import app.dialog.BaseDialog2
import app.language2.MultiLanguageManager
import com.landaren.zennorio.R
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.telsalia.playcenter.bean.PreDispatchVerifyQueueInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 选择排队的类别
 * 包含免费排队选项和优先排队选项，还有取消选项
 *
 * @param selector 返回选择结果TYPE和SelectQueueTypeDialog
 */
internal class SelectQueueTypeDialog(override val activity: AppCompatActivity,
                                         private val priorQueueInfo: PreDispatchVerifyQueueInfo,
                                         private val normalQueueInfo: PreDispatchVerifyQueueInfo,
                                         private val selector: (Int, SelectQueueTypeDialog) -> Unit
) : BaseDialog2(activity) {

    @Suppress("KDocMissingDocumentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        m__m?.let {
            if (it.isRedirect("-1fa3fc1d", 0)) {
                it.invocationDispatch("-1fa3fc1d", 0, this, savedInstanceState)
                return
            }
        }
        super.onCreate(savedInstanceState)
        val rootView = window?.decorView as? ViewGroup
        binding = app.binding.QueueStateManager.inflate(layoutInflater, rootView, false)
        setContentView(binding.root)

        // Back presses and outside touches cannot close the dialog, so the close button is its
        // only way to report TYPE_CANCEL.
        setCancelable(false)

        val config = CustomizeLoader.instance.getConfig()
        // Without a selectQueueDialog background in the config, the layout keeps its own
        // background. solid must be a color string that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        config?.selectQueueDialog?.background?.let { config ->
            val background = GradientDrawable()
            background.setColor(Color.parseColor(config.solid))
            // cornerRadii takes eight values as x/y pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so each radius entry is used twice. radius needs at least
            // four Number entries: for example, 8, 8, 0, 0 in dp rounds only the top corners.
            background.cornerRadii = floatArrayOf(
                dpToPx(config.radius[0] as Number).toFloat(),
                dpToPx(config.radius[0] as Number).toFloat(),
                dpToPx(config.radius[1] as Number).toFloat(),
                dpToPx(config.radius[1] as Number).toFloat(),

                dpToPx(config.radius[2] as Number).toFloat(),
                dpToPx(config.radius[2] as Number).toFloat(),
                dpToPx(config.radius[3] as Number).toFloat(),
                dpToPx(config.radius[3] as Number).toFloat()
            )
            binding.container.background = background
        }

        // The dialog is dismissed before the selector runs, so the callback sees it already
        // closed.
        binding.btnCloseSelectQueueTypeDialog.setOnClick {
            m__m?.let {
                if (it.isRedirect("775e5cea", 0)) {
                    it.invocationDispatch("775e5cea", 0, this, util.EmptyArgs.args)
                    return@setOnClick
                }
            }   
            dismiss(); selector.invoke(TYPE_CANCEL, this) }
        // Both the option container and its waiting-time text take the click, so tapping either
        // one reports TYPE_PRIOR while the dialog stays open.
        listOf(binding.clOptionPrior, binding.tvOptionPriorWaitingTime).forEach {
            it.setOnClick {
                m__m?.let {
                    if (it.isRedirect("193ad2b8", 0)) {
                        it.invocationDispatch("193ad2b8", 0, this, util.EmptyArgs.args)
                        return@setOnClick
                    }
                }   
                selector.invoke(TYPE_PRIOR, this)
            }
        }

        listOf(binding.clOptionNormal, binding.tvOptionNormalWaitingTime).forEach {
            it.setOnClick {
                m__m?.let {
                    if (it.isRedirect("193ad679", 0)) {
                        it.invocationDispatch("193ad679", 0, this, util.EmptyArgs.args)
                        return@setOnClick
                    }
                }   
                selector.invoke(TYPE_NORMAL, this)
            }
        }
        
        // A non-empty waiting_time_min gives the prior option the top-style background and shows
        // its wait text. Otherwise it gets the all-style background and the text is removed from
        // the layout.
        if(priorQueueInfo.waiting_time_min.isNotEmpty()){
            binding.clOptionPrior.background = ContextCompat.getDrawable(context, R.drawable.bg_select_queue_top_cloudcoin)
            binding.tvOptionPriorWaitingTime.setVisible()
            // A queue length of zero or below shows the empty-queue message instead of a wait
            // time. In both cases the gray02 color is passed as hex into the translated HTML
            // string.
            if (priorQueueInfo.queue_len <= 0L) {
                binding.tvOptionPriorWaitingTime.text = HtmlConverter.fromHtmlString(
                    MultiLanguageManager.translate(
                        "queue_choose_dialog_queue_length_is_zero",
                        colorToHex(ContextCompat.getColor(context, R.color.gray_gray02))
                    )
                )
            } else {
                binding.tvOptionPriorWaitingTime.text = HtmlConverter.fromHtmlString(
                    MultiLanguageManager.translate(
                        "queue_choose_dialog_waiting_time_desc",
                        colorToHex(ContextCompat.getColor(context, R.color.gray_gray02)),priorQueueInfo.getWaitingTimeStr())
                )
            }
        }else{
            binding.clOptionPrior.background = ContextCompat.getDrawable(context, R.drawable.bg_select_queue_all_cloudcoin)
            binding.tvOptionPriorWaitingTime.setGone()
        }
        // The normal option follows the same rule but has no zero-length case, so this branch
        // always shows the waiting-time text.
        if(normalQueueInfo.waiting_time_min.isNotEmpty()){
            binding.clOptionNormal.background = ContextCompat.getDrawable(context, R.drawable.bg_select_queue_top_freetime)
            binding.tvOptionNormalWaitingTime.setVisible()
            binding.tvOptionNormalWaitingTime.text = HtmlConverter.fromHtmlString(
                MultiLanguageManager.translate(
                    "queue_choose_dialog_waiting_time_desc",
                    colorToHex(ContextCompat.getColor(context, R.color.gray_gray02)),normalQueueInfo.getWaitingTimeStr())
            )
        }else{
            binding.clOptionNormal.background = ContextCompat.getDrawable(context, R.drawable.bg_select_queue_all_freetime)
            binding.tvOptionNormalWaitingTime.setGone()
        }
    }

    /**
     * Set only in onCreate; reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: app.binding.QueueStateManager

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * These are the result codes passed as the first selector argument.
         */
        const val TYPE_PRIOR = 1
        const val TYPE_NORMAL = 2
        const val TYPE_CANCEL = 3
    }
}
