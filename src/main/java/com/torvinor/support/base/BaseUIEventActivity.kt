/*
 * Base activity that attaches itself to an interface event looked up by the "interface_id" intent
 * extra and hands back presses, activity results and destruction to that event when it is a
 * BaseActivityComboUIEvent. onCreate reads the id, caches the event's elements manager and points
 * the event's activity at this instance. Later callbacks look the event up again from interfaceId
 * each time. Every method first asks the shared m__m director whether its index is redirected; if
 * so, the call and its arguments go to invocationDispatch and the body is skipped. When the extra
 * is absent, interfaceId stays null and the forwarding calls do nothing.
 */
package com.torvinor.support.base

import util.EmptyArgs

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

open class BaseUIEventActivity : BaseActivity() {

    /**
     * Set only in onCreate and only for a non-empty interface id; otherwise it stays null and
     * findElementById returns null.
     */
    @JvmField
    var elementsManager: IElementsManager? = null

    /**
     * Key used to look up the event again on every callback; null when the intent has no
     * "interface_id" extra.
     */
    @JvmField
    var interfaceId: String? = null

    /**
     * Neither this nor onBackPressed calls super, so back handling is left entirely to the event's
     * onBackPressed.
     */
    override fun onBackInvoked() {
        m__m?.let {
            if (it.isRedirect(4)) {
                it.invocationDispatch(4, this, EmptyArgs.EMPTY)
                return
            }
        }
        getBaseActivityComboUIEvent()?.onBackPressed()
    }

    override fun onBackPressed() {
        m__m?.let {
            if (it.isRedirect(3)) {
                it.invocationDispatch(3, this, EmptyArgs.EMPTY)
                return
            }
        }
        getBaseActivityComboUIEvent()?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        m__m?.let {
            if (it.isRedirect(0)) {
                it.invocationDispatch(0, this, arrayOf<Any?>(savedInstanceState))
                return
            }
        }
        super.onCreate(savedInstanceState)
        // Skips setup when the activity is already finishing by this point.
        if (!isFinishing) {
            interfaceId = intent.getStringExtra("interface_id")
            // isEmpty rejects both null and "", so the non-null assertion below cannot throw.
            if (!TextUtils.isEmpty(interfaceId)) {
                elementsManager = ReplaceableUIManager.getInterfaceEvent(interfaceId!!)
                    .elementsManager()
            }
            // Runs even without an id, in which case the event lookup yields null and nothing
            // changes.
            checkActivity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        m__m?.let {
            if (it.isRedirect(1)) {
                it.invocationDispatch(1, this, arrayOf<Any?>(requestCode, resultCode, data))
                return
            }
        }
        getBaseActivityComboUIEvent()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        m__m?.let {
            if (it.isRedirect(2)) {
                it.invocationDispatch(2, this, EmptyArgs.EMPTY)
                return
            }
        }
        // The framework teardown runs before the event is told the activity is destroyed.
        super.onDestroy()
        getBaseActivityComboUIEvent()?.onDestroyed()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        m__m?.let {
            if (it.isRedirect(5)) {
                it.invocationDispatch(5, this, arrayOf<Any?>(hasFocus))
                return
            }
        }
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            val decorView = window.decorView
            // Lays content out behind the status and navigation bars and hides both in sticky
            // immersive mode; the flags are reapplied each time the window regains focus.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    fun findElementById(elementId: String): ComboElement? {
        m__m?.let {
            if (it.isRedirect(6)) {
                return it.invocationDispatch(6, this, arrayOf<Any?>(elementId)) as ComboElement?
            }
        }
        return elementsManager?.getElement(elementId)
    }

    private fun checkActivity() {
        m__m?.let {
            if (it.isRedirect(8)) {
                it.invocationDispatch(8, this, EmptyArgs.EMPTY)
                return
            }
        }

        // Reassigns only when the event points at a different activity, so a newer instance
        // replaces an older one's reference.
        getBaseActivityComboUIEvent()?.takeIf {
            it.activity != this
        }?.apply {
            activity = this@BaseUIEventActivity
        }
    }

    private fun getBaseActivityComboUIEvent(): BaseActivityComboUIEvent<*>? {

        m__m?.let {
            if (it.isRedirect(7)) {
                return it.invocationDispatch(7, this, EmptyArgs.EMPTY) as BaseActivityComboUIEvent<*>?
            }
        }
        return interfaceId?.let {
            // The safe cast yields null when the registered event is not a
            // BaseActivityComboUIEvent.
            ReplaceableUIManager.getInterfaceEvent(it) as? BaseActivityComboUIEvent<*>
        }
    }

    companion object {
        /**
         * Shared by all instances; null means every method runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
