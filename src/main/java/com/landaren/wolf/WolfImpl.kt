package com.landaren.wolf

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.wolf.WolfService
import okhttp3.Interceptor
import wolf.monitor.WolfMonitor

/**
 * The developer tool as the app's router finds it: hands out the interceptor that records HTTP
 * calls for the tool's network log.
 */
@Route(path = WolfService.PATH)
class WolfImpl : WolfService {
    override fun getNetInterceptor(): Interceptor = WolfMonitor.getInterceptor()

    override fun init(context: Context?) {
    }
}
