// Part of the stand-in server (see StubServer.kt): each part keeps its endpoints in
// stubserver.<Part>Routes (an object with a register() function); all present are registered at start.
package stubserver

internal object Routes {
    private val parts = listOf("Support", "Combo", "Account", "Game", "Pay", "Shell", "Shell2", "Services", "Patch")

    fun registerAll() {
        for (part in parts) {
            val type = runCatching { Class.forName("stubserver.${part}Routes") }.getOrNull() ?: continue
            val instance = type.getField("INSTANCE").get(null)
            type.getMethod("register").invoke(instance)
        }
    }
}
