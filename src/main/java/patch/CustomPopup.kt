/*
 * Routes a message-remark dialog through PopupManager so that it opens only when the manager picks
 * it. show() and dismiss() only post requests. The manager later calls release() to open the
 * window, or execute() to close it. Both hooks check isCurrentPopup: when this dialog is current
 * they call the superclass dialog, and otherwise they fall back to posting again. Every member
 * first asks the director held in m__m whether its index is redirected; if it is, the call is
 * handed over and the member's own body is skipped.
 */
package patch

import androidx.appcompat.app.AppCompatActivity
import app.dialog.MessageRemarkDialog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class CustomPopup(
    activity: AppCompatActivity,
    private val priority: Int = PopupManager.DEFAULT_PRIORITY,
) : MessageRemarkDialog(activity),
    Patchable {
    /**
     * Blank, the default, means the manager does no duplicate check. A non-blank tag makes the
     * manager drop any later show with the same tag until this popup is dismissed or detached.
     */
    var tagText = ""
        get() {
            val director = m__m
            if (director != null && director.isRedirect("-4db6cbb2", 0)) {
                return director.invocationDispatch("-4db6cbb2", 0, this, *EmptyArgs.EMPTY) as String
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect("-4db6cbb2", 1)) {
                director.invocationDispatch("-4db6cbb2", 1, this, value)
                return
            }
            field = value
        }

    override fun show() {
        val director = m__m
        if (director != null && director.isRedirect("-4db6cbb2", 3)) {
            director.invocationDispatch("-4db6cbb2", 3, this, *EmptyArgs.EMPTY)
            return
        }
        PopupManager.postShow(this)
    }

    override fun dismiss() {
        val director = m__m
        if (director != null && director.isRedirect("-4db6cbb2", 4)) {
            director.invocationDispatch("-4db6cbb2", 4, this, *EmptyArgs.EMPTY)
            return
        }
        PopupManager.postDismiss(this)
    }

    override fun execute() {
        val director = m__m
        if (director != null && director.isRedirect("-4db6cbb2", 6)) {
            director.invocationDispatch("-4db6cbb2", 6, this, *EmptyArgs.EMPTY)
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
        if (director != null && director.isRedirect("-4db6cbb2", 5)) {
            director.invocationDispatch("-4db6cbb2", 5, this, *EmptyArgs.EMPTY)
            return
        }
        if (PopupManager.isCurrentPopup(this)) {
            super.show()
        } else {
            show()
        }
    }

    /**
     * Ordering key for the manager's pending queue, 20000 unless given. Values of 40000 or more
     * still go on to show while the manager is disabled.
     */
    override fun priority(): Int {
        val director = m__m
        if (director != null && director.isRedirect("-4db6cbb2", 7)) {
            return director.invocationDispatch("-4db6cbb2", 7, this, *EmptyArgs.EMPTY) as Int
        }
        return priority
    }

    /** Always ready: whether it waits is decided by its priority and the manager's switch. */
    override fun isReady(): Boolean = true

    override fun getTag(): String {
        val director = m__m
        if (director != null && director.isRedirect("-4db6cbb2", 2)) {
            return director.invocationDispatch("-4db6cbb2", 2, this, *EmptyArgs.EMPTY) as String
        }
        return tagText
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
