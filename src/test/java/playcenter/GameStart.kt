package playcenter

import android.view.View
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.zennorio.main.HomeScreen

/** Start game as a user taps it: the home page from the launcher, its start button, the game screen. */
object GameStart {
    fun tapStart() = HomeScreen.open().window.decorView.findViewById<View>(app.R.id.btnLauncher).performClick()

    fun startGame(): MainActivity {
        tapStart()
        return SdkScreens.opened(MainActivity::class.java)
    }
}
