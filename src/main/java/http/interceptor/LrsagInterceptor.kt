/*
 * When AccountSession.isAgeGateRequired is true, adds the session's age gate value to each
 * outgoing request twice: as the x-rpc-lrsag header and as the lrsag query parameter. It then
 * proceeds with the rebuilt request.
 */
package http.interceptor

import account.AccountSession
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import okhttp3.Interceptor
import okhttp3.Response

class LrsagInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val director = runtimeDirector
        if (director != null && director.isRedirect("23b3301c", 0)) {
            return director.invocationDispatch("23b3301c", 0, this, chain) as Response
        }
        val origin = chain.request()
        val newBuilder = origin.newBuilder()
        AccountSession.takeIf { AccountSession.isAgeGateRequired }?.apply {
            // header replaces any existing x-rpc-lrsag value instead of adding a second one.
            newBuilder.header("x-rpc-lrsag", ageGate.toString())
        }
        try {
            AccountSession.takeIf { AccountSession.isAgeGateRequired }?.apply {
                val builder = origin.url().newBuilder()
                // Removing first keeps exactly one lrsag parameter, so a URL already carrying one
                // ends up with only the current value.
                builder.removeAllQueryParameters("lrsag")
                builder.addQueryParameter("lrsag", ageGate.toString())
                newBuilder.url(builder.build())
            }
        }catch (e: Exception){}
        return chain.proceed(newBuilder.build())
    }

    companion object {
        @JvmField
        var runtimeDirector: com.landaren.hotfix.runtime.patch.RuntimeDirector? = null
    }
}
