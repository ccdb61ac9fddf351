/*
 * Creates a loading dialog for the page's activity when a timer tick arrives. It stores the dialog
 * in the shared reference so the owner can dismiss it later.
 */
package com.landaren.zennorio.main.page

import app.dialog.LoadingDialog
import kotlin.jvm.internal.Ref

class ShowLoadingDialogAction(
    private val dialogRef: Ref.ObjectRef<LoadingDialog?>,
    private val page: MainGameHomePage
) : (Long) -> Unit {
    /**
     * The tick value is ignored.
     */
    fun showLoadingDialog(tick: Long?) {
        dialogRef.element = LoadingDialog(MainGameHomePage.getActivity(page), true)
        dialogRef.element?.show()
    }

    override fun invoke(tick: Long) {
        showLoadingDialog(tick)
    }
}
