/*
 * Serves the "/pay/pay" route through the pay service found by ServiceLoader2. openPage sets a
 * goods-page config flag and opens payment with a tracking source from params, and closePage
 * closes the pay page. Every override checks the patch director in m__m first and forwards the
 * call when it is redirected; methods that are not redirected use the IPageProvider defaults.
 */
package com.landaren.telsalia.pay.provider.snapshot

import android.app.Activity
import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.service.ServiceLoader2

@Route(path = "/pay/pay", name = "PayPageProvider")
class PayPageProvider : IPageProvider {
    override fun buildParams(params: Map<String, String>): Map<String, Any> {
        val rd = m__m
        if (rd != null && rd.isRedirect("-40fac35e", 2)) {
            return rd.invocationDispatch("-40fac35e", 2, this, params) as Map<String, Any>
        }
        return super.buildParams(params)
    }

    override fun captureDelayMs(): Long {
        val rd = m__m
        if (rd != null && rd.isRedirect("-40fac35e", 3)) {
            return rd.invocationDispatch("-40fac35e", 3, this) as Long
        }
        return super.captureDelayMs()
    }

    override fun closePage() {
        // The redirect check runs before the service lookup, so a patch fully replaces closing.
        val rd = m__m
        if (rd != null && rd.isRedirect("-40fac35e", 1)) {
            rd.invocationDispatch("-40fac35e", 1, this)
            return
        }
        ServiceLoader2.getPayService()?.closePayPage()
    }

    override fun init(context: Context?) {
        val rd = m__m
        if (rd != null && rd.isRedirect("-40fac35e", 4)) {
            rd.invocationDispatch("-40fac35e", 4, this, context)
            return
        }
        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val rd = m__m
        if (rd != null && rd.isRedirect("-40fac35e", 0)) {
            rd.invocationDispatch("-40fac35e", 0, this, activity, params)
            return
        }
        // This is set unconditionally before the service lookup, even if no pay service is
        // available.
        Box.putConfig("goods_page_cloud_coin_per_hour_price_visible", true)
        // For example, a params map without "source" gives HomepageCloudCoinButton.
        val source = params["source"] as? TrackPlayerRecharge.Source
            ?: TrackPlayerRecharge.Source.HomepageCloudCoinButton
        // Unlike the app-item and game-item providers, this passes no tab, so pay uses its own
        // default tab.
        ServiceLoader2.getPayService()?.pay(
            activity,
            source = source,
        )
    }

    override fun snapshotScanRoots(): List<View> {
        val rd = m__m
        if (rd != null && rd.isRedirect("-40fac35e", 5)) {
            // The list cast is unchecked, so a patch that returns a non-List throws here.
            return rd.invocationDispatch("-40fac35e", 5, this) as List<View>
        }
        return super.snapshotScanRoots()
    }

    companion object {
        // Hotfix hook; when set, redirected methods dispatch to the patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
