/*
 * Base dialog that hands its show and dismiss calls to PopupManager, using the same current-popup
 * handshake. release() opens the real window only once the manager has made this dialog current,
 * and execute() closes it only while it is current. Subclasses supply priority, readiness and tag.
 * Each member can first be taken over by the director in m__m before its own code runs.
 */
package patch

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

abstract class PopupDialogBase(
    activity: AppCompatActivity,
) : AppCompatDialog(activity), Patchable {
    override fun show() {
        val director = m__m
        if (director != null && director.isRedirect("-1514e62a", 0)) {
            director.invocationDispatch("-1514e62a", 0, this, *EmptyArgs.EMPTY)
            return
        }
        PopupManager.postShow(this)
    }

    override fun dismiss() {
        val director = m__m
        if (director != null && director.isRedirect("-1514e62a", 1)) {
            director.invocationDispatch("-1514e62a", 1, this, *EmptyArgs.EMPTY)
            return
        }
        PopupManager.postDismiss(this)
    }

    override fun execute() {
        val director = m__m
        if (director != null && director.isRedirect("-1514e62a", 3)) {
            director.invocationDispatch("-1514e62a", 3, this, *EmptyArgs.EMPTY)
            return
        }
        if (PopupManager.isCurrentPopup(this)) {
            super.dismiss()
        } else {
            dismiss()
        }
    }

    override fun release() {
        val director = m__m
        if (director != null && director.isRedirect("-1514e62a", 2)) {
            director.invocationDispatch("-1514e62a", 2, this, *EmptyArgs.EMPTY)
            return
        }
        if (PopupManager.isCurrentPopup(this)) {
            super.show()
        } else {
            show()
        }
    }

    /**
     * Tells the manager once the window is gone, so the current slot and tag are freed even when
     * the window closed without a posted dismiss. The manager does not show the next pending popup
     * from this path.
     */
    override fun onDetachedFromWindow() {
        val director = m__m
        if (director != null && director.isRedirect("-1514e62a", 4)) {
            director.invocationDispatch("-1514e62a", 4, this, *EmptyArgs.EMPTY)
            return
        }
        super.onDetachedFromWindow()
        PopupManager.onPopupDetached(this)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
