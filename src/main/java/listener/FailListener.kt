package listener

/**
 * A listener an upload session can carry for failures; the session only holds it.
 */
interface FailListener
