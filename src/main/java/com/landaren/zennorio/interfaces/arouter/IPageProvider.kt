/*
 * Service contract that opens a page from an activity with parameters; default hooks return no
 * parameters and no scan views, and closing does nothing.
 */
package com.landaren.zennorio.interfaces.arouter

import android.app.Activity
import android.view.View
import com.landaren.zennorio.commonlib.arouter.ServiceProvider
import org.json.JSONException

interface IPageProvider : ServiceProvider {

    @Throws(JSONException::class)
    fun openPage(activity: Activity, params: Map<String, Any> = emptyMap())

    fun buildParams(mockResponses: Map<String, String>): Map<String, Any> {
        return emptyMap()
    }

    fun snapshotScanRoots(): List<View> {
        return emptyList()
    }

    fun closePage() {
    }

    /**
     * The default delay is 1000 ms.
     */
    fun captureDelayMs(): Long {
        return 1000L
    }
}
