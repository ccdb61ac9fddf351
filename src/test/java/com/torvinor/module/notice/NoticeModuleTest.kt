package com.torvinor.module.notice

import android.app.Activity
import com.landaRen.support.utils.AppStatusManager
import com.landaren.combo.MHYCombo
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.interf.INoticeModule
import com.torvinor.framework.base.SDKConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NoticeModuleTest {

    private val events = ArrayList<String>()

    private val handler = object : INoticeModule.IAnnouncementHandler {
        override fun onEvent(url: String?) { events += url.orEmpty() }
    }

    @Before
    fun setUp() {
        StubServer.start()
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
        val url = shadowOf((dialog as NoticeDialog).webView.webView).lastLoadedUrl
        assertNotNull(url)
        assertTrue(url, url.startsWith("${StubServer.baseUrl}combo/notice/index.html"))
        assertTrue(url, url.contains("region=prod_gf_cn") && url.contains("uid=1001"))
    }

    @Test
    fun theNoticeBoardOpenedBeforeARegionIsSetSaysItFailed() {
        ComboInternal.noticeInternal()!!.setUrls("${StubServer.baseUrl}combo/notice/index.html")
        MHYCombo.noticeModule()!!.showNotice(true, DefaultInvokeCallback(-1, "show_notice", "notice"))
        ShadowLooper.idleMainLooper()

        assertEquals("公告加载失败，请稍后再试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutANoticeAddressNothingOpens() {
        NoticeHandler.instance.initUrl("", false)
        MHYCombo.noticeModule()!!.showAnnouncementWithSpecificParams(true, hashMapOf(), handler)
        ShadowLooper.idleMainLooper()

        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
