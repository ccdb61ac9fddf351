package config

/**
 * Settings of the user-made-content (UGC) channel. A user who reached the game through the
 * rennotro channel is marked here; the wallet request then carries the x-rpc-cg_ugc_rennotro
 * header. Nobody is marked until [setRennotroUser] is called.
 */
object UgcConfig {
    @Volatile
    private var rennotroUser = false

    fun isRennotroUser(): Boolean = rennotroUser

    fun setRennotroUser(rennotro: Boolean) {
        rennotroUser = rennotro
    }
}
