/*
 * Drives ComboForUnity's name-based entry points the way the game engine calls them. invokeReturn
 * answers at once. invoke answers only after the main looper runs, through a callback interceptor
 * or the transfer bridge. Tests that need a started app go through SdkScreens.startFromLauncher,
 * and they check network effects by polling StubServer.calls. ComboRoutes.prodConfig is shared
 * state that some tests set to switch features on through the remote config, and tearDown resets
 * it after each test.
 */
package com.landaren.torvinor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import com.landaRen.sdk.platform.SdkScreens
import com.landaren.combo.base.InvokeResult
import com.landaren.combo.bridge.ITransferBridge
import com.landaren.combo.bridge.TransferBridgeFactory
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.upload.UploaderInvoke
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.ComboRoutes
import stubserver.StubServer
import java.io.File

/** The name-based API the game engine calls, on the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class ComboForUnityTest {

    @After
    fun tearDown() {
        // prodConfig outlives a test. Without this reset, the h5log or attribution switches would
        // carry into later tests.
        ComboRoutes.prodConfig = JSONObject()
    }

    /** Whether the stand-in server was sent [text] at [path]. */
    private fun served(path: String, text: String) =
        synchronized(StubServer.calls) { StubServer.calls.any { it.path == path && text in it.body } }

    @Test
    fun theEngineReadsAValueByNameAtOnce() {
        StubServer.start()
        // runtime_config.json names client type 2
        assertEquals("2", ComboForUnity.invokeReturn("info_get_client_type", ""))
    }

    @Test
    fun anInvokeRunsOnTheMainThreadAndAnswersWithTheEnginesIndex() {
        val answers = mutableListOf<InvokeResult>()
        // The interceptor records each result and then calls process with the same fields, so the
        // normal delivery still happens.
        ComboInternal.registerCallbackInterceptor { result: InvokeResult ->
            answers += result
            result.process(result.invokeIndex, result.invokeName, result.returnCode, result.returnMessage, result.data, result.errMsg)
        }
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "invite-42"))

        ComboForUnity.invoke("info_get_pasteboard_text", "", 7)
        // invoke returns before doing its work, so nothing has been answered until the main looper
        // is idled.
        assertTrue(answers.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()

        // single fails if the engine's index 7 was answered zero times or more than once.
        val answer = answers.single { it.invokeIndex == 7 }
        assertEquals("get_pasteboard_text", answer.invokeName)
        assertEquals(0, answer.returnCode)
        assertTrue(answer.data.toString(), answer.data.toString().contains("invite-42"))
    }

    @Test
    fun anActionOnAPluginUiTheEngineHasNotRegisteredIsAnsweredWithAnError() {
        StubServer.start()
        // The engine hears plugin action answers over the bridge; listen there, handing each on.
        val heard = mutableListOf<JSONObject>()
        val bridge = TransferBridgeFactory.loadITransferBridge()
        // mBridgeImpl is read with a null receiver, so it is static and the swap affects the whole
        // process. The finally block puts the original back even if the invoke throws.
        val field = TransferBridgeFactory::class.java.getDeclaredField("mBridgeImpl").apply { isAccessible = true }
        // Delegates every bridge method to the original bridge. It only taps sendMessage,
        // recording the args of each OnGetInvokeResponse event before passing it on.
        field.set(null, object : ITransferBridge by bridge {
            override fun sendMessage(action: String, event: String, args: String) {
                if (event == "OnGetInvokeResponse") heard += JSONObject(args)
                bridge.sendMessage(action, event, args)
            }
        })
        try {
            ComboForUnity.invoke("ui_plugin_do_action", """{"event_name":"unregistered_panel","action_index":1}""", 9)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            field.set(null, bridge)
        }

        val answer = heard.single { it.getInt("index") == 9 }
        // The data field is itself a JSON string, so it is parsed a second time to reach retcode.
        assertEquals(-10, JSONObject(answer.getString("data")).getInt("retcode"))
    }

    @Test
    fun anH5LogFromTheEngineReachesTheLogServer() {
        // the remote config turns the h5 log on
        ComboRoutes.prodConfig = JSONObject().put("h5log_config", """{"enable":1,"level":"Info"}""")
        SdkScreens.startFromLauncher()

        ComboForUnity.invoke("h5log_upload", """{"log_level":"Info","message":"engine-log-7"}""", 3)

        // The h5 log is sent asynchronously. The assert after the wait fails if the message never
        // reached the server.
        SdkScreens.waitFor { served("combo/h5log", "engine-log-7") }
        assertTrue(served("combo/h5log", "engine-log-7"))
    }

    @Test
    fun theRegionTextsAreTheShippedPackUntilALanguageSwitchLoadsThoseOfThatLanguage() {
        SdkScreens.startFromLauncher()
        // A lambda, so each call reads the text again in the current language.
        val text = { ComboForUnity.invokeReturn("info_get_region_multiple_language", "ip_region_not_supported") }
        assertEquals("您所在的地区暂不可用", text())

        ComboForUnity.invoke("info_set_language", "en", 4)

        // The language switch loads the English texts asynchronously, so the text is polled until
        // it changes.
        SdkScreens.waitFor { text() == "Not available in your region" }
        assertEquals("Not available in your region", text())
    }

    @Test
    fun attributionStartsWithTheGameAndReportsTheEnginesEvents() {
        // the remote config turns attribution on; the game's init starts it
        ComboRoutes.prodConfig = JSONObject().put("enable_attribution", true)
        SdkScreens.startFromLauncher()
        // login_init is the game's init, which starts attribution once the remote config enables
        // it.
        ComboForUnity.invoke("login_init", "", 1)
        // Reporting is on once the first-start report is out (an event sent while it is turning on may be lost).
        SdkScreens.waitFor { served("adsdk/dataUpload", "event_active") }

        ComboForUnity.invoke("attribution_report_event", """{"event_name":"engine_level_up","level":12}""", 6)

        SdkScreens.waitFor { served("adsdk/dataUpload", "engine_level_up") }
        assertTrue(served("adsdk/dataUpload", "engine_level_up"))
    }

    @Test
    fun anUploadFromTheEngineStoresTheFileAndAnswersItsResult() {
        StubServer.start()
        val dir = RuntimeEnvironment.getApplication().filesDir
        val small = File(dir, "replay.txt").apply { writeText("frame 1") }
        // over one part's size: sent in parts
        val large = File(dir, "replay-full.txt").apply { writeText("frame ".repeat(30_000)) }
        // Points the uploader at the stub server and its bucket, so uploaded objects land in
        // ComboRoutes.ossObjects.
        UploaderInvoke.initUploader("key-id", "key-secret", "sts-token", StubServer.baseUrl, ComboRoutes.OSS_BUCKET, 0)

        // uploadFile answers synchronously with a JSON string that carries the caller's task id
        // and a success flag.
        val result = JSONObject(UploaderInvoke.uploadFile(3, small.path, "replays/replay.txt")!!)
        assertEquals(3, result.getInt("task_id"))
        assertTrue(result.toString(), result.getBoolean("success"))
        assertEquals("frame 1", ComboRoutes.ossObjects["replays/replay.txt"])

        // The large file holds 180,000 characters ("frame " is 6 characters, repeated 30,000
        // times). The stored object must equal the whole text, so the parts must come back
        // together in order.
        assertTrue(JSONObject(UploaderInvoke.uploadFile(4, large.path, "replays/full.txt")!!).getBoolean("success"))
        assertEquals(large.readText(), ComboRoutes.ossObjects["replays/full.txt"])
    }
}
