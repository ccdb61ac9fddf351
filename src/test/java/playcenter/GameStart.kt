package playcenter

import account.AccountSession
import account.KibanaManager
import android.app.Instrumentation
import android.os.Looper
import android.view.View
import app.launch.Launcher
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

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

    /**
     * The messages the holder's sending step was handed, from the app's step reports: those the log server got, and
     * those still kept for it (its upload, rescheduled on a background looper, stops with the test that started it).
     */
    fun sentToGame(): List<JSONObject> = (StubServer.calls.toList().filter { it.path == "common/h5log/log/batch" }
        .map { JSONObject(JSONObject(it.body).getString("data")).getJSONArray("data") }
        .flatMap { rows -> (0 until rows.length()).map { rows.getJSONObject(it) } } +
        KibanaManager.instance.reporter.dbHelper!!.loadEntries().map { JSONObject(it.data!!) })
        .filter { it.optString("step") == "send_msg_to_game" && it.has("data") }.map { JSONObject(it.getString("data")) }

    /** The player plays a while, then leaves [game] by the back key and confirms; [home] comes back as the game screen finishes. */
    fun exitToHome(home: MiHoYoCloudMainActivity, game: MainActivity) {
        val life = Instrumentation()
        life.callActivityOnPause(home)
        life.callActivityOnStop(home)
        SdkScreens.waitFor { game.viewModel.gameReadyFlag.value == true }
        Thread.sleep(1_100)
        game.onBackPressed()
        ShadowDialog.getShownDialogs().filterIsInstance<ConfirmDialog>().single { it.isShowing }
            .findViewById<View>(zennorio.R.id.confirmTv).performClick()
        assertTrue(game.isFinishing)
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        life.callActivityOnPause(game)
        life.run { callActivityOnRestart(home); callActivityOnStart(home); callActivityOnResume(home) }
        life.callActivityOnStop(game)
        life.callActivityOnDestroy(game)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
