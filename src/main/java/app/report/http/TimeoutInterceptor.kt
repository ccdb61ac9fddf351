/*
 * Lets a caller set timeouts for a single request through a header named header_timeout, whose
 * value is read as milliseconds.
 */
package app.report.http

import app.log.SoraLog
import com.landaren.zennorio.commonlib.utils.toIntSafe
import okhttp3.Interceptor
import java.io.IOException
import java.util.concurrent.TimeUnit

class TimeoutInterceptor : Interceptor {
    companion object {
        const val HEADER_TIMEOUT = "header_timeout"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        var request = chain.request()
        var timeout = request.header(HEADER_TIMEOUT).toIntSafe()

        // A value such as 5000 removes the header and sets the connect, read and write timeouts to
        // 5 s for this call only; zero or less leaves the request untouched, header included.
        if(timeout <= 0) {
            return chain.proceed(request)
        }
        SoraLog.debug("Modify timeout for ${request.url()} to $timeout")
        request = request.newBuilder().removeHeader(HEADER_TIMEOUT).build()
        return chain
            .withConnectTimeout(timeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(timeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(timeout, TimeUnit.MILLISECONDS)
            .proceed(request)
    }
}
