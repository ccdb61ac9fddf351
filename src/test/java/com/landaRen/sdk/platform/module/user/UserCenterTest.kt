/*
 * Checks the user centre that the engine opens through ComboForUnity: first after a phone login,
 * then for a guest who deletes the account from the page. The guest test turns on guest login in
 * AccountRoutes before start and logs in through the guest entry. It then feeds the page's web
 * view client a delete link and polls the routes until the deletion is recorded. findWeb walks the
 * view tree depth first to reach the page's WebView.
 */
package com.landaRen.sdk.platform.module.user

import android.view.View
import android.webkit.WebView
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.SdkScreens.loginByPhone
import com.landaRen.sdk.platform.SdkScreens.loginFromHome
import com.landaRen.sdk.platform.SdkScreens.offersLogin
import com.landaRen.sdk.platform.SdkScreens.opened
import com.landaRen.sdk.platform.SdkScreens.startFromLauncher
import com.landaRen.sdk.platform.SdkScreens.waitFor
import com.landaRen.sdk.platform.common.view.LoginTypeLayout
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaren.torvinor.ComboForUnity
import com.rentezo.ui.custom.PorteWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.AccountRoutes

/** The user centre the engine opens, and what its page hands back to the client. */
@RunWith(RobolectricTestRunner::class)
class UserCenterTest {

    @Test
    fun theEngineOpensTheUserCentreOfTheLoggedInAccount() {
        val main = startFromLauncher()
        loginByPhone(main)

        // The engine names the call and passes an empty argument string.
        ComboForUnity.invoke("login_open_user_center", "", 6)

        val page = opened(SdkActivity::class.java)
        // The opened SdkActivity hosts a model; a PorteWebActivity model means the user centre is
        // shown as a web page.
        assertTrue(page.model is PorteWebActivity)
    }

    @Test
    fun aGuestDeletedOnItsUserCentreIsDeletedOnTheServerAndLoggedOut() {
        val main = startFromLauncher { AccountRoutes.guestLogin = true }
        loginFromHome(main).window.decorView.findViewById<View>(LoginTypeLayout.ID_GUEST).performClick()
        waitFor { !offersLogin(main) }
        // single() also fails if the guest login created more than one guest.
        val guest = AccountRoutes.guests.keys.single()

        ComboForUnity.invoke("login_open_user_center", "", 6)
        val page = opened(SdkActivity::class.java)
        val web = page.window.decorView.let { findWeb(it) }!!
        // The page's "delete account" link.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "uniwebview://account_delete")
        // The deletion reaches the routes asynchronously, so the test polls until one is recorded.
        waitFor { AccountRoutes.deletedGuests.isNotEmpty() }

        // The one deleted guest is the logged-in one; it is gone from the guests, and the client
        // keeps no current account and no login status.
        assertEquals(listOf(guest), AccountRoutes.deletedGuests.toList())
        assertFalse(AccountRoutes.guests.containsKey(guest))
        assertNull(MDKAccountManager.getCurrentAccount())
        assertFalse(MDKAccountManager.getLoginStatus())
    }

    /**
     * Returns the view itself when it is a WebView, otherwise the first WebView found among a
     * ViewGroup's children in index order, searching each child fully before the next; null when
     * there is none.
     */
    private fun findWeb(view: View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWeb(view.getChildAt(it)) }
        else -> null
    }
}
