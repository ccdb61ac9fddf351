/*
 * Hosts a NoPayWayLayout built from payWays and passes each payment-way click from it to the
 * fragment's replaceable callback.
 */
package com.landaRen.sdk.platform.module.pay

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landaRen.sdk.platform.module.pay.view.NoPayWayLayout

class NoWayFragment : Fragment() {

    var mLayout: NoPayWayLayout? = null

    var payWays: IntArray? = null

    var callback: (payWay: Int) -> Unit = {}

    /**
     * This has no effect until onCreateView has built the layout, because mLayout is still null
     * before then.
     */
    fun setLocked(locked: Boolean) {
        mLayout?.lockBtn(locked)
        return
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // payWays must be assigned before the view is created, or the !! throws. The click lambda
        // reads callback only when a click happens, so a callback assigned later is still used.
        mLayout = NoPayWayLayout(activity.applicationContext, payWays!!).apply {
            this.payClick = {
                callback(it)
            }
        }
        return mLayout
    }
}
