package com.landaren.zennorio.commonlib.manager

/** The steps of a cloud game session reported to the log service (KibanaManager.reportStep). The step is sent as its name in lower case. */
enum class ZennoRioStep {
    SEND_MSG_TO_GAME,
    GAME_SEND_MSG_TO_APP,
    START_GAME_SUCCESS,
    PAUSE_GAME,
    RESUME_GAME,
    EXIT_GAME,
    GAME_ERROR,
    DISPATCH_GAME_WITH_CLOUD_PASS_BY_CODE,
    RECORD_CODE_WAIT_TO_DISPATCH_WHEN_BACKGROUND,
    RECORD_CODE_GO_TO_DISPATCH_WHEN_FOREGROUND;

    val step: String get() = name.lowercase()
}
