/*
 * Inflates the game input layout into a plain Dialog over the activity and keeps its root view for
 * snapshot scanning while it is shown. openPage replaces any earlier dialog, and closePage
 * dismisses it.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.ui.binding.GameInputBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider

/**
 * Snapshot page: the in-game text input bar, in a dialog over the given screen.
 */
@Route(path = "/gameInputDialog/gameInputDialog", name = "GameInputDialogPageProvider")
class GameInputDialogPageProvider : IPageProvider {

    private var dialog: Dialog? = null
    private var root: View? = null

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        dialog?.dismiss()
        val binding = GameInputBinding.inflate(activity.layoutInflater)
        root = binding.root
        dialog = Dialog(activity).apply {
            setContentView(binding.root)
            // Clears root only if it still belongs to this dialog, so a late dismiss of a replaced
            // dialog cannot wipe the newer dialog's root.
            setOnDismissListener { if (root === binding.root) root = null }
            show()
        }
    }

    override fun closePage() {
        dialog?.dismiss()
        dialog = null
    }

    override fun snapshotScanRoots(): List<View> = listOfNotNull(root)
}
