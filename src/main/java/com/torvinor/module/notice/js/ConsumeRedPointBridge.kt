/*
 * Handles a script call saying the page used up a red point. If the config flag allows it, the
 * payload is parsed into AnnEntity on the main thread and logged. Its annId and remindVersion then
 * go to NoticeHandler.
 */
package com.torvinor.module.notice.js

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.torvinor.module.notice.NoticeHandler
import com.torvinor.module.notice.entity.AnnEntity
import com.torvinor.module.notice.h5log.NoticeH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.torvinor.support.basewebview.js.BaseBridge
import com.landaren.combo.config.ConfigCenter
import com.landaren.platform.utilities.JsonHelper
import org.json.JSONObject

class ConsumeRedPointBridge : BaseBridge {
    override fun invoke(view: WebView?, obj: JSONObject?, name: String?, type: WebviewType?, extra: String?) {
        // Only the exact string "true" goes on; a missing key gives "null" and stops here.
        if (ConfigCenter.prodConfig().config["enable_logout_ann_redpoint"].toString() != "true") {
            return
        }
        // Posting to the main looper means the parse and handler call run on the UI thread after
        // invoke has returned.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            val entity = JsonHelper.fromJSON(obj.toString(), AnnEntity::class.java)
            NoticeH5Log.h5Report("consume_red_point_bridge", mapOf("data" to obj.toString()))
            // If parsing yields null, the event is still logged but no red point is consumed.
            if (entity != null) {
                NoticeHandler.instance.webConsumeRedPoint(entity.annId, entity.remindVersion)
            }
        }
    }
}
