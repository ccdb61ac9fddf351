package account

import app.util.AppEvent

/**
 * Posted when the user signs out; screens and dialogs of the signed-in session close on it.
 */
class LogoutEvent : AppEvent
