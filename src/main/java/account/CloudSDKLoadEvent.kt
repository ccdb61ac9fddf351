/*
 * Immutable AppEvent that carries one version string, compared by value.
 */
package account

import app.util.AppEvent

data class CloudSDKLoadEvent(
    val version: String
) : AppEvent
