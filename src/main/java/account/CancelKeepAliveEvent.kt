/*
 * Immutable AppEvent that carries one page name string.
 */
package account

import app.util.AppEvent

data class CancelKeepAliveEvent(
    val pageName: String
) : AppEvent
