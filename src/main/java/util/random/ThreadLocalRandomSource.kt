/*
 * A kotlin.random.Random backed by the calling thread's ThreadLocalRandom. Each call fetches the
 * current thread's generator, so threads share no state. The range methods delegate directly to
 * it.
 */
package util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : kotlin.random.Random() {
    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
    /**
     * The returned generator belongs to the current thread and should not be kept for use on
     * another thread. nextBits masks its result with (-bitCount) shr 31, which is -1 for bitCount
     * 1 to 32 and 0 when bitCount is 0, so a zero request returns 0.
     */
    fun r(): Random = ThreadLocalRandom.current()

    /** The upper bitCount bits of the thread's next int, as kotlin.random.Random expects. */
    override fun nextBits(bitCount: Int): Int =
        r().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
