/*
 * Declares a kept contract that handles a possibly null web view URL from an activity.
 */
package com.landaren.zennorio.commonlib.web

import android.app.Activity
import androidx.annotation.Keep

@Keep
interface UniWebViewRouterService {
    fun handleUniWebViewUrl(context: Activity, uniWebViewUrl: String?, name: String): Boolean
}
