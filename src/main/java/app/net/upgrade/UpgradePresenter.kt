package app.net.upgrade

import app.net.error.ToastErrorHandler
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.upgrade.entities.ReportStrategyVoBean
import app.host.HostEvent
import app.host.Status
import app.host.StatusHost
import protocol.UpgradeProtocol
import repository.UpgradeRepository
import upgrade.UpgradeListener
import kotlin.reflect.KClass

/**
 * Maps upgrade host events to repository calls and reports results back through the protocol. Each
 * call subscribes on the schedulers set by applySchedulers. If the repository returns null,
 * nothing subscribes and the protocol receives no callback. The returned Disposable is not kept.
 */
class UpgradePresenter(val protocol: UpgradeProtocol) : StatusHost {

    val repository: UpgradeRepository by lazy { UpgradeRepository() }

    /**
     * Any event that is not one of the three upgrade actions is ignored.
     */
    override fun handle(action: HostEvent) {
        when (action) {
            is UpgradeProtocol.CheckUpgradeAction -> checkUpgrade(action.listener)
            is UpgradeProtocol.ReportStrategyAction -> reportStrategy(action.bean)
            is UpgradeProtocol.CheckLatestReleaseAction -> checkLatestRelease()
            else -> {}
        }
    }

    /**
     * Calls the StatusHost default implementation explicitly.
     */
    override fun <T : Status> getStatus(kClass: KClass<T>): T? = super<StatusHost>.getStatus(kClass)

    /**
     * Both toast flags are false, so every failure, including ApiException, silently becomes
     * onCheckUpgradeFailed(listener).
     */
    fun checkUpgrade(listener: UpgradeListener?) {
        repository.getLatestRelease()
            ?.applySchedulers()
            ?.subscribe(
                { protocol.onCheckUpgradeSuccess(it, listener) },
                ToastErrorHandler(false, false) { _, _, _ ->
                    protocol.onCheckUpgradeFailed(listener)
                }
            )
    }

    /**
     * With the default handler, errors show toasts, but the callback is a no-op, so the protocol
     * gets no failure notice.
     */
    fun checkLatestRelease() {
        repository.getLatestRelease()
            ?.applySchedulers()
            ?.subscribe(
                { protocol.onLatestRelease(it) },
                ToastErrorHandler()
            )
    }

    /**
     * Failures show toasts only, and onReportStrategyResult is never called for them.
     */
    fun reportStrategy(bean: ReportStrategyVoBean) {
        repository.reportStrategy(bean)
            ?.applySchedulers()
            ?.subscribe(
                { protocol.onReportStrategyResult(it) },
                ToastErrorHandler()
            )
    }
}
