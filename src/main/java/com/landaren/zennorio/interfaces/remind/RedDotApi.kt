package com.landaren.zennorio.interfaces.remind

import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The red dots of the player's pages (feedback replies and the like): each item says whether its
 * dot is shown.
 */
interface RedDotApi {
    @Headers("urlname:API_CLOUD")
    @POST("/gamer/api/getRedDot")
    fun getRedDot(@Body request: RedDotRequest): Observable<BaseEntity<RedDotResponse>>
}
