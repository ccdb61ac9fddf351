/*
 * Exit callback that ignores both success and failure, for callers that need no result.
 */
package com.landaren.telsalia.playcenter.third

import com.landaren.combo.interf.IAccountModule

class EmptyExitCallback : IAccountModule.IExitCallback{
    override fun onFailed(code: Int, e: Exception) {
    }

    override fun onSuccess(message: String) {
    }
}
