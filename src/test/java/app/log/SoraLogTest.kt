/*
 * Feeds SoraLog's output to in-memory printers. configOf builds a LogConfig with a chosen enable
 * flag and printers, SoraLogManager.init installs it, and the tests read back what each printer
 * received. Capture keeps level, tag and message; ForcedCapture, as a ForcedPrinter, keeps only
 * messages, which lets the second test see forced lines get through while logging is off.
 */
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
        /**
         * Synchronized, since lines can be added from other threads while the test copies the
         * list.
         */
        val lines: MutableList<Line> = java.util.Collections.synchronizedList(ArrayList())
        override fun print(config: LogConfig, level: Int, tag: String, msg: String) {
            lines += Line(level, tag, msg)
        }
    }

    private class ForcedCapture : ForcedPrinter() {
        val lines: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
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
        // With a tag given first, the tag is taken from it and the list is printed as [1,2].
        SoraLog.i("AbTest", listOf(1, 2))

        // The app's own start logs from other threads too: the test's lines are found by their text.
        val hello = capture.lines.toList().single { it.msg.endsWith("--> hello") }
        assertEquals(Log.DEBUG, hello.level)
        assertEquals("SoraLogTest", hello.tag)
        // The message begins with the calling method's name and "line:", and the text logged comes
        // after "--> ".
        assertTrue(hello.msg, hello.msg.startsWith("method:aLineCarriesTheCallersClassAsTagAndItsPosition() line:"))
        assertEquals("AbTest", capture.lines.toList().single { it.msg.endsWith("[1,2]") }.tag)
    }

    @Test
    fun switchedOffOnlyForcedLinesReachForcedPrinters() {
        val plain = Capture()
        val forced = ForcedCapture()
        SoraLogManager.init(configOf(false, plain, forced))

        SoraLog.warn("dropped")
        // forceDebug is expected to reach forced printers even though enable() returns false.
        SoraLog.forceDebug("kept")

        assertTrue(plain.lines.isEmpty())
        assertTrue(forced.lines.toList().any { it.endsWith("kept") })
        assertTrue(forced.lines.toList().none { it.endsWith("dropped") })
    }
}
