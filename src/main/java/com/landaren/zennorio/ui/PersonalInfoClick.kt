/*
 * Opens the account module's personal-info page, doing nothing when no module is returned.
 */
package com.landaren.zennorio.ui

import com.landaren.combo.MHYCombo

object PersonalInfoClick : () -> Unit {
    override fun invoke() {
        MHYCombo.accountModule()?.openPersonalInfo()
    }
}
