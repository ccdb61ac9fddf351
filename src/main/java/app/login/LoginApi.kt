package app.login

import com.landaren.zennorio.bean.AnnouncementInfo
import com.landaren.zennorio.bean.RedDotResp
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * The announcements the home page shows: whether there is an unread one (the red dot) and the
 * banner of the current one.
 */
interface LoginApi {
    @Headers("urlname:API_CLOUD")
    @GET("/announcement/api/getAlertAnn")
    fun getAnnouncementRedDot(
        @Query("game") biz: String,
        @Query("game_biz") csm: String,
        @Query("region") region: String,
        @Query("platform") platform: String,
        @Query("bundle_id") packageName: String,
        @Query("lang") lang: String,
        @Query("uid") gameBiz: String,
        @Query("level") os: Int,
        @Query("app") app: String?,
        @Query("lrsag") ageGate: Int?
    ): Observable<BaseEntity<RedDotResp>>

    @Headers("urlname:API_CLOUD")
    @GET("/gamer/api/getAnnouncementInfo")
    fun getAnnouncementInfo(): Observable<BaseEntity<AnnouncementInfo>>
}
