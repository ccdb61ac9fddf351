package com.landaren.zennorio.main.page

/**
 * Error callback for the two-second step on the instant-launch path; holds no state.
 */
object DelayErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Errors are deliberately ignored.
    }
}
