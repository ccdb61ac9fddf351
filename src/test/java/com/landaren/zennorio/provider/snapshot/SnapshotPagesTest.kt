package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import app.dialog.PreventEpilepsyDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.landaRen.sdk.platform.SdkScreens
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
        assertEquals("光敏性癫痫警告", tips.findViewById<TextView>(app.R.id.tvPreventEpilepsyTitle).text.toString())
    }

    private fun assertOpens(main: Activity, path: String, page: Class<out Dialog>): Dialog {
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
