/*
 * Passes the "state" field from the notice page's script call on to the dialog's important
 * red-point handler.
 */
package com.torvinor.module.notice.js

import android.webkit.WebView
import com.torvinor.module.notice.NoticeDialog
import com.torvinor.support.basewebview.h5log.WebviewType
import com.torvinor.support.basewebview.js.BaseBridge
import org.json.JSONObject

class AnnounceImportantRedPointBridge(private val noticeDialog: NoticeDialog) : BaseBridge {
    override fun invoke(view: WebView?, obj: JSONObject?, name: String?, type: WebviewType?, extra: String?) {
        // optString gives an empty string when "state" is missing, and a null obj passes null.
        noticeDialog.importantRedPointStateChange(obj?.optString("state"))
    }
}
