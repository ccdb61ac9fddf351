package upgrade

/** What an upgrade check tells its caller (UpgradeManager, UpgradeDialog). */
interface UpgradeListener {
    /** No upgrade is due, or this version's prompt is not shown again; carry on. */
    fun onSkipped()

    /** The upgrade dialog is on screen. */
    fun onShown()

    /** The check failed; carry on as without an upgrade. */
    fun onFailed()

    /** The user declined an optional upgrade. */
    fun onCancel()

    /** The user started the upgrade; [force] when it was a forced one. */
    fun onStartUpgrade(force: Boolean)
}
