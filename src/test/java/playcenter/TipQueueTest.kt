/*
 * Checks the limits the tests expect from a TipQueue for the "bad_network" tip. At most five tips
 * may show within one hour, and the window slides as the oldest entry ages past an hour. Ten
 * queued tips block further tips even when all of them are old. Only reset() empties the queue and
 * lifts that block.
 */
package playcenter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TipQueueTest {

    private val now = System.currentTimeMillis()
    private val twoHoursAgo = now - TimeUnit.HOURS.toMillis(2)

    @Test
    fun atMostFiveNetworkTipsAnHour() {
        val queue = TipQueue("bad_network")
        repeat(5) {
            assertTrue(queue.canShowTip())
            queue.enqueue(now)
        }
        assertFalse(queue.canShowTip())
        assertEquals(5, queue.getCount())
    }

    @Test
    fun aTipMayShowAgainOnceTheOldestIsAnHourOld() {
        val queue = TipQueue("bad_network")
        queue.enqueue(twoHoursAgo)
        repeat(4) { queue.enqueue(now) }
        assertTrue(queue.canShowTip())

        // The full window slides: the expired tip is dropped, the newest kept.
        queue.enqueue(now)
        assertEquals(5, queue.getCount())
        assertEquals(now, queue.getLatestTime())
        assertFalse(queue.canShowTip())
    }

    @Test
    fun tenTipsEndTheGameUntilReset() {
        val queue = TipQueue("bad_network")
        // All ten entries are two hours old, so the one-hour window is empty, yet canShowTip()
        // still refuses because of the total count.
        repeat(10) { queue.enqueue(twoHoursAgo) }
        assertFalse(queue.canShowTip())

        queue.reset()
        assertTrue(queue.isEmpty())
        assertTrue(queue.canShowTip())
    }
}
