/*
 * Opens the consume list screen on its FREE_TIME tab, finishes it again on close and asks for a
 * two-second wait before capture. Each method first checks runtimeDirector, and when it reports a
 * redirect for this class key and method index the call goes to invocationDispatch instead of the
 * local body.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.content.Intent
import app.util.ActivityTracker
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.zennorio.ui.ConsumeListActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Route(
    path = "/purchaseHistoryFreeTime/purchaseHistoryFreeTime",
    name = "PurchaseHistoryFreeTimePageProvider"
)
class PurchaseHistoryFreeTimePageProvider : IPageProvider {
    companion object {
        /**
         * Stays null unless set from outside, and while it is null every method runs its own body.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }


    override fun openPage(activity: Activity, params: Map<String, Any>) {
        if (runtimeDirector?.isRedirect("5a326830",0) == true) {
            runtimeDirector?.invocationDispatch("5a326830",0,this, activity, params)
            return
        }
        val i = Intent(activity, ConsumeListActivity::class.java)
            .putExtra("extra_initial_tab", "FREE_TIME")
        activity.startActivity(i)
    }

    override fun closePage() {
        if (runtimeDirector?.isRedirect("5a326830",1) == true) {
            runtimeDirector?.invocationDispatch("5a326830",1,this, *EmptyArgs.EMPTY)
            return
        }
        val act = ActivityTracker.instance.getActivity()
        // Only finishes the current tracked activity when it is ConsumeListActivity, so closing
        // while another screen is current does nothing.
        if (act is ConsumeListActivity) act.finish()
    }

    /** 截图前等待 2 秒。 */
    override fun captureDelayMs(): Long {
        if (runtimeDirector?.isRedirect("5a326830",2) == true) {
            // The dispatched result is cast to Long, so a redirect here must return a non-null
            // Long.
            return runtimeDirector?.invocationDispatch("5a326830",2,this, *EmptyArgs.EMPTY) as Long
        }
        return 2_000L
    }
}
