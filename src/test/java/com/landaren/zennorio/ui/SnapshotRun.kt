package com.landaren.zennorio.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.service.ServiceLoader2
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.zennorio.interfaces.snapshot.ISnapshotPollerService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * The snapshot command (README "Snapshot pages"): the host's part of the snapshot tool. It starts the
 * app from its launcher (stand-in server, accepted agreement, the app's own phone login), registers
 * its poller at [ISnapshotPollerService.PATH], and the poller asks ARouter for every route of an
 * [IPageProvider] that the route tables register, opens each page on the running app, writes a PNG
 * of it to target/snapshots/ and prints its texts. Not a test: run it with `-Dtest=SnapshotRun`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
class SnapshotRun {

    @Test
    fun snapshots() {
        val main = SdkScreens.startFromLauncher()
        SdkScreens.loginByPhone(main)
        ARouter.getInstance().addRouteGroup(IRouteGroup {
            it[ISnapshotPollerService.PATH] = RouteMeta.build(RouteType.PROVIDER, Poller::class.java,
                ISnapshotPollerService.PATH, "ISnapshotPollerService", null, -1, Int.MIN_VALUE)
        })
        ServiceLoader2.getSnapshotPollerService()!!.start(main)
    }

    /** The host's poller: opens every snapshot page on the activity [start] is given. */
    class Poller : ISnapshotPollerService {
        private var debugSnapshot = false
        private var debugRedBox = false
        private val shots = File("target/snapshots").apply { mkdirs() }

        override fun start(context: Context) {
            val activity = context as Activity
            for (path in pageRoutes()) {
                val page = ARouter.getInstance().build(path).navigation() as? IPageProvider
                if (page == null) {
                    println("[SnapshotRun] $path -> no provider")
                    continue
                }
                val app = shadowOf(RuntimeEnvironment.getApplication())
                val dialogs = ShadowDialog.getShownDialogs().toSet()
                val popupBefore = app.latestPopupWindow
                val toastBefore = ShadowToast.getLatestToast()
                try {
                    page.openPage(activity, page.buildParams(answers) + keys[path]?.let { mapOf("l10nKey" to it) }.orEmpty())
                    idle(page.captureDelayMs())
                    val started = app.nextStartedActivity?.let { intent ->
                        @Suppress("UNCHECKED_CAST")
                        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                    }
                    idle(page.captureDelayMs())
                    val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it !in dialogs }
                    val popup = app.latestPopupWindow?.takeIf { it !== popupBefore && it.isShowing }
                    val toast = ShadowToast.getLatestToast()?.takeIf { it !== toastBefore }
                    capture(path, dialog?.window?.decorView ?: (started ?: activity).window.decorView,
                        popup?.contentView?.rootView ?: toast?.view)
                    page.closePage()
                    started?.finish()
                } catch (e: Throwable) {
                    println("[SnapshotRun] $path -> failed: $e")
                }
                ShadowDialog.getShownDialogs().filter { it.isShowing && it !in dialogs }.forEach { it.dismiss() }
            }
        }

        /** A key that each page's openPage reads, for the pages that show nothing of their own without one. */
        private val keys = mapOf("/overlayBubble/overlayBubble" to "home_wallet_coin_duration_des",
            "/bubbleView/bubbleView" to "queue_tip_floating", "/commonAlert/commonAlert" to "exit_notice")

        /**
         * The stand-in's answer to each path a page's buildParams asks for (a POST as the app sends;
         * the tool's dispatcher listArea is the app's gamer/api/listArea); none where it answers no route.
         */
        private val answers = object : HashMap<String, String>() {
            override fun get(key: String): String? = super.get(key) ?: run {
                val url = StubServer.baseUrl + key.replace("/dispatcher/api/listArea", "/gamer/api/listArea").trimStart('/')
                val request = Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()
                OkHttpClient().newCall(request).execute().use { if (it.isSuccessful) it.body()?.string() else null }
            }?.also { put(key, it) }
        }

        /** Runs the main loop (and the network answers) for [ms] of the clock. */
        private fun idle(ms: Long) = repeat((ms / 50).toInt().coerceAtLeast(1)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        /** Every route the loaded and the registered route groups give to a page provider. */
        @Suppress("UNCHECKED_CAST")
        private fun pageRoutes(): List<String> {
            val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
            fun <T> table(name: String) = warehouse.getDeclaredField(name).apply { isAccessible = true }.get(null) as Map<String, T>
            val routes = HashMap(table<RouteMeta>("routes"))
            table<Class<out IRouteGroup>>("groupsIndex").values.forEach { it.getConstructor().newInstance().loadInto(routes) }
            return routes.filterValues { it.type == RouteType.PROVIDER && IPageProvider::class.java.isAssignableFrom(it.destination) }
                .keys.sorted()
        }

        /**
         * Writes [view] with [overlay] drawn over it, a popup window's root at its place or a toast's view
         * (never laid out here) near the bottom, and prints their texts.
         */
        private fun capture(path: String, view: View, overlay: View?) {
            if (view.width == 0) {
                view.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, 1600, 800)
            }
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            val place = overlay?.layoutParams as? WindowManager.LayoutParams
            if (place != null) canvas.translate(place.x.toFloat(), place.y.toFloat()) else overlay?.run {
                measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                layout(0, 0, measuredWidth, measuredHeight)
                canvas.translate((view.width - width) / 2f, view.height * 0.8f - height)
            }
            overlay?.draw(canvas)
            val file = File(shots, path.trim('/').replace('/', '-') + ".png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[SnapshotRun] $path -> $file")
            (texts(view) + (overlay?.let { texts(it) } ?: emptyList())).forEach { println("[SnapshotRun]   \"$it\"") }
        }

        private fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        override fun stop() {}

        override fun getDebugSnapshotEnable() = debugSnapshot

        override fun setDebugSnapshotEnable(enable: Boolean) {
            debugSnapshot = enable
        }

        override fun getDebugDrawRedBox() = debugRedBox

        override fun setDebugDrawRedBox(enable: Boolean) {
            debugRedBox = enable
        }
    }
}
