/*
 * One Retrofit call: a POST to a path relative to the client's base URL, with a RequestBean as the
 * body and a ResponseBean as the reply.
 */
package abtestapi

import com.landaren.sora.sdk.abtest.bean.RequestBean
import com.landaren.sora.sdk.abtest.bean.ResponseBean
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The A/B-test server's experiment-list endpoint.
 */
interface AbTestApi2 {
    @POST("abtest/api/experiment/list")
    fun fetchExperimentList(@Body body: RequestBean): Call<ResponseBean>
}
