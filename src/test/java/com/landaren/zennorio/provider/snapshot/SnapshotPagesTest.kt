/*
 * Opens pages by their ARouter route on an app started from its launcher and checks which dialog
 * each page shows. Every case resolves a path to an IPageProvider, calls openPage with the main
 * activity, runs the main looper so the page's posted work happens, and then inspects the dialogs
 * Robolectric recorded. assertOpens bundles that sequence for the route-to-dialog checks and
 * closes each page before the next one opens.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.enqueue.EnqueueDialog
import app.dialog.PreventEpilepsyDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.zennorio.upgrade.ui.DownloadDialog
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import overlay.GiftPopupDialog
import pay.dialog.PayNoticeDialog

/** Snapshot pages, as the snapshot tool opens them: by route, on the app started from its launcher. */
@RunWith(RobolectricTestRunner::class)
class SnapshotPagesTest {

    @Test
    fun pagesOfTheGameAndThePayPartOpenByRoute() {
        val main = SdkScreens.startFromLauncher()
        assertOpens(main, "/paymentAlert/paymentAlert", PayNoticeDialog::class.java)
        assertOpens(main, "/inGameReward/inGameReward", GiftPopupDialog::class.java)
        val tips = assertOpens(main, "/epilepsyTips/epilepsyTips", PreventEpilepsyDialog::class.java)
        // tips was returned after closePage, so its views are read from a dialog that has already
        // been closed.
        assertEquals("光敏性癫痫警告", tips.findViewById<TextView>(app.R.id.tvPreventEpilepsyTitle).text.toString())
    }

    @Test
    fun aQueuePageClosedBeforeItsWalletAnswersShowsNoDialog() {
        val main = SdkScreens.startFromLauncher()
        val queue = ARouter.getInstance().build("/queue/queue").navigation() as IPageProvider
        queue.openPage(main, queue.buildParams(emptyMap()))
        queue.closePage()
        // The wallet request was still out when the page closed; its answer comes after.
        val end = System.currentTimeMillis() + 3_000
        // Polls for up to three seconds of wall-clock time. The sleep gives other threads room to
        // deliver the late answer, and the loop stops early once any EnqueueDialog has been
        // recorded as shown.
        while (System.currentTimeMillis() < end && ShadowDialog.getShownDialogs().none { it is EnqueueDialog }) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Passes when no such dialog appeared within the window, and also when one appeared but is
        // no longer showing.
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<EnqueueDialog>().none { it.isShowing })
    }

    @Test
    fun theFailedDownloadPageOffersARetry() {
        val main = SdkScreens.startFromLauncher()
        val provider = ARouter.getInstance().build("/upgradeAlert/upgradeAlert").navigation() as IPageProvider
        // Instead of buildParams, the l10nKey entry is passed directly to select the
        // network-failure variant of the download page.
        provider.openPage(main, mapOf("l10nKey" to "upgrade_download_network_error"))
        ShadowLooper.idleMainLooper()
        val shown = ShadowDialog.getLatestDialog()
        assertTrue("shows ${shown?.javaClass}", shown is DownloadDialog && shown.isShowing)
        assertEquals("下载失败，请检查网络", shown.findViewById<TextView>(app.R.id.mDescription).text.toString())
        val retry = shown.findViewById<TextView>(app.R.id.mBtnConfirm)
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals("重试", retry.text.toString())
        provider.closePage()
    }

    private fun assertOpens(main: Activity, path: String, page: Class<out Dialog>): Dialog {
        // as? makes a route with no provider, or one of another type, fail on the assertNotNull
        // message rather than on a cast error.
        val provider = ARouter.getInstance().build(path).navigation() as? IPageProvider
        assertNotNull("no page provider at $path", provider)
        provider!!.openPage(main, provider.buildParams(emptyMap()))
        ShadowLooper.idleMainLooper()
        val shown = ShadowDialog.getLatestDialog()
        assertTrue("$path shows ${shown?.javaClass}", page.isInstance(shown) && shown.isShowing)
        provider.closePage()
        return shown
    }
}
