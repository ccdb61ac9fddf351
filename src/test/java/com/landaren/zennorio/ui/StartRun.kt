package com.landaren.zennorio.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.telsalia.playcenter.view.FloatViewAbove13
import com.landaren.telsalia.playcenter.view.FloatViewManager
import com.landaren.zennorio.main.HomeScreen
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * The start command (README "Start"): runs the app as a user starts it, in Robolectric with the
 * stand-in server. It opens the launcher activity the manifest names, follows every screen the app
 * opens (the user agreement is accepted on the way), and for each screen writes a PNG to
 * target/screens/ and prints the texts on it. Not a test: run it with `-Dtest=StartRun`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
class StartRun {

    private val shots = File("target/screens").apply { mkdirs() }
    private var count = 0

    @Test
    fun start() {
        StubServer.start()
        com.landaren.zennorio.app.ManifestProviders.install()
        val context = RuntimeEnvironment.getApplication()
        // A device always has an Android id; Robolectric's settings start without one.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("the manifest names no launcher activity")
        var activity: Activity = launchFrom(launch)
        val seen = HashSet<String>()
        repeat(MAX_SCREENS) {
            idle()
            val name = activity.javaClass.simpleName
            if (seen.add(name + activity.hashCode())) capture(activity)
            acceptAgreement(activity)
            idle()
            val next = shadowOf(activity).nextStartedActivity ?: return playGame(activity)
            activity = launchFrom(next)
        }
    }

    /** Creates, starts and resumes the activity [intent] names, as the system does on a start. */
    @Suppress("UNCHECKED_CAST")
    private fun launchFrom(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** On the agreement screen, taps the button that accepts. */
    private fun acceptAgreement(activity: Activity) {
        // The button itself, not a text that merely mentions the word: exact matches first, then
        // the shortest text containing it.
        val accept = texts(activity.window.decorView).filter { (view, text) ->
            view.isClickable && view.isShown && ACCEPT_WORDS.any { text.contains(it, ignoreCase = true) }
        }.minByOrNull { (_, text) -> if (ACCEPT_WORDS.any { text.trim().equals(it, true) }) 0 else text.length } ?: return
        println("[StartRun] tap \"${accept.second}\"")
        accept.first.performClick()
    }

    /** On the home page: logs in by phone, taps Start game and, on the game screen, the floating ball. */
    private fun playGame(main: Activity) {
        if (main !is MiHoYoCloudMainActivity) return
        SdkScreens.loginByPhone(main)
        HomeScreen.onWifi()
        println("[StartRun] logged in, on Wi-Fi; tap Start game")
        main.window.decorView.findViewById<View>(app.R.id.btnLauncher).performClick()
        val game = SdkScreens.opened(MainActivity::class.java)
        idle()
        capture(game)
        println("[StartRun] tap the floating ball")
        val ball = (FloatViewManager.getInstance().getRootView() as FloatViewAbove13).icon!!
        val at = IntArray(2).also { ball.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            game.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + ball.width / 2f, at[1] + ball.height / 2f, 0))
        }
        idle()
        capture(game)
    }

    private fun idle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
    }

    private fun capture(activity: Activity) {
        val decor = activity.window.decorView
        val width = 1600
        val height = 800
        decor.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        decor.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File(shots, "%02d-%s.png".format(++count, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[StartRun] screen ${activity.javaClass.simpleName} -> $file")
        texts(decor).filter { it.first.isShown }.forEach { println("[StartRun]   \"${it.second}\"") }
    }

    private fun texts(view: View): List<Pair<View, String>> = when {
        view is TextView && view.text.isNotBlank() -> listOf(view to view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val MAX_SCREENS = 8
        val ACCEPT_WORDS = listOf("同意", "Agree", "Accept")
    }
}
