package app.zennorio.config

/**
 * The build's feature switches: which region the build serves and which optional modules it
 * carries. Fixed for this build (the mainland release); nothing changes them at run time.
 */
object ZennoRioConfig {
    /** Overseas build: other SDK agreement path, language tags and pay currency. */
    val isOversea = false
    val isPrivateServer = false
    val enableDebugPanel = false

    /** The splash fades its logo in and the launch may start while the home page loads. */
    val module_instantLaunch = false
    /** The splash opens the home page at once instead of waiting out its minimum time. */
    val module_speedUpStart = false
    val module_settings = true
    val module_popNotifications = true
    val module_settingRewardZeroNotice = true
    val module_improvedSpeedTest = true
    val module_expectationManagementNewDialog = true
    val module_h264Dialog = true
    val module_checkUnstableNetwork = true
    val module_fetchStorePageResource = false
    val module_playCardReconnectInGame = true
    val module_maintenanceStartTime = true
    val module_floatBallFeedbackMark = false
    val module_excludeCoin = false
    val module_creditNotEnoughDownloadAlert = false

    val silentLaunch = false
    val pingEnabled = true
    val isCoinDisabled = false
    val hideLaunchLoading = false
    val disableDefaultSettings = false
    val allPlatformGuideEnabled = false
}
