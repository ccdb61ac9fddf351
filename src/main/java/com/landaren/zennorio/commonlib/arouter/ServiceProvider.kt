package com.landaren.zennorio.commonlib.arouter

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Base of the services looked up by route path (ServiceLoader2): an ARouter provider whose init
 * needs nothing unless the service overrides it.
 */
interface ServiceProvider : IProvider {
    override fun init(context: Context?) {
    }
}
