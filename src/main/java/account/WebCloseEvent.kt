package account

import app.util.AppEvent

/**
 * Posted when the in-app web page closes, so the screen under it can refresh.
 */
class WebCloseEvent : AppEvent
