package com.landaren.zennorio.main.page

/**
 * Stateless singleton, so one instance serves as every no-op error callback.
 */
object IgnoreErrorAction : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // Errors are deliberately ignored.
    }
}
