/*
 * Opens the consumption list screen on its MYB_DEDUCT tab and closes it again. openPage starts
 * ConsumeListActivity with the extra_initial_tab extra. closePage finishes the activity that
 * ActivityTracker reports, but only if it is a ConsumeListActivity. No state is kept between the
 * two calls. captureDelayMs returns 2000 ms, and buildParams, init and snapshotScanRoots defer to
 * the interface defaults. Each override first asks m__m for a redirect.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.util.ActivityTracker
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.zennorio.ui.ConsumeListActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * IPageProvider for the purchase history page, opening [com.landaren.zennorio.ui.ConsumeListActivity]
 * on the "MYB_DEDUCT" (扣费记录, coin deduction) tab.
 */
@Route(
    name = "PurchaseHistoryCoinCostPageProvider",
    path = "/purchaseHistoryCoinCost/purchaseHistoryCoinCost"
)
class PurchaseHistoryCoinCostPageProvider : IPageProvider {

    override fun buildParams(metadata: Map<String, String>): Map<String, Any> {
        if (m__m?.isRedirect("-781d0cab", 3) == true) {
            return m__m?.invocationDispatch(
                "-781d0cab",
                3,
                this,
                *arrayOf(metadata)
            ) as Map<String, Any>
        }
        return super.buildParams(metadata)
    }

    override fun closePage() {
        if (m__m?.isRedirect("-781d0cab", 1) == true) {
            m__m?.invocationDispatch(
                "-781d0cab",
                1,
                this,
                *EmptyArgs.INSTANCE
            )
            return
        }
        // This relies on the tracked activity being the one openPage started. If any other
        // activity is reported, nothing is finished, and this provider holds no reference of its
        // own to fall back on.
        val activity = ActivityTracker.instance.getActivity()
        if (activity is ConsumeListActivity) {
            activity.finish()
        }
    }

    override fun captureDelayMs(): Long {
        if (m__m?.isRedirect("-781d0cab", 2) == true) {
            return m__m?.invocationDispatch(
                "-781d0cab",
                2,
                this,
                *EmptyArgs.INSTANCE
            ) as Long
        }
        // A fixed two seconds, twice the one second used by OverlayBubblePageProvider.
        return 2000L
    }

    override fun init(context: Context?) {
        if (m__m?.isRedirect("-781d0cab", 4) == true) {
            m__m?.invocationDispatch(
                "-781d0cab",
                4,
                this,
                context
            )
            return
        }
        super.init(context)
    }

    /**
     * params is never read. Each call builds a new Intent with only the tab extra and no flags,
     * and starts it from the given activity.
     */
    override fun openPage(activity: Activity, params: Map<String, Any>) {
        if (m__m?.isRedirect("-781d0cab", 0) == true) {
            m__m?.invocationDispatch(
                "-781d0cab",
                0,
                this,
                *arrayOf(activity, params)
            )
            return
        }
        // Open ConsumeListActivity with 扣费记录 as the initial tab (value = "MYB_DEDUCT").
        activity.startActivity(
            Intent(activity, ConsumeListActivity::class.java)
                .putExtra("extra_initial_tab", "MYB_DEDUCT")
        )
    }

    override fun snapshotScanRoots(): List<android.view.View> {
        if (m__m?.isRedirect("-781d0cab", 5) == true) {
            return m__m?.invocationDispatch(
                "-781d0cab",
                5,
                this,
                *EmptyArgs.INSTANCE
            ) as List<android.view.View>
        }
        return super.snapshotScanRoots()
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
