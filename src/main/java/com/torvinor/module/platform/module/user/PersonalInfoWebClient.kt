/*
 * Intercepts page navigation for the personal-info dialog. Every call is first reported to
 * WebviewH5Log with the URL and this client's name. URLs starting with URL_KEY are then consumed,
 * and unless their authority is "title" they are forwarded whole to InvokeNotify on the
 * "uniwebview" channel, the same channel PersonalInfoViewUtils uses for its close notice.
 */
package com.torvinor.module.platform.module.user

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.torvinor.support.basewebview.common.BaseWebClient
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaren.combo.framework.InvokeNotify
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.util.HashMap

/**
 * 个资界面网页且拦截跳转
 *
 */
class PersonalInfoWebClient : BaseWebClient() {

    companion object {
        const val UNI_WEBVIEW: String = "uniwebview"

        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val runtimeDirector = m__m
        if(runtimeDirector != null && runtimeDirector.isRedirect(0)) return runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(view, url)) as Boolean
        val map = HashMap<String, Any?>()
        map["url"] = url
        map["mdk_webview_client"] = "PersonalInfoWebClient"
        WebviewH5Log.h5Report(
            "webview_client_callback_should_override_url_loading",
            WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL.webviewType,
            map,
            WebviewType.WEBVIEW_TYPE_MDK_OR_CHANNEL
        )

        // The null check after isEmpty lets url be used as non-null. Returning true keeps the
        // WebView from loading the protocol URL itself, so no URL_KEY link, including a "title"
        // one, ever reaches super.
        if (!TextUtils.isEmpty(url) && url != null && url.startsWith(URL_KEY)) {
            //与js交互配置的协议
            if ("title" == Uri.parse(url).authority) {
                //这里不需要处理
            } else {
                InvokeNotify.notify(UNI_WEBVIEW, url)
            }
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
