/*
 * Launch step that starts RichTapManager.fetchConfig with the activity and calls succeed straight
 * after, without waiting for the fetch to finish; without an activity it skips the fetch.
 */
package app.launcher.queue

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.launch.LaunchTask
import com.landaren.zennorio.richTap.RichTapManager
import com.landaren.telsalia.playcenter.bean.LaunchInfo

class FetchVibrationConfigTask : LaunchTask() {

    override fun run(context: Context, info: LaunchInfo) {
        val activity = context as? AppCompatActivity
        if (activity == null) {
            succeed(info)
            return
        }
        RichTapManager.fetchConfig(activity)
        succeed(info)
    }

    override fun getTaskName(): String {
        return "FetchVibrationConfigTask"
    }
}
