/*
 * Starts an UpgradeManager upgrade check using the context given at construction.
 */
package com.landaren.zennorio.debug

import android.content.Context
import upgrade.UpgradeManager

class ShowToastAction(private val context: Context): (() -> Unit)  {

    override fun invoke() {
        UpgradeManager.startUpgradeCheck(context, null, true)
    }

}
