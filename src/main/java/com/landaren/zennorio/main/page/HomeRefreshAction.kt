/*
 * Each run builds a new dialog from the held builder and shows it.
 */
package com.landaren.zennorio.main.page

import dialog.AlertDialogBuilder
import ext.showDialog

class HomeRefreshAction(private val builder: AlertDialogBuilder) : () -> Unit {
    override fun invoke() {
        showDialog(builder.build())
    }
}
