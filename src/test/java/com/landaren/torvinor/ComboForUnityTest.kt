package com.landaren.torvinor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import com.landaren.combo.base.InvokeResult
import com.landaren.combo.framework.ComboInternal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The name-based API the game engine calls, on the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class ComboForUnityTest {

    @Test
    fun theEngineReadsAValueByNameAtOnce() {
        StubServer.start()
        // runtime_config.json names client type 2
        assertEquals("2", ComboForUnity.invokeReturn("info_get_client_type", ""))
    }

    @Test
    fun anInvokeRunsOnTheMainThreadAndAnswersWithTheEnginesIndex() {
        val answers = mutableListOf<InvokeResult>()
        ComboInternal.registerCallbackInterceptor { result: InvokeResult ->
            answers += result
            result.process(result.invokeIndex, result.invokeName, result.returnCode, result.returnMessage, result.data, result.errMsg)
        }
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "invite-42"))

        ComboForUnity.invoke("info_get_pasteboard_text", "", 7)
        assertTrue(answers.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()

        val answer = answers.single { it.invokeIndex == 7 }
        assertEquals("get_pasteboard_text", answer.invokeName)
        assertEquals(0, answer.returnCode)
        assertTrue(answer.data.toString(), answer.data.toString().contains("invite-42"))
    }
}
