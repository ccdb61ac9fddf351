/*
 * Shows a one-off notice that an order was refunded: a title, the play cards and coins taken back,
 * and a reason that may link to a help page. onCreate fills the views from the notification
 * message and the optional dialog style in CustomizeLoader. Showing and dismissing go through
 * PopupManager: show and dismiss only post to it, and it calls release and execute, which reach
 * the base show or dismiss. Attaching to a window sends an acknowledgement for the order id, and
 * detaching reports back to PopupManager. Each method first checks m__m and, when it reports a
 * redirect for that method's index, hands the call to invocationDispatch and skips its own body.
 */
package app.cdkey

import account.WalletDataCenter
import app.R
import app.customize.CustomizeLoader
import app.dialog.BaseDialog2
import app.host.bindActivity
import app.language2.MultiLanguageManager
import app.login.ApiErrorHandler
import app.net.ApiClient
import app.net.NotificationApi
import app.binding.RefundDialogBinding
import app.web.WebManager2
import app.widget.WeakDrawableSpan
import app.util.ViewTracker
import patch.Patchable
import patch.PopupManager
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.appendSpans
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.onClick
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.commonlib.utils.setVisibleOrGone
import com.landaren.zennorio.interfaces.NotificationMsg
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

class RefundDialog(activity: AppCompatActivity,
                   private val orderId: Long,
                   private val notificationMsg: NotificationMsg,
                   private val createdAt: Long
                   ) : BaseDialog2(activity), Patchable {

    override val activity: AppCompatActivity = activity
        get() {
            m__m?.let {
                if (it.isRedirect("-3a9a2d15", 0)) {
                    return it.invocationDispatch("-3a9a2d15", 0, this) as AppCompatActivity
                }
            }
            return field
        }

    /**
     * Set only in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: RefundDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        m__m?.let {
            if (it.isRedirect("-3a9a2d15", 1)) {
                it.invocationDispatch("-3a9a2d15", 1, this, savedInstanceState)
                return
            }
        }
        super.onCreate(savedInstanceState)
        // The decor view is passed only so the root gets layout params; attachToRoot is false
        // because setContentView attaches it next.
        binding = RefundDialogBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false)
        setContentView(binding.root)
        ViewTracker.bind(binding.contentLayout)
        val customizeConfig = CustomizeLoader.config
        customizeConfig?.dialog?.let {
            it.background?.let { background ->
                val bg = GradientDrawable()
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // a malformed solid value fails onCreate.
                bg.setColor(Color.parseColor(background.solid))
                // GradientDrawable wants eight values, an x and y radius for each corner from
                // top-left clockwise, so each configured radius is used twice; radius needs at
                // least four entries or this throws.
                bg.cornerRadii = floatArrayOf(
                    background.radius[0].dpToPx().toFloat(), background.radius[0].dpToPx().toFloat(),
                    background.radius[1].dpToPx().toFloat(), background.radius[1].dpToPx().toFloat(),
                    background.radius[2].dpToPx().toFloat(), background.radius[2].dpToPx().toFloat(),
                    background.radius[3].dpToPx().toFloat(), background.radius[3].dpToPx().toFloat()
                )
                binding.contentLayout.background = bg
            }
        }

        // 标题配置
        binding.refundTitle.text = MultiLanguageManager.formatToBuilder("reward_title_${notificationMsg.funcType}")

        // 退币退卡信息
        val refundExt = notificationMsg.parseRefundExt()
        // Each group stays hidden unless its part of the refund is present.
        refundExt.first?.let {
            binding.refundCardGroup.setVisible()
            binding.refundPlayCardText.text = MultiLanguageManager.translate("cloud_coin_duration", MultiLanguageManager.formatToBuilder("zennorio_wallet_play_card"))
            binding.playCardNum.text = "-${it.num}"
        }
        refundExt.second?.let {
            binding.refundCoinGroup.setVisible()
            // 未配置换算值时默认按 10 计算
            val divisor = if (WalletDataCenter.getMaxFreeCount() > 0) WalletDataCenter.getMaxFreeCount().toFloat() else 10f
            // The count is divided and rounded up, so 25 with a max free count of 10 shows -3, and
            // with a count of 0 the divisor is also 10.
            binding.coinNum.text = "-${ceil(it.num / divisor).toInt()}"
        }
        // The divider only separates two shown groups, so it is gone when either is missing.
        binding.refundDetailDivider.setVisibleOrGone(refundExt.first != null && refundExt.second != null)

        // 退款原因
        notificationMsg.parseRefundMsg()?.let {
            // first is the reason text and second the help link; the lambda yields Unit, so the
            // elvis below runs only when parseRefundMsg returns null.
            if (it.first.isNotEmpty()) {
                val sp = SpannableStringBuilder(it.first)

                // 超过30天不可点击跳转,或无帮助链接
                if (System.currentTimeMillis() - createdAt * 1000 < TimeUnit.DAYS.toMillis(30) && it.second.isNotEmpty()) {
                    val arrowDrawable = ContextCompat.getDrawable(context, R.drawable.icon_arrow_gray_12px)
                    arrowDrawable?.let { arrow ->
                        arrow.setBounds(0, 0, 12.dpToPx(), 12.dpToPx())
                        sp.appendSpans(" ", WeakDrawableSpan(arrow))
                    }
                    // No listener is set outside that case, so the reason text then does nothing
                    // when tapped.
                    binding.refundReason.onClick {
                        WebManager2.openUrl(activity, it.second)
                    }
                }
                binding.refundReason.text = sp
            } else {
                binding.refundReason.text = MultiLanguageManager.formatToBuilder("refund_default_reason")
            }
        } ?: binding.refundReason.setText(MultiLanguageManager.formatToBuilder("refund_default_reason"))

        binding.confirmButton.onClick {
            dismiss()
        }
    }

    override fun isReady(): Boolean {
        m__m?.let {
            if (it.isRedirect("-3a9a2d15", 5)) {
                return it.invocationDispatch("-3a9a2d15", 5, this) as Boolean
            }
        }
        return true
    }

    override fun execute() {
        m__m?.let {
            if (it.isRedirect("-3a9a2d15", 9)) {
                it.invocationDispatch("-3a9a2d15", 9, this)
                return
            }
        }
        // When PopupManager reports this dialog as current, the base dismiss runs directly;
        // otherwise the request goes back through dismiss, which posts it.
        if (PopupManager.isCurrentPopup(this)) {
            super.dismiss()
        } else {
            dismiss()
        }
    }

    override fun release() {
        m__m?.let {
            if (it.isRedirect("-3a9a2d15", 8)) {
                it.invocationDispatch("-3a9a2d15", 8, this)
                return
            }
        }
        // Same split as execute, but for showing: the base show runs only here.
        if (PopupManager.isCurrentPopup(this)) {
            super.show()
        } else {
            show()
        }
    }

    override fun priority(): Int {
        m__m?.let {
            if (it.isRedirect("-3a9a2d15", 3)) {
                return it.invocationDispatch("-3a9a2d15", 3, this) as Int
            }
        }
        return PopupManager.DEFAULT_PRIORITY
    }

    override fun getTag(): String {
        m__m?.let {
            if (it.isRedirect("-3a9a2d15", 4)) {
                return it.invocationDispatch("-3a9a2d15", 4, this) as String
            }
        }
        // PopupManager sees the order id as the tag, so dialogs for the same order carry the same
        // tag.
        return orderId.toString()
    }

    override fun onAttachedToWindow() {
        m__m?.let {
            if (it.isRedirect("-3a9a2d15", 2)) {
                it.invocationDispatch("-3a9a2d15", 2, this)
                return
            }
        }
        super.onAttachedToWindow()
        // Both the result and any error are ignored; the call only acknowledges the notification
        // by order id each time the dialog attaches.
        ApiClient.getService(NotificationApi::class.java)
            .ackNotification(mapOf("id" to orderId.toString()))
            .applySchedulers()
            .subscribe({

            }, ApiErrorHandler { _, _, _ ->
            })
            .bindActivity(context)
    }

    override fun show() {
        m__m?.let {
            if (it.isRedirect("-3a9a2d15", 6)) {
                it.invocationDispatch("-3a9a2d15", 6, this)
                return
            }
        }
        // Showing is posted to PopupManager instead of calling the base show.
        PopupManager.postShow(this)
    }

    override fun dismiss() {
        m__m?.let {
            if (it.isRedirect("-3a9a2d15", 7)) {
                it.invocationDispatch("-3a9a2d15", 7, this)
                return
            }
        }
        // Dismissal is also posted; the base dismiss is reached from execute.
        PopupManager.postDismiss(this)
    }

    override fun onDetachedFromWindow() {
        m__m?.let {
            if (it.isRedirect("-3a9a2d15", 10)) {
                it.invocationDispatch("-3a9a2d15", 10, this)
                return
            }
        }
        super.onDetachedFromWindow()
        // Runs after the base detach so PopupManager learns the dialog is gone.
        PopupManager.onPopupDetached(this)
    }

    companion object {
        /**
         * While this stays null, every method runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
