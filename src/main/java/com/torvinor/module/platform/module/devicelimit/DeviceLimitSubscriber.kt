/*
 * Base subscriber for device-limit queries. It unwraps the network Result into a BaseResponse and
 * hands it, together with the response headers, to call0. When the response or its body is
 * missing, it shows a localized unknown-host toast instead.
 */
package com.torvinor.module.platform.module.devicelimit

import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.net.rxadapter.Result
import okhttp3.Headers

/**
 * @Description: 设备限制查询Subscriber
 */
abstract class DeviceLimitSubscriber<T> : ProgressSubscriber<Result<com.landaren.combo.common.BaseResponse<T>>>() {

    override fun call(data: Result<com.landaren.combo.common.BaseResponse<T>>?) {
        if (data?.response() == null) {
            showToast(MultiLangManager.getString("http_unknow_host"))
            return
        }
        // The generic part of the cast is unchecked. A null or non-BaseResponse body throws here,
        // becomes null, and is handled like a missing body.
        val body: com.landaren.combo.common.BaseResponse<T>? = try {
            data.response().body as com.landaren.combo.common.BaseResponse<T>
        } catch (e: Throwable) {
            null
        }
        if (body == null) {
            showToast(MultiLangManager.getString("http_unknow_host"))
            return
        }
        call0(body, data.response().headers())
    }

    /**
     * Subclasses receive this only after both checks pass, always with a non-null body.
     */
    abstract fun call0(response: com.landaren.combo.common.BaseResponse<T>, headers: Headers)

}
