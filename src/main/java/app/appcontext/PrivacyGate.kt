package app.appcontext

/**
 * Whether the user has yet to accept the privacy agreement: the application closes the gate at
 * start while no agreement is stored, and code that would read device data asks it first.
 */
object PrivacyGate {
    @Volatile
    private var blocked = true

    fun setBlocked(blocked: Boolean) {
        this.blocked = blocked
    }

    fun isBlocked(): Boolean = blocked
}
