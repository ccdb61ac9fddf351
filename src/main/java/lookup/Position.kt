/*
 * Holds a serializable line and column pair.
 */
package lookup

import java.io.Serializable

data class Position(
    val line: Int,
    val column: Int
) : Serializable {
    companion object {
        /**
         * Both coordinates at -1 mark the absence of a position.
         */
        val NONE = Position(-1, -1)
    }
}
