/*
 * Unpacks BaseResponse results and reports them on the main thread. Success delivers the data,
 * while a null response, a failed envelope or a transport error each reach onFailure with its own
 * code.
 */
package com.landaren.combo.common

import android.os.Handler
import android.os.Looper

import com.landaren.combo.net.CommonCallback

abstract class ComboResponseCallback<T> : CommonCallback<BaseResponse<T>>() {

    /**
     * Bound to the main looper at construction, so a callback may be created on any thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onFailure(t: Throwable) {
        handler.post {
            onFailure(REQUEST_PROCESS_ERROR, t)
        }
    }

    override fun onResponse(response: BaseResponse<T>?) {
        if (response == null) {
            handler.post {
                onFailure(RESPONSE_NULL, RuntimeException("request response is null"))
            }
            return
        }
        if (response.isSuccess) {
            handler.post {
                onSuccess(response.data)
            }
        } else {
            handler.post {
                onFailure(response.retCode, RuntimeException(response.message()))
            }
        }


    }

    abstract fun onFailure(retCode: Int, t: Throwable)
    abstract fun onSuccess(data: T?)

    companion object {
        private const val REQUEST_PROCESS_ERROR = -2
        private const val RESPONSE_NULL = -1
    }
}
