/*
 * A logout callback whose cancel, failure and success handlers all have empty bodies, so every
 * outcome is ignored.
 */
package com.landaren.zennorio.main.page

import com.landaren.combo.interf.IAccountModule

class LogoutCallback : IAccountModule.ILogoutCallback {
    override fun onCancel() {}

    override fun onFailed(code: Int, e: Exception) {

    }

    override fun onSuccess(message: String) {

    }

}
