/*
 * Binds each QueueNewsRow to a banner image holder. It loads bannerImageUrl with Glide, showing a
 * loading placeholder while it loads and a banner-specific image if loading fails, and it attaches
 * a click handler. A click first sends a tracking event with the news id and jump URL. It then
 * either opens the URL in an external app through an ACTION_VIEW intent or passes it to
 * SchemaRouter. The adapter starts with an empty list.
 */
package app.banner

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.landaren.zennorio.commonlib.bean.QueueNewsRow
import com.landaren.zennorio.commonlib.bean.QueueNewsRowJumpType
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackHomepageInfoClick
import app.log.SoraLog
import app.language2.MultiLanguageManager
import app.router.SchemaRouter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import app.R
import track.sendLog
import com.landaren.zennorio.commonlib.utils.setSafeClickListener

/**
 * The activity is used both to start the browser intent and as the context for SchemaRouter.
 */
class QueueNewsAdapter(private val activity: AppCompatActivity) :
    BannerImageAdapter<QueueNewsRow>(emptyList()) {
    override fun onBindView(holder: BannerImageHolder, data: QueueNewsRow, position: Int, size: Int) {

        holder.imageView.run {
            Glide.with(this)
                .load(data.bannerImageUrl)
                .placeholder(R.drawable.placeholder_load_loading)
                .error(R.drawable.placeholder_load_failed_home_banner)
                .into(this)
            setSafeClickListener {
                // Logged before the jump, so a click is tracked even when opening the URL fails.
                sendLog(
                    ActionType.PLAYER_IN_LINE_INFO_CLICK,
                    TrackHomepageInfoClick(
                        info_id = data.newsId,
                        info_url = data.jumpUrl
                    )
                )
                // jumpType is a string and must match the enum constant's name exactly; any other
                // value, such as one in different letter case, goes to SchemaRouter.
                if (data.jumpType == QueueNewsRowJumpType.EXTERNAL_BROWSER.name) {
                    SoraLog.d("QueueNewsRowView: jump to EXTERNAL_BROWSER, url = ${data.jumpUrl}")
                    try {
                        // 跳转到默认浏览器
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        val url = Uri.parse(data.jumpUrl)
                        intent.data = url
                        // Throws when no app can handle the URL, for example
                        // ActivityNotFoundException, which the catch turns into a log line and a
                        // translated toast.
                        activity.startActivity(intent)
                    }catch (e: Exception) {
                        SoraLog.d("QueueNewsRowView: can't open this url ${data.jumpUrl}")
                        showToast(MultiLanguageManager.translate("router_function_not_supported"))
                    }
                } else {
                    // Handles every jump type other than EXTERNAL_BROWSER with the same URL, so
                    // the router decides how to open it.
                    SchemaRouter.openUrl(activity, data.jumpUrl)
                }
            }
        }

    }
}
