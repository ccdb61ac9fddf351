/*
 * A message handler that takes an int code and a string and does nothing with either.
 */
package com.landaren.zennorio.main.page

object NoOpMessageHandler : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
    }
}
