/*
 * Gets the launch node string from PingServerManager's LiveData rather than from a request of its
 * own. run shows the loading dialog, starts getPingResult, and observes pingResultLiveData with
 * the activity as lifecycle owner. applyPingResult removes that observer before storing the result
 * and dialog in launchInfo and succeeding, so later values do not run succeed again.
 */
package app.dispatch.task

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.base.ConfigKeys2
import app.zennorio.config.ZennoRioConfig
import app.dialog.CustomizedDialog
import app.launch.LaunchTask
import app.log.SoraLog
import app.ping.PingServerManager
import com.landaren.telsalia.playcenter.bean.LaunchInfo

class MihoyoPingServerTaskV2: LaunchTask() {

    override fun getTaskName(): String =
        "MihoyoPingServerTask"
    private var observer: Observer<String>? = null
    override fun run(context: Context, launchInfo: LaunchInfo) {
        val pingServerDialog =  CustomizedDialog(context as AppCompatActivity)
        if (!ZennoRioConfig.silentLaunch || !ConfigKeys2.isSilentLaunch()) {
            pingServerDialog.show()
        }
        SoraLog.debug("MihoyoPingServerTaskV2 call getPingResult")
        PingServerManager.getPingResult(context, 3)
        val pingResultLiveDataObserver = Observer<String> {
            applyPingResult(launchInfo, it, pingServerDialog)
        }
        // LiveData hands a newly active observer its current value, so a result already posted
        // before this call is delivered too.
        PingServerManager.pingResultLiveData.observe(context as LifecycleOwner, pingResultLiveDataObserver)
        observer = pingResultLiveDataObserver
    }

    private fun applyPingResult(launchInfo: LaunchInfo, pingResult: String, pingServerDialog: CustomizedDialog) {
        SoraLog.debug("MihoyoPingServerTaskV2 pingResultLiveDataObserver call forwardChain")
        observer?.let {
            PingServerManager.pingResultLiveData.removeObserver(it)
        }

        launchInfo.nodeString = pingResult
        launchInfo.pingServerDialog = pingServerDialog
        succeed(launchInfo)
    }
}
