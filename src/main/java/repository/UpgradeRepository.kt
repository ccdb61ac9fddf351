/*
 * Wraps two Retrofit calls to the upgrade server in RxJava Observables. A GET asks for the latest
 * release and sends the app version and the runtime environment code. A POST reports one upgrade
 * step.
 */
package repository

import app.context.RuntimeConfigManager
import app.net.ApiClient
import com.landaren.zennorio.commonlib.bean.BaseBean
import com.landaren.zennorio.commonlib.utils.getAppVersion
import com.landaren.zennorio.upgrade.entities.LatestReleaseBean
import com.landaren.zennorio.upgrade.entities.ReportStrategyVoBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The upgrade server: the latest release for this app and version (with its dialog strategy) and
 * the reports of the upgrade steps.
 */
class UpgradeRepository {

    interface UpgradeApi {
        @Headers("urlname:API_UPGRADE")
        @GET("/upgrade/api/getLatestRelease")
        fun getLatestRelease(
            @Query("app_version") appVersion: String,
            @Query("env") env: Int
        ): Observable<LatestReleaseBean>

        @Headers("urlname:API_UPGRADE")
        @POST("/upgrade/api/reportStrategy")
        fun reportStrategy(@Body bean: ReportStrategyVoBean): Observable<BaseBean<Any>>
    }

    /**
     * A getter with no backing field: each of the two methods asks ApiClient for the service again
     * rather than keeping one.
     */
    private val api: UpgradeApi get() = ApiClient.getService(UpgradeApi::class.java)

    /**
     * The environment is read from the runtime config at call time, so a switched environment
     * applies to the next check.
     */
    fun getLatestRelease(): Observable<LatestReleaseBean>? =
        api.getLatestRelease(getAppVersion(), RuntimeConfigManager.getConfig().appEnv.env)

    fun reportStrategy(bean: ReportStrategyVoBean): Observable<BaseBean<Any>>? = api.reportStrategy(bean)
}
