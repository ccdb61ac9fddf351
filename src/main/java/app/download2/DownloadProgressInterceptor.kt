/*
 * Wraps each response body that passes through the OkHttp chain in a ProgressResponseBody
 * reporting to the listener, and keeps the newest wrapper in progressBody. Each method first asks
 * the hotfix director whether its index (0 setter, 1 getter, 2 intercept) is redirected, and if so
 * returns the dispatched result instead of running the local code. The enabled flag is read only
 * at the moment a response is wrapped.
 */
package app.download2

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import okhttp3.Interceptor
import okhttp3.Response
import util.EmptyArgs

class DownloadProgressInterceptor(listener: DownloadListener) : Interceptor {

    @JvmField
    var listener: DownloadListener? = listener

    fun getEnabled(): Boolean {
        return if (m__m?.isRedirect("5d2c7951", 1) == true) {
            m__m?.invocationDispatch("5d2c7951", 1, this, *EmptyArgs.EMPTY) as Boolean
        } else {
            enabled
        }
    }

    fun setEnabled(enabled: Boolean) {

        if (m__m?.isRedirect("5d2c7951", 0) == true) {
            m__m?.invocationDispatch("5d2c7951", 0, this, enabled)
        } else {
            this.enabled = enabled
        }
    }

    @JvmField
    var enabled = false

    override fun intercept(chain: Interceptor.Chain): Response {
        return if (m__m?.isRedirect("5d2c7951", 2) == true) {
            m__m?.invocationDispatch("5d2c7951", 2, this, chain) as Response
        } else {
            val originalResponse = chain.proceed(chain.request())
            val body = originalResponse.body()
            val downloadListener = listener
            // A response with no body, or with the listener cleared to null, is returned unchanged
            // and leaves progressBody as it was.
            if (body != null && downloadListener != null) {
                val wrapped = ProgressResponseBody(body, downloadListener, false)
                progressBody = wrapped
                // The flag is copied when the body is wrapped, so a later setEnabled call does not
                // change a body that was already returned.
                wrapped.skipProgress = enabled
                originalResponse.newBuilder().body(wrapped).build()
            } else {
                originalResponse
            }
        }
    }

    /**
     * This is overwritten on every wrapped response, so with several downloads at once it holds
     * only the most recent body.
     */
    @JvmField
    var progressBody: ProgressResponseBody? = null

    companion object {
        // Set by the hotfix runtime to redirect calls of this class.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
