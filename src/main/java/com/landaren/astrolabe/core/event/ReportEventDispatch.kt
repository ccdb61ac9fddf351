/*
 * Routes plugin events to two upload paths. Construction registers reporting businesses with
 * ReporterManager. reportCommon later hands each event's content to the business whose id it
 * rebuilds. reportSpecial skips ReporterManager and enqueues the event directly through
 * RequestManager. Both methods do nothing when the event's event payload is null.
 */
package com.landaren.astrolabe.core.event

import android.content.Context
import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.core.common.Params
import com.landaren.astrolabe.core.plugin.BasePlugin
import network2.RequestManager
import org.json.JSONArray
import shenhe.ReporterManager
import shenhe.ShenheConfig
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

class ReportEventDispatch(context: Context) : IEventDispatch {
    private val requestManager = RequestManager.instance

    init {
        if (Params.App.isAreaSensitive()) {
            // Area-sensitive apps register one reporter per area
            ReporterManager.instance
                .addBusiness(
                    context,
                    "${BUSINESS_ID}${Astrolabe.AREA.CN.value}",
                    ShenheConfig.Builder().apply {
                            // The business id is BUSINESS_ID with the area value appended.
                            // reportCommon must rebuild exactly this string to reach this
                            // reporter. Every reporter takes its enabled flag from
                            // isShenheReportSizeLimit().
                            area = Astrolabe.AREA.CN.value
                            enabled = Params.App.isShenheReportSizeLimit()
                            // The upload URL is the environment base that switchEnv returns for
                            // this area, followed by apm/dataUpload.
                            reportUrl = "${IServiceInfo.switchEnv(Astrolabe.AREA.CN.value)}apm/dataUpload"
                        }.build()
                )
            ReporterManager.instance
                .addBusiness(
                    context,
                    "${BUSINESS_ID}${Astrolabe.AREA.OS.value}",
                    ShenheConfig.Builder().apply {
                            area = Astrolabe.AREA.OS.value
                            enabled = Params.App.isShenheReportSizeLimit()
                            reportUrl = "${IServiceInfo.switchEnv(Astrolabe.AREA.OS.value)}apm/dataUpload"
                        }.build()
                )
        } else {
            // When the app is not area-sensitive, one reporter is registered under the bare
            // BUSINESS_ID. It is bound to the internal area as it stands at construction time.
            ReporterManager.instance.addBusiness(
                context,
                BUSINESS_ID,
                ShenheConfig.Builder().apply {
                        area = Astrolabe.getInternalArea().value
                        enabled = Params.App.isShenheReportSizeLimit()
                        reportUrl = "${IServiceInfo.switchEnv(Astrolabe.getInternalArea().value)}apm/dataUpload"
                    }.build()
            )
        }
    }

    override fun reportCommon(plugin: BasePlugin<*>, event: BaseEvent, isHit: Boolean) {
        event.event?.let {
            if (Params.App.isAreaSensitive()) {
                // Any internal area other than CN maps to OS. The key is therefore always
                // BUSINESS_ID plus either the CN or the OS value, the same two ids built in init.
                val area = when (Astrolabe.getInternalArea().value) {
                    Astrolabe.AREA.CN.value -> {
                        Astrolabe.AREA.CN
                    }
                    else -> {
                        Astrolabe.AREA.OS
                    }
                }
                ReporterManager.instance.reportContent("${BUSINESS_ID}${area.value}", it.toString(), isHit)
            } else {
                ReporterManager.instance.reportContent(BUSINESS_ID, it.toString(), isHit)
            }

        }
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    override fun reportSpecial(plugin: BasePlugin<*>, event: BaseEvent) {
        event.event?.let {
            // The event object is wrapped in a one-element JSONArray. It is posted to the event's
            // own url, and the result goes to the event's own callback, so no reporter
            // registration is involved.
            val params = JSONArray().put(it)
            requestManager.enqueue2(
                url = event.url,
                params = params,
                baseCallback = event.baseCallback
            )
        }
    }

    companion object {
        private const val TAG = "ReportEventDispatch"
        const val BUSINESS_ID = "common"
    }
}
