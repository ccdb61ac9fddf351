/*
 * Hosts a phone-bind screen inside an SdkActivity: the constructor installs a BindPhoneLayout,
 * records a reveal trace event and reads mac_key, kid and previous_view_id from the intent.
 * Captcha and enter-game actions from the layout go to TaptapBindPhonePresenter, with macKey and
 * kid added to the bind call, and getCaptchaSuccess starts the layout's timing. The view named by
 * previousViewID is closed in onCreate when the id is set and is shown again when the user backs
 * out, while the close button only finishes the activity. Every method and listener first offers
 * its call to the static RuntimeDirector and skips its own body when redirected.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import android.view.View
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.mvp.BaseMvpActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.bind.view.BindPhoneLayout
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class TaptapBindPhoneActivity constructor(sdkActivity: SdkActivity, intent: Intent) :
    BaseMvpActivity<TaptapBindPhonePresenter>(sdkActivity, intent) {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Built during construction, before init runs, so init and all listeners work on this one
     * layout instance.
     */
    @JvmField
    val layout: BindPhoneLayout =
        BindPhoneLayout(sdkActivity, MDKTools.getString("taptap_tips_phone_bind"), true, false, MDKTools.getString("enter_game"))
    /**
     * Stays an empty string unless the intent holds a non-empty mac_key; a null or empty extra
     * keeps the default, and kid below follows the same rule.
     */
    @JvmField
    var macKey: String? = ""
    @JvmField
    var kid: String? = ""
    /**
     * Empty means no previous view: onCreate then closes nothing, but back still passes the empty
     * id to showUserInterface.
     */
    @JvmField
    var previousViewID: String = ""

    init {
        sdkActivity.setContentView(layout)
        MDKInternalTracker.trace(MDKInternalTracker.BIND_REVEAL)
        if (intent.hasExtra("mac_key")) {
            intent.getStringExtra("mac_key")?.let {
                if (it.isNotEmpty()) macKey = it
            }
        }
        if (intent.hasExtra("kid")) {
            intent.getStringExtra("kid")?.let {
                if (it.isNotEmpty()) kid = it
            }
        }
        if (intent.hasExtra("previous_view_id")) {
            // Read through extras with a fallback, so a missing bundle or a null value also leaves
            // an empty string.
            previousViewID = intent.extras?.getString("previous_view_id") ?: ""
        }

        layout.setListener(object : BindPhoneLayout.ActionListener {
            @JvmField
            var m__m: RuntimeDirector? = null

            override fun onCaptcha(phone: String?) {
                val director = m__m
                if (director != null && director.isRedirect(1)) {
                    director.invocationDispatch(1, this, arrayOf(phone))
                    return
                }
                mPresenter.getCaptcha(phone)
            }

            override fun onEnterGame(username: String?, password: String?) {
                val director = m__m
                if (director != null && director.isRedirect(0)) {
                    director.invocationDispatch(0, this, arrayOf(username, password))
                    return
                }
                // Adds the macKey and kid read from the intent to the credentials entered in the
                // layout.
                mPresenter.taptapBind(username, password, macKey, kid)
            }
        })

        // The lambda has no receiver of its own, so the redirect passes null as the target and the
        // activity and clicked view as arguments; unlike back, close does not reshow the previous
        // view.
        layout.setCloseOnClickListener(View.OnClickListener {
            val director = m__m
            if (director != null && director.isRedirect(4)) {
                director.invocationDispatch(4, null, arrayOf(this, it))
                return@OnClickListener
            } else {
                mSdkActivity.finish()
            }
        })

        // The back button and interceptBackPressed do the same two steps: reshow previousViewID,
        // then finish.
        layout.setBackOnClickListener(View.OnClickListener {
            val director = m__m
            if (director != null && director.isRedirect(5)) {
                director.invocationDispatch(5, null, arrayOf(this, it))
                return@OnClickListener
            } else {
                ReplaceableUIManager.showUserInterface(previousViewID)
                mSdkActivity.finish()
            }
        })
    }

    /**
     * Only starts the layout's timing; the redirect for this method uses index 1.
     */
    fun getCaptchaSuccess() {
        val director = m__m
        if (director != null && director.isRedirect(1)) {
            director.invocationDispatch(1, this, EmptyArgs.EMPTY)
            return
        }
        layout.startTiming()
    }

    /**
     * Returns true so the back press counts as handled once the previous view is shown and the
     * activity is finished.
     */
    override fun interceptBackPressed(): Boolean {
       val director = m__m
       if (director != null && director.isRedirect(3)) {
           return director.invocationDispatch(3, this, EmptyArgs.EMPTY) as Boolean
       } else {
           ReplaceableUIManager.showUserInterface(previousViewID)
           mSdkActivity.finish()
           return true
       }
    }

    override fun onCreate() {
        val director = m__m
        if (director != null && director.isRedirect(2)) {
            director.invocationDispatch(2, this, EmptyArgs.EMPTY)
            return
        }
        // The base onCreate runs first; then the previous view is closed, so only the bind screen
        // stays shown until back is pressed.
        super.onCreate()
        if (previousViewID.isNotEmpty()) {
            ReplaceableUIManager.closeUserInterface(previousViewID)
        }
    }

    override fun getPresenter(): TaptapBindPhonePresenter {
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            return director.invocationDispatch(0, this, EmptyArgs.EMPTY) as TaptapBindPhonePresenter
        } else {
            // Each call creates a new presenter bound to this activity.
            return TaptapBindPhonePresenter(this)
        }
    }
}
