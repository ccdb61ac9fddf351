package maintenance

import com.landaren.zennorio.commonlib.bean.AppMaintenanceBean
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers

/**
 * The app server's maintenance notice: title, text and the maintenance window.
 */
interface MaintenanceApi {
    @Headers("urlname:API_CLOUD")
    @GET("/gamer/api/getAppMaintenance")
    fun getAppMaintenance(): Observable<BaseEntity<AppMaintenanceBean>>
}
