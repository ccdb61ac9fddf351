/*
 * The body is the same as CacheResetAction: Box and then CloudConfig pull config with the page's
 * context, and the Int is ignored.
 */
package com.landaren.zennorio.main.page

import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig

internal class ConfigRefreshAction(private val page: MainGameHomePage) : (Int) -> Unit {

    override fun invoke(it: Int) {
        Box.pullClientConfig(page.context)
        CloudConfig.pullConfig(page.context)
    }

}
