/*
 * Shows a non-cancelable warning about a poor network, comparing the measured ping with the
 * minimum and recommended ping from a DispatchNetworkInfo. Each of the three buttons runs its own
 * callback and then dismisses the dialog.
 */
package app.launcher.queue

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import android.view.ViewGroup
import app.binding.BadNetworkDialogBinding
import app.dialog.BaseDialog
import app.language2.MultiLanguageManager
import app.util.DisplayUtils
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.telsalia.playcenter.bean.DispatchNetworkInfo
import com.landaren.zennorio.R

/**
 * "网络不佳"提示对话框
 */
class BadNetworkDialog(
    activity: AppCompatActivity,
    private val networkInfo: DispatchNetworkInfo, // 用于显示延迟信息
    private val onConfirmed: () -> Unit = {},
    private val onCanceled: () -> Unit = {},
    private val onClosed: () -> Unit = {}
) : BaseDialog(activity) {

    // Read when the dialog is constructed and copied into the view in onCreate, so a caller can
    // replace it before the dialog is shown.
    var description = MultiLanguageManager.getTextOrDefault(
        "desc_badnetwork_alert",
        MultiLanguageManager.getText("default_bad_network_alert")
    )

    // Below 1000 prints whole KB/s, e.g. 500.4 gives "500KB/s"; otherwise divides by 1024, e.g.
    // 2048.0 gives "2.00MB/s".
    fun formatSpeed(speed: Double): String = if (speed < 1000) {
        String.format("%.0fKB/s", speed)
    } else {
        String.format("%.2fMB/s", speed / 1024)
    }

    // Assigned in onCreate; reading it earlier throws because it is lateinit.
    private lateinit var binding: BadNetworkDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = BadNetworkDialogBinding.inflate(layoutInflater).also {
            setContentView(it.root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        super.onCreate(savedInstanceState)
        setWidth(352.dpToPx())
        setTitleText(MultiLanguageManager.getText("zennorio_title_bad_network"))

        // The back key does not dismiss the dialog, so it closes only through the three handlers
        // below.
        setCancelable(false)
        setOnCancel {
            onCanceled()
            dismiss()
        }
        setOnEnsure {
            onConfirmed()
            dismiss()
        }
        setOnClose {
            onClosed()
            dismiss()
        }
        // The speed row is hidden, so only the latency rows are shown.
        binding.trNetworkSpeed.setGone()
        // Only a ping strictly above the minimum gets the error color. For example, 120 against
        // 100 is shown in the error color, while 100 against 100 stays gray.
        if (networkInfo.node_info.ping_result > networkInfo.min_requirement.ping_result) {
            binding.tvTestLatency.setTextColor(DisplayUtils.getColor(context, R.color.function_error))
        } else {
            binding.tvTestLatency.setTextColor(DisplayUtils.getColor(context, R.color.gray_gray03))
        }
        binding.tvTestLatency.text = "${networkInfo.node_info.ping_result}ms"
        binding.tvMinRequireLatency.text = "<${networkInfo.min_requirement.ping_result}ms"
        binding.tvRecommendLatency.text = "<${networkInfo.recommend_requirement.ping_result}ms"
        binding.tvNetworkSuggest.text = description
        refreshView()
    }
}
