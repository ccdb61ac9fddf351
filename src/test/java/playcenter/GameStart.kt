package playcenter

import account.AccountSession
import android.view.View
import app.launch.Launcher
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.MiHoYoCloudMainActivity

/** Start game as a user taps it: the home page from the launcher, its start button, the game screen. */
object GameStart {
    /** A logged-in user on Wi-Fi, the stand-in dispatcher in its first state, no launch running. */
    fun setUp() {
        HomeScreen.setUp()
        stubserver.GameRoutes.reset()
        Launcher.resetLaunching()
        HomeScreen.onWifi()
        HomeScreen.logIn()
    }

    /** The home page from the launcher, where the user logs in by the app's own phone login (setUp's stored login dropped). */
    fun loggedInHome(): MiHoYoCloudMainActivity {
        AccountSession.clearSession()
        return HomeScreen.open().also { SdkScreens.loginByPhone(it) }
    }

    fun tapStart(home: MiHoYoCloudMainActivity = HomeScreen.open()) = home.window.decorView.findViewById<View>(app.R.id.btnLauncher).performClick()

    fun startGame(home: MiHoYoCloudMainActivity = HomeScreen.open()): MainActivity {
        tapStart(home)
        return SdkScreens.opened(MainActivity::class.java)
    }
}
