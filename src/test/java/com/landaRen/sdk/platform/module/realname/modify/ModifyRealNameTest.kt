/*
 * Covers two real-name operations the stub can put in a login's answer, chosen by the
 * mdkRealNameOperation value set in the launcher block before the app starts. With ModifyRealname,
 * phone registration opens the modify screen, then a phone-code screen, and the login completes
 * only after the code. With BindRealperson it opens the face verify screen instead. That test
 * checks that a failed face check leaves the game logged out and the screen open. The face test
 * grants the camera permission before registering, so the screen is reached with it already held.
 */
package com.landaRen.sdk.platform.module.realname.modify

import account.AccountSession
import android.Manifest
import android.view.View
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens.elementText
import com.landaRen.sdk.platform.SdkScreens.findText
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.registerByPhone
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.views
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.module.shiren.FaceVerifyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AccountRoutes

/** What a login's answer can ask of the real name: changing it, or a face check. */
@RunWith(RobolectricTestRunner::class)
class ModifyRealNameTest {

    @Test
    fun anAccountAskedToChangeItsRealNameChangesItAfterItsPhoneCodeAndPlays() {
        val main = startFromLauncher { AccountRoutes.mdkRealNameOperation = "ModifyRealname" }
        registerByPhone(main, "13900003333")
        val modify = opened(SdkActivity::class.java)
        assertTrue(modify.model is NewModifyRealNameActivity)
        // Destructuring takes the first two inputs in view order as name and identity number, so
        // the screen must hold at least two.
        val (name, id) = views<InputLayout>(modify.window.decorView)
        name.setText("张三")
        id.setText("110101199001011234")
        // single() asserts the modify screen has exactly one main button.
        views<MainStyleButton>(modify.window.decorView).single().performClick()

        // The change is allowed after a code sent to the account's phone.
        val check = opened(SdkActivity::class.java)
        assertTrue(check.model is ModifyRealNamePhoneVerifyActivity)
        val code = views<InputLayout>(check.window.decorView).single()
        code.getTvCode().performClick()
        // The code is typed only after isOnTime shows the countdown started, as on the other code
        // screens.
        waitFor { code.isOnTime() }
        code.setText(AccountRoutes.CAPTCHA)
        check.window.decorView.findText(elementText("Login.ModifyRealNamePhoneVerify", "VerifyButton"))!!.performClick()
        waitFor { !offersLogin(main) }

        val account = AccountRoutes.mdkPhones.getValue("13900003333")
        // realName true on the stub's account shows the changed name was stored before the login
        // completed.
        assertTrue(account.realName)
        assertEquals(account.aid.toString(), AccountSession.openId)
    }

    @Test
    fun aFaceCheckTheDeviceCannotDoIsToldAndNobodyPlays() {
        val main = startFromLauncher { AccountRoutes.mdkRealNameOperation = "BindRealperson" }
        // Granted before registerByPhone, so the permission is already held when the face screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        registerByPhone(main, "13900004444")
        val face = opened(SdkActivity::class.java)
        assertTrue(face.model is FaceVerifyActivity)

        face.window.decorView.findViewById<View>(1).performClick()
        // The start button is found by the localised real_people_start_verify text, not by a view
        // name.
        face.window.decorView.findText(MDKTools.getString("real_people_start_verify"))!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == MDKTools.getString("real_people_verify_fail") }

        // The face check asked the server for its token, the device could not check the face.
        assertEquals(MDKTools.getString("real_people_verify_fail"), ShadowToast.getTextOfLatestToast())
        // The failed check is shown only as the real_people_verify_fail toast: the home page still
        // offers login and the face screen is not finishing.
        assertTrue(offersLogin(main))
        assertFalse(face.isFinishing)
    }
}
