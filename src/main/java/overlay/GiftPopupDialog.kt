/*
 * Shows a gift notice dialog built from a notification whose msg field holds JSON. onCreate
 * inflates the layout, parses the JSON into notificationMsg, and fills in the time, tag, icon,
 * title and an optional description. Showing the dialog sends one tracking log and the confirm
 * button sends another. Both logs use op 2 when funcType is 10 and op 1 otherwise.
 */
package overlay

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import app.appglobal.R
import app.dialog.BaseDialog2
import app.language2.MultiLanguageManager
import app.ui.binding.PopNoticeDialogBinding
import app.util.JsonUtils
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setOnClick
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.zennorio.interfaces.Notification
import com.landaren.zennorio.interfaces.NotificationMsg
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackOp
import track.sendLog

class GiftPopupDialog(private val mActivity: Activity, private val notification: Notification) : BaseDialog2(mActivity) {

    private lateinit var binding: PopNoticeDialogBinding

    var notificationMsg: NotificationMsg? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Dialog.show runs onCreate before the window is attached, so notificationMsg is already
        // set here. If parsing failed, it is null and the op is 1.
        sendLog(
            ActionType.GIFT_WINDOW_EXPOSURE,
            TrackOp(if (notificationMsg?.funcType == 10) 2 else 1)
        ) // 赠送窗口曝光
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The decor view is passed only to supply layout params (attachToRoot is false);
        // setContentView then installs the root.
        binding = PopNoticeDialogBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false)
        setContentView(binding.root)

        // If the message JSON cannot be parsed, the dialog closes before any fields are filled in,
        // and notificationMsg stays null. The close is posted: while it is being created the
        // dialog is not shown yet, so a dismiss here would be ignored.
        val msg = JsonUtils.fromJson(notification.msg, NotificationMsg::class.java)
        if (msg == null) {
            binding.root.post { dismiss() }
            return
        }

        notificationMsg = msg

        // The label and the formatted creation time are joined directly, with no separator added
        // here.
        binding.tvGiftTime.text = MultiLanguageManager.getText("available_time_text") + notification.formatCreateAtTime
        binding.tvGiftTag.text = msg.msg
        // Trial play cards get their own icon and title key. Both title templates are filled with
        // msg.num.
        if (msg.isTrialPlayCard) {
            binding.ivGiftIcon.setImageResource(R.drawable.icon_general_trialpass)
            binding.tvGiftTitle.text = MultiLanguageManager.translate("pop_up_trial_play_card_notification_content", msg.num)
        } else {
            binding.ivGiftIcon.setImageResource(R.drawable.icon_pop_present_cloudpass)
            binding.tvGiftTitle.text = MultiLanguageManager.translate("pop_up_notification_content", msg.num)
        }

        // 转换卡券
        if (msg.isConverted) {
            // The description row is shown only for converted cards and hidden otherwise.
            binding.tvPopDes.setVisible()
            binding.tvPopDes.text = msg.trialPlayCardDesMsg
        } else {
            binding.tvPopDes.setGone()
        }

        // This listener is set only after a successful parse, so notificationMsg is non-null when
        // it runs.
        binding.tvGetIt.setOnClick {
            sendLog(
                ActionType.GIFT_WINDOW_CLICK,
                TrackOp(if (notificationMsg?.funcType == 10) 2 else 1)
            ) // 点击赠送窗确定按钮
            dismiss()
        }
    }
}
