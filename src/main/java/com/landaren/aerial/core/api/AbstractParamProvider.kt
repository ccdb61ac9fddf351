/*
 * Base provider with a no-op init and whitelisting off by default.
 */
package com.landaren.aerial.core.api

import android.content.Context

abstract class AbstractParamProvider : IExtraParamProvider {
    override fun init(context: Context) {}

    override fun isWhiteListEnable(): Boolean = super.isWhiteListEnable()
}
