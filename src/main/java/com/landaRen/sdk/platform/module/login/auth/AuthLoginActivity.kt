/*
 * Hosts an auth login screen inside an SdkActivity under a fixed interface key. In init it looks
 * up that key's interface event, takes its lifecycle presenter, installs an AuthLoginLayout as the
 * content view, and registers two callbacks. One is a loading callback that toggles the spinner
 * and click blocking around a request. The other is an update listener that copies the agreement
 * checkbox state into the layout. onCreate notifies ComboLoginManager when an SDKInfo flag is set.
 * onRestoreInstanceState re-pushes the interface event onto UIStack if it is missing.
 */
package com.landaRen.sdk.platform.module.login.auth

import android.content.Intent
import android.os.Bundle
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaren.combo.account.ComboLoginManager
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class AuthLoginActivity(sdkActivity: SdkActivity, intent: Intent) : BaseInterfaceActivity(
    "Login.MiYouSheLogin",
    sdkActivity,
    intent
) {

    companion object {
        // Hotfix hook; when set, redirected calls go through invocationDispatch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Assigned in init by a cast, which throws ClassCastException if the event's lifecycle
     * presenter is not an AuthLoginPresenter.
     */
    private lateinit var presenter: AuthLoginPresenter
    private var mLayout: AuthLoginLayout? = null

    init {
        val interfaceEvent =
            ReplaceableUIManager.getInterfaceEvent("Login.MiYouSheLogin")
        presenter = interfaceEvent.getLifecyclePresenter() as AuthLoginPresenter
        // The layout is created and set as content before any callback is registered, so the
        // callbacks, which read mLayout when they fire, find it in place.
        mLayout = AuthLoginLayout(sdkActivity)
        sdkActivity.setContentView(mLayout)

        presenter.registerAuthLoginLoadingCallback(object : IAuthLoginLoadingCallback {
            // The anonymous callback has its own hook field, separate from the companion one, with
            // indices 0, 1 and 2 for onStart, onCompleted and onError.
            @JvmField
            var m__m: RuntimeDirector? = null

            override fun onStart() {
                val runtimeDirector = m__m
                if (runtimeDirector?.isRedirect(0) == true) {
                    runtimeDirector.invocationDispatch(0, this, EmptyArgs.emptyArgs)
                    return
                }
                // onStart shows the request message and blocks all clicks; onCompleted reverses
                // both steps.
                mLayout?.showLoading(MDKTools.getString("login_request"))
                mLayout?.disableAllClicks()
            }

            override fun onCompleted() {
                val runtimeDirector = m__m
                if (runtimeDirector?.isRedirect(1) == true) {
                    runtimeDirector.invocationDispatch(1, this, EmptyArgs.emptyArgs)
                    return
                }
                mLayout?.stopLoading()
                mLayout?.enableAllClicks()
            }

            override fun onError() {
                val runtimeDirector = m__m
                if (runtimeDirector?.isRedirect(2) == true) {
                    runtimeDirector.invocationDispatch(2, this, EmptyArgs.emptyArgs)
                    return
                }
                // Unlike onCompleted, this passes a message string to stopLoading and does not
                // call enableAllClicks.
                mLayout?.stopLoading(MDKTools.getString("login_mys_auth"))
            }

        })
        // Only the first element of each update is examined. For example, a list whose first entry
        // is the checkbox with isChecked true ticks the agreement, while the same checkbox in
        // second place is ignored.
        interfaceEvent.registerUpdateListener { elements: List<ComboElement> ->
            if (mLayout != null && elements.isNotEmpty()) {
                val element = elements[0]
                if (element != null && element.id == "Login.MiYouSheLogin.UserAgreementCheckBox") {
                    mLayout?.setAgreementCheck(element.isChecked)
                }
            }
            // The listener returns null whether or not the update applied.
            null
        }
    }

    override fun onCreate() {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector.invocationDispatch(1, this, EmptyArgs.emptyArgs)
            return
        }
        super.onCreate()
        // super.onCreate runs first; ComboLoginManager is told about the shown view only when
        // SDKInfo.isZennoRio() returns true.
        if (SDKInfo.isZennoRio()) {
            ComboLoginManager.onShowLoginView()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(savedInstanceState))
            return
        }
        super.onRestoreInstanceState(savedInstanceState)
        // The contains check keeps a restore from pushing a second entry for the same key when it
        // is already on the stack.
        if (!UIStack.contains("Login.MiYouSheLogin")) {
            UIStack.push(ReplaceableUIManager.getInterfaceEvent("Login.MiYouSheLogin"))
        }
    }

}
