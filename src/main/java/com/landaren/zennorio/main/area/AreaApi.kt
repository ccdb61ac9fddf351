package com.landaren.zennorio.main.area

import com.landaren.zennorio.interfaces.router.BaseBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The game's server areas: the list the player picks an area from (each with its game id, name
 * key, status and whether it is recommended).
 */
interface AreaApi {
    @Headers("urlname:API_CLOUD")
    @POST("/gamer/api/listArea")
    fun getAreaList(@Body body: ListAreaRequestBody): Observable<BaseBean<ListAreaRsp>>
}
