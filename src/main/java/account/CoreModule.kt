package account

import app.util.AppEvent

/**
 * Posted before the server-maintenance notice is shown; open dialogs of the session close on it
 * so the notice is the only one on screen.
 */
class CoreModule : AppEvent
