/*
 * Declares a host that handles events and can be asked for a status by class; dispatch just
 * forwards to handle.
 */
package app.host

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.reflect.KClass

interface StatusHost {

    companion object {
        // Hotfix patch hook for the default implementation below
        var m__m: RuntimeDirector? = null
    }

    /**
     * The default answers null unless the director redirects it; the dispatch call passes null
     * before this and statusClass, unlike the class overrides.
     */
    fun <T : Status> getStatus(statusClass: KClass<T>): T? {
        val director = m__m
        if (director != null && director.isRedirect("-74654a1", 0)) {
            return director.invocationDispatch("-74654a1", 0, null, this, statusClass) as T?
        }
        return null
    }

    fun handle(event: HostEvent)

    /** Hands [event] to [handle]. */
    fun dispatch(event: HostEvent) = handle(event)
}
