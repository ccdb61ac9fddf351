/*
 * A failure handler that takes a code and a message and ignores both.
 */
package com.landaren.zennorio.main.page

object NoOpFailureHandler : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
    }
}
