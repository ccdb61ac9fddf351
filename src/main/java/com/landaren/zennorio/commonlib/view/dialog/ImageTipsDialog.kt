package com.landaren.zennorio.commonlib.view.dialog

import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.dialog.BaseDialog2
import app.language2.MultiLanguageManager
import app.ui.dialog.ImageTipsBinding
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisibleOrGone

/**
 * The expectation tips of the launch (weak network, network outside the mainland, no H.265 on
 * this device, a Bluetooth pad in the way, too little credit): an illustration with the tip and a
 * main button ([onConfirm]); the credit tip adds a download button ([onDownload]) and a cancel
 * button ([onCancel]), and [showLoginButton] keeps the close icon for the network tips.
 * [delaySeconds] above 0 holds the main button back for that many seconds.
 */
class ImageTipsDialog(
    context: AppCompatActivity,
    private val type: ImageTipsDialogType,
    private val showLoginButton: Boolean = false,
    private val delaySeconds: Int = 0,
    private val onConfirm: (() -> Unit)? = null,
    private val onDownload: (() -> Unit)? = null,
    private val onCancel: (() -> Unit)? = null
) : BaseDialog2(context) {

    enum class ImageTipsDialogType(
        val titleKey: String,
        val contentKey: String,
        val buttonKey: String
    ) {
        ImageTipsDialogTypeWeakNetwork(
            "weak_network_entrance_game_dialog_title",
            "weak_network_entrance_game_dialog_content",
            "weak_network_entrance_game_dialog_confirm_button"
        ),
        ImageTipsDialogTypeJaTestWeakNetwork(
            "weak_network_entrance_game_dialog_title",
            "weak_network_entrance_game_dialog_content",
            "weak_network_entrance_game_dialog_confirm_button"
        ),
        ImageTipsDialogTypeH264(
            "performance_issue_tips_dialog_title",
            "performance_issue_tips_dialog_content",
            "performance_issue_tips_dialog_confirm_button"
        ),
        ImageTipsDialogTypeBluetoothDisturb(
            "gamepad_bluetooth_conflict_tips_title",
            "gamepad_bluetooth_conflict_tips_content",
            "common_i_know"
        ),
        ImageTipsDialogTypeCreditNotEnoughDownloadAlert(
            "launcher_title_wallet_insufficient",
            "launcher_content_wallet_insufficient",
            "launcher_recharge"
        )
    }

    private lateinit var binding: ImageTipsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageTipsBinding.inflate(layoutInflater, window?.decorView as? ViewGroup, false)
        setContentView(binding.root)
        setCancelable(false)
        binding.ivMsg.contentDescription = MultiLanguageManager.getText(type.titleKey) + "\n" +
            MultiLanguageManager.getText(type.contentKey)
        val credit = type == ImageTipsDialogType.ImageTipsDialogTypeCreditNotEnoughDownloadAlert
        // The credit tip's main button is the top-up, which is left out when none is offered.
        binding.llTopBtn.setVisibleOrGone(!credit || onConfirm != null)
        binding.tvTop.text = MultiLanguageManager.getText(type.buttonKey)
        binding.ivTopBtnTip.setGone()
        binding.tvBottom.setVisibleOrGone(credit && onDownload != null)
        binding.tvBottom.text = MultiLanguageManager.getText("credit_not_enough_download_native_game_btn")
        binding.ivClose.setVisibleOrGone(credit || showLoginButton)
        binding.llTopBtn.isEnabled = delaySeconds <= 0
        if (delaySeconds > 0) {
            binding.llTopBtn.postDelayed({ binding.llTopBtn.isEnabled = true }, delaySeconds * 1000L)
        }
        binding.llTopBtn.setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
        binding.tvBottom.setOnClickListener {
            dismiss()
            onDownload?.invoke()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
            // Closing a network tip goes on like its main button; the credit tip is cancelled.
            if (credit) onCancel?.invoke() else onConfirm?.invoke()
        }
    }
}
