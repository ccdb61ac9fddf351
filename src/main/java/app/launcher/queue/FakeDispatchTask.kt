/*
 * Lets a debug launch skip real dispatch. The step shows a notice that cannot be dismissed,
 * listing the direct-link IPs saved in default preferences. Confirming writes a fixed FINISHED
 * DispatchResp into info.dispatch and succeeds. Until then the launch waits.
 */
package app.launcher.queue

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.dialog.MessageRemarkDialog
import app.launch.LaunchTask
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.telsalia.playcenter.bean.DispatchFinishResult
import com.landaren.telsalia.playcenter.bean.DispatchResp
import com.landaren.telsalia.playcenter.bean.DispatchResultCode
import com.landaren.telsalia.playcenter.bean.LaunchInfo

/**
 * 假任务，直连
 */
internal class FakeDispatchTask : LaunchTask() {

    override fun run(context: Context, info: LaunchInfo) {
        val dialog = MessageRemarkDialog(context as AppCompatActivity)
        dialog.setTitleText("直连")
        // A missing key shows as an empty string after the label.
        dialog.setMessage(
            "正在使用直连，ip : ${SPUtils.getSharedPreferences().getString("debug_directly_link_ip", "")} " +
                    "\nuser ip: ${
                        SPUtils.getSharedPreferences().getString("debug_directly_link_user_ip", "")
                    }"
        )
        dialog.setCancelable(false)
        dialog.setCancelVisible(false)
        dialog.setOnEnsure {
            // The response is built only when the user confirms. result_code takes the enum's name
            // as a string, and every other field is a fixed literal.
            info.dispatch = DispatchResp(
                result_code = DispatchResultCode.FINISHED.name,
                finish_result = DispatchFinishResult(
                    "fake", "123", "", "123", "hhhhhh", 3, 100L, 100L,
                    cloud_provider = "12345678", region_id = "", game_id = null, name_i18n = null
                ),
            )
            succeed(info)
        }
        dialog.show()
    }

    override fun getTaskName(): String {
        return "FakeDispatch"
    }
}
