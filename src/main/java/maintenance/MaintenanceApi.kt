package maintenance

import com.landaren.zennorio.commonlib.bean.AppMaintenanceBean
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import io.reactivex.Observable
import retrofit2.http.GET

/**
 * The app server's maintenance notice: title, text and the maintenance window.
 */
interface MaintenanceApi {
    @GET("/gamer/api/getAppMaintenance")
    fun getAppMaintenance(): Observable<BaseEntity<AppMaintenanceBean>>
}
