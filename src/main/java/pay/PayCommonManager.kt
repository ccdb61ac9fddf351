/*
 * Keeps a process-wide store page, filled from the news endpoint, and computes the item width for
 * a three-column payment layout. fetchStorePage writes storePage and can also push the same value
 * to a PayViewModel, while calcItemWidth only reads screen metrics and resources.
 */
package pay

import android.annotation.SuppressLint
import android.app.Activity
import app.zennorio.config.ZennoRioConfig
import app.log.SoraLog
import app.net.ApiClient
import app.pay2.PayViewModel
import app.report.http.NewsApi
import com.landaren.zennorio.commonlib.bean.QueueNewsReqBody
import com.landaren.zennorio.commonlib.bean.QueueNewsType
import com.landaren.zennorio.commonlib.bean.StorePage
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.getLayoutScale
import com.landaren.zennorio.commonlib.utils.getScreenResolution
import com.landaren.zennorio.commonlib.utils.isSmallScreen

object PayCommonManager {
    /**
     * Null until a fetch succeeds, and replaced by each later successful response, including with
     * null when the response has no data.
     */
    var storePage: StorePage? = null
        private set

    @SuppressLint("CheckResult")
    fun fetchStorePage(viewModel: PayViewModel? = null) {
        // When the config flag is off, the cache and the view model both stay untouched.
        if (!ZennoRioConfig.module_fetchStorePageResource) {
            return
        }
        // The request sends the enum ordinal, so reordering QueueNewsType changes the value sent.
        val body = QueueNewsReqBody(listOf(QueueNewsType.STORE_PAGE.ordinal))
        ApiClient.getService(NewsApi::class.java)
            .queueNews(body)
            .applySchedulers()
            .subscribe({
                SoraLog.debug("fetchStorePage: succeed")
                viewModel?.storePageLiveData?.postValue(it.data?.storePage)
                storePage = it.data?.storePage
            }, {
                // errors are ignored
            })
    }

    fun calcItemWidth(context: Activity): Int {
        val screenWidth = getScreenResolution(context)[0]

        // Stays 1 unless the screen counts as small, so the margin is then 136 before dpToPx.
        var scaleRatio = 1f
        if (isSmallScreen(context)) { // 屏幕太小了，尝试缩小UI
            scaleRatio = getLayoutScale(context)
        }
        val leftPadding = context.resources.getDimension(R.dimen.payment_ui_left_padding).toInt()
        val rightPadding = context.resources.getDimension(R.dimen.payment_ui_right_padding).toInt()

        // Scale 1 gives 136.dpToPx(); scale 0.8 gives 110.dpToPx().
        val marginWidth = (6 + 130 * scaleRatio).dpToPx()
        // The division is integer division, so the remainder is dropped: 1000 px left over gives
        // 333 per item.
        val fixItemWidth = (screenWidth - marginWidth - leftPadding - rightPadding) / 3
        SoraLog.debug("FloatPayGameGoodItemViewV2: fixItemWidth width = $fixItemWidth")
        return fixItemWidth
    }
}
