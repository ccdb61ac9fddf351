package telsalia

import android.app.Application
import com.landaren.sdk.rennotro.const_.Area
import launch.AppLaunchCallback
import report.ReportCallback
import rennotro.deeplink.DeepLinkHandler

/**
 * The launch-link SDK as its host module sets it up: links that open the app through the link
 * entry (RennoTroProtocolActivity) are reported, passed to the launch callback, and get a back
 * button when they name a supported channel and back address.
 */
object TelsaLiaManager {

    fun init(application: Application) {
        DeepLinkHandler.init(application)
    }

    fun setReportCallback(callback: ReportCallback) {
        DeepLinkHandler.updateReporter(callback)
    }

    fun setAppLaunchCallback(callback: AppLaunchCallback) {
        DeepLinkHandler.appLaunchListener = callback
    }

    fun setArea(area: Area) {
        DeepLinkHandler.updateArea(area)
    }

    /** The back button's background and text colours (colour strings such as "#FF000000"). */
    fun setBackButtonColors(backgroundColor: String?, textColor: String?) {
        DeepLinkHandler.reportLaunch(backgroundColor, textColor)
    }
}
