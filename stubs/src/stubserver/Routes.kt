// Part of the stand-in server (see StubServer.kt): the routes of each part, registered at start.
package stubserver

internal object Routes {
    fun registerAll() {
    }
}
