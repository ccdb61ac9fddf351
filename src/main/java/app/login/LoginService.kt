package app.login

import com.landaren.zennorio.bean.ExamVersionBean
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/** The dispatcher's account-side checks made before the user agreement is shown. */
interface LoginService {
    /** Whether this app version is served by the exam environment (see AppUtils.runAfterAgreement). */
    @Headers("urlname:API_CLOUD")
    @GET("/dispatcher/api/checkDispatchEnvVersion")
    fun checkDispatchEnvVersion(
        @Query("version_type") versionType: Int,
        @Query("version") version: String
    ): Observable<BaseEntity<ExamVersionBean>>
}
