/*
 * A switch-role callback whose success and failure handlers both do nothing, so every result is
 * discarded.
 */
package com.landaren.combo.account

import com.landaren.combo.interf.IAccountModule

class ExitGameSwitchRoleCallback : IAccountModule.ISwitchRoleCallback {
    override fun onSuccess(message: String) {
    }

    override fun onFailed(code: Int, e: Exception) {
    }
}
