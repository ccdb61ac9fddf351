package com.landaren.zennorio.main.page

/**
 * Error callback for the loading-text wait in LoginFinishHandler; holds no state.
 */
object TimerErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Errors are deliberately ignored.
    }
}
