package playcenter

import android.view.View
import app.launch.Launcher
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.zennorio.main.HomeScreen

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

    fun tapStart() = HomeScreen.open().window.decorView.findViewById<View>(app.R.id.btnLauncher).performClick()

    fun startGame(): MainActivity {
        tapStart()
        return SdkScreens.opened(MainActivity::class.java)
    }
}
