package app.net

import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.interfaces.ListNotifyMessageResp
import com.landaren.zennorio.interfaces.NotificationList
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The player's notifications (rewards, refunds, expired time) of one category.
 */
interface NotificationApi {
    @Headers("urlname:API_CLOUD")
    @GET("/gamer/api/listNotifications")
    fun getNotifications(
        @Query("type") category: String = "NotificationTypePopup"
    ): Observable<BaseEntity<NotificationList>>

    /** Marks the notification named in the body ("id") as read. */
    @Headers("urlname:API_CLOUD")
    @POST("/gamer/api/ackNotification")
    fun ackNotification(@Body body: Map<String, String>): Observable<BaseEntity<Any>>

    /** The messages the home page shows the logged-in player (each says when: NotifyMessage.timing). */
    @Headers("urlname:API_CLOUD")
    @GET("/gamer/api/listNotifyMessage")
    fun listNotifyMessage(): Observable<BaseEntity<ListNotifyMessageResp>>
}
