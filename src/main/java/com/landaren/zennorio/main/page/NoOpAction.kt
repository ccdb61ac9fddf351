package com.landaren.zennorio.main.page

/**
 * Stateless do-nothing action for any parameter that needs a () -> Unit.
 */
internal object NoOpAction : () -> Unit {

    override fun invoke() {}
}
