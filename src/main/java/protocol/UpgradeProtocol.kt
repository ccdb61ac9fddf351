package protocol

import app.host.HostEvent
import com.landaren.zennorio.commonlib.bean.BaseBean
import com.landaren.zennorio.upgrade.entities.LatestReleaseBean
import com.landaren.zennorio.upgrade.entities.ReportStrategyVoBean
import upgrade.UpgradeListener

/**
 * Between the upgrade presenter (which asks the server) and its owner (UpgradeManager, which
 * shows the dialog): the actions the owner hands the presenter, and the results the presenter
 * hands back.
 */
interface UpgradeProtocol {

    /** The check found no usable answer; [listener] carries on without an upgrade. */
    fun notifyFailed(listener: UpgradeListener?)

    /** The server took a strategy report. */
    fun onBaseResult(bean: BaseBean<Any>)

    /** The latest release, asked for without a dialog (whether an update exists). */
    fun onLatestRelease(bean: LatestReleaseBean)

    /** The latest release of an upgrade check: shows the dialog when one is due. */
    fun handleLatestRelease(bean: LatestReleaseBean, listener: UpgradeListener?)

    fun onCheckUpgradeSuccess(bean: LatestReleaseBean, listener: UpgradeListener?) =
        handleLatestRelease(bean, listener)

    fun onCheckUpgradeFailed(listener: UpgradeListener?) = notifyFailed(listener)

    fun onReportStrategyResult(bean: BaseBean<Any>) = onBaseResult(bean)

    /** Check for an upgrade and show its dialog; [listener] hears how it ended. */
    class CheckUpgradeAction(val listener: UpgradeListener?) : HostEvent

    /** Report a step of the upgrade (check, dialog, install, report) for a strategy. */
    class ReportStrategyAction(val bean: ReportStrategyVoBean) : HostEvent

    /** Ask whether an update exists, without a dialog. */
    class CheckLatestReleaseAction : HostEvent
}
