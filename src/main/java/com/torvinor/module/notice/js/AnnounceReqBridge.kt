/*
 * Lets the notice page ask the app to request a URL. The URL must share its host with the
 * configured notice page. While the dialog is showing, the request goes out at once with common
 * headers plus x-rpc- headers. Otherwise the URL is stored in the dialog's cacheReportUrlFromH5.
 */
package com.torvinor.module.notice.js

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.torvinor.module.notice.NoticeDialog
import com.torvinor.module.notice.utils.NoticeUtils
import com.torvinor.support.basewebview.h5log.WebviewType
import com.torvinor.support.basewebview.js.BaseBridge
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.net.CommonCallback
import com.landaren.combo.net.NetClient
import org.json.JSONObject

class AnnounceReqBridge(
    private val noticeDialog: NoticeDialog,
    private val announcementParams: Map<String, String>?
) : BaseBridge {

    override fun invoke(view: WebView?, obj: JSONObject?, name: String?, type: WebviewType?, extra: String?) {
        val url = obj?.optString("url")
        // Only an address on the notice page's host, as the app configured it, gets the request and its headers
        if (Uri.parse(url.orEmpty()).host != Uri.parse(NoticeUtils.getAnnounceUrl(noticeDialog.context).orEmpty()).host) {
            return
        }
        // The else branch also runs when the dialog is showing but url is null.
        if (noticeDialog.isShowing() && url != null) {
            // enqueue sends the request asynchronously, and CommonCallback.EMPTY means the
            // response is not read here.
            NetClient.Builder().build().url(url).withRequestConfig {
                ComboNetClient.fullCommonHeader(it)
                // Each parameter key k becomes header x-rpc-k; for example, key lang with value en
                // is sent as x-rpc-lang: en.
                announcementParams?.forEach { map ->
                    it.header("x-rpc-${map.key}", map.value)
                }
                // Returns the same builder, so the request goes out with the headers added above.
                return@withRequestConfig it
            }.enqueue(CommonCallback.EMPTY)
        } else {
            // Dialog not showing: keep the URL for a later report
            if (!TextUtils.isEmpty(url)) {
                // The isEmpty check above rules out null, so the non-null assertion cannot fail
                // here.
                noticeDialog.cacheReportUrlFromH5.add(url!!)
            }
        }
    }
}
