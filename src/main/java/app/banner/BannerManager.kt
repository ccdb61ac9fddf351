/*
 * Caches the home-page news rows fetched from the news API and lets callers poll for changes.
 * fetchNews requests the rows, and on success it replaces the shared list, either every time
 * (notify) or only when checkChanged sees a difference, and then sets the updated flag. isUpdated
 * reports that flag, and takeNews hands out a copy of the list and clears the flag. A shielded
 * feature, a failed request or a null row list leaves both the cache and the flag unchanged.
 */
package app.banner

import android.annotation.SuppressLint
import android.content.Context
import app.net.ApiClient
import app.report.http.NewsApi
import com.landaren.zennorio.commonlib.bean.QueueNewsReqBody
import com.landaren.zennorio.commonlib.bean.QueueNewsRow
import com.landaren.zennorio.commonlib.bean.QueueNewsType
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.applySchedulers
import java.util.concurrent.CopyOnWriteArrayList

object BannerManager {

    private val news = CopyOnWriteArrayList<QueueNewsRow>()

    private var updated = false

    /**
     * Differs on size first, then compares element by element by index with equals, so the same
     * rows in another order count as changed.
     */
    fun checkChanged(list1:List<QueueNewsRow>,list2:List<QueueNewsRow>):Boolean{
        if (list1.size != list2.size) {
            return true
        }
        list1.forEachIndexed { index, queueNewsRow ->
            if (queueNewsRow != list2[index]) {
                return true
            }
        }
        return false
    }

    @SuppressLint("CheckResult")
    fun fetchNews(context: Context, notify:Boolean = false){
        //内容屏蔽关闭不使用banner新闻
        if (CloudConfig.isFeatureShielded(context, "cg.key_function_home_news")) {
            // Returns before any request is made, so the cached news and the flag stay as they
            // were.
            return
        }
        val newsApi = ApiClient.getService(NewsApi::class.java)
        newsApi.queueNews(QueueNewsReqBody(listOf(QueueNewsType.HOME_PAGE_NEWS.ordinal))).applySchedulers().subscribe({
            // A null data or rows field skips the whole update, so an empty reply is not the same
            // as clearing the cache.
            it.data?.rows?.let {
                if (notify){
                    news.clear()
                    news.addAll(it)
                    updated = true
                }else{
                    //获取数据流与列表比对，内容有变化则更新
                    if (checkChanged(news,it)){
                        news.clear()
                        news.addAll(it)
                        updated = true
                    }
                }

            }
        }, {
            // 获取数据异常时不做处理
        })
    }

    fun isUpdated():Boolean{
        return updated
    }
    /**
     * Copies the rows so a later fetch that clears and refills news can't change the caller's
     * list; the flag is reset even when nothing new arrived.
     */
    fun takeNews():List<QueueNewsRow>{
        val list = mutableListOf<QueueNewsRow>()
        list.addAll(ArrayList((news)))
        //读取后标记为 false
        updated = false
        return list
    }

}
