/*
 * Serves the "/pay/payAppItem" route by handing page requests to the pay service. openPage either
 * shows a translated toast for two message keys, or sets a goods-page config flag and opens
 * payment on tab 0 with a tracking source taken from params. closePage asks the same service to
 * close its page. Each override first checks the patch director in m__m and, when it claims the
 * call, forwards it and skips the local body.
 */
package com.landaren.telsalia.pay.provider.snapshot

import android.app.Activity
import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.language2.MultiLanguageManager
import app.service.ServiceLoader2

@Route(path = "/pay/payAppItem", name = "PayAppItemPageProvider")
class PayAppItemPageProvider : IPageProvider {
    override fun buildParams(params: Map<String, String>): Map<String, Any> {
        // Reading the mutable companion field into a local lets the null check smart-cast, and the
        // check and the dispatch then use the same instance.
        val rd = m__m
        if (rd != null && rd.isRedirect("4b94ff52", 2)) {
            // The cast is unchecked past the Map type, so a patch that returns a non-Map throws
            // ClassCastException here.
            return rd.invocationDispatch("4b94ff52", 2, this, params) as Map<String, Any>
        }
        return super.buildParams(params)
    }

    override fun captureDelayMs(): Long {
        val rd = m__m
        if (rd != null && rd.isRedirect("4b94ff52", 3)) {
            return rd.invocationDispatch("4b94ff52", 3, this) as Long
        }
        return super.captureDelayMs()
    }

    override fun closePage() {
        val rd = m__m
        if (rd != null && rd.isRedirect("4b94ff52", 1)) {
            rd.invocationDispatch("4b94ff52", 1, this)
            return
        }
        // A null pay service makes this a silent no-op.
        ServiceLoader2.getPayService()?.closePayPage()
    }

    override fun init(context: Context?) {
        val rd = m__m
        if (rd != null && rd.isRedirect("4b94ff52", 4)) {
            rd.invocationDispatch("4b94ff52", 4, this, context)
            return
        }
        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val rd = m__m
        if (rd != null && rd.isRedirect("4b94ff52", 0)) {
            rd.invocationDispatch("4b94ff52", 0, this, activity, params)
            return
        }
        // These keys only show a localized toast instead of opening the pay page.
        when (params["l10nKey"]) {
            "good_game_page_crystal_trigger_limit_dialog_content",
            "good_game_page_ugc_crystal_not_purchasable_dialog_content",
            -> {
                // The cast relies on the match above, which compared the value with a string key.
                val key = params["l10nKey"] as String
                MultiLanguageManager.translate(key)
                    .showToast()
                return
            }
        }
        // This is set to true on every path that reaches payment. It is set before the service
        // lookup, so it stays set even when no pay service is found.
        Box.putConfig("goods_page_cloud_coin_per_hour_price_visible", true)
        // A missing or non-Source value, such as the String "home", falls back to
        // HomepageCloudCoinButton.
        val source = params["source"] as? TrackPlayerRecharge.Source
            ?: TrackPlayerRecharge.Source.HomepageCloudCoinButton
        ServiceLoader2.getPayService()?.pay(
            activity,
            source = source,
            tab = 0,
        )
    }

    override fun snapshotScanRoots(): List<View> {
        val rd = m__m
        if (rd != null && rd.isRedirect("4b94ff52", 5)) {
            return rd.invocationDispatch("4b94ff52", 5, this) as List<View>
        }
        return super.snapshotScanRoots()
    }

    companion object {
        // Hotfix hook; when set, redirected methods dispatch to the patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
