/*
 * An action with no arguments whose invoke does nothing.
 */
package com.landaren.zennorio.debug

object NoOpAction2 : (() -> Unit) {

    override fun invoke() {}

}
