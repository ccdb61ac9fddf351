package app.report.http

import com.landaren.zennorio.commonlib.bean.QueueNewsListBean
import com.landaren.zennorio.commonlib.bean.QueueNewsReqBody
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The cloud game's news: the body names the news types wanted (QueueNewsType ordinals: home page
 * banner, queue page, store page); the answer holds their rows and the store page's resources.
 */
interface NewsApi {
    @Headers("urlname:API_CLOUD")
    @POST("/gamer/api/getQueueNews")
    fun queueNews(@Body body: QueueNewsReqBody): Observable<BaseEntity<QueueNewsListBean>>
}
