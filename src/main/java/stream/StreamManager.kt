package stream

import com.landaren.cgsdk.ClientCore

/**
 * The game stream the home page keeps started between launches (instant launch): [stop] ends its
 * game, [release] lets it go, so that the next launch starts a stream with the account's new state.
 */
class StreamManager private constructor() {

    /** The client core of the kept stream; null while none is kept. */
    var clientCore: ClientCore? = null

    fun stop() {
        clientCore?.stopGame()
    }

    fun release() {
        clientCore = null
    }

    companion object {
        val instance: StreamManager by lazy { StreamManager() }
    }
}
