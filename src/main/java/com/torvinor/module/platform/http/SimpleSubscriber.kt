package com.torvinor.module.platform.http

import com.landaRen.support.http.APIException
import com.landaren.combo.net.ErrorTranslator
import com.landaren.combo.support.ToastUtils
import com.torvinor.framework.utils.ComboLog
import rx.Subscriber

/**
 * A request subscriber of the account screens: each result goes to [call]; a failure is shown as a
 * toast — the server's message for an API error (or [getAPIExceptionShow] when a subclass names
 * its own), the translated network error otherwise.
 */
abstract class SimpleSubscriber<T> : Subscriber<T>() {

    abstract fun call(t: T?)

    override fun onNext(t: T) {
        call(t)
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {
        ComboLog.w("request failed", e)
        handleOnError(e)
    }

    /** What a failure does; by default it is shown as described above. */
    open fun handleOnError(e: Throwable?) {
        if (e is APIException) {
            if (!isApiExceptionShow()) return
            val custom = getAPIExceptionShow()
            showToast(if (custom.isNotEmpty()) custom else e.getDescribe())
            return
        }
        showToast(if (e == null) null else ErrorTranslator.getErrorMsg(e))
    }

    /** Whether an API error is shown at all; subclasses that handle it themselves answer false. */
    open fun isApiExceptionShow(): Boolean = true

    /** The text shown for an API error instead of the server's; empty keeps the server's. */
    open fun getAPIExceptionShow(): String = ""

    open fun showToast(msg: String?) {
        ToastUtils.show(msg)
    }
}
