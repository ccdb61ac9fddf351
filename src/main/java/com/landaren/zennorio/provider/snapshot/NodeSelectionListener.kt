/*
 * Supplies SelectNodeDialog with a listener whose own bodies do nothing on selection or cancel.
 * Each callback only acts when m__m is set and isRedirect returns true for its index, and then
 * passes its arguments to invocationDispatch.
 */
package com.landaren.zennorio.provider.snapshot

import app.nodes.SelectNodeDialog
import com.landaren.telsalia.playcenter.bean.NodeInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Selection listener that ignores node selection and cancellation.
 */
class NodeSelectionListener : SelectNodeDialog.SelectListener {
    override fun onNodeSelected(node: NodeInfo) {
        if (m__m?.isRedirect("3bdc5f9e", 1) == true) {
            m__m?.invocationDispatch(
                "3bdc5f9e",
                1,
                this,
                node
            )
            return
        }
    }

    override fun onCancel() {
        if (m__m?.isRedirect("3bdc5f9e", 0) == true) {
            m__m?.invocationDispatch(
                "3bdc5f9e",
                0,
                this,
                *EmptyArgs.INSTANCE
            )
            return
        }
    }

    companion object {
        /**
         * m__m stays null until something assigns it, and while it is null both callbacks return
         * without doing anything.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
