/*
 * Robolectric tests of the notice module: the announcement and notice-board dialogs opened through
 * MHYCombo, the requests the notice page makes through its bridge and announce_req links, and the
 * red-point events the game hears after it enters. setUp starts the stub server, gives SDKConfig a
 * built activity and marks the app as running normally. Most tests first point the notice
 * internals at the stub server's notice page, then open a dialog and read it back as
 * ShadowDialog's latest. The red-point test wraps the loaded transfer bridge to capture what the
 * SDK sends the game, and puts the original back at the end.
 */
package com.torvinor.module.notice

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.landaRen.support.utils.AppStatusManager
import com.landaren.combo.MHYCombo
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.bridge.ITransferBridge
import com.landaren.combo.bridge.TransferBridgeFactory
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.interf.INoticeModule
import com.landaRen.sdk.platform.SdkScreens
import com.torvinor.module.notice.js.AnnounceReqBridge
import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaren.torvinor.ComboForUnity
import com.torvinor.framework.base.SDKConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.ComboRoutes
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NoticeModuleTest {

    private val events = ArrayList<String>()

    /**
     * A null event URL is recorded as an empty string.
     */
    private val handler = object : INoticeModule.IAnnouncementHandler {
        override fun onEvent(url: String?) { events += url.orEmpty() }
    }

    @Before
    fun setUp() {
        StubServer.start()
        // A built and resumed plain activity is put in SDKConfig as the current screen before each
        // test.
        SDKConfig.instance.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.AppStatus.STATUS_NORMAL)
    }

    @Test
    fun announcementsOpenTheNoticePageWithTheClientsParameters() {
        // The SDK's environment config hands over the notice page's address.
        ComboInternal.noticeInternal()!!.setUrls("${StubServer.baseUrl}combo/notice/index.html")
        MHYCombo.noticeModule()!!.showAnnouncementWithSpecificParams(true, hashMapOf("region" to "prod_gf_cn", "uid" to "1001"), handler)
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is NoticeDialog)
        // The shadow of the dialog's inner WebView gives the last URL loaded; the client's
        // parameters must appear in it as query pairs after the base address.
        val url = shadowOf((dialog as NoticeDialog).webView.webView).lastLoadedUrl
        assertNotNull(url)
        assertTrue(url, url.startsWith("${StubServer.baseUrl}combo/notice/index.html"))
        assertTrue(url, url.contains("region=prod_gf_cn") && url.contains("uid=1001"))
    }

    @Test
    fun theNoticePagesRequestsGoOnlyToTheNoticeHostWithTheClientsParameters() {
        ComboInternal.noticeInternal()!!.setUrls("${StubServer.baseUrl}combo/notice/index.html")
        MHYCombo.noticeModule()!!.showAnnouncementWithSpecificParams(true, hashMapOf("region" to "prod_gf_cn"), handler)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as NoticeDialog
        // What the page's announceRequest call reaches (the dialog registers it with these parameters).
        val request = AnnounceReqBridge(dialog, hashMapOf("region" to "prod_gf_cn"))
        // The URL goes in the url field of the JSON argument. The callback is null, so no reply is
        // awaited; what happened is read from the stub server's recorded calls instead.
        fun ask(url: String) = request.invoke(dialog.webView.webView, JSONObject().put("url", url), null, WebviewType.WEBVIEW_TYPE_NOTICE, "")

        // The page asks for an address on another host (the same machine under another name), then one on its own.
        ask("http://localhost:${StubServer.port}/combo/h5log?from=elsewhere")
        ask("${StubServer.baseUrl}combo/h5log?from=notice")
        SdkScreens.waitFor { StubServer.calls.any { it.query["from"] == "notice" } }
        // Seeing the own-host request arrive does not prove the other one was refused, so half a
        // second more gives a request that was sent time to show up.
        Thread.sleep(500)

        // Only these two test requests carry a from parameter, so filtering on it leaves what the
        // bridge actually sent: just the notice one, carrying the region in its x-rpc-region
        // header.
        val asked = StubServer.calls.filter { it.query["from"] != null }
        assertEquals(listOf("notice"), asked.map { it.query["from"] })
        assertEquals("prod_gf_cn", asked.single().headers["x-rpc-region"])

        // The page's announce_req links while the board is hidden: only its own host is kept for the later report.
        dialog.dismiss()
        val client = shadowOf(dialog.webView.webView).webViewClient
        for (url in listOf("http://localhost:${StubServer.port}/combo/h5log", "${StubServer.baseUrl}combo/h5log")) {
            // Each address is URL-encoded into the url parameter of the scheme link, and the
            // dialog's web view client is called directly with it.
            client.shouldOverrideUrlLoading(dialog.webView.webView, "uniwebview://announce_req?url=" + Uri.encode(url))
        }
        assertEquals(listOf("${StubServer.baseUrl}combo/h5log"), dialog.cacheReportUrlFromH5)
    }

    @Test
    fun theNoticeBoardOpenedBeforeARegionIsSetSaysItFailed() {
        ComboInternal.noticeInternal()!!.setUrls("${StubServer.baseUrl}combo/notice/index.html")
        // No server id was set through login_set_server_id here, so the board has no region and
        // its failure shows as a toast.
        MHYCombo.noticeModule()!!.showNotice(true, DefaultInvokeCallback(-1, "show_notice", "notice"))
        ShadowLooper.idleMainLooper()

        assertEquals("公告加载失败，请稍后再试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMissingPictureOnTheNoticePageIsNotToldAsAFailedOpening() {
        SdkScreens.startFromLauncher()
        ComboInternal.noticeInternal()!!.setUrls("${StubServer.baseUrl}combo/notice/index.html")
        ComboForUnity.invoke("login_set_server_id", "prod_gf_cn", 1)
        // The server id set through ComboForUnity is not applied at once, so the test polls until
        // the account channel reports it.
        SdkScreens.waitFor { ComboInternal.accountChannelInternal().serverId.isNotEmpty() }
        val told = ArrayList<Int>()
        // Delegates to a DefaultInvokeCallback but overrides both callback overloads to record the
        // return code, so any report from the board, success or failure, lands in told.
        val caller = object : IInvokeCallback by DefaultInvokeCallback(-1, "show_notice", "notice") {
            override fun callback(returnCode: Int, returnMessage: String, data: Any?) { told += returnCode }
            override fun callback(returnCode: Int, returnMessage: String, vararg parameters: Pair<String, Any>) { told += returnCode }
        }
        MHYCombo.noticeModule()!!.showNotice(true, caller)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as? NoticeDialog
        // If no notice dialog opened, the message shows the codes reported and the latest toast,
        // to tell which failure happened.
        assertNotNull("told $told, toast ${ShadowToast.getTextOfLatestToast()}", dialog)
        val page = dialog!!.webView.webView
        // isForMainFrame is false, so the 404 below concerns a picture inside the page and not the
        // page itself.
        val picture = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse("${StubServer.baseUrl}combo/notice/img/missing.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        shadowOf(page).webViewClient.onReceivedHttpError(page, picture,
            WebResourceResponse("image/png", "utf-8", 404, "Not Found", emptyMap(), null))

        // The error must produce no report, and the board must stay open.
        assertEquals(emptyList<Int>(), told)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun withoutANoticeAddressNothingOpens() {
        // The handler is given an empty address directly; showing announcements afterwards must
        // create no dialog at all.
        NoticeHandler.instance.initUrl("", false)
        MHYCombo.noticeModule()!!.showAnnouncementWithSpecificParams(true, hashMapOf(), handler)
        ShadowLooper.idleMainLooper()

        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    /** What the SDK sends the game over its bridge to the engine (the engine is absent). */
    private val heard = java.util.concurrent.CopyOnWriteArrayList<JSONObject>()

    /** Listens on the bridge the SDK loaded, which still hands every message on; gives it back. */
    private fun listenAsTheGame(): () -> Unit {
        // Reflection replaces TransferBridgeFactory's static mBridgeImpl with a delegate that
        // records the JSON args of each OnNotificationCallback and still forwards every message.
        // The returned lambda restores the loaded bridge; a test that skips it leaves the wrapper
        // in place for later tests.
        val bridge = TransferBridgeFactory.loadITransferBridge()
        val field = TransferBridgeFactory::class.java.getDeclaredField("mBridgeImpl").apply { isAccessible = true }
        field.set(null, object : ITransferBridge by bridge {
            override fun sendMessage(action: String, event: String, args: String) {
                if (event == "OnNotificationCallback") heard += JSONObject(args)
                bridge.sendMessage(action, event, args)
            }
        })
        return { field.set(null, bridge) }
    }

    /** The game enters with its role and region; what it then hears of the notice board, by event. */
    private fun enterGame(): Map<String, String> {
        // Clearing heard makes each call report only the events that follow it. Polling stops at
        // the red-point text event, then the idle delivers anything still posted to the main
        // looper.
        heard.clear()
        ComboForUnity.invoke("login_set_server_id", "prod_gf_cn", 1)
        ComboForUnity.invoke("login_enter_game", """{"role_id":"1001","server_id":"prod_gf_cn"}""", 2)
        SdkScreens.waitFor { heard.any { it.getString("event") == "notice_red_point_text" } }
        ShadowLooper.idleMainLooper()
        // Keeps events whose name contains notice and maps each to its param; if an event arrives
        // twice, associate keeps the later one.
        return heard.filter { it.getString("event").contains("notice") }.associate { it.getString("event") to it.getString("param") }
    }

    @Test
    fun theGameHearsTheRedPointsOfTheUnreadNoticesAndThePopUpOfOneMarkedToPop() {
        SdkScreens.startFromLauncher()
        val stopListening = listenAsTheGame()
        // After a reset, two unread notices are seeded, one important and one marked to pop. That
        // gives a text of 2, both red points true and show_pop_notice.
        ComboRoutes.reset()
        ComboRoutes.notices += JSONObject().put("id", "11").put("important", true)
        ComboRoutes.notices += JSONObject().put("id", "12").put("pop", true)
        assertEquals(mapOf("notice_red_point" to "true", "notice_important_red_point" to "true",
            "notice_red_point_text" to """{"retcode":0,"text":"2"}""", "show_pop_notice" to "true"), enterGame())

        // With the list cleared, both points turn false, the text is empty and show_pop_notice is
        // absent from the map.
        ComboRoutes.notices.clear()
        assertEquals(mapOf("notice_red_point" to "false", "notice_important_red_point" to "false",
            "notice_red_point_text" to """{"retcode":0,"text":""}"""), enterGame())
        stopListening()
    }
}
