package util.random

import kb.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Each call uses the calling thread's generator. Upper bounds are exclusive, and ThreadLocalRandom
 * rejects a from that is not below until.
 */
internal class ThreadLocalRandomSource : a_2() {
    override fun i(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
    override fun n(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun p(until: Long): Long = ThreadLocalRandom.current().nextLong(until)
    override fun q(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
    /**
     * The returned Random belongs to the calling thread.
     */
    override fun r(): Random = ThreadLocalRandom.current()
}
