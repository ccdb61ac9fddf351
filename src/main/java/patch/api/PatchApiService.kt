package patch.api

import com.landaren.zennorio.cn.patch.bean.PatchData
import com.landaren.zennorio.cn.patch.bean.ReportPatchStrategyData
import com.landaren.zennorio.interfaces.router.BaseBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The cloud SDK patch server (the upgrade host): the patch strategy for this app version and
 * channel, and the reports of its steps.
 */
interface PatchApiService {

    @Headers("urlname:API_UPGRADE")
    @GET("/patch/api/getPatch")
    fun getPatch(
        @Query("app_id") appId: Int,
        @Query("channel") channel: String,
        @Query("app_version") appVersion: String
    ): Observable<BaseBean<PatchData>>

    @Headers("urlname:API_UPGRADE")
    @POST("/patch/api/reportPatchStrategy")
    fun reportPatchStrategy(@Body data: ReportPatchStrategyData): Observable<BaseBean<Any?>>
}
