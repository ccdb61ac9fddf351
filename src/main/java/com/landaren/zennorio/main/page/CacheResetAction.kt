/*
 * Each call runs Box.pullClientConfig and then CloudConfig.pullConfig with the page's context; the
 * Int argument is unused.
 */
package com.landaren.zennorio.main.page

import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig

internal class CacheResetAction(private val page: MainGameHomePage) : (Int) -> Unit {

    override fun invoke(it: Int) {
        Box.pullClientConfig(page.context)
        CloudConfig.pullConfig(page.context)
    }

}
