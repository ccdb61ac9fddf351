/*
 * Shows a success tip after a phone bind, with the intent's phone extra formatted into the
 * message. When the user dismisses it, it reports guest_id, aid and token back through
 * BindManager.callback. The button and the close control both finish the host and make that
 * callback with the same three values, and they differ only in which of the two steps comes first.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import android.view.View
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.BaseActivity
import com.landaRen.sdk.platform.module.other.view.GuestBindTipsLayout
import com.landaRen.support.utils.StringUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class BindSuccessTipsActivity(sdkActivity: SdkActivity, intent: Intent) : BaseActivity(sdkActivity) {

    val mLayout: GuestBindTipsLayout

    var guestId = ""

    var aid = ""

    var token = ""

    /**
     * Returns true so back presses are intercepted, leaving the button and the close control as
     * the only ways out.
     */
    override fun interceptBackPressed(): Boolean {
        val runtimeDirector = runtimeDirector
        return if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(7, this, EmptyArgs.EMPTY) as Boolean
        } else {
            true
        }
    }

    init {
        mLayout = GuestBindTipsLayout(sdkActivity)
        // A missing extra becomes an empty string, so BindManager.callback never receives null for
        // these three values.
        guestId = intent.getStringExtra("guest_id") ?: ""
        aid = intent.getStringExtra("aid") ?: ""
        token = intent.getStringExtra("token") ?: ""
        sdkActivity.setContentView(mLayout)
        // safeFormat inserts the phone extra into the tips_bind_success text. Unlike the other
        // extras, the phone is not defaulted, so it may be null here.
        val message =
            StringUtils.safeFormat(MDKTools.getString("tips_bind_success"), intent.getStringExtra("phone"))
        mLayout.setTipsText(message)
        mLayout.setButtonText(MDKTools.getString("tips_ok"))
        mLayout.setClickListener(View.OnClickListener {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
                // The click lambdas dispatch with a null target and pass the activity and the
                // clicked view as arguments instead.
                runtimeDirector.invocationDispatch(8, null, arrayOf(this@BindSuccessTipsActivity, it))
            } else {
                mSdkActivity.finish()
                BindManager.getInstance().callback(guestId, aid, token)
            }
        })
        mLayout.setCloseListener(View.OnClickListener {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
                runtimeDirector.invocationDispatch(9, null, arrayOf(this@BindSuccessTipsActivity, it))
            } else {
                BindManager.getInstance().callback(guestId, aid, token)
                mSdkActivity.finish()
            }
        })
    }

    companion object {
        // Hotfix hook: when set, redirected calls are handled by the patch
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
