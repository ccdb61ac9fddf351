/*
 * Shows a toast for the "Common.Toast" UI event, taking its text from the "Common.Toast.Notice"
 * element. There is no presenter, and close has no local work. Each method first offers the call
 * to the static RuntimeDirector under its own index.
 */
package com.torvinor.module.platform

import com.landaren.combo.plugin.ui.AbstractComboUIEvent
import com.landaren.combo.plugin.ui.DefaultElementsManager
import com.landaren.combo.plugin.ui.IUILifecycle
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class ToastUIEvent(
    elementsManager: DefaultElementsManager
) : AbstractComboUIEvent<IUILifecycle>("Common.Toast", elementsManager) {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun getLifecyclePresenter(): IUILifecycle {
        m__m?.let { rd ->
            if (rd.isRedirect(0)) {
                return rd.invocationDispatch(0, this, EmptyArgs.EMPTY) as IUILifecycle
            }
        }
        return IUILifecycle.NONE
    }

    override fun show() {
        m__m?.let { rd ->
            if (rd.isRedirect(1)) {
                rd.invocationDispatch(1, this, EmptyArgs.EMPTY)
                return
            }
        }
        // The element is read when show runs, so whatever text it holds at that moment is what the
        // toast displays.
        ToastUtils.show(findElementById("Common.Toast.Notice").text)
    }

    /**
     * Only the director can give close any effect; without a redirect the call returns having done
     * nothing.
     */
    override fun close() {
        m__m?.let { rd ->
            if (rd.isRedirect(2)) {
                rd.invocationDispatch(2, this, EmptyArgs.EMPTY)
            }
        }
    }
}
