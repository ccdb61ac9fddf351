package collection

/**
 * A first-in first-out queue of at most [capacity] values: adding to a full queue drops the
 * oldest. The head is the oldest value.
 */
class LongQueue<T>(private val capacity: Int) : Iterable<T> {

    private val items = ArrayDeque<T>(capacity.coerceAtLeast(0))

    fun add(value: T) {
        if (capacity <= 0) return
        while (items.size >= capacity) {
            items.removeFirst()
        }
        items.addLast(value)
    }

    fun pollHead(): T? = items.removeFirstOrNull()

    fun peekHead(): T? = items.firstOrNull()

    fun size(): Int = items.size

    fun isEmpty(): Boolean = items.isEmpty()

    override fun iterator(): Iterator<T> = items.toList().iterator()
}
