/*
 * Launch step that checks the dispatch result's non_domestic flag. When it is set, it shows an
 * ImageTipsDialog and continues only once the user confirms; otherwise it continues at once. A
 * missing dispatch reports DISPATCH_FAIL and never calls succeed.
 */
package app.launcher.queue

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.launch.LaunchTask
import com.landaren.zennorio.commonlib.view.dialog.ImageTipsDialog
import com.landaren.telsalia.playcenter.bean.LaunchInfo
import com.landaren.telsalia.playcenter.dispatch.LauncherError

class NonDomesticTask : LaunchTask() {

    override fun run(context: Context, info: LaunchInfo) {
        val dispatch = info.dispatch ?: kotlin.run {
            reportFailure(LauncherError.DISPATCH_FAIL.value)
            return
        }
        val result = dispatch.finish_result
        // A null finish_result counts as domestic, so no dialog is shown.
        if (result != null && result.non_domestic) {
            // The cast is unchecked, so context must be an AppCompatActivity on this path.
            ImageTipsDialog(
                context as AppCompatActivity,
                ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeJaTestWeakNetwork,
                true,
                onConfirm = {
                    succeed(info)
                },
            ).show()
        } else {
            succeed(info)
        }
    }

    override fun getTaskName(): String {
        return "NonDomesticTask"
    }
}
