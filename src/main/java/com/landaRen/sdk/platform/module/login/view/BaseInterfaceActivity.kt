/*
 * Base activity that binds itself to the replaceable-UI interface event registered under
 * interfaceId. At construction it looks the event up once to cache its elements manager, records
 * the id, and hands the event the hosting sdkActivity if the event is a BaseActivityComboUIEvent.
 * Afterwards, destroy, activity-result and back-press callbacks are forwarded to that event.
 */
package com.landaRen.sdk.platform.module.login.view

import android.content.Intent
import androidx.annotation.CallSuper
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.module.BaseActivity
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager

/**
 * base activity of interface
 */
open class BaseInterfaceActivity @JvmOverloads constructor(
    interfaceId: String,
    sdkActivity: SdkActivity,
    blockingI: Intent? = null
) :
    BaseActivity(sdkActivity, blockingI) {

    private var eventId: String? = null
    private val elementsManager: IElementsManager

    /**
     * Looks the event up again on every access instead of caching it; yields null when eventId is
     * unset or the registered event is not a BaseActivityComboUIEvent.
     */
    private val baseActivityComboUIEvent: BaseActivityComboUIEvent<*>?
        get() {
            eventId?.let {
                return ReplaceableUIManager.getInterfaceEvent(it) as? BaseActivityComboUIEvent<*>
            }
            return null
        }

    init {
        // The manager is taken once here, so findElementById keeps using it even if the
        // interface's registration changes later.
        elementsManager = ReplaceableUIManager.getInterfaceEvent(interfaceId).elementsManager()
        eventId = interfaceId
        (ReplaceableUIManager.getInterfaceEvent(interfaceId) as? BaseActivityComboUIEvent<*>)?.activity = sdkActivity
    }

    /**
     * find by uiElementName
     *
     * @param elementId
     */
    fun findElementById(elementId: String): ComboElement {
        return this.elementsManager.getElement(elementId)
    }

    override fun comboUIEvent(): Boolean {
        return true
    }

    @CallSuper
    override fun onDestroy() {
        // The base teardown runs first, then the event is told the screen is gone.
        super.onDestroy()
        baseActivityComboUIEvent?.onDestroyed()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        baseActivityComboUIEvent?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both flags are dropped; the event's onBackPressed takes no arguments.
     */
    override fun onBackPressed(flag: Boolean, extraFlag: Boolean) {
        baseActivityComboUIEvent?.onBackPressed()
    }
}
