/*
 * Covers the login ways other than phone and password, each driven from the home page after
 * startFromLauncher. The LoginTypeLayout.ID_TAPTAP entry must end in a login-failed toast with the
 * page kept. The community-app way needs the config switch and an installed package; it sends a
 * view intent and completes when its ticket arrives as a local broadcast. Two QR tests render real
 * codes with ZXing and feed them to CaptureActivity.onFrame: one confirms another device's login,
 * the other meets an expired code and must go on scanning.
 */
package com.landaRen.sdk.platform.module.login

import account.AccountSession
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.landaRen.sdk.platform.SdkScreens.findText
import com.landaRen.sdk.platform.SdkScreens.elementText
import com.landaRen.sdk.platform.SdkScreens.loginByPhone
import com.landaRen.sdk.platform.SdkScreens.loginFromHome
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.AgreeAlertActivity
import com.landaRen.sdk.platform.common.view.LoginTypeLayout
import com.landaRen.sdk.platform.module.login.auth.AuthLoginManager
import com.landaren.combo.ScanConfirmActivity
import com.landaren.combo.utils.APKHelper
import com.landaren.torvinor.ComboForUnity
import com.torvinor.framework.view.EnsureTipsDialog
import com.torvinor.module.platform.utils.PlatformTools
import com.torvinor.module.platform.zxing.android.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.AccountRoutes

/** The login ways beside phone and password: TapTap, the community app, and QR codes. */
@RunWith(RobolectricTestRunner::class)
class OtherLoginTest {

    @Test
    fun tapTapOnTheLoginPageEndsInItsNotAvailableAnswerAndThePlayerStaysThere() {
        val main = startFromLauncher()
        val screen = loginFromHome(main)
        // findViewById returns null if the page lacks that entry, and the next assert reports it.
        val tapTap = screen.window.decorView.findViewById<View>(LoginTypeLayout.ID_TAPTAP)
        assertNotNull("no TapTap entry", tapTap)

        tapTap.performClick()
        // Any toast ends the wait; the assert below then checks that it is the login-failed text.
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        // TapTap's sign-in is not available: the player is told the login failed, nobody is
        // logged in, and the login page is still there.
        assertEquals(MDKTools.getString("login_failed"), ShadowToast.getTextOfLatestToast())
        assertTrue(offersLogin(main))
        assertFalse(screen.isFinishing)
    }

    @Test
    fun theCommunityAppAuthorisesALoginWhenTheConfigOffersIt() {
        val main = startFromLauncher { AccountRoutes.bbsAuthLogin = true }
        // Registers a package under the name APKHelper gives for the community app, so the package
        // manager reports it as installed.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = APKHelper.getMYS_PACKAGE_NAME()
            versionName = "2.60.1"
        })
        val screen = loginFromHome(main)
        screen.window.decorView.findViewById<View>(LoginTypeLayout.ID_MYS).performClick()
        // The agreement is confirmed once more before the community app opens.
        opened(AgreeAlertActivity::class.java).window.decorView
            .findText(elementText("Login.ProtocolReConfirm", "AcceptButton"))!!.performClick()
        var toApp: Intent? = null
        // The next activity started after the confirm must be an ACTION_VIEW intent whose data
        // host is auth.
        waitFor { toApp = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; toApp != null }
        assertEquals(Intent.ACTION_VIEW, toApp!!.action)
        assertEquals("auth", toApp!!.data?.host)

        // The community app answers with a ticket for its account.
        val ticket = AccountRoutes.newAuthTicket("bbs_player")
        // The answer arrives as a local broadcast on AuthLoginManager's action, carrying
        // result_code 0 and the ticket AccountRoutes issued.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
            Intent(AuthLoginManager.AUTH_BROADCAST_ACTION).putExtra("result_code", "0").putExtra("ticket", ticket))
        waitFor { !offersLogin(main) }

        val session = AccountRoutes.sessions.values.single()
        // The session must belong to the account named when the ticket was made.
        assertEquals("bbs_player", session.accountName)
        assertEquals(session.aid.toString(), AccountSession.openId)
    }

    @Test
    fun aCodeScannedFromTheHomePageLogsTheOtherDeviceInAfterTheConfirm() {
        val main = startFromLauncher()
        val session = loginByPhone(main)
        // Another device shows a login code.
        val code = AccountRoutes.newQrLogin()
        // The ticket is the tk value in the code text, which is the key qrLogins tracks the code's
        // state under.
        val ticket = code.substringAfter("tk=").substringBefore('&')

        // Sleeps 600 ms before the tap, as loginFromHome does before its own tap.
        Thread.sleep(600)
        val scan = main.window.decorView.findViewById<View>(resources.R.id.ivBtnScanQrcode)
        assertTrue(scan.isShown)
        scan.performClick()
        val scanner = opened(CaptureActivity::class.java)
        // A frame without a code is passed over; the one with the code is read.
        assertFalse(scanner.onFrame(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)))
        assertTrue(scanner.onFrame(qrImage(code)))

        val confirm = opened(ScanConfirmActivity::class.java)
        // The scan alone moves the code to Scanned, before any confirm.
        assertEquals("Scanned", AccountRoutes.qrLogins[ticket])
        assertTrue(scanner.isFinishing)
        // The last button in layout order is taken as the confirm.
        buttons(confirm.window.decorView).last().performClick()
        // Waits for the state to leave Scanned, then checks that it names the logged-in account's
        // aid.
        waitFor { AccountRoutes.qrLogins[ticket] != "Scanned" }

        assertEquals("Confirmed:${session.aid}", AccountRoutes.qrLogins[ticket])
    }

    @Test
    fun theEnginesScanCallOpensTheScannerAndAnExpiredCodeIsShownAndScanningGoesOn() {
        val main = startFromLauncher()
        loginByPhone(main)
        val code = AccountRoutes.newQrLogin()
        // The other device gave up on the code before it is scanned.
        AccountRoutes.qrLogins.replaceAll { _, _ -> "Canceled" }

        ComboForUnity.invoke("login_scan_code", "", 3)
        val scanner = opened(CaptureActivity::class.java)
        assertTrue(scanner.onFrame(qrImage(code)))
        // The expired notice is an EnsureTipsDialog, found through Robolectric's record of shown
        // dialogs.
        waitFor { ShadowDialog.getShownDialogs().any { it is EnsureTipsDialog && it.isShowing } }

        // The player reads that the code expired; after the ensure the scanner reads codes again.
        val tips = ShadowDialog.getShownDialogs().last { it is EnsureTipsDialog }.window!!.decorView
        assertNotNull(tips.findText(PlatformTools.getString("combo_expired_qrcode")))
        tips.findText(PlatformTools.getString("combo_platform_ensure"))!!.performClick()
        assertFalse(scanner.isFinishing)
        // A true result again shows the scanner still reads frames after the dialog is closed.
        assertTrue(scanner.onFrame(qrImage(code)))
    }

    private fun qrImage(text: String): Bitmap {
        // The matrix is 240 by 240; each set cell becomes an opaque black pixel and each clear
        // cell an opaque white one.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            bitmap.setPixel(x, y, if (matrix[x, y]) 0xFF000000.toInt() else 0xFFFFFFFF.toInt())
        }
        return bitmap
    }

    /**
     * Walks the tree depth-first, so the buttons come back in layout order.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
