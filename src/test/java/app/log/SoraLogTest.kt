package app.log

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import printer.ForcedPrinter
import printer.LogPrinter

@RunWith(RobolectricTestRunner::class)
class SoraLogTest {

    private class Line(val level: Int, val tag: String, val msg: String)

    private class Capture : LogPrinter {
        val lines = ArrayList<Line>()
        override fun print(config: LogConfig, level: Int, tag: String, msg: String) {
            lines += Line(level, tag, msg)
        }
    }

    private class ForcedCapture : ForcedPrinter() {
        val lines = ArrayList<String>()
        override fun print(config: LogConfig, level: Int, tag: String, msg: String) {
            lines += msg
        }
    }

    private fun configOf(enabled: Boolean, vararg printers: LogPrinter) = object : LogConfig() {
        override fun enable() = enabled
        override fun printers(): Array<LogPrinter> = arrayOf(*printers)
    }

    @Test
    fun aLineCarriesTheCallersClassAsTagAndItsPosition() {
        val capture = Capture()
        SoraLogManager.init(configOf(true, capture))

        SoraLog.d("hello")
        SoraLog.i("AbTest", listOf(1, 2))

        assertEquals(Log.DEBUG, capture.lines[0].level)
        assertEquals("SoraLogTest", capture.lines[0].tag)
        assertTrue(capture.lines[0].msg, capture.lines[0].msg.startsWith("method:aLineCarriesTheCallersClassAsTagAndItsPosition() line:"))
        assertTrue(capture.lines[0].msg.endsWith("--> hello"))
        assertEquals("AbTest", capture.lines[1].tag)
        assertTrue(capture.lines[1].msg.endsWith("[1,2]"))
    }

    @Test
    fun switchedOffOnlyForcedLinesReachForcedPrinters() {
        val plain = Capture()
        val forced = ForcedCapture()
        SoraLogManager.init(configOf(false, plain, forced))

        SoraLog.warn("dropped")
        SoraLog.forceDebug("kept")

        assertTrue(plain.lines.isEmpty())
        assertEquals(1, forced.lines.size)
        assertTrue(forced.lines[0].endsWith("kept"))
    }
}
