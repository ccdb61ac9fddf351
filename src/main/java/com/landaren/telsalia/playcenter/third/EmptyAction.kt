/*
 * Shared no-op callback for any spot that needs a () -> Unit.
 */
package com.landaren.telsalia.playcenter.third

object EmptyAction : Function0<Unit>{
    override fun invoke() {

    }
}
