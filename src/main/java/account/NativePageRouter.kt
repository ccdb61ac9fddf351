/*
 * Routes in-app URLs by host: a URL whose host is webview opens its link query parameter in
 * WebManager2 and returns true, while any other URL, including null or empty, returns false.
 */
package account

import android.app.Activity
import app.log.SoraLog
import app.web.WebManager2
import com.landaren.zennorio.commonlib.utils.getQueryParam
import com.landaren.zennorio.commonlib.utils.parseUri

/**
 * 原生页面管理器
 */
object NativePageRouter {

    const val WEBVIEW_HOST = "webview"

    fun openNativePage(activity: Activity, url: String?): Boolean {
        SoraLog.debug("openNativePage : url -> $url")
        url?.takeIf { it.isNotEmpty() }?.let {
            val uri = it.parseUri()
            when (uri?.host) {
                WEBVIEW_HOST -> {
                    WebManager2.openUrl(
                        activity,
                        getQueryParam(it, "link") ?: ""
                    )
                    return true
                }
            }
        }
        return false
    }
}
